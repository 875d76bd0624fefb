package unnamed;

/**
 * The config archive the world entity definitions (ObjectDefinition2, group 72) are read from.
 */
public class CacheSources {
    static Archive archive;

    CacheSources() throws Throwable {
        // This class only holds statics; constructing it always throws.
        throw new Error();
    }
}
