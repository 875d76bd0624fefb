/*
 * Orders NamePair items by their primary names, in ascending or descending order as fixed at
 * construction. Every comparison goes through the same rule: take getPrimaryNameSafe from both
 * items and call compareKeys, with the two operands swapped when ascending is false. The
 * Comparator entry point and the public wrappers all lead into compareTiles or compareWithOrder.
 * In those paths a RuntimeException is rethrown through ErrorWrapper.wrap with a short tag. The
 * equality methods all defer to Object identity.
 */
package unnamed;

import java.util.Comparator;

public class OrderedComparator implements Comparator {

	/**
	 * Set once by the constructor; true compares first against second, false swaps them so the
	 * natural key order is reversed.
	 */
	final boolean ascending;

	@Override
	public int compare(Object object1, Object object2) {
		try {
			// The casts throw ClassCastException for anything that is not a NamePair, and that
			// exception is then wrapped below like any other failure.
			return compareTiles(this, (NamePair) object1, (NamePair) object2, (byte) 46);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wl.compare(" + ')');
		}
	}

	int compareByOrder(NamePair item1, NamePair item2) {
		// Same ordering rule as compareTiles, but with no check argument and no exception
		// wrapping.
		return this.ascending
				? item1.getPrimaryNameSafe((byte) -106).compareKeys(item2.getPrimaryNameSafe((byte) 12),
						(short) -23325)
				: item2.getPrimaryNameSafe((byte) -10).compareKeys(item1.getPrimaryNameSafe((byte) 8),
						(short) -9745);
	}

	@Override
	public boolean equals(Object object) {
		try {
			return super.equals(object);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wl.equals(" + ')');
		}
	}

	public int compareAscending(Object object1, Object object2) {
		// Passes -63, so the check == -1 guard never fires; despite the name, the direction still
		// comes from the ascending field.
		return compareTiles(this, (NamePair) object1, (NamePair) object2, (byte) -63);
	}

	public int compareDescending(Object object1, Object object2) {
		return compareTiles(this, (NamePair) object1, (NamePair) object2, (byte) -63);
	}

	public boolean isSameAs(Object object) {
		return super.equals(object);
	}

	public boolean isIdentical(Object object) {
		return super.equals(object);
	}

	public boolean equalsObject(Object object) {
		return super.equals(object);
	}

	public boolean isSameReference(Object object) {
		return super.equals(object);
	}

	/**
	 * Static form of compareWithOrder; the check byte only matters when ascending, where -1 raises
	 * IllegalStateException before any names are read.
	 */
	public static int compareTiles(OrderedComparator comparator, NamePair first, NamePair second, byte check) {
		if (comparator == null) {
			return comparator.compareWithOrder(first, first, check);
		} else {
			try {
				int result;
				if (comparator.ascending) {
					if (check == -1) {
						throw new IllegalStateException();
					}

					result = first.getPrimaryNameSafe((byte) -74).compareKeys(second.getPrimaryNameSafe((byte) 12),
							(short) 13627);
				} else {
					// Descending: second's key is compared against first's, so a result that would
					// be negative for ascending becomes positive.
					result = second.getPrimaryNameSafe((byte) -58).compareKeys(first.getPrimaryNameSafe((byte) -94),
							(short) 3999);
				}

				return result;
			} catch (RuntimeException exception) {
				throw ErrorWrapper.wrap(exception, "wl.al(" + ')');
			}
		}
	}

	public int compareReversed(Object object1, Object object2) {
		return compareTiles(this, (NamePair) object1, (NamePair) object2, (byte) -3);
	}

	/**
	 * The direction cannot change after construction, so a sorted collection stays consistent with
	 * this comparator.
	 */
	public OrderedComparator(boolean ascending) {
		this.ascending = ascending;
	}

	public static String getLabel(PacketWriter loader) {
		if (loader == null) {
			loader.size(0);
		}

		return loader.label;
	}

	/**
	 * Instance twin of compareTiles with the same guard and wrap tag, so a failure from either
	 * path reports as wl.al.
	 */
	int compareWithOrder(NamePair first, NamePair second, byte check) {
		try {
			int result;
			if (this.ascending) {
				if (check == -1) {
					throw new IllegalStateException();
				}

				result = first.getPrimaryNameSafe((byte) -74).compareKeys(second.getPrimaryNameSafe((byte) 12),
						(short) 13627);
			} else {
				result = second.getPrimaryNameSafe((byte) -58).compareKeys(first.getPrimaryNameSafe((byte) -94),
						(short) 3999);
			}

			return result;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wl.al(" + ')');
		}
	}
}
