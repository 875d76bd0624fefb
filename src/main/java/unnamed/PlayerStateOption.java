/*
 * Defines 17 fixed PlayerStateOption instances, from NONE through SIXTEEN. Each holds an ordinal
 * and an opcode, both multiplied by constants, plus the flags flagged and allowsMembers. getId and
 * the getOpcode accessors return the stored ordinal times a second constant. Each values method
 * builds a fresh array listing all 17 instances in one fixed order that is not by ordinal.
 */
package unnamed;

public class PlayerStateOption implements IndexedValue
{
	public final int opcode;
	public final boolean flagged;
	public final boolean allowsMembers;
	final int ordinalValue;

	/**
	 * getOpcodeA multiplies by -586545866. getOpcodeB, getId, getOpcodeD and getOpcodeE all
	 * multiply the same field by -1357138919, so those four always agree.
	 */
	public int getOpcodeA() {
		return this.ordinalValue * -586545866;
	}

	public int getOpcodeB() {
		return this.ordinalValue * -1357138919;
	}

	@Override
	public int getId(int guard) {
		try {
			return this.ordinalValue * -1357138919;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pj.ab(" + ')');
		}
	}

	public int getOpcodeD() {
		return this.ordinalValue * -1357138919;
	}

	public int getOpcodeE() {
		return this.ordinalValue * -1357138919;
	}

	/**
	 * Each call allocates a new array, so changing it cannot affect the constants or later calls.
	 * The four valuesAlt methods return the same order.
	 */
	public static PlayerStateOption[] valuesCopy(){
		return new PlayerStateOption[]{FOUR, ELEVEN, TWO, FIVE, ONE, SEVEN, SIXTEEN, NONE, FOURTEEN, THREE, TEN, EIGHT, NINE, FIFTEEN, THIRTEEN, TWELVE, SIX};
	}

	public static PlayerStateOption[] valuesAlt(){
		return new PlayerStateOption[]{FOUR, ELEVEN, TWO, FIVE, ONE, SEVEN, SIXTEEN, NONE, FOURTEEN, THREE, TEN, EIGHT, NINE, FIFTEEN, THIRTEEN, TWELVE, SIX};
	}

	public static PlayerStateOption[] valuesAlt2(){
		return new PlayerStateOption[]{FOUR, ELEVEN, TWO, FIVE, ONE, SEVEN, SIXTEEN, NONE, FOURTEEN, THREE, TEN, EIGHT, NINE, FIFTEEN, THIRTEEN, TWELVE, SIX};
	}

	public static PlayerStateOption[] valuesAlt3(){
		return new PlayerStateOption[]{FOUR, ELEVEN, TWO, FIVE, ONE, SEVEN, SIXTEEN, NONE, FOURTEEN, THREE, TEN, EIGHT, NINE, FIFTEEN, THIRTEEN, TWELVE, SIX};
	}

	public static PlayerStateOption[] valuesAlt4(){
		return new PlayerStateOption[]{FOUR, ELEVEN, TWO, FIVE, ONE, SEVEN, SIXTEEN, NONE, FOURTEEN, THREE, TEN, EIGHT, NINE, FIFTEEN, THIRTEEN, TWELVE, SIX};
	}

	/**
	 * NONE passes opcode -1. ONE and TWO are the only instances with flagged true, and TWO is the
	 * only one with allowsMembers false.
	 */
	static final PlayerStateOption NONE = new PlayerStateOption(0, -1, true, false,true);
	static final PlayerStateOption ONE = new PlayerStateOption(1, 0, true, true,true);
	static final PlayerStateOption TWO = new PlayerStateOption(2, 1, true, true,false);
	static final PlayerStateOption THREE = new PlayerStateOption(3, 2, false, false,true);
	static final PlayerStateOption FOUR = new PlayerStateOption(4, 3, false, false,true);
	static final PlayerStateOption FIVE = new PlayerStateOption(5, 10, false, false,true);
	static final PlayerStateOption SIX = new PlayerStateOption(6, 22, false, false,true);
	static final PlayerStateOption SEVEN = new PlayerStateOption(7, 41, false, false,true);
	static final PlayerStateOption EIGHT = new PlayerStateOption(8, 42, false, false,true);
	static final PlayerStateOption NINE = new PlayerStateOption(9, 43, false, false,true);
	static final PlayerStateOption TEN = new PlayerStateOption(10, 44, false, false,true);
	static final PlayerStateOption ELEVEN = new PlayerStateOption(11, 45, false, false,true);
	static final PlayerStateOption TWELVE = new PlayerStateOption(12, 46, false, false,true);
	static final PlayerStateOption THIRTEEN = new PlayerStateOption(13, 47, false, false,true);
	static final PlayerStateOption FOURTEEN = new PlayerStateOption(14, 48, false, false,true);
	static final PlayerStateOption FIFTEEN = new PlayerStateOption(15, 49, false, false,true);
	static final PlayerStateOption SIXTEEN = new PlayerStateOption(16, 52, false, false,true);

	/**
	 * The third boolean is not stored. The fourth becomes flagged and the fifth allowsMembers,
	 * while ordinal and opcode are kept multiplied by their own constants.
	 */
	PlayerStateOption(int ordinal, int opcode, boolean unused, boolean flagged, boolean allowsMembers) {
		this.ordinalValue = 727083049 * ordinal;
		this.opcode = -1362787389 * opcode;
		this.flagged = flagged;
		this.allowsMembers = allowsMembers;
	}
}
