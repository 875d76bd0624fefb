package unnamed;

/**
 * Integer helpers for sizing hash tables.
 */
public class MathUtil3 {
	/**
	 * The smallest power of two that is at least value, for value 1 up to 2^30: 5 gives 8, 8
	 * gives 8.
	 */
	static int nextPowerOfTwo(int value, byte guard) {
		// Minus one keeps an exact power unchanged: 8 becomes 7, then 8.
		int n = value - 1;
		n |= n >>> 1;
		n |= n >>> 2;
		n |= n >>> 4;
		n |= n >>> 8;
		n |= n >>> 16;
		return n + 1;
	}
}
