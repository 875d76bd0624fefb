package unnamed;

/**
 * Five on/off flags (bits 0 to 4) that MapCopyHelper.hasFlag tests, stored scaled
 * (real = flags * -1165205569).
 */
public class FlagOwner {
    int flags;

    /**
     * Replaces the flags.
     */
    void refresh(int bits, int guard) {
        // The class rule is real = flags * -1165205569. Readers get these bits back only if every
        // write to flags uses this factor.
        flags = bits * 1420267583;
    }
}
