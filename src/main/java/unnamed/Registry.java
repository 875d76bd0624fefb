package unnamed;

public class Registry extends LinkedNode
{
    static SharedSetting texture;
    public static LruCache guard;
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
