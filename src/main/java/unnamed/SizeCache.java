package unnamed;

/**
 * Landscape file ids of the map being loaded in the background (the live ones are
 * SequenceDefinition.scratchFrames); StaticStateSnapshot swaps the two sets.
 */
final class SizeCache {
    /**
     * It is laid out like SequenceDefinition.scratchFrames, since the two are swapped.
     */
    static int[] sizes;
}
