package unnamed;

/**
 * Finds the flag range (EntityNode) that covers a child.
 */
public final class NodeOverrides {
    NodeOverrides() throws Throwable {
        throw new Error();
    }

    /**
     * The range of first's chain that holds child, or null.
     */
    static EntityNode resolve(EntityNode first, int child, byte guard) {
        // Ranges are tried in chain order, so where ranges overlap the earlier one wins; start and
        // end are both inclusive.
        for (EntityNode range = first; range != null; range = range.nextRange) {
            if (child >= range.start && child <= range.end) {
                return range;
            }
        }
        return null;
    }
}
