/*
 * Holds one parameter definition: a type character, where 's' marks a string param, an int value,
 * a string value and a visible flag. Definitions come from group 11 of one static archive as
 * opcode bytes ended by 0. Opcode 1 sets the type, 2 the int, 4 clears visible, and 5 sets the
 * string. getDefinition decodes through decodeAllFields and decodeFieldChecked, runs initialize
 * and caches the result. The other decoders read the same opcodes with different buffer readers,
 * and every type test compares charValue with 's'.
 */
package unnamed;

public class ParamDefinition extends LinkedNode
{

	char charValue;
	public String stringValue;
	boolean visible;
	static Archive archive;
	/**
	 * Decoders store the read value multiplied by 1381267677 with int wraparound, and getInt
	 * multiplies by 1252663157, so read this field through getInt.
	 */
	public int intValue;
	public static LruCache cache = new LruCache(64);

	static final int SIZE_TWELVE = 12;
	static final int DEFAULT_ZERO = 0;

	ParamDefinition() {
		this.visible = true;
	}

	void reset() {
	}

	/**
	 * Has no body; getDefinition still calls it after decoding, so a definition is complete once
	 * its opcodes are read.
	 */
	void initialize(final byte check) {
		try {
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hi.ac(").append(')').toString());
		}
	}

	public int getInt() {
		return this.intValue * 1252663157;
	}

	public String getString() {
		return this.stringValue;
	}

	/**
	 * Passing check = 1979648793 makes string params throw. isStringParam passes a different value.
	 */
	public boolean isStringType(int check) {
		final boolean stringType = this.charValue == 's';
		try {
			final boolean result;
			if (result = stringType) {
				if (check == 1979648793) {
					throw new IllegalStateException();
				}
			}
			return result;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hi.as(").append(')').toString());
		}
	}

	public boolean isString() {
		return this.charValue == 's';
	}

	public boolean hasStringType() {
		return this.charValue == 's';
	}

	/**
	 * These four loops and decodeAllFields pass check values above -565834461. So they behave
	 * alike: they read opcodes until a 0 byte and hand each to decodeFieldChecked.
	 */
	void readAllFields(final Buffer2 buf) {
		while (true) {
			final int readUByteChecked = buf.readUByte((byte)5);
			if (0 == readUByteChecked) {
				break;
			}
			this.decodeFieldChecked(buf, readUByteChecked, 1271360695);
		}
	}

	void readAllFieldsAlt(final Buffer2 buf) {
		while (true) {
			final int readUByteChecked = buf.readUByte((byte)5);
			if (0 == readUByteChecked) {
				break;
			}
			this.decodeFieldChecked(buf, readUByteChecked, 124538445);
		}
	}

	void readAllFieldsB(final Buffer2 buf) {
		while (true) {
			final int readUByteChecked = buf.readUByte((byte)5);
			if (0 == readUByteChecked) {
				break;
			}
			this.decodeFieldChecked(buf, readUByteChecked, 36426462);
		}
	}

	void readAllFieldsC(final Buffer2 buf) {
		while (true) {
			final int readUByteChecked = buf.readUByte((byte)5);
			if (0 == readUByteChecked) {
				break;
			}
			this.decodeFieldChecked(buf, readUByteChecked, 609557349);
		}
	}

	/**
	 * Counts CameraY's required and fixed entries, plus each optional name that
	 * Archive.findGroupId finds in source, meaning the result is not -1. With 3 required, 2 fixed
	 * and one of 4 optional names present, it returns 6. The check guard sits inside the loop, so
	 * an empty optional list never throws.
	 */
	static int countParams(final Archive source, final byte check) {
		try {
			int count = CameraY.requiredEntries.length + CameraY.fixedEntries.length;
			final String[] names = CameraY.optionalNames;
			for (int i = 0; i < names.length; ++i) {
				if (check <= 1) {
					throw new IllegalStateException();
				}
				if (Archive.findGroupId(source, names[i], (byte)9) != -1) {
					++count;
				}
			}
			return count;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hi.al(").append(')').toString());
		}
	}

	/**
	 * Same opcodes as decodeFieldDirect but a different wire form: the type byte comes from
	 * readByteNeg, the int from readUnsignedShortAlt and the string from readNullableString.
	 * Opcodes other than 1, 2, 4 and 5 read nothing in every decoder.
	 */
	void decodeFieldAlt(final Buffer2 buf, final int opcode) {
		if (1 == opcode) {
			int value = buf.readByteNeg(1638740468) & 255;
			// A zero type byte is rejected in every decoder with IllegalArgumentException, whose
			// message is the byte in hex, "0".
			if (0 == value) {
				throw new IllegalArgumentException(
						new StringBuilder().append("").append(Integer.toString(value, 16)).toString());
			}
			// Bytes 128..159 are looked up in MapLocation.CP1252_HIGH at value - 128, so byte 130
			// reads index 2; a zero entry becomes 63, '?'. Bytes 160..255 keep their own code.
			if (value >= 128 && value < 160) {
				value = MapLocation.CP1252_HIGH[value - 128];
				if (value == 0) {
					value = 63;
				}
			}
			this.charValue = (char)value;
		}
		else if (opcode == 2) {
			this.intValue = buf.readUnsignedShortAlt((byte)5) * 1381267677;
		}
		else if (opcode == 4) {
			this.visible = false;
		}
		else if (5 == opcode) {
			this.stringValue = buf.readNullableString((byte)18);
		}
	}

	public boolean isStringParam() {
		return this.isStringType(1807582291);
	}

	void decodeFieldSimple(final Buffer2 buf, final int opcode) {
		if (1 == opcode) {
			int value = buf.readByte(2008276026) & 255;
			if (0 == value) {
				throw new IllegalArgumentException(
						new StringBuilder().append("").append(Integer.toString(value, 16)).toString());
			}
			if (value >= 128 && value < 160) {
				value = MapLocation.CP1252_HIGH[value - 128];
				if (value == 0) {
					value = 63;
				}
			}
			this.charValue = (char)value;
		}
		else if (opcode == 2) {
			this.intValue = buf.readInt((byte)5) * 1381267677;
		}
		else if (opcode == 4) {
			this.visible = false;
		}
		else if (5 == opcode) {
			this.stringValue = buf.readString((byte)(-108));
		}
	}

	void decodeAllFields(final Buffer2 bufferIn, final int check) {
		try {
			while (true) {
				final int readUByteChecked = bufferIn.readUByte((byte)5);
				if (0 == readUByteChecked) {
					break;
				}
				this.decodeFieldChecked(bufferIn, readUByteChecked, 1697037279);
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hi.av(").append(')').toString());
		}
	}

	/**
	 * Handles the same opcodes as the other decoders. check must be above -565834461, or the branch
	 * throws or returns without reading.
	 */
	void decodeFieldChecked(final Buffer2 buffer, final int opcode, final int check) {
		try {
			if (1 == opcode) {
				if (check <= -565834461) {
					throw new IllegalStateException();
				}
				int value = buffer.readByte(1767511730) & 255;
				if (0 == value) {
					if (check <= -565834461) {
						return;
					}
					throw new IllegalArgumentException(
							new StringBuilder().append("").append(Integer.toString(value, 16)).toString());
				}
				else {
					// The nested check tests repeat the first one and cannot change the outcome
					// once it has passed. With a valid check this is the same 128..159 remapping
					// the other decoders do.
					if (value >= 128) {
						final boolean checkPassed;
						if (checkPassed = check > -565834461) {
							if (value < 160) {
								if (check <= -565834461) {
									return;
								}
								value = MapLocation.CP1252_HIGH[value - 128];
								if (value == 0) {
									value = 63;
								}
							}
						}
						else {
							throw new IllegalStateException();
						}
					}
					this.charValue = (char)value;
				}
			}
			else if (opcode == 2) {
				if (check <= -565834461) {
					return;
				}
				this.intValue = buffer.readInt((byte)5) * 1381267677;
			}
			else if (opcode == 4) {
				if (check <= -565834461) {
					throw new IllegalStateException();
				}
				this.visible = false;
			}
			else if (5 == opcode) {
				if (check <= -565834461) {
					throw new IllegalStateException();
				}
				this.stringValue = buffer.readString((byte)30);
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hi.au(").append(')').toString());
		}
	}

	void decodeFieldDirect(final Buffer2 buf, final int opcode) {
		if (1 == opcode) {
			int value = buf.readByte(1992073746) & 255;
			if (0 == value) {
				throw new IllegalArgumentException(
						new StringBuilder().append("").append(Integer.toString(value, 16)).toString());
			}
			if (value >= 128 && value < 160) {
				value = MapLocation.CP1252_HIGH[value - 128];
				if (value == 0) {
					value = 63;
				}
			}
			this.charValue = (char)value;
		}
		else if (opcode == 2) {
			this.intValue = buf.readInt((byte)5) * 1381267677;
		}
		else if (opcode == 4) {
			this.visible = false;
		}
		else if (5 == opcode) {
			this.stringValue = buf.readString((byte)32);
		}
	}

	/**
	 * setSourceArchive, setCacheArchive and setArchive all replace the one static archive that
	 * getDefinition reads.
	 */
	public static void setSourceArchive(final Archive archive) {
		ParamDefinition.archive = archive;
	}

	public static void setCacheArchive(final Archive archive) {
		ParamDefinition.archive = archive;
	}

	/**
	 * Static form of decodeFieldDirect that writes into definition, using readByte for the type
	 * and readInt for the int.
	 */
	public static void decodeFieldStatic(final ParamDefinition definition, final Buffer2 buf, final int opcode) {
		if (definition == null) {
			definition.decodeFieldAlt(buf, opcode);
			return;
		}
		if (1 == opcode) {
			int value = buf.readByte(1638740468) & 255;
			if (0 == value) {
				throw new IllegalArgumentException(
						new StringBuilder().append("").append(Integer.toString(value, 16)).toString());
			}
			if (value >= 128 && value < 160) {
				value = MapLocation.CP1252_HIGH[value - 128];
				if (value == 0) {
					value = 63;
				}
			}
			definition.charValue = (char)value;
		}
		else if (opcode == 2) {
			definition.intValue = buf.readInt((byte)5) * 1381267677;
		}
		else if (opcode == 4) {
			definition.visible = false;
		}
		else if (5 == opcode) {
			definition.stringValue = buf.readString((byte)18);
		}
	}

	public static void setArchive(final Archive archive) {
		ParamDefinition.archive = archive;
	}

	/**
	 * A miss reads file id from group 11. A missing file yields a definition with constructor
	 * defaults (visible true, type char 0, no string) that is still cached, so later lookups
	 * return that same object.
	 */
	public static ParamDefinition getDefinition(final int id) {
		ParamDefinition definition;
		if (null != (definition = (ParamDefinition)cache.get(id))) return definition;
		final byte[] data = archive.getFile(11, id, -500085843);
		definition = new ParamDefinition();
		if (data != null) {
			definition.decodeAllFields(new Buffer2(data), 209084027);
		}
		definition.initialize((byte)(-110));
		cache.put(definition, id);
		return definition;
	}
}
