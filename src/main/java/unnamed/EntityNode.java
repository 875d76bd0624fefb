package unnamed;

/**
 * Event flags the server set on a range of an interface component's children (start to end).
 * client.entityTable holds the first range of each component id; more ranges of the same id
 * follow through nextRange.
 */
public class EntityNode extends LinkedNode {
    int start;
    int end;
    int flags;
    /**
     * This is the next range of the same component id, or null at the end of the chain.
     */
    EntityNode nextRange;

    EntityNode(int start, int end, int flags) {
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    static int getOrientation(EntityNode node, byte guard) {
        // This returns the range's event flags.
        return node.flags;
    }
}
