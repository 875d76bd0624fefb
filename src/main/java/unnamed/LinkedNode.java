package unnamed;

public class LinkedNode extends ActorBase {
    public long hash;
    public LinkedNode prev;
    public LinkedNode next;

    public LinkedNode getPrev() {
        return prev;
    }

    public void remove() {
        unlink();
    }

    /**
     * A node with a null next is treated as unlinked. Clearing both links makes a second call do
     * nothing. The node also leaves the list or hash chain its ActorBase links hold it in.
     */
    public void unlink() {
        super.unlink();
        if (next == null) {
            return;
        }
        // Assumes prev is set whenever next is.
        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }

    public void detach() {
        if (next == null) {
            return;
        }
        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }
}
