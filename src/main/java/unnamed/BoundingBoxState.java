package unnamed;

/**
 * The picking segment FriendSystem.setBoundingBox last stored: its unit direction, and whether
 * one has been stored.
 */
public final class BoundingBoxState {

    /**
     * This single final instance is updated in place and never replaced.
     */
    static final Vector3 box = new Vector3();
    static boolean active;

    BoundingBoxState() {
    }
}
