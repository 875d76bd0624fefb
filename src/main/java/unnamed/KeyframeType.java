package unnamed;

/**
 * The kind of a skeletal-animation curve, read by id before each curve's keys.
 */
public enum KeyframeType implements IndexedValue {
    /**
     * Ids run 0 to 3 in declaration order.
     */
    FIRST(0), SECOND(1), THIRD(2), FOURTH(3);

    final int id;

    KeyframeType(int id) {
        this.id = id;
    }

    public int getId(int guard) {
        return this.id;
    }
}
