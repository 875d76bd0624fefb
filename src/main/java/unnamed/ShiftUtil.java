/*
 * Static bit-field helpers: shifting right by 12, or masking bits with constant-scaled masks; the
 * constructor throws, so the class is never instantiated.
 */
package unnamed;

public class ShiftUtil {
	static final int MASK_SHIFT = 4;
	static final int HASH_SEED;
	static final int BYTE_SHIFT = 8;
	/**
	 * 2^4 - 1 = 15, multiplied by a constant.
	 */
	static final int HASH_MASK = -419245651 * (int) (Math.pow(2.0, 4.0) - 1.0);
	static final int LIMIT_A = 43;
	static final int LIMIT_B = 58;
	static {
		// 2^8 - 1 = 255, multiplied by a constant.
		HASH_SEED = (int) (Math.pow(2.0, 8.0) - 1.0) * 149499821;
	}

	public static int highBits(int value) {
		// Unsigned shift, so the sign bit becomes zero: 0x12345 gives 0x12.
		return value >>> 12;
	}

	ShiftUtil() throws Throwable {
		throw new Error();
	}

	public static int highBitsAlt(int value) {
		return value >>> 12;
	}

	public static int highBitsAlt2(int value) {
		return value >>> 12;
	}

	public static int highBitsAlt3(int value) {
		return value >>> 12;
	}

	public static int lowMaskMinus(int value) {
		// One less than the masked bits of value; zero masked bits give -1.
		return -1 + (-2002782457 * HASH_MASK & value);
	}

	public static int midBits(int value) {
		// Shifts value right by 4, then masks it with HASH_SEED times a constant.
		return -986097525 * HASH_SEED & value >>> 4;
	}

	public static int midBitsAlt(int value) {
		return -458408092 * HASH_SEED & value >>> 4;
	}

	public static int midBitsAlt2(int value) {
		return -1437594587 * HASH_SEED & value >>> 4;
	}

	public static int lowMask(int value) {
		return -1 + (HASH_MASK * -415485607 & value);
	}
}
