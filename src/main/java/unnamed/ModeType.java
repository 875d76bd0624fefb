/*
 * A fixed set of mode constants, each holding a multiplied id and a text label; toString and both
 * getters return the label.
 */
package unnamed;

public class ModeType {

	public static final ModeType EMPTY;
	static final ModeType ACTIVE;
	static final ModeType IDLE;
	static final ModeType PENDING;
	static final ModeType DONE;
	static final ModeType FAILED;
	static final ModeType HIDDEN;
	static final ModeType LOADING;
	public static final ModeType COMBINED;
	final String label;
	final int id;

	static {
		// The plain constants get distinct ids 0 to 7, COMBINED gets 8, and the ordinals run 0 to
		// 7 with -1 for COMBINED.
		EMPTY = new ModeType(5, 0, "", "");
		ACTIVE = new ModeType(6, 1, "", "");
		IDLE = new ModeType(2, 2, "", "");
		PENDING = new ModeType(4, 3, "", "");
		DONE = new ModeType(0, 4, "", "");
		FAILED = new ModeType(1, 5, "", "");
		HIDDEN = new ModeType(7, 6, "", "");
		LOADING = new ModeType(3, 7, "", "");
		COMBINED = new ModeType(8, -1, "", "", true, new ModeType[]{EMPTY, ACTIVE, IDLE, DONE, PENDING});
	}

	ModeType(int id, int ordinal, String name, String label) {
			// The stored id is the argument times -1458842473 with int overflow; ordinal and name
			// are not stored.
			this.id = -1458842473 * id;
			this.label = label;
		}

	public String getText() {
		return this.label;
	}

	@Override
	public String toString() {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vy.toString(" + ')');
		}
	}

	ModeType(int id, int ordinal, String name, String label, boolean combined, ModeType[] parts) {
		this.id = id * -1458842473;
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}
}
