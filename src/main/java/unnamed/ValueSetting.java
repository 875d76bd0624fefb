/*
 * Setting component that holds a numeric value and an enabled flag. Each decode variant reads an
 * unsigned short into value and a byte into enabled. Each apply or write variant hands both to
 * Collection2.applySetting. The static helpers stop music, grow a Canvas2 text table, flag a
 * Config as dirty and check an IntLongObjectArray node against an expected type.
 */
package unnamed;

public class ValueSetting extends ComponentBase {


	int value = 1947223135;
	boolean enabled;
	static final int BUFFER_SIZE = 32;
	static final int TRACK_COUNT = 4;
	static final float DEFAULT_RANGE = 200.0F;
	static final int MAX_SLOTS = 34;
	static final int PRIORITY_LEVEL = 3;
	final ComponentSet componentSet;

	public static void stopAll(int pad) {
		try {
			client.stopMusic();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fq.al(" + ')');
		}
	}

	/**
	 * Grows the jagged text table as needed, then stores str at [x][y]. Example: with 2 rows and x
	 * = 4, a 5-row table replaces the old one, rows 0 and 1 are copied over, and rows 2 to 4 start
	 * null.
	 */
	public static void setText(Canvas2 location, int x, int y, String str) {
		if (location.texts == null || location.texts.length <= x) {
			String[][] newTable = new String[x + 1][];
			if (location.texts != null) {
				System.arraycopy(location.texts, 0, newTable, 0, location.texts.length);
			}
			location.texts = newTable;
		}

		// A missing or too-short row is replaced by one of length y + 1 that keeps its existing
		// entries.
		if (null == location.texts[x] || location.texts[x].length <= y) {
			String[] newRow = new String[y + 1];
			if (location.texts[x] != null) {
				System.arraycopy(location.texts[x], 0, newRow, 0, location.texts[x].length);
			}
			location.texts[x] = newRow;
		}
		location.texts[x][y] = str;
	}

	/**
	 * Marks config as needing a refresh by setting its dirty flag.
	 */
	public static void markDirty(Config config) {
		if (config == null) {
			config.refresh();
		}
		config.dirty = true;
	}

	/**
	 * When pad is above 226, throws a wrapped RuntimeException for a null node, for a type that is
	 * non-null and differs from node.type, or for a node that is not fixed-size when required is
	 * set.
	 */
	static void validateNode(IntLongObjectArray node, ValueType type, boolean required, short pad) {
		try {
			if (node == null) {
				if (pad <= 226) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			// A null type skips the type comparison.
			if (null != type) {
				if (pad <= 226) {
					throw new IllegalStateException();
				}
				if (type != node.type) {
					throw new RuntimeException();
				}
			}
			if (required) {
				if (pad <= 226) {
					throw new IllegalStateException();
				}
				if (!node.fixedSize) {
					if (pad <= 226) {
						return;
					}
					throw new RuntimeException();
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fq.aw(" + ')');
		}
	}

	ValueSetting(ComponentSet componentSet) {
		this.componentSet = componentSet;
	}

	@Override
	void decode(Buffer2 buf, int version) {
		try {
			value = Buffer2.readUnsignedShortStatic(buf, -347964968) * -1947223135;
			enabled = (buf.readUByte((byte) 5) == 1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fq.al(" + ')');
		}
	}

	@Override
	void decodeLegacy(Buffer2 buf) {
		value = Buffer2.readUnsignedShortStatic(buf, 461918002) * -1947223135;
		enabled = (buf.readUByte((byte) 5) == 1);
	}

	@Override
	void decodeV2(Buffer2 buf) {
		value = Buffer2.readUnsignedShortStatic(buf, 730655939) * -1947223135;
		enabled = (buf.readUByte((byte) 5) == 1);
	}

	@Override
	void decodeV3(Buffer2 buf) {
		value = Buffer2.readUnsignedShortStatic(buf, -348097128) * -1947223135;
		enabled = (buf.readUByte((byte) 5) == 1);
	}

	@Override
	void decodeAlt(Buffer2 buf) {
		value = Buffer2.readUnsignedShortStatic(buf, 1369504007) * -1947223135;
		enabled = (buf.readUByte((byte) 5) == 1);
	}

	@Override
	void apply(Collection2 sink, int pad) {
		try {
			sink.applySetting(value * -1004476319, enabled, (byte) -27);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fq.ab(" + ')');
		}
	}

	@Override
	void encodeLegacy(Collection2 sink) {
		sink.applySetting(value * -1004476319, enabled, (byte) -7);
	}

	@Override
	void writeAlt(Collection2 sink) {
		sink.applySetting(value * -1004476319, enabled, (byte) -14);
	}

	@Override
	void writeFinal(Collection2 sink) {
		sink.applySetting(value * -1004476319, enabled, (byte) -128);
	}
}
