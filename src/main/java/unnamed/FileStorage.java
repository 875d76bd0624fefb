package unnamed;

/**
 * The random.dat file (SortComparator.openRandomFile opens it; its first 24 bytes are the key
 * the login block sends), and the component that currently has the focus.
 */
public final class FileStorage {

    static CachedFile keyFile;
    static Canvas2 focusedWidget;

    /**
     * All state is static; instances hold nothing.
     */
    FileStorage() {
    }
}
