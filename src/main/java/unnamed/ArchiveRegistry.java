package unnamed;

/**
 * Holds the archive that RenderContext.setArchive hands in.
 */
public final class ArchiveRegistry {

    /**
     * This is static and shared; it stays null until setArchive has run.
     */
    static Archive archive;

    ArchiveRegistry() {
    }
}
