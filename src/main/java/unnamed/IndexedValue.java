package unnamed;

/**
 * A constant of a fixed set that carries an int id (a flag's bit mask, a rank's level, a value
 * type's id ...), by which the set's lookups find it.
 */
public interface IndexedValue {
    /**
     * Ids should differ within one set for a lookup by id to be unambiguous.
     */
    int getId(int guard);
}
