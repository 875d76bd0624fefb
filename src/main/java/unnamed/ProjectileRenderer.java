package unnamed;

/**
 * The directories searched for the cache directories of RootNames, and a sprite set dropped at
 * logout.
 */
public final class ProjectileRenderer {

    static final String[] directories = {"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", System.getProperty("user.home") + "/", "/tmp/", ""};
    static PixelBuffer[] renderCache;

    ProjectileRenderer() {
    }
}
