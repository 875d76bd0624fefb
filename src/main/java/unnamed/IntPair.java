package unnamed;

/**
 * Two values held together: the text-input code keeps index ranges (first = start, second = end)
 * and pixel points (first = x, second = y) in it, boxed as Integers.
 */
public final class IntPair {
    public final Object first;
    public final Object second;

    public IntPair(Object first, Object second) {
        // Both are kept as passed; callers cast them back to Integer.
        this.first = first;
        this.second = second;
    }
}
