package unnamed;

/**
 * The Grand Exchange item search results: the matching item ids, sorted by name; null when the
 * search found too many. RequestQueue.resultCount holds how many are set and MathUtil.counter
 * the result being looked at.
 */
public final class SearchState {
    /**
     * Null means too many matches, not none, so check it before indexing.
     */
    static short[] resultIds;
}
