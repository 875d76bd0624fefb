package unnamed;

/**
 * Reads fields back out of a scene tag (see EntityTag).
 */
public final class Key {
    /**
     * The id in bits 20 to 51 of a scene tag: a loc id for loc tags.
     */
    static int idFromTag(long tag) {
        // The unsigned shift and mask keep 32 bits; the int cast can turn them negative.
        return (int) (tag >>> 20 & 4294967295L);
    }
}
