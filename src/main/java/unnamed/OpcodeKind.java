/*
 * Defines a fixed set of OpcodeKind constants, each storing its construction number times
 * -1329843571 in opcode. The KIND constants cover 0 to 25 except 16, and NONE is built from 255. A
 * static helper removes a Node2 from the shared Queues.listeners collection.
 */
package unnamed;

public class OpcodeKind
{
	/**
	 * NONE is initialised before the static block runs, because static initialisers execute in
	 * textual order.
	 */
	static final OpcodeKind NONE = new OpcodeKind(255);

	public static final OpcodeKind KIND_0;
	public static final OpcodeKind KIND_1;
	public static final OpcodeKind KIND_2;
	public static final OpcodeKind KIND_3;
	public static final OpcodeKind KIND_4;
	public static final OpcodeKind KIND_5;
	public static final OpcodeKind KIND_6;
	public static final OpcodeKind KIND_7;
	public static final OpcodeKind KIND_8;
	public static final OpcodeKind KIND_9;
	public static final OpcodeKind KIND_10;
	public static final OpcodeKind KIND_11;
	public static final OpcodeKind KIND_12;
	public static final OpcodeKind KIND_13;
	public static final OpcodeKind KIND_14;
	public static final OpcodeKind KIND_15;
	public static final OpcodeKind KIND_17;
	public static final OpcodeKind KIND_18;
	public static final OpcodeKind KIND_19;
	public static final OpcodeKind KIND_20;
	public static final OpcodeKind KIND_21;
	public static final OpcodeKind KIND_22;
	public static final OpcodeKind KIND_23;
	static final OpcodeKind KIND_24;
	static final OpcodeKind KIND_25;
	public static final int COUNT = 35;
	public final int opcode;
	static Archive3 cacheStore;

	static {
		KIND_0 = new OpcodeKind(0);
		KIND_1 = new OpcodeKind(1);
		KIND_2 = new OpcodeKind(2);
		KIND_3 = new OpcodeKind(3);
		KIND_4 = new OpcodeKind(4);
		KIND_5 = new OpcodeKind(5);
		KIND_6 = new OpcodeKind(6);
		KIND_7 = new OpcodeKind(7);
		KIND_8 = new OpcodeKind(8);
		KIND_9 = new OpcodeKind(9);
		KIND_10 = new OpcodeKind(10);
		KIND_11 = new OpcodeKind(11);
		KIND_12 = new OpcodeKind(12);
		KIND_13 = new OpcodeKind(13);
		KIND_14 = new OpcodeKind(14);
		KIND_15 = new OpcodeKind(15);
		KIND_17 = new OpcodeKind(17);
		KIND_18 = new OpcodeKind(18);
		KIND_19 = new OpcodeKind(19);
		KIND_20 = new OpcodeKind(20);
		KIND_21 = new OpcodeKind(21);
		KIND_22 = new OpcodeKind(22);
		KIND_23 = new OpcodeKind(23);
		KIND_24 = new OpcodeKind(24);
		KIND_25 = new OpcodeKind(25);
	}

	/**
	 * The stored value is an int product and wraps on overflow. Only 0 is left unchanged: KIND_0
	 * gets opcode 0.
	 */
	OpcodeKind(int value) {
		this.opcode = -1329843571 * value;
	}

	/**
	 * A RuntimeException from the removal is rethrown through ErrorWrapper with this method's tag.
	 */
	public static void removeEntry(Node2 node, int guard) {
		try {
			Queues.listeners.remove(node);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pk.al(" + ')');
		}
	}
}
