package unnamed;

/**
 * The tile the scripted camera moves to: its y (x is SceneGraph.instanceCount), stored scaled
 * (read as destinationY * 1054088091).
 */
public class MoveState {
    /**
     * Read only through the scale; the raw field is not a tile coordinate.
     */
    static int destinationY;
}
