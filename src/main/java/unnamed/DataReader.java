/*
 * Static helpers for decoding and bookkeeping. One is a quicksort that keeps a long array in step
 * with an int key array. Another is a two-bit flag scheme that reads up to four variable-width
 * integers from a Buffer2 and applies them as a Position offset. The others sum one item's
 * quantities in a cached container and reuse pooled Rect objects under a lock. None of the methods
 * read fields of this class; the state they share lives in Rect's static pool and
 * ItemContainerImpl's cache.
 */
package unnamed;

public class DataReader {

	public static final int CHUNK_SIZE = 1536;
	static final String SEPARATOR = "_";
	public static final int TABLE_SIZE = 68;
	static final int SHIFT_BASE = 49;
	public static final int SLOT_COUNT = 11;

	// Quicksorts the keys in place, moving the parallel values along with them.
	public static void sortParallel(int[] keys, long[] values, int low, int high, int guard) {
		try {
			int middle;
			if (low < high) {
				// The middle element is swapped to high and used as the pivot. store marks the end
				// of the block of keys placed left of it. Every key swap also swaps the value at
				// the same indexes, so each key stays paired with its value.
				middle = (high + low) / 2;
				int store = low;
				int pivot = keys[middle];
				keys[middle] = keys[high];
				keys[high] = pivot;
				long pivotValue = values[middle];
				values[middle] = values[high];
				values[high] = pivotValue;
				int bias;
				if (Integer.MAX_VALUE == pivot) {
					if (guard >= -2109738189) {
						return;
					}

					bias = 0;
				} else {
					bias = 1;
				}

				// With tieBreak 1, a key equal to the pivot goes left only at odd indexes, which
				// spreads ties across both sides. For pivot 5, a key 5 at index 3 is compared with
				// 6 and moves left, while at index 4 it is compared with 5 and stays. A pivot of
				// Integer.MAX_VALUE gets tieBreak 0, so pivot + 1 cannot overflow.
				int tieBreak = bias;

				for (int index = low; index < high; ++index) {
					if (keys[index] < (index & tieBreak) + pivot) {
						if (guard >= -2109738189) {
							throw new IllegalStateException();
						}

						int key = keys[index];
						keys[index] = keys[store];
						keys[store] = key;
						long value = values[index];
						values[index] = values[store];
						values[store++] = value;
					}
				}

				// The pivot is dropped at store, its final sorted place. Both recursive calls
				// leave that index out, so each range shrinks by at least one.
				keys[high] = keys[store];
				keys[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				sortParallel(keys, values, low, store - 1, -2146125174);
				sortParallel(keys, values, 1 + store, high, -2112758795);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.ah(" + ')');
		}
	}

	/**
	 * Two bits of flags at the given shift choose the width: 3 reads an int, 2 a short, 1 a byte,
	 * and 0 reads nothing and yields 0. The & 3 also drops the sign extension when flags is
	 * negative.
	 */
	static int readFlagIntA(Buffer2 buffer, byte flags, int shift) {
		int mode = flags >> shift & 3;
		if (3 == mode) {
			return buffer.readInt((byte) 5);
		} else if (2 == mode) {
			return buffer.readShort(1970193033);
		} else {
			return mode == 1 ? buffer.readByte(1761466471) : 0;
		}
	}

	/**
	 * A zero flags byte means no offset and consumes only that byte. Otherwise the four fields are
	 * read in argument order, which Java evaluates left to right: bits 0-1 give dx, 2-3 dy, 4-5 dz
	 * and 6-7 the plane delta. For flags 0x1B that means an int, then a short, then a byte, then 0
	 * with nothing read.
	 */
	public static boolean readPosition(Buffer2 buffer, Position position) {
		byte flags = buffer.readByte(2118722136);
		if (0 == flags) {
			return false;
		} else {
			Position.offsetPosition(position, readFlagIntA(buffer, flags, 0), readFlagIntA(buffer, flags, 2), readFlagIntA(buffer, flags, 4), readFlagIntA(buffer, flags, 6), (byte) -126);
			return true;
		}
	}

	/**
	 * Same two-bit width decoding as readFlagIntA.
	 */
	static int readFlagIntB(Buffer2 buffer, byte flags, int shift) {
		int mode = flags >> shift & 3;
		if (3 == mode) {
			return buffer.readInt((byte) 5);
		} else if (2 == mode) {
			return buffer.readShort(1643055592);
		} else {
			return mode == 1 ? buffer.readByte(2058501285) : 0;
		}
	}

	/**
	 * Same two-bit width decoding as readFlagIntA.
	 */
	static int readFlagIntC(Buffer2 buffer, byte flags, int shift) {
		int mode = flags >> shift & 3;
		if (3 == mode) {
			return buffer.readInt((byte) 5);
		} else if (2 == mode) {
			return buffer.readShort(1971655530);
		} else {
			return mode == 1 ? buffer.readByte(1915101370) : 0;
		}
	}

	/**
	 * Same two-bit width decoding as readFlagIntA.
	 */
	static int readFlagIntD(Buffer2 buffer, byte flags, int shift) {
		int mode = flags >> shift & 3;
		if (3 == mode) {
			return buffer.readInt((byte) 5);
		} else if (2 == mode) {
			return buffer.readShort(1560980109);
		} else {
			return mode == 1 ? buffer.readByte(1555351673) : 0;
		}
	}

	/**
	 * Finds the container in the static cache and sums the quantities of every slot whose id
	 * equals itemId, so repeated slots add up. For example, ids {4, 7, 4} with quantities {2, 1,
	 * 5} give 7 for item 4. The loop runs to quantities.length and reads ids at the same index.
	 */
	static int countMatches(int containerId, int itemId, int guard) {
		try {
			ItemContainerImpl container = (ItemContainerImpl) NodeHashTable.findStatic(ItemContainerImpl.caches, containerId);
			if (null == container) {
				if (guard >= -1417850591) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else if (-1 == itemId) {
				if (guard >= -1417850591) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				int total = 0;

				for (int slot = 0; slot < container.quantities.length; ++slot) {
					if (itemId == container.ids[slot]) {
						if (guard >= -1417850591) {
							throw new IllegalStateException();
						}

						total += container.quantities[slot];
					}
				}

				return total;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.ac(" + ')');
		}
	}

	// Reuses a pooled Rect when one is free, otherwise allocates a new one.
	public static Rect acquireSprite(int x, int y, int width, int height, int guard) {
		try {
			// Holding the lock makes the empty check, the count change and the reuse of that slot
			// one step across threads. The count is lowered before indexing, so the Rect handed
			// out is the one at the new count, reset to the requested position and size.
			synchronized (Rect.pool) {
				if (0 == -1330734883 * Rect.poolCount) {
					if (guard >= -1857545192) {
						throw new IllegalStateException();
					} else {
						// With an empty pool a fresh Rect is allocated and nothing is added to the
						// pool.
						return new Rect(x, y, width, height);
					}
				} else {
					Rect.poolCount -= 1454440309;
					Rect.setBounds(Rect.pool[Rect.poolCount * -1330734883], x, y, (byte) 3);
					Rect.pool[Rect.poolCount * -1330734883].setSize(width, height, (short) 128);
					return Rect.pool[-1330734883 * Rect.poolCount];
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kn.al(" + ')');
		}
	}

	/**
	 * Reads the same flag format as readPosition and applies it in the same way.
	 */
	public static boolean readPositionAlt(Buffer2 buffer, Position position) {
		byte flags = buffer.readByte(1661212610);
		if (0 == flags) {
			return false;
		} else {
			Position.offsetPosition(position, readFlagIntA(buffer, flags, 0), readFlagIntA(buffer, flags, 2), readFlagIntA(buffer, flags, 4), readFlagIntA(buffer, flags, 6), (byte) -4);
			return true;
		}
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	DataReader() throws Throwable {
		throw new Error();
	}
}
