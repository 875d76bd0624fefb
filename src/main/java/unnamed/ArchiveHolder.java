package unnamed;

/**
 * Holds the archive that ClientUtils.setListener and Coordinates.setActiveArchive hand over.
 */
public class ArchiveHolder {
    /**
     * This is static and shared; it stays null until one of the two setters has run.
     */
    static Archive archive;
}
