/*
 * Sorts two parallel long arrays by the first, using a recursive quicksort with the middle element
 * as the pivot, and swaps the second array in step so each value stays with its key.
 */
package unnamed;

/**
 * Sorts a script array of longs together with a parallel array of longs.
 */
public final class LongArraySorter {
    /**
     * Quicksorts keys[low..high] (inclusive) ascending, moving values in step.
     */
    static void sortPairs(long[] keys, long[] values, int low, int high, int guard) {
        if (low < high) {
            int mid = (low + high) / 2;
            int store = low;
            long pivot = keys[mid];
            keys[mid] = keys[high];
            keys[high] = pivot;
            long pivotValue = values[mid];
            values[mid] = values[high];
            values[high] = pivotValue;
            // For an odd i, a key equal to the pivot counts as smaller, so a run of equal keys is
            // split across both sides instead of all going to one. With a pivot of Long.MAX_VALUE,
            // adding 1 would wrap to a negative number, so tie is 0 there.
            int tie = pivot == Long.MAX_VALUE ? 0 : 1;
            for (int i = low; i < high; i++) {
                if (keys[i] < pivot + (long) (i & tie)) {
                    long key = keys[i];
                    keys[i] = keys[store];
                    keys[store] = key;
                    long value = values[i];
                    values[i] = values[store];
                    values[store++] = value;
                }
            }
            // The pivot, parked at high, swaps into store, which is its final place; both sides
            // then recurse without it.
            keys[high] = keys[store];
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            sortPairs(keys, values, low, store - 1, guard);
            sortPairs(keys, values, store + 1, high, guard);
        }
    }
}
