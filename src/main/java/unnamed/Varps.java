package unnamed;

/**
 * Bit masks for reading varbits: masks[n] keeps the low n + 1 bits.
 */
public final class Varps
{
    static final int[] masks = new int[32];

    Varps() throws Throwable
    {
        throw new Error();
    }

    static
    {
        for (int i = 0; i < 32; ++i)
        {
            masks[i] = (int) ((1L << (i + 1)) - 1);
        }
    }
}
