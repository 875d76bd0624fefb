package unnamed;

/**
 * The mask MiscUtils.getMaskValue applies, stored scaled (read as mask * -1437594587).
 */
public class Constants2 {
    /**
     * Stored scaled; the real mask is mask * -1437594587.
     */
    static int mask;
}
