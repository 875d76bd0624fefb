package unnamed;

/**
 * Size of the identity-kit table (config group 3, read through ItemDefinition.getItem). size holds
 * the count times an odd constant: store it as count * -450522687, read it as size * 1341750849.
 */
public class KitTable {

    /**
     * Zero is zero under either scaling, so an unset table reads as empty.
     */
    static int size;
}
