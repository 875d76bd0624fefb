package unnamed;

/**
 * X of the centre of the pick ray's bounding box, read as rayOriginX * -1530249351 (set by
 * FriendSystem.setBoundingBox, tested by Entity.intersects).
 */
public class CameraX {

    /**
     * Stored scaled; callers multiply by the reader constant above.
     */
    static int rayOriginX;
}
