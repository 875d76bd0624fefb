/*
 * Holds an optional inner Comparator and forwards comparisons of NamePair values to it, giving 0
 * while no inner comparator is set. setInner fills the first empty slot along a chain of nested
 * wrappers, so wrappers can be stacked one inside another. The equality methods all fall back to
 * Object's identity equality, and equals rewraps any RuntimeException through ErrorWrapper with a
 * location tag.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorWrapper implements Comparator {

	static final int DEFAULT_CAPACITY = 59;
	public static final int DEFAULT_LEVEL = 9;
	Comparator inner;

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ti.equals(" + ')');
		}
	}

	public static boolean checkEquals(ComparatorWrapper wrapper, Object other) {
		if (wrapper == null) wrapper.defaultEquals(other);
		return wrapper.superEquals(other);
	}

	/**
	 * Sets inner only while it is empty. If inner is itself a ComparatorWrapper, the comparator is
	 * handed down to that wrapper instead, so repeated calls extend the chain. If inner holds any
	 * other Comparator, the call does nothing, so an existing plain comparator is never replaced.
	 */
	final void setInner(Comparator comparator, byte flag) {
		try {
			if (inner == null) {
				if (flag >= 2) throw new IllegalStateException();
				inner = comparator;
			} else if (inner instanceof ComparatorWrapper) {
				if (flag >= 2) throw new IllegalStateException();
				((ComparatorWrapper) inner).setInner(comparator, (byte) -44);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ti.aj(" + ')');
		}
	}

	/**
	 * With no inner comparator this returns 0, so an unset wrapper treats every pair as equal.
	 * Otherwise the inner result is returned unchanged.
	 */
	protected final int compareOrZero(NamePair nameA, NamePair nameB, byte flag) {
		try {
			if (inner == null) {
				if (flag != 0) throw new IllegalStateException();
				return 0;
			}
			return inner.compare(nameA, nameB);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ti.ag(" + ')');
		}
	}

	protected ComparatorWrapper() {
	}

	public static boolean checkRawEquals(ComparatorWrapper wrapper, Object other) {
		if (wrapper == null) wrapper.rawEquals(other);
		return wrapper.superEquals(other);
	}

	public boolean defaultEquals(Object other) {
		return super.equals(other);
	}

	/**
	 * Same forwarding as compareOrZero, but with no flag check and no exception wrapping;
	 * compareFirst and compareSecond behave the same way.
	 */
	protected final int compareNullable(NamePair nameA, NamePair nameB) {
		if (inner == null) return 0;
		return inner.compare(nameA, nameB);
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	protected final int compareFirst(NamePair nameA, NamePair nameB) {
		if (inner == null) return 0;
		return inner.compare(nameA, nameB);
	}

	protected final int compareSecond(NamePair nameA, NamePair nameB) {
		if (inner == null) return 0;
		return inner.compare(nameA, nameB);
	}

	public boolean rawEquals(Object other) {
		return super.equals(other);
	}

	// Object.equals, bypassing any subclass override
	private boolean superEquals(Object other) {
		return super.equals(other);
	}

}
