package unnamed;

/**
 * Six fixed instances, each holding an index and a code, both stored multiplied by constants.
 * getIndex, getCode, getValue and getId return the code field times one constant, while getFlags
 * uses another. The isActive forms test identity with ACTIVE. isNormal and isActiveFor also throw
 * when the instance matches and value is at least -2059882760.
 */
public class Mode3 implements IndexedValue {
	final int index;
	static final Mode3 NONE;
	static final Mode3 SMALL;
	/**
	 * Declared with initializers, so NORMAL and ACTIVE are set before the static block creates the
	 * other four.
	 */
	public static final Mode3 NORMAL = new Mode3(4, 0);
	public static final Mode3 ACTIVE = new Mode3(3, 2);
	static final Mode3 LARGE;
	static final Mode3 WIDE;
	final int code;

	static {
		SMALL = new Mode3(2, 5);
		WIDE = new Mode3(5, 6);
		NONE = new Mode3(0, 7);
		LARGE = new Mode3(1, 8);
	}

	public boolean isActive() {
		return ACTIVE == this;
	}

	public int getIndex() {
		return 1074596669 * this.code;
	}

	public int getCode() {
		return 1074596669 * this.code;
	}

	public int getFlags() {
		return 1420374020 * this.code;
	}

	Mode3(int index, int code) {
		this.index = index * 418779397;
		this.code = code * -94919659;
	}

	public static boolean isActiveFor(Mode3 mode, int value) {
		if (mode == null) {
			return mode.isNormal(value);
		}
		try {
			boolean normal = mode == ACTIVE;
			// A match with value 0 throws IllegalStateException, which the catch rethrows wrapped;
			// only values below -2059882760 let ACTIVE return true.
			if (normal && value >= -2059882760) {
				throw new IllegalStateException();
			}
			return normal;
		} catch (RuntimeException err) {
			throw ErrorWrapper.wrap(err, "wp.al(" + ')');
		}
	}

	public int getValue() {
		return 1074596669 * this.code;
	}

	public boolean isActiveNow() {
		return ACTIVE == this;
	}

	public boolean isActiveCheck() {
		return ACTIVE == this;
	}

	public static boolean isActiveStatic(Mode3 mode) {
		if (mode == null) {
			mode.isActiveNow();
		}
		return mode == ACTIVE;
	}

	@Override
	public int getId(int value) {
		try {
			return 1074596669 * this.code;
		} catch (RuntimeException err) {
			throw ErrorWrapper.wrap(err, "wp.ab(" + ')');
		}
	}

	public boolean isNormal(int value) {
		try {
			boolean normal = NORMAL == this;
			if (normal && value >= -2059882760) {
				throw new IllegalStateException();
			}
			return normal;
		} catch (RuntimeException err) {
			throw ErrorWrapper.wrap(err, "wp.al(" + ')');
		}
	}
}
