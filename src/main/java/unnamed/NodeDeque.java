package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

/**
 * A deque of Link elements in a ring around a sentinel (head = sentinel.next). first/next walk it
 * with a cursor, so the element just returned may be unlinked during the walk.
 */
public class NodeDeque implements Deque, Iterable {
    /**
     * The sentinel is never handed out; in an empty deque it links to itself.
     */
    public Link sentinel = new Link();
    /**
     * The element that next() returns.
     */
    Link current;

    public NodeDeque() {
        this.sentinel.next = this.sentinel;
        this.sentinel.prev = this.sentinel;
    }

    public void addLast(Link link) {
        // A non-null prev means the link is already in a ring, so it is taken out first and is
        // never in two rings.
        if (link.prev != null) {
            link.unlink();
        }
        link.prev = this.sentinel.prev;
        link.next = this.sentinel;
        // The link's own prev and next are set first, because these two lines reach the neighbours
        // through them.
        link.prev.next = link;
        link.next.prev = link;
    }

    /**
     * The head, or null when the deque is empty; next() then returns the one after it.
     */
    public Link first() {
        Link link = this.sentinel.next;
        if (link == this.sentinel) {
            this.current = null;
            return null;
        }
        // The cursor moves past the head before the head is returned, so unlinking the head does
        // not break the walk.
        this.current = link.next;
        return link;
    }

    /**
     * The element after the one first() or next() returned last, or null at the end.
     */
    public Link next() {
        Link link = this.current;
        // A null cursor means first() found nothing or the walk has ended; reaching the sentinel
        // ends the walk.
        if (link == null || link == this.sentinel) {
            this.current = null;
            return null;
        }
        this.current = link.next;
        return link;
    }

    @Override
    public Iterator iterator() {
        return new SentinelListIterator(this);
    }
}
