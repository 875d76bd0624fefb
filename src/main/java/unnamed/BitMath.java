package unnamed;

/**
 * Bit mask helpers.
 */
public class BitMath {

	/**
	 * A mask of the count lowest bits: 3 gives 7, 0 gives 0 and 32 or more gives all bits.
	 */
	static int lowBits(int count, int guard) {
		try {
			// Java masks shift counts to five bits, so 1 << 32 would give 1; counts of 32 and up
			// are handled before the shift.
			return count >= 32 ? -1 : (1 << count) - 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "BitMath.lowBits(" + ')');
		}
	}
}
