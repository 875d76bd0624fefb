package unnamed;

/**
 * The directories searched for the cache directories of RootNames, and a sprite set dropped at
 * logout.
 */
public final class ProjectileRenderer {

    /**
     * Searched in this order: the home directory first, then /tmp/.
     */
    static final String[] directories = {System.getProperty("user.home") + "/", "/tmp/", ""};
    static PixelBuffer[] renderCache;

    ProjectileRenderer() {
    }
}
