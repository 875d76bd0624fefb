package unnamed;

import java.util.Comparator;

/**
 * The client's clock, in ms (now, nowMillis and currentTimeMillis are one reading of
 * MonotonicClock, which never runs backwards); an instance orders list entries (SortKey) by the
 * world they are on.
 */
public class TimeSource implements Comparator {
    /**
     * now, nowMillis and currentTimeMillis all return the same MonotonicClock reading.
     */
    static long now(int guard) {
        return MonotonicClock.nextTimestamp();
    }

    static long nowMillis(int guard) {
        return MonotonicClock.nextTimestamp();
    }

    static long currentTimeMillis(int guard) {
        return MonotonicClock.nextTimestamp();
    }

    public int compare(Object first, Object second) {
        return this.compareNodes((SortKey) first, (SortKey) second, 0);
    }

    int compareNodes(SortKey first, SortKey second, int guard) {
        // Integer.compare is used because subtracting two ints could overflow and flip the order.
        // Both worldIds are read through their multiplier first.
        return Integer.compare(first.worldId * 372329187, second.worldId * 372329187);
    }
}
