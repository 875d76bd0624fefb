package unnamed;

public class Flag implements IndexedValue {
	/**
	 * Flag constants, each a single bit of an int from 1 (BIT_0) up to the sign bit (BIT_31), all
	 * built in the static initializer. Each stores its bit multiplied by a constant. getId,
	 * getCode, getFlags, getValue and getIndex each return that field times the same second
	 * constant, so all five give one number for a given flag. init does not touch flags; it clears
	 * ItemDefinition.cache.
	 */
	static final Flag BIT_26;
	public static final Flag BIT_1;
	public static final Flag BIT_2;
	public static final Flag BIT_3;
	final int bit;
	static final Flag BIT_5;
	static final Flag BIT_6;
	static final Flag BIT_7;
	public static final Flag BIT_8;
	static final Flag BIT_9;
	public static final Flag BIT_10;
	static final Flag BIT_24;
	static final Flag BIT_4;
	static final Flag BIT_13;
	static final Flag BIT_14;
	public static final Flag BIT_30;
	public static final Flag BIT_16;
	static final Flag BIT_17;
	static final Flag BIT_18;
	static final Flag BIT_11;
	static final Flag BIT_20;
	static final Flag BIT_12;
	static final Flag BIT_22;
	static final Flag BIT_15;
	static final Flag BIT_19;
	public static final Flag BIT_25;
	static final Flag BIT_31;
	public static final Flag BIT_27;
	static final Flag BIT_28;
	public static final Flag BIT_29;
	public static final Flag BIT_0;
	static final Flag BIT_23;
	static final Flag BIT_21;

	static {
		BIT_0 = new Flag(1);
		BIT_1 = new Flag(2);
		BIT_2 = new Flag(4);
		BIT_3 = new Flag(8);
		BIT_4 = new Flag(16);
		BIT_5 = new Flag(32);
		BIT_6 = new Flag(64, true);
		BIT_7 = new Flag(128);
		BIT_8 = new Flag(256, true);
		BIT_9 = new Flag(512);
		BIT_10 = new Flag(1024);
		BIT_11 = new Flag(2048);
		BIT_12 = new Flag(4096);
		BIT_13 = new Flag(8192);
		BIT_14 = new Flag(16384);
		BIT_15 = new Flag(32768);
		BIT_16 = new Flag(65536);
		BIT_17 = new Flag(131072);
		BIT_18 = new Flag(262144);
		BIT_19 = new Flag(524288);
		BIT_20 = new Flag(1048576);
		BIT_21 = new Flag(2097152);
		BIT_22 = new Flag(4194304);
		BIT_23 = new Flag(8388608);
		BIT_24 = new Flag(16777216);
		BIT_25 = new Flag(33554432);
		BIT_26 = new Flag(67108864, true);
		BIT_27 = new Flag(134217728);
		BIT_28 = new Flag(268435456);
		BIT_29 = new Flag(536870912, true);
		BIT_30 = new Flag(1073741824, true);
		// Integer.MIN_VALUE is 1 << 31, so BIT_31 is the sign bit.
		BIT_31 = new Flag(Integer.MIN_VALUE);
	}

	public static void init(byte arg) {
		try {
			ItemDefinition.cache.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wt.ab(" + ')');
		}
	}

	Flag(int bit) {
		this(bit, false);
	}

	@Override
	public int getId(int index) {
		try {
			// The index argument is ignored; the result depends only on the flag.
			return this.bit * 1482331875;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wt.ab(" + ')');
		}
	}

	public int getCode() {
		return this.bit * 1482331875;
	}

	public int getFlags() {
		return this.bit * 1482331875;
	}

	Flag(int bit, boolean dummy) {
		// The boolean is not stored, so flags built with true behave exactly like the others.
		this.bit = bit * -1734254901;
	}

	public int getValue() {
		return this.bit * 1482331875;
	}

	public int getIndex() {
		return this.bit * 1482331875;
	}
}
