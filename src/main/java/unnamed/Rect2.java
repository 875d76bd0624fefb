package unnamed;

/**
 * A value that moves over a window of game cycles, start to end: subclasses interpolate their
 * coordinates by getProgress (a straight line in Bounds, an arc in ArcPath).
 */
public class Rect2 {
    final int start;
    final int end;

    Rect2(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * How far the current game cycle is through the window: 0 at or before start, 1 at or after
     * end.
     */
    double getProgress(int guard) {
        int now = client.cycle * 939764361;
        // A window of zero or negative length counts as finished. This also keeps the division
        // below from dividing by zero.
        if (now >= end || end <= start) {
            return 1.0D;
        }
        if (now <= start) {
            return 0.0D;
        }
        // Example: start 100, end 200 and now 150 give 0.5.
        return (double) (now - start) / (double) (end - start);
    }
}
