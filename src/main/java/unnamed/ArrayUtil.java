package unnamed;

import java.util.Arrays;

/**
 * Bulk work on plain and script arrays: clearing, copying ranges between IntLongObjectArrays of
 * one type, and sorting a range of a script array's backing store.
 */
public final class ArrayUtil {
    ArrayUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Zeroes count entries from start.
     */
    static void clear(int[] array, int start, int count) {
        // A count of 0 changes nothing. A negative count makes Arrays.fill throw
        // IllegalArgumentException.
        Arrays.fill(array, start, start + count, 0);
    }

    /**
     * Copies length elements of src from srcIndex into dst at dstIndex; the two may be the same
     * array and the ranges may overlap. Both must hold the same type.
     */
    static void copy(IntLongObjectArray src, int srcIndex, IntLongObjectArray dst, int dstIndex, int length, int guard) {
        // The type is taken from src only, so dst must hold the same type.
        if (src.type == ValueType.INTEGER) {
            // System.arraycopy copies overlapping ranges of one array as if through a temporary
            // copy.
            System.arraycopy(src.intData, srcIndex, dst.intData, dstIndex, length);
        } else if (src.type == ValueType.LONG) {
            System.arraycopy(src.longData, srcIndex, dst.longData, dstIndex, length);
        } else {
            System.arraycopy(src.objectData, srcIndex, dst.objectData, dstIndex, length);
        }
    }

    static void copyRange(IntLongObjectArray src, int srcIndex, IntLongObjectArray dst, int dstIndex, int length, int guard) {
        copy(src, srcIndex, dst, dstIndex, length, guard);
    }

    /**
     * Sorts entries from through to (inclusive) of the first length entries into ascending order;
     * the range is held within 0..length - 1.
     */
    static void processInts(int[] data, int length, int from, int to) {
        // The range is clamped to the array: with length 5, from -2 and to 9, entries 0 to 4 are
        // sorted.
        int end = Math.min(length - 1, to) + 1;
        // An empty or inverted range leaves the data as it is.
        if (end > Math.max(0, from)) {
            Arrays.sort(data, Math.max(0, from), end);
        }
    }

    static void processLongs(long[] data, int length, int from, int to) {
        int end = Math.min(length - 1, to) + 1;
        if (end > Math.max(0, from)) {
            Arrays.sort(data, Math.max(0, from), end);
        }
    }

    /**
     * As processInts, in the entries' natural order (text sorts as text); nulls go last.
     */
    static void processObjects(Object[] data, int length, int from, int to) {
        int end = Math.min(length - 1, to) + 1;
        if (end > Math.max(0, from)) {
            // Entries that are not Comparable, or not comparable with each other, make the sort
            // throw ClassCastException.
            Arrays.sort(data, Math.max(0, from), end, (a, b) -> a == null ? (b == null ? 0 : 1)
                    : b == null ? -1 : ((Comparable) a).compareTo(b));
        }
    }
}
