package unnamed;

/**
 * Region ids of the map being loaded in the background (the live ones are
 * ItemContainerImpl.containerData); StaticStateSnapshot swaps the two sets.
 */
final class TileIdCache {
    /**
     * Only the loading set; StaticStateSnapshot exchanges it with the live one rather than
     * copying.
     */
    static int[] tileIds;
}
