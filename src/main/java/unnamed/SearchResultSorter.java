/*
 * Sorts Grand Exchange search results in place with a recursive quicksort on their names,
 * repeating each swap at the same index of ids so that every id stays paired with its name.
 */
package unnamed;

/**
 * Sorts Grand Exchange search results by item name.
 */
public final class SearchResultSorter {
    /**
     * Sorts names into order, moving each id with its name.
     */
    static void sortByName(String[] names, short[] ids, int guard) {
        sort(names, ids, 0, names.length - 1);
    }

    static void sort(String[] names, short[] ids, int low, int high) {
        if (low < high) {
            int mid = (low + high) / 2;
            int store = low;
            String pivot = names[mid];
            names[mid] = names[high];
            names[high] = pivot;
            short pivotId = ids[mid];
            ids[mid] = ids[high];
            ids[high] = pivotId;
            for (int i = low; i < high; i++) {
                // A null pivot sends every element left, and null names stay right of a non-null
                // pivot. A name equal to the pivot goes left only at odd i, since compareTo gives
                // 0 and 0 < (i & 1) holds there; this splits runs of duplicates between both
                // sides.
                if (pivot == null || names[i] != null && names[i].compareTo(pivot) < (i & 1)) {
                    String name = names[i];
                    names[i] = names[store];
                    names[store] = name;
                    short id = ids[i];
                    ids[i] = ids[store];
                    ids[store++] = id;
                }
            }
            names[high] = names[store];
            names[store] = pivot;
            ids[high] = ids[store];
            ids[store] = pivotId;
            sort(names, ids, low, store - 1);
            sort(names, ids, store + 1, high);
        }
    }
}
