package unnamed;

/**
 * Marks the fixed value sets that are looked up by their id (ChatType, ComponentType).
 */
public interface IndexedType {
}
