package unnamed;

/**
 * A timed change to the loc in one layer of a tile, queued on its world view's
 * pendingLocations: between startCycle and endCycle the tile shows loc id (-1 for none) with the
 * given orientation and shape instead of what it held.
 */
public class PendingLocation extends ActorBase {
    int plane;
    int x;
    int y;
    int layer;
    /**
     * -1 shows no loc in the layer during the window.
     */
    int id;
    int orientation;
    int shape;
    int flags;
    Object data;
    /**
     * The change holds only from startCycle to endCycle.
     */
    int startCycle;
    int endCycle;
}
