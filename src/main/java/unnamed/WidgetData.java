/*
 * A table row loaded by id from the archive and kept in a 64-entry LRU cache. Decoding reads
 * opcode bytes until a 0. Opcode 3 fills slots of flattened values together with their column type
 * ids, and opcode 4 sets the version that getTableID reports. loadRow and loadRowSafe check the
 * cache first, decode the archive file when there is one, and cache the row even when the file is
 * missing.
 */
package unnamed;

import net.runelite.api.dbtable.DBRowConfig;

public class WidgetData extends LinkedNode implements DBRowConfig {

	public static LruCache cache;

	public static Archive archive;

	/**
	 * Kept multiplied by 285126977 and read back through -1161371967 in getTableID.
	 */
	public int version = -285126977;

	/**
	 * Indexed by slot id; each slot holds rowCount times width values, flattened row by row.
	 */
	Object[][] values;

	/**
	 * valueTypes[slot] holds the column type ids used to decode values[slot].
	 */
	int[][] valueTypes;

	static {
		cache = new LruCache(64);
	}

	WidgetData() {
	}

	public static void prepareRow(WidgetData row, int dummy) {
		if (row == null) {
			row.noteVersion(dummy);
		}

		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wf.au(" + ')');
		}
	}

	/**
	 * Handles one opcode like decodeOpcode but without a check value; opcodes other than 3 and 4
	 * are ignored.
	 */
	public static void decodeRow(WidgetData row, Buffer2 dataBuffer, int opcode) {
		if (row == null) {
			row.noteVersion(opcode);
		} else {

			if (opcode == 3) {
				// count sizes both arrays only when none exist yet; a later opcode 3 reads it and
				// drops it, and a slot id at or past the size throws.
				int count = dataBuffer.readUByte((byte) 5);
				if (row.values == null) {
					row.values = new Object[count][];
					row.valueTypes = new int[count][];
				}

				int rowId;
				int columnCount;
				// Slot ids are read until the byte 255, so 255 itself never names a slot.
				for (rowId = dataBuffer.readUByte((byte) 5); rowId != 255; rowId = dataBuffer.readUByte((byte) 5)) {
					columnCount = dataBuffer.readUByte((byte) 5);
					int[] types = new int[columnCount];

					for (int j = 0; j < columnCount; j++) {
						types[j] = Buffer2.readSmartStatic4(dataBuffer, (byte) 30);
					}

					Object[][] table = row.values;
					int slot = rowId;
					int rowCount = Buffer2.readSmartStatic4(dataBuffer, (byte) -3);
					// Two column types and three rows give six entries; row 1, column 0 lands at
					// index 2.
					Object[] entries = new Object[rowCount * types.length];

					for (int entry = 0; entry < rowCount; ++entry) {
						int column;
						for (column = 0; column < types.length; ++column) {
							entries[column + entry * types.length] = ((ValueType) DefinitionLoader.load(ValueType.all(), types[column], (byte) -99))
									.decode(dataBuffer, -2087856806);
						}
					}

					table[slot] = entries;
					row.valueTypes[rowId] = types;
				}
			} else if (4 == opcode) {
				row.version = dataBuffer.readVarInt((byte) 61) * 285126977;
			}

		}
	}

	/**
	 * A check of 14 returns null when nothing was decoded, and any other check throws
	 * IllegalStateException; a column past the decoded ones is null.
	 */
	public static Object[] getRowStatic(WidgetData data, int index, byte check) {
		if (data == null) {
			data.getValues(index, check);
		}

		try {
			if (null == data.values) {
				if (check != 14) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return index < data.values.length ? data.values[index] : null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wf.ac(" + ')');
		}
	}

	/**
	 * A missing file still yields a row with null values, and that row is cached, so later calls
	 * skip the archive.
	 */
	public static WidgetData loadRow(int id) {

		WidgetData cached = (WidgetData) cache.get(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = archive.getFile(38, id, 771814169);
		WidgetData row = new WidgetData();
		if (null != data) {
			row.decodeAll(new Buffer2(data), 2108878779);
		}

		prepareRow(row, -1706632152);
		cache.put(row, id);
		return row;
	}

	/**
	 * Unlike getRowStatic, an index past the table throws, and ErrorWrapper wraps the exception.
	 */
	public Object[] getValues(int index, byte b) {

		try {
			if (null == this.values) {
				if (b != 14) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return this.values[index];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wf.ac(" + ')');
		}
	}

	void noteVersion(int dummy) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wf.au(" + ')');
		}
	}

	void decodeOpcode(Buffer2 buf, int opcode, byte dummy) {
		try {
			if (opcode == 3) {
				// A check of 10 makes opcode 3 return before reading; decodeAll, decodeLoop and
				// decodeTail pass 5, 68 and -16.
				if (dummy == 10) {
					return;
				}

				int count = buf.readUByte((byte) 5);
				int rowId;
				if (this.values == null) {
					if (dummy == 10) {
						throw new IllegalStateException();
					}

					this.values = new Object[count][];
					this.valueTypes = new int[count][];
				}

				for (rowId = buf.readUByte((byte) 5); rowId != 255; rowId = buf.readUByte((byte) 5)) {
					if (dummy == 10) {
						throw new IllegalStateException();
					}

					int columnCount = buf.readUByte((byte) 5);
					int[] types = new int[columnCount];

					for (int j = 0; j < columnCount; ++j) {
						if (dummy == 10) {
							throw new IllegalStateException();
						}

						types[j] = Buffer2.readSmartStatic4(buf, (byte) -41);
					}

					Object[][] table = this.values;
					int slot = rowId;
					int rowCount = Buffer2.readSmartStatic4(buf, (byte) 74);
					Object[] entries = new Object[rowCount * types.length];

					for (int entry = 0; entry < rowCount; ++entry) {
						if (dummy == 10) {
							return;
						}

						for (int column = 0; column < types.length; ++column) {
							if (dummy == 10) {
								throw new IllegalStateException();
							}

							entries[column + entry * types.length] = ((ValueType) DefinitionLoader.load(ValueType.all(), types[column], (byte) -13))
									.decode(buf, -1867742962);
						}
					}

					table[slot] = entries;
					this.valueTypes[rowId] = types;
				}
			} else {

				if (4 == opcode) {
					this.version = buf.readVarInt((byte) 10) * 285126977;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wf.av(" + ')');
		}
	}

	/**
	 * Reads opcodes until a 0 byte and hands each other opcode to decodeOpcode with check 5.
	 */
	void decodeAll(Buffer2 buf, int dummy) {
		try {
			while (true) {
				int opcode = buf.readUByte((byte) 5);
				if (0 == opcode) {
					return;
				}

				this.decodeOpcode(buf, opcode, (byte) 5);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wf.ab(" + ')');
		}
	}

	void onLoad() {
	}

	/**
	 * Same loop as decodeAll, without the wrapping of exceptions.
	 */
	void decodeLoop(Buffer2 buf) {
		while (true) {
			int opcode = buf.readUByte((byte) 5);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buf, opcode, (byte) 68);
		}
	}

	/**
	 * Same loop again with a different check value, which also never stops opcode 3.
	 */
	void decodeTail(Buffer2 buf) {

		while (true) {
			int opcode = buf.readUByte((byte) 5);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buf, opcode, (byte) -16);
		}
	}

	/**
	 * Follows the same steps as loadRow and differs only in the check arguments passed to the
	 * archive and the decoder.
	 */
	public static WidgetData loadRowSafe(int id) {

		WidgetData cached = (WidgetData) cache.get(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = archive.getFile(38, id, -1704319986);
		WidgetData row = new WidgetData();
		if (null != data) {
			row.decodeAll(new Buffer2(data), 1796509573);
		}

		prepareRow(row, -377702116);
		cache.put(row, id);
		return row;
	}

	/**
	 * Null when nothing was decoded; an index past the table throws without wrapping.
	 */
	public Object[] getRowAt(int row) {
		return null == this.values ? null : this.values[row];
	}

	public Object[] getRow(int row) {
		// Passes 14, so a row with no values, or none for the column, gives null instead of throwing.
		return getRowStatic(this, row, (byte) 14);
	}

	@Override
	public int getTableID() {
		// Reads back the version from opcode 4, or the initial field value when none was decoded.
		return -1161371967 * this.version;
	}
}
