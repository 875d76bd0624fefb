/*
 * Static timing and bit helpers; the constructor throws, so the class is never instantiated. Three
 * identical wrappers call FallbackRandom.sleep, splitting multiples of ten into two calls. Two
 * further wrappers call Thread.sleep directly and ignore interruption. highestBit returns the bit
 * length of an int.
 */
package unnamed;

public class MathUtil2 {
	public static int[] SCRATCH;

	public static final int SIZE_LIMIT = 12;

	static final int BLOCK_BITS = 8;

	public static final int SEED = 43;

	MathUtil2() throws Throwable {
		throw new Error();
	}

	// Durations that are a multiple of 10 are split into two sleeps.
	public static final void pulseTicks(long ticks) {
		// Zero or negative durations return at once. For example, 20 sleeps 19 then 1, while 25
		// sleeps once.
		if (ticks <= 0) return;

		if (ticks % 10 == 0) {
			FallbackRandom.sleep(ticks - 1);
			FallbackRandom.sleep(1);
		} else {
			FallbackRandom.sleep(ticks);
		}
	}

	/**
	 * Behaves exactly like pulseTicks.
	 */
	public static final void stepTicks(long ticks) {
		if (ticks <= 0) return;

		if (ticks % 10 == 0) {
			FallbackRandom.sleep(ticks - 1);
			FallbackRandom.sleep(1);
		} else {
			FallbackRandom.sleep(ticks);
		}
	}

	/**
	 * Behaves exactly like pulseTicks.
	 */
	public static final void waitTicks(long ticks) {
		if (ticks <= 0) return;

		if (ticks % 10 == 0) {
			FallbackRandom.sleep(ticks - 1);
			FallbackRandom.sleep(1);
		} else {
			FallbackRandom.sleep(ticks);
		}
	}

	static final void sleepFor(long ticks) {
		try {
			// An interrupt ends the sleep early and is swallowed; Thread.sleep clears the
			// interrupt flag when it throws.
			Thread.sleep(ticks);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Same as sleepFor.
	 */
	static final void pause(long ticks) {
		try {
			Thread.sleep(ticks);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Narrows by shifts of 16, 8, 4, 2 and 1, adding each shift to bits. For example, 300 gives
	 * bits 9, since 256 <= 300 < 512. Zero gives 0 and any negative value gives 32.
	 */
	public static int highestBit(int value, int guard) {
		try {
			int bits = 0;
			if (value >= 0) {
				if (guard == 1401589104) {
					throw new IllegalStateException();
				}
				if (value >= 65536) {
					if (guard == 1401589104) {
						throw new IllegalStateException();
					}
					value >>>= 16;
					bits += 16;
				}
			} else {
				// Negative values always have bit 31 set, so the upper half is shifted down
				// unconditionally.
				value >>>= 16;
				bits += 16;
			}

			if (value >= 256) {
				if (guard == 1401589104) {
					throw new IllegalStateException();
				}
				value >>>= 8;
				bits += 8;
			}

			if (value >= 16) {
				if (guard == 1401589104) {
					throw new IllegalStateException();
				}
				value >>>= 4;
				bits += 4;
			}

			if (value >= 4) {
				if (guard == 1401589104) {
					throw new IllegalStateException();
				}
				value >>>= 2;
				bits += 2;
			}

			if (value >= 1) {
				if (guard == 1401589104) {
					throw new IllegalStateException();
				}
				value >>>= 1;
				bits += 1;
			}

			// After the last step value is 0 or 1, which supplies the final bit.
			return value + bits;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ml.as(" + ')');
		}
	}
}
