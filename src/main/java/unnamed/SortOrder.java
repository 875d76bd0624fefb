/*
 * An enum-like type with three fixed instances, each holding an order and a value stored in
 * multiplied form. getId, getValue, getRank and getKey all return the same decoded value. The
 * static initializer creates NONE (order 2, value 0), ASCENDING (1, 1) and DESCENDING (0, 2). The
 * values methods list them by order. The class also hosts a comparator helper and a long-stack
 * push.
 */
package unnamed;

public class SortOrder implements IndexedValue {
    public static String label;
    final int value;
    static final SortOrder DESCENDING;
    static final SortOrder ASCENDING;
    public final int order;
    static final SortOrder NONE;
    static Tracker pool;
    static ClientHolder queue;

    @Override
    public int getId(int arg) {
        try {
            return this.value * -46558727;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hn.ab(").append(')').toString());
        }
    }

    static SortOrder[] values() {
        // Each call builds a fresh array in DESCENDING, ASCENDING, NONE order, matching orders 0,
        // 1 and 2, so callers may modify it.
        return new SortOrder[]{DESCENDING, ASCENDING, NONE};
    }

    public int getValue() {
        return this.value * -46558727;
    }

    public int getOrder() {
        return 837305552 * this.value;
    }

    SortOrder(int order, int value) {
        // Both arguments are stored multiplied; getId and its equivalents decode value by
        // multiplying by -46558727.
        this.order = order * -1821991769;
        this.value = -929537975 * value;
    }

    public int getRank() {
        return this.value * -46558727;
    }

    static SortOrder[] valuesCopy() {
        return new SortOrder[]{DESCENDING, ASCENDING, NONE};
    }

    static SortOrder[] valuesAll() {
        return new SortOrder[]{DESCENDING, ASCENDING, NONE};
    }

    public static int compareWith(ItemComparator comparator, Object first, Object second) {
        // For a non-null comparator both arguments are cast to SortKey, so arguments of any other
        // type raise ClassCastException.
        return null == comparator ? comparator.compare(first, first) : comparator.compareSortKeys((SortKey)first, (SortKey)second, -1102644360);
    }

    static {
        NONE = new SortOrder(2, 0);
        ASCENDING = new SortOrder(1, 1);
        DESCENDING = new SortOrder(0, 2);
    }

    public int getKey() {
        return this.value * -46558727;
    }

    // pushes a value onto the long stack
    static final void pushLong(long value) {
        try {
            // If the computed index falls outside longStack, the ArrayIndexOutOfBoundsException is
            // a RuntimeException and is rethrown wrapped with the tag hn.aa.
            ColorTable.longStack[(ColorTable.longStackSize -= 865552177) * -942059985 - 1] = value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hn.aa(").append(')').toString());
        }
    }
}
