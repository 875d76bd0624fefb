package unnamed;

public class Registry extends LinkedNode
{
    static CacheEntry texture;
    public static LruCache guard;
    /**
     * The sound-effects archive (id 13) that ambient loc sounds are read from.
     */
    static Archive store;
    static final int LEVEL_TWO = 2;
    public static final int CAPACITY = 17;
    
    static {
        Registry.guard = new LruCache(64);
    }
    
    /**
     * Construction always throws, so only static members are used.
     */
    Registry() throws Throwable {
        throw new Error();
    }
}
