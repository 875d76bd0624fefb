/*
 * Encodes and decodes String values for ValueCodec: writes go through Buffer2.writeCString and
 * reads through readString. The write and writeCompact methods both route through writeString.
 * Static helpers remove an entry from a ChannelBuffer by key, sort a key array together with a
 * parallel entry array, and allocate a set of fixed-size grids.
 */
package unnamed;

final class StringCodec implements ValueCodec {

	StringCodec() {
	}

	void writeString(String v, Buffer2 buffer, int check) {
		try {
			buffer.writeCString(v, (byte) -104);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vu.ah(" + ')');
		}
	}

	@Override
	public void write(Object value, Buffer2 buffer, int check) {
		try {
			writeString((String) value, buffer, 31023504);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vu.al(" + ')');
		}
	}

	@Override
	public void writeCompact(Object value, Buffer2 buffer) {
		writeString((String) value, buffer, 31023504);
	}

	@Override
	public Object read(Buffer2 buffer) {
		return buffer.readString((byte) 37);
	}

	@Override
	public Object readWithShort(Buffer2 buffer, short check) {
		try {
			return buffer.readString((byte) -30);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vu.ab(" + ')');
		}
	}

	@Override
	public Object readAlternate(Buffer2 buffer) {
		return buffer.readString((byte) -102);
	}

	@Override
	public Object readCompact(Buffer2 buffer) {
		return buffer.readString((byte) -37);
	}

	public static void removeStatic(ChannelBuffer table, int key) {
		if (table == null) {
			table.remove(key);
		}
		// Looks up the holder for the key and unlinks it only if found. A missing key leaves the
		// table unchanged.
		IndexHolder holder = table.lookup(key, (short) -1440);
		if (holder != null) {
			table.unlink(holder, (byte) 19);
		}
	}

	// Quicksorts the keys and moves their entries along with them.
	public static void sortByKey(String[] arr, Object[] entries, int left, int right, byte check) {
		try {
			// The range is inclusive, so a range of zero or one element returns at once. The
			// recursive calls pass nonzero check values, which pass the check == 0 tests.
			if (!(left >= right)) {
				if (check == 0) {
					throw new IllegalStateException();
				}
				int mid = (right + left) / 2;
				int store = left;
				// Moves the middle key and its entry to the right end, where they act as the pivot
				// during partitioning.
				String pivot = arr[mid];
				arr[mid] = arr[right];
				arr[right] = pivot;
				Object pivotEntry = entries[mid];
				entries[mid] = entries[right];
				entries[right] = pivotEntry;
				for (int j = left; j < right; j++) {
					// A null pivot moves every key to the left part. With a non-null pivot, null
					// keys are skipped and stay right of it.
					if (pivot != null) {
						if (check == 0) {
							return;
						}
						if (null == arr[j]) {
							continue;
						}
						if (check == 0) {
							throw new IllegalStateException();
						}
						// Index parity decides equal keys. At j = 4 a key equal to the pivot gives
						// 0 < 0, false, so it stays right; at j = 3 it gives 0 < 1, so it moves
						// left. This splits runs of equal keys across both sides.
						if (arr[j].compareTo(pivot) < (j & 1)) {
							if (check == 0) {
								throw new IllegalStateException();
							}
						} else {
							continue;
						}
					}
					String tmp = arr[j];
					arr[j] = arr[store];
					arr[store] = tmp;
					Object tmpEntry = entries[j];
					entries[j] = entries[store];
					entries[store++] = tmpEntry;
				}
				// Swaps the pivot and its entry into slot store, which is their final sorted
				// position. Everything left of store went through the swap branch above.
				arr[right] = arr[store];
				arr[store] = pivot;
				entries[right] = entries[store];
				entries[store] = pivotEntry;
				sortByKey(arr, entries, left, store - 1, (byte) -37);
				sortByKey(arr, entries, 1 + store, right, (byte) 27);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vu.au(" + ')');
		}
	}

	static void initArrays(int length) {
		try {
			Cursor.loadState = -1095743145;
			// Each call replaces these arrays with new zero-filled ones, dropping earlier
			// contents. The 105-sized grids are one larger per side than the 104-sized ones.
			BoundingBox.tileShortData = new short[4][104][104];
			Cursor.tileIds = new short[4][104][104];
			ByteMapData.tileBytes = new byte[4][104][104];
			Bucket.tileAttributes = new byte[4][104][104];
			DrawConstants.vertexValues = new int[4][105][105];
			ScriptDefinition.vertexFlags = new byte[4][105][105];
			StatTracker.vertexGrid = new int[105][105];
			CounterB.columnValues = new int[104];
			MapStore.columnSums = new int[104];
			IndexHolder.columnCounts = new int[104];
			LookupTable.columnWeights = new int[104];
			MapStore4.columnTotals = new int[104];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vu.al(" + ')');
		}
	}

	static final int TAG_STRING = 6;
}
