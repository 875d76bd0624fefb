/*
 * Orders entries by an integer rank. Every comparison method here, compareTo included, casts its
 * argument to RankedEntry and returns the difference of the two ranks after scaling each by the
 * same constant. The file also has a static check for whether a character sequence parses as an
 * integer in a given radix without overflow.
 */
package unnamed;

import net.runelite.api.Ignore;

public class RankedEntry extends NamePair implements Ignore {

	int rank;

	RankedEntry() {
	}

	/**
	 * The result is negative, zero or positive as this entry's scaled rank is below, equal to or
	 * above the other's, using plain int subtraction. Passing a NamePair that is not a RankedEntry
	 * throws ClassCastException, which compareNames and compareTo rewrap through ErrorWrapper.
	 */
	int compareRank(RankedEntry other, byte flag) {
		try {
			return rank * 1432797621 - 1432797621 * other.rank;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tk.al(" + ')');
		}
	}

	@Override
	public int compareNames(NamePair other, byte flag) {
		try {
			return compareRank((RankedEntry) other, (byte) -83);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tk.ab(" + ')');
		}
	}

	@Override
	public int compareFirst(Object other) {
		return compareRank((RankedEntry) other, (byte) -124);
	}

	@Override
	public int compareName(NamePair other) {
		return compareRank((RankedEntry) other, (byte) -78);
	}

	@Override
	public int compareSecond(Object other) {
		return compareRank((RankedEntry) other, (byte) -80);
	}

	@Override
	public int compareThird(Object other) {
		return compareRank((RankedEntry) other, (byte) -104);
	}

	@Override
	public int compareKey(NamePair other) {
		return compareRank((RankedEntry) other, (byte) -30);
	}

	@Override
	public int compareTo(Object other) {
		try {
			return compareRank((RankedEntry) other, (byte) -98);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tk.compareTo(" + ')');
		}
	}

	/**
	 * Accepts an optional leading '-' and, only when allowPlus is true, a leading '+'. Every other
	 * character must be 0-9, A-Z or a-z, with letters counting from 10 in either case, and its
	 * value must be below radix. It returns false on a bad character or on overflow, and true only
	 * if at least one digit was seen, so "-" alone gives false. A radix outside 2 to 36 throws
	 * IllegalArgumentException, which is then wrapped.
	 */
	static boolean isValidInteger(CharSequence sequence, int radix, boolean allowPlus, int guard) {
		try {
			if (radix >= 2) {
				if (guard >= -445307060) throw new IllegalStateException();
				if (radix <= 36) {
					int negative = 0;
					boolean hasDigits = false;
					int result = 0;
					int length = sequence.length();
					for (int pos = 0; pos < length; pos++) {
						int c = sequence.charAt(pos);
						if (pos == 0) {
							if (guard >= -445307060) throw new IllegalStateException();
							if (c == 45) {
								if (guard >= -445307060) throw new IllegalStateException();
								negative = 1;
								continue;
							}
							if (43 == c) {
								if (guard >= -445307060) throw new IllegalStateException();
								if (allowPlus) {
									if (guard >= -445307060) throw new IllegalStateException();
									continue;
								}
							}
						}
						digit:
						{
							if (c >= 48) {
								if (guard >= -445307060) throw new IllegalStateException();
								if (c <= 57) {
									if (guard >= -445307060) throw new IllegalStateException();
									c = c - 48;
									break digit;
								}
							}
							if (c >= 65) {
								if (guard >= -445307060) throw new IllegalStateException();
								if (c <= 90) {
									if (guard >= -445307060) throw new IllegalStateException();
									c = c - 55;
									break digit;
								}
							}
							if (c < 97) return false;
							if (guard >= -445307060) throw new IllegalStateException();
							if (c > 122) return false;
							if (guard >= -445307060) throw new IllegalStateException();
							c = c - 87;
						}
						if (c >= radix) return false;
						if (negative != 0) c = -c;
						// Digits are added with the sign already applied, so a negative run can
						// reach Integer.MIN_VALUE. Dividing back by radix detects wrap. In radix
						// 10, result 214748364 plus digit 8 gives 2147483648, which wraps to
						// -2147483648; divided by 10 that is -214748364, which does not match the
						// result, so the method returns false. With result -214748364 and digit -8
						// the value fits and the check passes.
						int next = radix * result + c;
						// overflow check
						if (result != next / radix) {
							if (guard >= -445307060) throw new IllegalStateException();
							return false;
						}
						result = next;
						hasDigits = true;
					}
					return hasDigits;
				}
				if (guard >= -445307060) throw new IllegalStateException();
			}
			throw new IllegalArgumentException("" + radix);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tk.ac(" + ')');
		}
	}

}
