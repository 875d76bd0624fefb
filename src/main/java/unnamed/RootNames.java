package unnamed;

/**
 * Names of the cache directories searched for random.dat, inside each directory of
 * ProjectileRenderer.directories.
 */
public final class RootNames {

    /**
     * Each name is tried inside every directory; the dot hides the folder on Unix-like systems.
     */
    static final String[] names = {".unnamed_cache"};

    RootNames() {
    }
}
