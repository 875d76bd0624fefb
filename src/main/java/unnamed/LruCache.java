package unnamed;

/**
 * A bounded cache of LinkedNode values by key: a NodeHashTable finds them (through their ActorBase
 * links) and a recency ring orders them (through their LinkedNode links), most recently used
 * first. get moves a hit to the front; put into a full cache first drops the least recently used
 * value.
 */
public final class LruCache {
    final int capacity;
    /**
     * Free places left.
     */
    int remaining;
    final NodeHashTable table;
    /**
     * Sentinel of the recency ring: next is the most recently used value, prev the least.
     */
    final LinkedNode recency = new LinkedNode();

    public LruCache(int capacity) {
        this.capacity = capacity;
        this.remaining = capacity;
        int buckets = 1;
        // Picks the largest power of two below capacity, at least 1: 100 gives 64, 128 gives 64,
        // 129 gives 128.
        while (buckets + buckets < capacity) {
            buckets += buckets;
        }
        this.table = new NodeHashTable(buckets);
        this.recency.next = this.recency;
        this.recency.prev = this.recency;
    }

    /**
     * The value under key, or null; a hit becomes the most recently used.
     */
    public LinkedNode get(long key) {
        LinkedNode node = (LinkedNode) this.table.findNode(key);
        if (node != null) {
            // Out of the ring first, then back in at the front.
            node.detach();
            toFront(node);
        }
        return node;
    }

    /**
     * Stores node under key as the most recently used value, evicting the least recently used one
     * when the cache is full.
     */
    public void put(LinkedNode node, long key) {
        if (this.remaining == 0) {
            LinkedNode oldest = this.recency.prev;
            // The evicted value's place is reused, so remaining stays 0.
            drop(oldest);
        } else {
            --this.remaining;
        }
        this.table.putNode(node, key);
        toFront(node);
    }

    /**
     * Drops the value under key, if any.
     */
    public void remove(long key) {
        LinkedNode node = (LinkedNode) this.table.findNode(key);
        if (node != null) {
            drop(node);
            // Only a value actually found frees a place.
            ++this.remaining;
        }
    }

    /**
     * Drops every value.
     */
    public void clear() {
        while (this.recency.next != this.recency) {
            drop(this.recency.next);
        }
        this.remaining = this.capacity;
    }

    /**
     * Takes node out of both the table chain and the recency ring.
     */
    static void drop(LinkedNode node) {
        // Viewed as ActorBase to reach the table-chain links, which LinkedNode's own prev and next
        // hide; detach then handles the recency links.
        ActorBase link = node;
        if (link.prev != null) {
            link.prev.next = link.next;
            link.next.prev = link.prev;
            link.prev = null;
            link.next = null;
        }
        node.detach();
    }

    void toFront(LinkedNode node) {
        node.prev = this.recency;
        node.next = this.recency.next;
        node.prev.next = node;
        node.next.prev = node;
    }
}
