package unnamed;

/**
 * The script interpreter's counters.
 */
public final class CounterB {
    /**
     * One of the cache archives (set when the archives are opened at start-up), closed with the
     * others on release.
     */
    static BlockRequest instance;
    /**
     * Top of ExecStack.objectStack, stored scaled (real = stringPointer * -1950216001).
     */
    public static int stringPointer;
    /**
     * Map building scratch: one value per tile column of a 104-tile region row.
     */
    static int[] columnValues;
}
