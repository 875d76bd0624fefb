package unnamed;

/**
 * Map building scratch: per tile column sums of a 104-tile region row.
 */
public final class MapStore {
    /**
     * One entry per tile column, so a full row needs 104.
     */
    static int[] columnSums;
}
