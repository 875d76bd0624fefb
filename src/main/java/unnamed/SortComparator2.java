/*
 * Orders NamePair objects through NamePair.compareNames. reversed picks whether the first pair is
 * compared against the second or the pair is swapped. compare, compareObjects and the static
 * helpers all go through compareTuples, which throws IllegalStateException when reversed is set
 * and the check value is not 1199925442; each shown caller passes that value. The equality methods
 * all defer to Object.equals, so two comparators are equal only when they are the same object.
 */
package unnamed;

import java.util.Comparator;

public class SortComparator2 implements Comparator {

	final boolean reversed;
	static final int TYPE_ID = 7;

	int compareOrdered(NamePair first, NamePair second) {
		// With reversed set, the first pair's compareNames decides; otherwise the arguments swap,
		// which flips the sign for an antisymmetric compareNames.
		return this.reversed ? first.compareNames(second, (byte) 30) : second.compareNames(first, (byte) 95);
	}

	public int compareObjects(Object first, Object second) {
		return compareTuples(this, (NamePair) first, (NamePair) second, 1199925442);
	}

	public boolean equalsBase(Object that) {
		return super.equals(that);
	}

	public boolean equalsFallback(Object that) {
		return super.equals(that);
	}

	public boolean isSameObject(Object that) {
		return super.equals(that);
	}

	@Override
	public boolean equals(Object that) {
		try {
			return super.equals(that);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.equals(" + ')');
		}
	}

	int compareDescending(NamePair first, NamePair second) {
		return this.reversed ? first.compareNames(second, (byte) 109) : second.compareNames(first, (byte) 68);
	}

	/**
	 * For a non-null reader, points it at data from position 0 and stores length times a fixed
	 * multiplier.
	 */
	public static void resetBuffer(BitReader2 reader, byte[] data, int length) {

		if (reader == null) {
			reader.setData(data, length);
		} else {
			reader.data = data;
			reader.length = -750217357 * length;
			reader.position = 0;
		}


	}

	public static boolean equalsStatic(SortComparator2 weak, Object that) {
		// A non-null comparator goes to baseEquals, which is identity equality.
		return null == weak ? weak.equals(that) : weak.baseEquals(that);
	}

	public static int compareStatic(SortComparator2 comparator, Object first, Object second) {
		if (comparator == null) {
			comparator.equalsFallback(first);
		}
		return compareTuples(comparator, (NamePair) first, (NamePair) second, 1199925442);
	}

	public static int compareStaticObjects(SortComparator2 comparator, Object first, Object second) {
		if (comparator == null) {
			comparator.compare(first, first);
		}
		return compareTuples(comparator, (NamePair) first, (NamePair) second, 1199925442);
	}

	/**
	 * Same rule as compareTuples; the check value matters only on the reversed path.
	 */
	int compareChecked(NamePair a, NamePair b, int dummy) {

		try {
			int result;
			if (this.reversed) {
				if (1199925442 != dummy) {
					throw new IllegalStateException();
				}

				result = a.compareNames(b, (byte) 57);
			} else {
				result = b.compareNames(a, (byte) 117);
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.al(" + ')');
		}
	}

	/**
	 * Stored as reversed, which makes the first argument's compareNames decide.
	 */
	public SortComparator2(boolean descending) {
		this.reversed = descending;
	}

	@Override
	public int compare(Object o1, Object o2) {
		try {
			return compareTuples(this, (NamePair) o1, (NamePair) o2, 1199925442);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.compare(" + ')');
		}
	}

	/**
	 * Casts to NamePair happen in the callers, so a wrong type throws before this catch; failures
	 * inside compareNames are wrapped with the tag.
	 */
	public static int compareTuples(SortComparator2 cmp, NamePair tupleA, NamePair tupleB, int dummy) {
		if (cmp == null) {
			cmp.compareChecked(tupleA, tupleA, dummy);
		}
		try {
			int result;
			if (cmp.reversed) {
				if (1199925442 != dummy) {
					throw new IllegalStateException();
				}
				result = tupleA.compareNames(tupleB, (byte) 57);
			} else {
				result = tupleB.compareNames(tupleA, (byte) 117);
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.al(" + ')');
		}
	}

	private boolean baseEquals(Object that) {
		return super.equals(that);
	}
}
