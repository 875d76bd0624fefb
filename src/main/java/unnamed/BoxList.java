package unnamed;

/**
 * The axis-aligned boxes a model is picked by, one per part, in order.
 */
public class BoxList {

    BoundingBox[] boxes;
    int count;

    BoundingBox getBox(int index) {
        // There is no check against count; index must stay below count.
        return this.boxes[index];
    }
}
