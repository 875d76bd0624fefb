package unnamed;

/**
 * A test over a stored scaled value (read as value * 529247977) and three flags, as
 * RegionBounds.testCurrent applies it. No condition kind is created by the client itself.
 */
public abstract class Condition {
    int value;

    /**
     * Applied by RegionBounds.testCurrent; the three flags come from the caller.
     */
    abstract boolean test(int value, boolean first, boolean second, boolean third, int guard);
}
