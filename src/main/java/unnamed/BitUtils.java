/*
 * Static bit and state helpers: one pulls a 10-bit field out of a packed int, one reads a settings
 * value, and one sets ColorTable's origin from x and y, marks it active, puts its cursor at 0 and
 * clears its lock.
 */
package unnamed;

public class BitUtils {

	int kind;

	byte[] bytes;

	int readPos;

	int writePos;

	int capacity;

	int mark;

	int limit;

	int flags;

	byte[] scratch;

	static final int KEY_A = 1076101438;

	static final int BITS_7 = 7;

	public static int getIndex(GameSettings set) {
		return set.areaSoundEffectVolume * 287814645;
	}

	public static int extractPlane(int packed, int dummy) {
		try {
			// Keeps bits 14 to 23, so packed = (5 << 14) | 123 yields 5.
			return packed >> 14 & 0x3ff;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "mj.ab(" + ')');
		}
	}

	BitUtils() {
	}

	public static final void resetLoginState(int x, int y, int dummy) {
		try {
			ColorTable.originX = x * 1302201789;
			ColorTable.originY = y * 1530918571;
			ColorTable.active = true;
			ColorTable.cursor = 0;
			ColorTable.locked = false;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "mj.ag(" + ')');
		}
	}
}
