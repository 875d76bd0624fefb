package unnamed;

/**
 * A rectangle that other rectangles are tested against.
 */
public class BoundsChecker {
    Rect bounds;

    /**
     * Whether the rectangle x, y, width, height lies inside bounds (contain) or overlaps it.
     */
    boolean test(Rect bounds, int x, int y, int width, int height, boolean contain) {
        int left = bounds.x * -345218871;
        int top = bounds.y * -1839305339;
        // Right and bottom are exclusive, so in contain mode a rectangle that ends exactly at
        // right still fits.
        int right = left + bounds.width * 1904220373;
        int bottom = top + bounds.height * 1547341651;
        if (contain) {
            return x >= left && y >= top && x + width <= right && y + height <= bottom;
        }
        // The comparisons are strict, so rectangles that only touch at an edge do not overlap.
        return x < right && x + width > left && y < bottom && y + height > top;
    }
}
