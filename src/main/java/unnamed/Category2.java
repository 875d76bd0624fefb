/*
 * Defines three fixed instances, NONE, LOW and HIGH, each built from an index and a weight and
 * stored scaled by constants. The weight is read back through several identical getters, including
 * the IndexedValue lookup. A static helper copies a key buffer's recorded press events into a new
 * int array.
 */
package unnamed;

public class Category2 implements IndexedValue {
	public static final Category2 LOW = new Category2(1, 1);

	static final int LEVEL_COUNT = 6;

	final int index;
	static final Category2 NONE = new Category2(0, 0);
	final int weight;
	public static final Category2 HIGH = new Category2(2, 2);

	Category2(int index, int weight) {
		this.index = index * 1001463535;
		this.weight = weight * 1478942709;
	}

	public static Category2[] values() {
		return new Category2[]{NONE, LOW, HIGH};
	}

	public int getWeight() {
		return weight * 829133917;
	}

	public static int[] toIntArray(KeyInputBuffer buffer, byte check) {
		if (buffer == null) {
			buffer.copyEventsSnapshot(check);
		}

		// The array is sized to pressEventCount, so a count of zero yields an empty array.
		int[] events = new int[buffer.pressEventCount];

		for (int i = 0; i < buffer.pressEventCount; ++i) {
			events[i] = buffer.pressEvents[i];
		}

		return events;
	}

	public static Category2[] getAll() {
		return new Category2[] { NONE, LOW, HIGH };
	}

	@Override
	public int getId(int check) {
		try {
			return weight * 829133917;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "tx.ab(" + ')');
		}
	}

	public int getRank() {
		return weight * 829133917;
	}

	public int getLevel() {
		return weight * 829133917;
	}

	public int getScore() {
		return weight * 829133917;
	}
}
