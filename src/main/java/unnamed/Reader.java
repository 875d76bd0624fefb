/*
 * Reader interface for ints and floats; its three default methods forward to abstract ones with
 * fixed arguments.
 */
package unnamed;

public interface Reader {
	int readIntAt(int offset);

	default int readInt() {
		return readIntWith((byte) 33);
	}

	default int readIntDefault() {
		return readValue(1626965421);
	}

	int readIntWith(byte flag);

	int readShort();

	float readFloat();

	int readByte();

	float readFloatAlt();

	int readValue(int v);

	int readUnsigned();

	default int readDefault() {
		return readIntAt(-1261334993);
	}

	int readLong();

	int readChar();
}
