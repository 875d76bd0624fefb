package unnamed;

/**
 * Holds one of the cache archives (set when the archives are opened at start-up).
 */
public final class ArchiveRef {

    /**
     * This is static, so every reader sees the one archive once it is set.
     */
    static BlockRequest instance;

    ArchiveRef() {
    }
}
