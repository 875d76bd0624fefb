/*
 * Keeps one shared 64-entry LruCache, and each of its three static methods empties it; the
 * constructor always throws, so the class is used only statically.
 */
package unnamed;

public class CachePool extends LinkedNode {

    CachePool() throws Throwable {
        throw new Error();
    }

    public static final int pageSize = 21;
    static final int timeoutSeconds = 60;
    static LruCache pool = new LruCache(64);
    public static void syncPool() {
        pool.clear();
    }

    public static void flushPool() {
        pool.clear();
    }

    public static void resetPool() {
        pool.clear();
    }

    static final int bufferKind = 2;
}
