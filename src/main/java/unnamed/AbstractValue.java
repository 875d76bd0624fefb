package unnamed;

/**
 * A cached value of a given size, held directly (ObjectValueNode) or otherwise; the getters give
 * the value and the flags say how it is held.
 */
public abstract class AbstractValue extends LinkedNode {
    /**
     * Fixed when the node is made and never changed here.
     */
    final int size;

    AbstractValue(int size) {
        this.size = size;
    }

    abstract Object getValue();

    abstract Object getAlternate();

    abstract Object getExtra();

    abstract Object getCurrent();

    abstract boolean isTransient();

    abstract boolean isHidden();

    abstract boolean isLocked();

    abstract boolean isEnabled();
}
