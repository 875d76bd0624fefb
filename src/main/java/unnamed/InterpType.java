package unnamed;

/**
 * How a skeletal animation curve continues outside its keys: before the first key (its easing)
 * and after the last (its interpolation). Read by id from the curve data; an unknown id gives
 * DEFAULT.
 */
public enum InterpType implements IndexedValue {
    /** Holds the first or last key's value. */
    TYPE_0(0),
    /** Extends along the first or last key's tangent. */
    TYPE_1(1),
    /** Repeats the key span. */
    TYPE_2(2),
    /** Repeats the key span, each repeat shifted by the span's rise. */
    TYPE_3(3),
    /** Plays the key span forward and backward in turn. */
    TYPE_4(4);

    static final InterpType CONSTANT = TYPE_0;
    static final InterpType LINEAR = TYPE_1;
    static final InterpType LOOP = TYPE_2;
    static final InterpType LOOP_OFFSET = TYPE_3;
    static final InterpType PING_PONG = TYPE_4;
    /**
     * These are aliases for the same constants, so == holds between each alias and its original.
     */
    static final InterpType CYCLE = PING_PONG;
    static final InterpType CYCLE_WITH_OFFSET = LOOP_OFFSET;
    /**
     * An unknown id falls back to this, holding the end key's value.
     */
    static final InterpType DEFAULT = CONSTANT;

    final int id;

    InterpType(int id) {
        this.id = id;
    }

    public int getId(int guard) {
        return this.id;
    }
}
