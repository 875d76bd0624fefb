package unnamed;

/**
 * Finds a constant of a fixed set by its id.
 */
public class DefinitionLoader {
    /**
     * The constant of values whose id is id, or null when there is none.
     */
    public static IndexedValue load(IndexedValue[] values, int id, byte guard) {
        // This is a linear scan; when ids repeat, the first match wins.
        for (IndexedValue value : values) {
            if (value.getId(-1) == id) {
                return value;
            }
        }
        return null;
    }
}
