package unnamed;

/**
 * A queue of LinkedNode elements in a ring through their LinkedNode links, around the sentinel
 * head: head.next is the oldest element and head.prev the newest.
 */
public class NodeList {

    final LinkedNode head = new LinkedNode();

    /**
     * The rate, in Hz, that sound effects are rendered at for the player: its output rate, so
     * they play without resampling.
     */
    static int resolve(GameSettings settings, int guard) {
        // The output rate, with its scale removed.
        return AudioConfig.sampleRate * 405979319;
    }

    public NodeList() {
        this.head.next = this.head;
        this.head.prev = this.head;
    }

    /**
     * Appends the node, taking it out of any ring it is in first.
     */
    public void addLast(LinkedNode node) {
        // A non-null next marks a node that is in some ring.
        if (node.next != null) {
            node.detach();
        }
        node.prev = this.head.prev;
        node.next = this.head;
        node.prev.next = node;
        node.next.prev = node;
    }

    /**
     * Unlinks every element.
     */
    public void clear() {
        // Each pass detaches the oldest element, until the head links to itself.
        while (this.head.next != this.head) {
            this.head.next.detach();
        }
    }
}
