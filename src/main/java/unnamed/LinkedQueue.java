package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

/**
 * A queue of ActorBase nodes linked through their own prev/next fields into a ring around a
 * sentinel; the sentinel's next is the head and its prev the tail. first/next walk it with a
 * cursor, so the node just returned may be unlinked during the walk.
 */
public class LinkedQueue implements Deque, Iterable {
    public ActorBase sentinel = new ActorBase();
    /**
     * The node that next() returns.
     */
    ActorBase current;

    public LinkedQueue() {
        // An empty ring points the sentinel at itself, so head and tail checks compare against the
        // sentinel rather than null.
        this.sentinel.next = this.sentinel;
        this.sentinel.prev = this.sentinel;
    }

    /**
     * Unlinks every node, so each can be put into another list.
     */
    public void clear() {
        while (this.sentinel.next != this.sentinel) {
            this.sentinel.next.unlink();
        }
        // Drops the cursor so a walk in progress cannot continue into nodes that may now be in
        // other lists.
        this.current = null;
    }

    public void reset() {
        clear();
    }

    public void addFirst(ActorBase node) {
        NodeList2.linkAfter(node, this.sentinel);
    }

    public void addLast(ActorBase node) {
        insertBefore(node, this.sentinel);
    }

    /**
     * Links node in just before the node before, which must be in a ring (a sentinel too).
     */
    public static void insertBefore(ActorBase node, ActorBase before) {
        // A node sits in one ring at a time; unlinking first keeps its old neighbours joined.
        if (node.prev != null) {
            node.unlink();
        }
        node.prev = before.prev;
        node.next = before;
        // node.prev and node.next must be set before this point, since the neighbours are reached
        // through them.
        node.prev.next = node;
        node.next.prev = node;
    }

    /**
     * Unlinks and returns the tail, or null when the queue is empty.
     */
    public ActorBase removeLast() {
        ActorBase node = this.sentinel.prev;
        if (node == this.sentinel) {
            return null;
        }
        node.unlink();
        return node;
    }

    /**
     * The head, or null when the queue is empty; next() then returns the one after it.
     */
    public ActorBase first() {
        ActorBase node = this.sentinel.next;
        if (node == this.sentinel) {
            this.current = null;
            return null;
        }
        // The cursor moves on before returning, so the caller may unlink the returned node without
        // breaking the walk.
        this.current = node.next;
        return node;
    }

    /**
     * The node after the one first() or next() returned last, or null at the end.
     */
    public ActorBase next() {
        ActorBase node = this.current;
        // Reaching the sentinel means the walk has come round to the start.
        if (node == null || node == this.sentinel) {
            this.current = null;
            return null;
        }
        this.current = node.next;
        return node;
    }

    /**
     * The tail, or null when the queue is empty.
     */
    public ActorBase last() {
        ActorBase node = this.sentinel.prev;
        return node == this.sentinel ? null : node;
    }

    @Override
    public Iterator iterator() {
        return new LinkedListIterator(this);
    }
}
