package unnamed;

/**
 * How a world view's content may be interacted with; SceneGraph keeps one per view id beside the
 * view's floor type, with DEFAULT as the fallback. key holds the mode's bits times an odd constant
 * (read it as key * 28489459): bit 0 asks for the first condition, bit 1 for the second and bit 2
 * for the third.
 */
public class LongArrayValue {

    static final LongArrayValue DEFAULT = new LongArrayValue(0);
    /**
     * The world map element whose event script is running.
     */
    static WorldArea activeElement;
    final int key;

    LongArrayValue(int key) {
        // Scaled by the inverse of the read constant, so key * 28489459 gives the bits back.
        this.key = key * -948809157;
    }

    /**
     * True when every condition the key's bits ask for holds; DEFAULT asks for none.
     */
    boolean matches(int key, boolean first, boolean second, boolean third, int guard) {
        try {
            // key is the parameter, not the field: the caller passes the bits already read.
            return ((key & 1) == 0 || first) && ((key & 2) == 0 || second) && ((key & 4) == 0 || third);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "LongArrayValue.matches(" + ')');
        }
    }
}
