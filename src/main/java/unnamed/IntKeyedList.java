package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.IterableHashTable;
import net.runelite.api.Node;

/**
 * Hash table of nodes keyed by a long, iterable over all its nodes (the RuneLite
 * IterableHashTable). Each bucket is a self-linked sentinel ring, and a put appends the node to its
 * bucket's tail, so iteration goes bucket by bucket in insertion order. The bucket count must be a
 * power of two. World views keep their players, NPCs and world entities in one, keyed by index.
 */
public class IntKeyedList implements IterableHashTable, IndexedObjectSet, Iterable {
    final int size;
    final ActorBase[] buckets;

    /**
     * size must be a power of two, since a key's bucket is key & (size - 1): with size 32, key 70
     * goes to bucket 6.
     */
    public IntKeyedList(int size) {
        this.size = size;
        this.buckets = new ActorBase[size];

        for (int i = 0; i < size; i++) {
            ActorBase head = this.buckets[i] = new ActorBase();
            // An empty bucket is its head linked to itself; get, clear and the iterator all test
            // for this.
            head.next = head;
            head.prev = head;
        }
    }

    /**
     * The first node put under key, or null.
     */
    @Override
    public ActorBase get(long key) {
        // The mask keeps only the low bits, so negative keys also land in range.
        ActorBase head = this.buckets[(int) (key & (long) (this.size - 1))];

        for (ActorBase node = head.next; node != head; node = node.next) {
            if (node.key == key) {
                return node;
            }
        }

        return null;
    }

    /**
     * Same lookup as get.
     */
    public ActorBase getNode(long key) {
        return this.get(key);
    }

    /**
     * Same lookup as get.
     */
    public ActorBase find(long key) {
        return this.get(key);
    }

    /**
     * Moves the node out of any list it is in and appends it under key. Putting a second node under
     * a key keeps both; get returns the earlier one.
     */
    @Override
    public void put(Node node, long key) {
        ActorBase entry = (ActorBase) node;
        // Inserting before the head puts the node at the bucket's tail, which keeps insertion
        // order.
        LinkedQueue.insertBefore(entry, this.buckets[(int) (key & (long) (this.size - 1))]);
        entry.key = key;
    }

    /**
     * Unlinks every node, leaving all buckets empty.
     */
    public void clear() {
        for (int i = 0; i < this.size; i++) {
            ActorBase head = this.buckets[i];

            // Repeats until unlinking leaves only the head in the ring.
            while (head.next != head) {
                head.next.unlink();
            }
        }
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int bucket = 0;
            ActorBase next = null;
            ActorBase last = null;

            { this.advance(); }

            void advance() {
                // Reaching the head of the bucket last taken (bucket - 1) means that bucket is
                // done; otherwise next is still a real node.
                if (this.next != null && this.next != IntKeyedList.this.buckets[this.bucket - 1]) {
                    return;
                }

                this.next = null;
                while (this.bucket < IntKeyedList.this.size) {
                    ActorBase head = IntKeyedList.this.buckets[this.bucket++];
                    if (head.next != head) {
                        this.next = head.next;
                        return;
                    }
                }
            }

            @Override
            public boolean hasNext() {
                return this.next != null;
            }

            @Override
            public Object next() {
                if (this.next == null) {
                    throw new NoSuchElementException();
                }

                this.last = this.next;
                // The successor is taken before last is handed out, so removing last through
                // remove does not break the walk.
                this.next = this.next.next;
                this.advance();
                return this.last;
            }

            @Override
            public void remove() {
                if (this.last == null) {
                    throw new IllegalStateException();
                }

                // Only the node last returned can be removed, and only once per call to next.
                this.last.unlink();
                this.last = null;
            }
        };
    }
}
