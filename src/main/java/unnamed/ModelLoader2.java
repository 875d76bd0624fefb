package unnamed;

/**
 * The animation frame archive (id 2): classic frame sets and skeletal animations are read from it;
 * set at start-up.
 *
 * <p>Also hosts two helpers other classes call through this name: load (a sprite, as
 * SpriteDecoder.loadFirstSprite) and sortWorlds (as WorldEntry.partitionWorlds). The request node
 * StaticStateSnapshot.removeEntry takes out of the JS5 table under this name is a FileRequest.
 */
public final class ModelLoader2 {
    /**
     * Null until start-up sets it.
     */
    static Archive archive;

    /**
     * Never instantiated: the constructor always throws.
     */
    ModelLoader2() throws Throwable {
        throw new Error();
    }

    /**
     * Only forwards to SpriteDecoder.loadFirstSprite.
     */
    static PixelBuffer load(Archive archive, int group, int file, int guard) {
        return SpriteDecoder.loadFirstSprite(archive, group, file);
    }

    /**
     * Only forwards; low and high bound the range of entries handed on.
     */
    static void sortWorlds(WorldEntry[] entries, int low, int high, int[] fields, int[] orders, byte guard) {
        WorldEntry.partitionWorlds(entries, low, high, fields, orders);
    }
}
