package unnamed;

/**
 * Holds one of the cache archives (set when the archives are opened at start-up), and a sprite set
 * dropped at logout.
 */
public final class CameraYaw {

    /**
     * Null until the archives are opened.
     */
    static BlockRequest ID;
    /**
     * Set to null at logout.
     */
    static PixelBuffer[] yawCache;

    CameraYaw() {
    }
}
