package unnamed;

/**
 * Holds two of the cache archives (set when the archives are opened at start-up) and the music
 * archive the song requests read from.
 */
public final class ItemTypes {

    /**
     * Both archives are null until they are opened at start-up.
     */
    static BlockRequest instance;
    static BlockRequest secondaryInstance;
    static Archive musicArchive;

    ItemTypes() {
    }
}
