package unnamed;

/**
 * A varbit (config group 14): bits startBit to endBit of the varp baseVar.
 */
public class VarbitDefinition extends LinkedNode {

	/**
	 * Holds up to 64 definitions; TransientState.reset clears it.
	 */
	static LruCache cache = new LruCache(64);
	static Archive archive;
	int baseVar;
	int startBit;
	int endBit;

	VarbitDefinition() {
	}

	/**
	 * Opcode 1 holds the varp as an unsigned short and the two bit positions as bytes; 0 ends
	 * the stream.
	 */
	void decode(Buffer2 buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUByte((byte) 5);
				if (opcode == 0) {
					return;
				}
				// Opcodes other than 0 and 1 read no operand bytes.
				if (opcode == 1) {
					// Each value is stored scaled, with its own multiplier.
					baseVar = Buffer2.readUnsignedShortStatic(buffer, 1239541247) * -86609021;
					startBit = buffer.readUByte((byte) 5) * -2141845057;
					endBit = buffer.readUByte((byte) 5) * 865746139;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vb.al(" + ')');
		}
	}
}
