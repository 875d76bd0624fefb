package unnamed;

/**
 * An element of a NodeDeque, linked into its ring through prev/next; a Link with a null prev is
 * in no deque.
 */
public class Link {
    Link prev;
    Link next;

    public Link next() {
        return this.next;
    }

    public Link previous() {
        return this.prev;
    }

    /**
     * Takes the link out of its deque; an unlinked one is left as it is.
     */
    public void unlink() {
        // A null prev marks an unlinked node, so a second unlink does nothing.
        if (this.prev != null) {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            // Cleared so the prev check above sees this link as free.
            this.prev = null;
            this.next = null;
        }
    }
}
