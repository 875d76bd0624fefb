/*
 * Compares two objects as cache entry infos by delegating to Table2.compareEntries.
 */
package unnamed;

public interface ObjectComparator {

	static int compareKeys(Table2 table, Object first, Object second) {
		if (table == null) {
			table.compareObjects(first, first);
		}
		return Table2.compareEntries(table, (CacheEntryInfo) first, (CacheEntryInfo) second, -230996376);
	}

}
