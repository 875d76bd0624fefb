/*
 * Orders CacheEntryInfo objects. compare passes both arguments to compareObjects, which casts them
 * to CacheEntryInfo and lets the static compareEntries decide the order.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders grand exchange events (CacheEntryInfo) by their serial, oldest first.
 */
public class Table2 implements Comparator {
    public static int compareEntries(Table2 table, CacheEntryInfo first, CacheEntryInfo second, int guard) {
        // Both serials are multiplied by the same long constant, and the products are compared as
        // signed values.
        return Long.compare(first.serial * 6213705572771981795L, second.serial * 6213705572771981795L);
    }

    public int compareObjects(Object first, Object second) {
        return compareEntries(this, (CacheEntryInfo) first, (CacheEntryInfo) second, 0);
    }

    @Override
    public int compare(Object first, Object second) {
        return compareObjects(first, second);
    }
}
