package unnamed;

/**
 * An item container: the item id and quantity in each slot (-1 and 0 when
 * empty), kept by container id in caches.
 */
public class ItemContainerImpl extends ActorBase {
    /**
     * The item containers by container id.
     */
    static NodeHashTable caches = new NodeHashTable(32);
    /**
     * The ids of the map regions being loaded (region x << 8 | region y).
     */
    static int[] containerData;
    /**
     * A new container has one empty slot: item -1 with quantity 0.
     */
    int[] ids = {-1};
    int[] quantities = {0};

    /**
     * Forgets every container, as at logout.
     */
    static void flushPending(int guard) {
        // Swaps in a new table rather than clearing the old one, so anything holding the old table
        // keeps its entries.
        caches = new NodeHashTable(32);
    }
}
