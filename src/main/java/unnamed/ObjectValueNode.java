/*
 * Wraps one object, with a size passed to the superclass. Every accessor returns that same object
 * and every flag method reports false.
 */
package unnamed;

public class ObjectValueNode extends AbstractValue {

	@Override
	boolean isTransient() {
		return false;
	}

	@Override
	Object getValue() {
		return value;
	}

	@Override
	Object getAlternate() {
		return value;
	}

	ObjectValueNode(Object value, int size) {
		super(size);
		this.value = value;
	}

	Object value;

	@Override
	Object getExtra() {
		return value;
	}

	@Override
	Object getCurrent() {
		return value;
	}

	@Override
	boolean isHidden() {
		return false;
	}

	@Override
	boolean isLocked() {
		return false;
	}

	@Override
	boolean isEnabled() {
		return false;
	}

}
