/*
 * An abstract size-and-position type over Rect2: subclasses supply width, height, coordinates and
 * index values, and the constructor hands width and height to Rect2. Its one concrete helper
 * re-sorts the shared WorldEntry.worlds array.
 */
package unnamed;

abstract public class Dimensions extends Rect2 {

	abstract public int getWidth();

	abstract public int getHeight();

	Dimensions(int width, int height) {
		super(width, height);
	}

	abstract public int getOffset(int index);

	abstract public int getX();

	abstract public int getY();

	abstract public int getZ();

	/**
	 * Sorts all of WorldEntry.worlds, index 0 to the last, by a primary key and then a secondary
	 * key, each with its own direction. It does nothing when the array is null or guard is 9093504
	 * or more.
	 */
	static void refreshAll(int primaryKey, boolean primaryAscending, int secondaryKey, boolean secondaryAscending, int guard) {
		try {
			if (null != WorldEntry.worlds) {
				if (guard >= 9093504) {
					return;
				}

				ArrayValueCodec.quickSortRange(0, WorldEntry.worlds.length - 1, primaryKey, primaryAscending, secondaryKey, secondaryAscending, (byte) 20);
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ve.av(").append(')').toString());
		}
	}

	abstract public int getDepth();

	abstract public int getLength(byte guard);

	abstract public int getSpan();

	abstract public int getIndex(byte guard);
}
