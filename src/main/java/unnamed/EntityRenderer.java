package unnamed;

/**
 * Region keys (four ints per region) of the map being loaded in the background (the live ones are
 * ObjectSender.regionSizes); StaticStateSnapshot swaps the two sets.
 */
final class EntityRenderer {
    /**
     * One entry per region of the map being loaded, each holding four ints.
     */
    static int[][] tileHeights;
}
