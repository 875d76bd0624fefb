package unnamed;

/**
 * The player's varps (values, set by the server and by the client's own clicks) and the bit
 * masks for reading varbits out of them: masks[n] keeps the low n + 1 bits.
 */
public final class Varps {
    static final int[] masks = new int[32];
    /**
     * Varp ids 0..4999; in runCs1, an id past that ends in its catch and gives -1.
     */
    static int[] values = new int[5000];

    Varps() throws Throwable {
        throw new Error();
    }

    static {
        for (int i = 0; i < 32; ++i) {
            // 1L keeps the shift in long, so i = 31 gives -1 (all 32 bits) without overflow;
            // masks[3] is 15.
            masks[i] = (int) ((1L << (i + 1)) - 1);
        }
    }
}
