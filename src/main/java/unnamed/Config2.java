package unnamed;

/**
 * The six games a cache can belong to; the config loaders are built for one of them.
 */
public final class Config2 {
    /**
     * Each constant is a distinct, stateless instance, told apart only by identity.
     */
    public static final Config2 FIRST = new Config2();
    public static final Config2 SECOND = new Config2();
    public static final Config2 THIRD = new Config2();
    public static final Config2 FOURTH = new Config2();
    public static final Config2 FIFTH = new Config2();
    public static final Config2 SIXTH = new Config2();
}
