package unnamed;

/**
 * Landscape data of the map being loaded in the background (the live ones are
 * BlendComparator.palette); StaticStateSnapshot swaps the two sets.
 */
final class TileDataCache {
    /**
     * Only the loading set; StaticStateSnapshot exchanges it with the live one rather than
     * copying.
     */
    static byte[][] tileData;
}
