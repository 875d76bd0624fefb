package unnamed;

/**
 * The script interpreter's counters.
 */
public final class CounterB
{
    /**
     * Top of ExecStack.objectStack, stored scaled (real = stringPointer * -1950216001).
     */
    public static int stringPointer;
}
