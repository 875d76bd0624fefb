/*
 * Keeps values in a binary min-heap in entries, with each Entry tracking its own slot so that the
 * heap and the value index stay in step. offer appends at the end and sifts up, while poll and
 * remove both go through removeAt, which fills the hole with the last entry. Every change bumps
 * modCount so that an open NodeIterator fails. Values are HashMap keys, so a value queued twice is
 * indexed only by its latest entry.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A priority queue: a binary heap of entries, least first by the comparator (or by the values'
 * own compareTo when there is none), with an index from each value to its entry so that
 * remove(value) needs no scan. size and modCount are kept scaled like the client's other counters;
 * NodeIterator walks the heap array and fails fast on modCount.
 */
public class EntryQueue extends AbstractQueue {
    static final class Entry {
        final Object value;
        /**
         * The entry's current position in entries; every move in siftUp, siftDown and removeAt
         * updates it, which is what lets remove(value) start there.
         */
        int slot;

        Entry(Object value, int slot) {
            this.value = value;
            this.slot = slot;
        }
    }

    Entry[] entries;
    int size;
    int modCount;
    final Comparator comparator;
    final Map index;

    public EntryQueue(int capacity, Comparator comparator) {
        // At least one slot, so that the growth in offer (count * 2 + 1) always enlarges the
        // array: capacity 0 gives 1, then 3, then 7.
        this.entries = new Entry[Math.max(1, capacity)];
        this.index = new HashMap();
        this.comparator = comparator;
    }

    public EntryQueue(int capacity) {
        this(capacity, null);
    }

    int compare(Object a, Object b) {
        // Without a comparator every value must be Comparable, or this throws ClassCastException.
        return this.comparator != null ? this.comparator.compare(a, b) : ((Comparable) a).compareTo(b);
    }

    @Override
    public boolean offer(Object value) {
        // Each offer adds -1151862593 to the stored size, and removeAt subtracts the same step;
        // the real count is always read back as size * 747075391.
        this.modCount += -950249761;
        int count = this.size * 747075391;
        if (count == this.entries.length) {
            this.entries = Arrays.copyOf(this.entries, count * 2 + 1);
        }
        Entry entry = new Entry(value, count);
        this.entries[count] = entry;
        this.index.put(value, entry);
        this.size += -1151862593;
        siftUp(count);
        return true;
    }

    @Override
    public Object peek() {
        return this.size * 747075391 == 0 ? null : this.entries[0].value;
    }

    @Override
    public Object poll() {
        if (this.size * 747075391 == 0) {
            return null;
        }
        Object value = this.entries[0].value;
        removeAt(0);
        return value;
    }

    /**
     * Removes value wherever it sits in the heap; false when it is not queued.
     */
    @Override
    public boolean remove(Object value) {
        Entry entry = (Entry) this.index.get(value);
        if (entry == null) {
            return false;
        }
        removeAt(entry.slot);
        return true;
    }

    @Override
    public void clear() {
        Arrays.fill(this.entries, null);
        this.index.clear();
        this.size = 0;
        this.modCount += -950249761;
    }

    @Override
    public int size() {
        return this.size * 747075391;
    }

    @Override
    public Iterator iterator() {
        return new NodeIterator(this);
    }

    void removeAt(int slot) {
        this.modCount += -950249761;
        this.size -= -1151862593;
        int last = this.size * 747075391;
        // The index entry is dropped by value before the slot is overwritten, since the slot still
        // holds the removed entry here.
        this.index.remove(this.entries[slot].value);
        Entry moved = this.entries[last];
        this.entries[last] = null;
        // When the removed entry was the last one, nothing moves. Otherwise the last entry fills
        // the hole and may belong lower or higher, so siftDown runs first and siftUp only if it
        // stayed in place.
        if (slot != last) {
            this.entries[slot] = moved;
            moved.slot = slot;
            siftDown(slot);
            if (this.entries[slot] == moved) {
                siftUp(slot);
            }
        }
    }

    void siftUp(int slot) {
        Entry entry = this.entries[slot];
        while (slot > 0) {
            // The parent of slot i is (i - 1) / 2, so slots 3 and 4 both go up to 1.
            int parent = (slot - 1) >>> 1;
            Entry above = this.entries[parent];
            if (compare(entry.value, above.value) >= 0) {
                break;
            }
            this.entries[slot] = above;
            above.slot = slot;
            slot = parent;
        }
        this.entries[slot] = entry;
        entry.slot = slot;
    }

    void siftDown(int slot) {
        Entry entry = this.entries[slot];
        int count = this.size * 747075391;
        while (true) {
            int child = slot * 2 + 1;
            if (child >= count) {
                break;
            }
            // Descend into the smaller child so that the entry moved up stays no greater than its
            // sibling.
            if (child + 1 < count && compare(this.entries[child + 1].value, this.entries[child].value) < 0) {
                ++child;
            }
            Entry below = this.entries[child];
            if (compare(entry.value, below.value) <= 0) {
                break;
            }
            this.entries[slot] = below;
            below.slot = slot;
            slot = child;
        }
        this.entries[slot] = entry;
        entry.slot = slot;
    }
}
