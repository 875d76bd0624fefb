package unnamed;

/**
 * An enum type of the config archive (group 8): a key type and a value type, a default string
 * and int, and parallel arrays of int keys and int or string values. size and defaultInt are kept
 * scaled (read as size * -1195541527 and -1245976595 * defaultInt).
 */
public class EnumDefinition extends LinkedNode {

	static final LruCache cache = new LruCache(64);
	int keyType;
	int valueType;
	/**
	 * The literal "null" is the default when opcode 3 is absent.
	 */
	String defaultString = "null";
	int defaultInt;
	int size = 0;
	int[] keys;
	int[] intValues;
	String[] stringValues;

	/**
	 * Opcodes until 0: 1 key type, 2 value type, 3 default string, 4 default int, 5 string
	 * values, 6 int values (each a count, then key and value pairs).
	 */
	void decode(Buffer2 buffer) {
		for (int opcode = buffer.readUByte((byte) 5); opcode != 0; opcode = buffer.readUByte((byte) 5)) {
			if (opcode == 1) {
				this.keyType = buffer.readUByte((byte) 5);
			} else if (opcode == 2) {
				this.valueType = buffer.readUByte((byte) 5);
			} else if (opcode == 3) {
				this.defaultString = buffer.readString((byte) -18);
			} else if (opcode == 4) {
				this.defaultInt = buffer.readInt((byte) 5) * 324832741;
			} else if (opcode == 5 || opcode == 6) {
				int count = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
				// Opcodes 5 and 6 both set size and keys. A second such opcode replaces the keys,
				// while values of the other kind from the first stay.
				this.size = count * 740887641;
				this.keys = new int[count];
				if (opcode == 5) {
					this.stringValues = new String[count];
				} else {
					this.intValues = new int[count];
				}
				for (int i = 0; i < count; ++i) {
					this.keys[i] = buffer.readInt((byte) 5);
					if (opcode == 5) {
						this.stringValues[i] = buffer.readString((byte) -18);
					} else {
						this.intValues[i] = buffer.readInt((byte) 5);
					}
				}
			}
		}
	}

	public int getSize(int guard) {
		// The entry count, unscaled.
		return this.size * -1195541527;
	}
}
