/*
 * Maps int keys to their positions in the array given to the constructor, using a power-of-two
 * table with linear probing. The constructor fills the table once, and lookup then follows the
 * same probe path.
 */
package unnamed;

public class IntHashIndex {
    // Open-addressing table of (key, index) pairs; an index of -1 marks a free slot.
    public IntHashIndex(int[] keys) {
        // Capacity is the smallest power of two above keys.length plus half of it, rounded down.
        // For 5 keys the bound is 7, so capacity is 8, and for no keys it is 1. Capacity always
        // exceeds the key count, so a free slot remains and both probe loops end.
        int capacity;
        for(capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
            ;
        }
        this.slots = new int[capacity + capacity];
        for(int slotIndex = 0; slotIndex < capacity + capacity; ++slotIndex) {
            this.slots[slotIndex] = -1;
        }
        for(int keyIndex = 0; keyIndex < keys.length; ++keyIndex) {
            int slot;
            // A repeated key is placed further along the same chain, so lookup returns the index
            // of its first occurrence.
            for(slot = keys[keyIndex] & capacity - 1; this.slots[1 + (slot + slot)] != -1; slot = slot + 1 & capacity - 1) {
                ;
            }
            this.slots[slot + slot] = keys[keyIndex];
            this.slots[1 + (slot + slot)] = keyIndex;
        }
    }

    public int lookup(int key, int guard) {
        try {
            // The mask also makes negative keys start at a non-negative slot.
            int mask = (this.slots.length >> 1) - 1;
            int slot = key & mask;
            while(true) {
                int index = this.slots[slot + slot + 1];
                if (index == -1) {
                    if (guard == -389329324) throw new IllegalStateException();
                    return -1;
                }
                if (this.slots[slot + slot] == key) {
                    if (guard == -389329324) throw new IllegalStateException();
                    return index;
                }
                slot = 1 + slot & mask;
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ss.al(" + ')');
        }
    }

    int[] slots;
    static final int INITIAL_CAPACITY = 24;
    public static final int EMPTY_MARKER = 7;
}
