package unnamed;

/**
 * Loads one sprite sheet from a cache archive into the shared decoder tables (SpriteDecoder,
 * SpriteOffsetTable, SpritePaletteTable, MathUtil2.SCRATCH, Buffer2.keyBuffer), from which the
 * sprite loaders then build their PixelBuffer, CacheEntry or ClipRenderer.
 * <p>
 * Loader.decodeSprite, Loader.isValid and Loader.decode are this same load: those callers point
 * at isReady. The Loader that EntryCache extends is AbstractInterpolator (same constructor and id
 * field).
 */
public class Loader {
    /**
     * Throws so the class is never instantiated; it is used through its static method.
     */
    Loader() throws Throwable {
        throw new Error();
    }

    /**
     * Decodes file {@code file} of group {@code group} into the decoder tables. Returns false,
     * leaving the tables as they were, while the file is not available.
     */
    public static boolean isReady(Archive archive, int group, int file, int guard) {
        try {
            // Null while the file is not there yet; the tables stay untouched so the caller can
            // simply retry.
            byte[] data = archive.takeFile(group, file, guard);
            if (data == null) {
                return false;
            }
            NamedEntry.loadArchive(data, (short) 0);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iq.ab(" + ')');
        }
    }
}
