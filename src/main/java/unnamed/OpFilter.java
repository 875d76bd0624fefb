package unnamed;

/**
 * Groups of menu operations.
 */
public class OpFilter {
	/**
	 * True for the ground item operations: using an item or a spell on a ground item, and its five
	 * options (menu opcodes 16 to 22).
	 */
	static boolean accepts(int opcode, int guard) {
		// Inclusive at both ends: 16 and 22 both count.
		return opcode >= 16 && opcode <= 22;
	}
}
