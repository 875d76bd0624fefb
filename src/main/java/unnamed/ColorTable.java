package unnamed;

/**
 * Shared client state: the script interpreter's long stack, and the origin and flags that
 * BitUtils.resetLoginState sets.
 */
public final class ColorTable
{
    /**
     * Stored scaled: originX * inverse(1302201789), originY * inverse(1530918571).
     */
    static int originX;
    static int originY;
    static boolean active;
    static int cursor;
    static boolean locked;
    /**
     * Long values of running scripts; the top is longStackSize, stored scaled (real =
     * longStackSize * -942059985).
     */
    static long[] longStack = new long[1000];
    static int longStackSize;
}
