package unnamed;

/**
 * The four kinds of animation curve key, in stream order.
 */
public enum KeyframeType
{
    FIRST, SECOND, THIRD, FOURTH;
}
