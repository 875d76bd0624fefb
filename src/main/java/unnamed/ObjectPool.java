/*
 * Holds a pooled value with a volatile reference count, a next-entry link and a slot index. Static
 * helpers hash archives, compare ranked entries and reset an integer stack's top.
 */
package unnamed;

public class ObjectPool {

	public volatile Object pooledValue;

	public volatile int refCount;

	public static final int STATE_B = 1;
	public static final int STATE_A = 2;

	Object owner;

	public int poolSize;

	public static int computeHash(Archive archive) {
		return archive.hash * 2064176861;
	}

	public static int compareByKey(RankedEntry first, RankedEntry second) {
		return (first.rank * 1432797621) - (second.rank * 1432797621);
	}

	ObjectPool nextEntry;

	public static void resetState(IntStack stack) {
		if (stack == null) {
			stack.getSize();
		}

		stack.top = 0;
	}

	int slotIndex;

	ObjectPool() {
		this.refCount = 0;
	}
}
