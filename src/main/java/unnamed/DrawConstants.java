package unnamed;

/**
 * Shared state of the scene being built and updated.
 */
public class DrawConstants {

    /**
     * The world view that incoming zone updates (locs, ground items, graphics) apply to.
     */
    static SceneWorld scene;
    /**
     * Per-plane tile corner heights of the map region being built, 105 x 105 per plane; dropped
     * between loads.
     */
    static int[][][] vertexValues;
    /**
     * Joins the two positions in the message of a packet that was not read exactly.
     */
    static final String separator = ",";
    /**
     * The update type FriendList.sendUpdate sends its packet as.
     */
    static int updateType;
}
