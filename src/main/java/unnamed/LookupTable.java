/*
 * Table read from one archive file. Each column has a ValueType and a map from a decoded key to a
 * list of ints. The constructors read the file and hand it to readTables. The lookups pick a
 * column by its index (named row), clamping negative indexes to 0, and return the list for a key,
 * or null when the key is absent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookupTable extends LinkedNode {
	public static final int VERSION = 0;
	/**
	 * One Map per column, in the order the columns were read.
	 */
	List rows;
	ValueType[] columns;
	static final int DEFAULT = 0;
	static final int SIZE = 56;
	static int[] rowIndex;
	static final int SIZE_B = 36;
	/**
	 * A table of 16384 values read through FriendsChat.lookupTable.
	 */
	static int[] values;
	/**
	 * Per-column weights of the 104-tile map region, allocated while a region is built.
	 */
	static int[] columnWeights;

	void readTables(Buffer2 buf, byte s) {
		try {
			// Layout: column count, then for each column a type id byte, an entry count, and per
			// entry a key followed by a count and that many var-ints.
			int cols = buf.readVarInt((byte) -16);
			this.columns = new ValueType[cols];
			this.rows = new ArrayList<Object>(cols);
			for (int c = 0; c < cols; ++c) {
				if (s != 32) {
					throw new IllegalStateException();
				}
				// The column's type comes from the one-byte id, looked up through DefinitionLoader
				// in ValueType.allOf.
				this.columns[c] = (ValueType) DefinitionLoader.load(ValueType.allOf(1511929578), buf.readUByte((byte) 5), (byte) -30);
				int rows = buf.readVarInt((byte) -90);
				Map map = new HashMap(rows);
				while (rows-- > 0) {
					if (s != 32) {
						throw new IllegalStateException();
					}
					// Keys are decoded with the column's own type; a repeated key replaces the
					// earlier list, as HashMap.put does.
					Object key = this.columns[c].decode(buf, -1938875183);
					int vals = buf.readVarInt((byte) 73);
					List values = new ArrayList();
					while (vals-- > 0) {
						if (s != 32) {
							throw new IllegalStateException();
						}
						values.add(buf.readVarInt((byte) 2));
					}
					map.put(key, values);
				}
				// c equals the list's current size here, so this appends.
				this.rows.add(c, map);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wr.al(" + ')');
		}
	}

	public LookupTable(Archive archive, int tbl) {
		// Reads file 0 of group tbl; the three-argument constructor reads file dummy+1 instead.
		byte[] data = archive.getFile(tbl, 0, 1788848587);
		readTables(new Buffer2(data), (byte) 32);
	}

	public List lookup(Object key, int row, int check) {
		try {
			if (row < 0) {
				if (check <= -2070459529) {
					throw new IllegalStateException();
				}
				row = 0;
			}
			// A column index at or past the number of columns throws IndexOutOfBoundsException,
			// which is wrapped.
			return (List) ((Map) this.rows.get(row)).get(key);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wr.ab(" + ')');
		}
	}

	public static LookupTable forIndex(int tbl) {
		return SequenceLoader.getLookupTable(tbl, -841948047);
	}

	public static List lookupStatic(LookupTable table, Object key, int row) {
		if (table == null) {
			table.lookup(key, row, row);
		}
		if (row < 0) {
			row = 0;
		}
		return (List) ((Map) table.rows.get(row)).get(key);
	}

	public List lookupRow(Object key, int row) {
		if (row < 0) {
			row = 0;
		}
		return (List) ((Map) this.rows.get(row)).get(key);
	}

	public static List lookupRowStatic(LookupTable table, Object key, int row) {
		if (table == null) {
			table.lookup(key, row, row);
		}
		if (row < 0) {
			row = 0;
		}
		return (List) ((Map) table.rows.get(row)).get(key);
	}

	public LookupTable(Archive archive, int tbl, int dummy) {
		byte[] data = archive.getFile(tbl, dummy + 1, 1091711278);
		readTables(new Buffer2(data), (byte) 32);
	}
}
