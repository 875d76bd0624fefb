package unnamed;

/**
 * The config archive (id 0) that sequences are read from (group 12); set at start-up.
 */
public final class ConfigStore {
    static Archive archive;

    ConfigStore() throws Throwable {
        // Always throws, so the class is never instantiated and serves only as a static holder.
        throw new Error();
    }
}
