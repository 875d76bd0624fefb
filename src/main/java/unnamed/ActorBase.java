package unnamed;

import net.runelite.api.Node;

/**
 * The base node of every intrusive list and hash chain (NodeList2, LinkedQueue, NodeHashTable):
 * a key and the prev/next links of the ring the node sits in. A node with a null prev is in no
 * ring.
 */
public class ActorBase implements Node {
    /**
     * The key the node was put into a NodeHashTable under.
     */
    public long key;
    public ActorBase prev;
    public ActorBase next;

    /**
     * Takes the node out of its ring, joining its neighbours; an unlinked node is left as it is.
     */
    public void unlink() {
        if (this.prev != null) {
            this.prev.next = this.next;
            // A linked node is expected to have next set as well. Clearing both marks the node
            // unlinked, so a second unlink does nothing.
            this.next.prev = this.prev;
            this.next = null;
            this.prev = null;
        }
    }

    /**
     * True while node sits in a ring (a stream still in its mixer, for one).
     */
    static boolean isActive(ActorBase node) {
        return node.prev != null;
    }

    /**
     * The same unlink, for subclasses that keep unlink() for a wrapped variant.
     */
    public void detach() {
        unlink();
    }
}
