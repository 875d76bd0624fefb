package unnamed;

/**
 * Keeps released buffer arrays of the common sizes (100, 5000, 10000 and 30000 bytes) for reuse,
 * up to a fixed number of each; other sizes are simply allocated.
 */
public final class ByteArrayPool {
    static final int[] SIZES = {100, 5000, 10000, 30000};
    static final int[] LIMITS = {1000, 250, 50, 50};
    static final byte[][][] arrays = new byte[SIZES.length][][];
    static final int[] counts = new int[SIZES.length];

    static {
        for (int i = 0; i < SIZES.length; ++i) {
            arrays[i] = new byte[LIMITS[i]][];
        }
    }

    /**
     * An array of exactly size bytes, reused when one is kept; with pooled a kept array of the
     * next larger pool size may be handed out for a smaller request.
     */
    public static synchronized byte[] allocate(int size, boolean pooled, int guard) {
        for (int i = 0; i < SIZES.length; ++i) {
            // Sizes are tried smallest first, so with pooled a request for 6000 bytes can receive
            // a kept 10000-byte array.
            if ((size == SIZES[i] || size < SIZES[i] && pooled) && counts[i] > 0) {
                // Pop the last kept array and clear its slot so the pool holds no second reference
                // to it.
                byte[] array = arrays[i][--counts[i]];
                arrays[i][counts[i]] = null;
                return array;
            }
        }
        // When no kept array fits, a fresh array of exactly size bytes is allocated.
        return new byte[size];
    }

    public static byte[] create(int size, short guard) {
        return allocate(size, false, 0);
    }

    /**
     * Keeps array for reuse when it has a pool size and that pool has room.
     */
    public static synchronized void release(byte[] array, byte guard) {
        for (int i = 0; i < SIZES.length; ++i) {
            // Only exact pool sizes are kept; when a pool is full, the array is simply not kept.
            if (array.length == SIZES[i] && counts[i] < LIMITS[i]) {
                arrays[i][counts[i]++] = array;
                return;
            }
        }
    }
}
