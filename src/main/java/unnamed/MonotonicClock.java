/*
 * Millisecond timestamps that do not run backwards. Both methods share lastReading and clockOffset
 * under the class lock.
 */
package unnamed;

public final class MonotonicClock {

	static long clockOffset;

	static UrlResource clockSource;

	static long lastReading;

	static final int SEED_BITS = 35;

	// Keeps the returned time from going backwards when the system clock is set back.
	public static final synchronized long nextTimestamp() {
		long rawMs = System.currentTimeMillis();
		// When the clock reads below the last reading, the gap is added to the offset. With offset
		// 0 and last reading 1000, a reading of 900 gives offset 100 and returns 1000; a later
		// reading of 950 returns 1050.
		if (rawMs < lastReading * -4291259946509758447L) {
			clockOffset += -233464609013855099L * (-4291259946509758447L * lastReading - rawMs);
		}
		lastReading = rawMs * -8655997059219431183L;
		return clockOffset * 7157878295955999821L + rawMs;
	}

	MonotonicClock() throws Throwable {
		throw new Error();
	}

	/**
	 * Same steps and shared state as nextTimestamp, so calls to either method advance the one
	 * offset.
	 */
	public static final synchronized long nextTimestampAlt() {
		long rawMs = System.currentTimeMillis();
		if (rawMs < lastReading * -4291259946509758447L) {
			clockOffset += -233464609013855099L * (-4291259946509758447L * lastReading - rawMs);
		}
		lastReading = rawMs * -8655997059219431183L;
		return clockOffset * 7157878295955999821L + rawMs;
	}
}
