/*
 * Coordinate helpers. shiftTowardCenter moves a value 2048 units toward Codec's center whenever it
 * lies more than 1024 away.
 */
package unnamed;

public class CoordUtils {

	public static final int MAX_23BIT = 8388607;

	public static Canvas2 getLocationOrNull(KeyHandler source) {
		return source == null ? source.getActiveSession() : source.session;
	}

	CoordUtils() throws Throwable {
		throw new Error();
	}

	static final int shiftTowardCenter(int x, int dummy) {
		try {
			if (Math.abs(x - 388119823 * Codec.centerX) > 1024) {
				if (dummy == -1061109568) {
					throw new IllegalStateException();
				}
				int direction;
				// Example, with a center value of 0: x = 1500 is above the center, so it shifts to
				// -548, while x = 900 is returned unchanged.
				if (x < 388119823 * Codec.centerX) {
					if (dummy == -1061109568) {
						throw new IllegalStateException();
					}
					direction = 1;
				} else {
					direction = -1;
				}
				x += direction * 2048;
			}
			return x;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "mg.ik(" + ')');
		}
	}
}
