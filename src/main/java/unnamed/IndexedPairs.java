/*
 * Holds two parallel arrays of int ids and short values, one entry per slot, first filled from a
 * component definition's entries. The per-slot setters write the same index in both arrays. The
 * array setters swap in the caller's arrays, so later writes land there. resetEntry is a separate
 * helper that puts an actor back on a single path tile.
 */
package unnamed;

public class IndexedPairs {

	int[] ids;
	short[] values;
	static int flags;

	/**
	 * Builds eight slots and copies as many entries as the definition's id array holds. More than
	 * eight ids, or fewer values than ids, makes System.arraycopy throw. Slots from count up to 7
	 * are set to -1 in both arrays, so three entries leave slots 3 to 7 at -1.
	 */
	public IndexedPairs(ComponentDef def) {
		this.ids = new int[8];
		this.values = new short[8];
		int count = 0;

		if (def.hasEntries(65535)) {
			count = def.entryIds((short) -12437).length;
			System.arraycopy(def.entryIds((short) -16755), 0, this.ids, 0, count);
			System.arraycopy(ComponentDef.entryValues(def, (byte) 4), 0, this.values, 0, count);
		}

		for (int i1 = count; i1 < 8; i1++) {
			this.ids[i1] = -1;
			this.values[i1] = -1;
		}
	}

	public int[] getIdArray() {
		return ids;
	}

	public short[] getValueCopy() {
		return values;
	}

	public short[] getValues() {
		return values;
	}

	public short[] getValuesAt(int index) {
		try {
			return values;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wb.ab(" + ')');
		}
	}

	public int[] getIds(byte b) {
		try {
			return ids;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wb.al(" + ')');
		}
	}

	/**
	 * Stores the given array references as they are, so they may hold any number of slots; the int
	 * argument is not read.
	 */
	public void replaceArrays(int[] ids, short[] values, int i) {
		try {
			this.ids = ids;
			this.values = values;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wb.av(" + ')');
		}
	}

	public static short[] getValuesOf(IndexedPairs pairs, int index) {
		if (pairs == null) {
			pairs.getValuesAt(index);
		}

		try {
			return pairs.values;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wb.ab(" + ')');
		}
	}

	public void assignArrays(int[] ids, short[] values) {
		this.ids = ids;
		this.values = values;
	}

	public void reassignArrays(int[] ids, short[] values) {
		this.ids = ids;
		this.values = values;
	}

	/**
	 * Writes the same index in both arrays; an index at or past either array's length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setEntrySimple(int index, int value, short s) {
		this.ids[index] = value;
		this.values[index] = s;
	}

	public static void setEntryStatic(IndexedPairs c, int index, int value, short s) {
		c.ids[index] = value;
		c.values[index] = s;
	}

	public void setEntry(int index, int value, short s, int extra) {
		try {
			this.ids[index] = value;
			this.values[index] = s;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wb.ac(" + ')');
		}
	}

	public void setArrays(int[] ids, short[] values) {
		this.ids = ids;
		this.values = values;
	}

	public void setEntryPlain(int index, int value, short s) {
		this.ids[index] = value;
		this.values[index] = s;
	}

	/**
	 * Makes the given tile the actor's only path step with no progress or delay, then sets its x
	 * and y from that tile and its size through fixed multipliers.
	 */
	public static void resetEntry(Actor2 actor, int x, int y) {
		if (actor == null) {
			actor.setInteracting(x);
		}

		actor.pathLength = 0;
		actor.pathIndex = 0;
		actor.pathDelay = 0;
		actor.pathX[0] = x;
		actor.pathY[0] = y;
		actor.x = actor.pathX[0] * -725769600 + actor.size * -1944198464;
		actor.y = actor.pathY[0] * -2027274368 + actor.size * -1638810560;
	}

}
