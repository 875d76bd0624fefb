package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DB tables through the holders start-up sets: a table's index (DB index archive) finds the rows
 * of a key, and the rows (config group 38) hold typed values written by ValueType's codecs.
 */
class DbTableTest {

	@BeforeEach
	void setUp(@TempDir Path dir) throws Exception {
		// Index of table 2: one string column, "red" in rows 1 and 0, "blue" in row 0.
		Buffer2 index = new Buffer2(new byte[32]);
		index.writeByte(1, 0);
		index.writeByte(ValueType.STRING.getId(0), 0);
		index.writeByte(2, 0);
		for (Object[] key : new Object[][] {{"red", 1, 0}, {"blue", 0}}) {
			ValueType.writeValue(key[0], index, (byte) 0);
			index.writeByte(key.length - 1, 0);
			for (int i = 1; i < key.length; i++) {
				index.writeByte((Integer) key[i], 0);
			}
		}
		// Row 1: column 0 the string "red"; column 1 two tuples of (int, long, int array).
		Buffer2 row = new Buffer2(new byte[128]);
		row.writeByte(3, 0);
		row.writeByte(2, 0);
		row.writeByte(0, 0);
		row.writeByte(1, 0);
		row.writeByte(ValueType.STRING.getId(0), 0);
		row.writeByte(1, 0);
		ValueType.writeValue("red", row, (byte) 0);
		row.writeByte(1, 0);
		row.writeByte(3, 0);
		for (ValueType type : new ValueType[] {ValueType.INTEGER, ValueType.LONG, ValueType.OBJECT}) {
			row.writeByte(type.getId(0), 0);
		}
		row.writeByte(2, 0);
		for (int tuple = 0; tuple < 2; tuple++) {
			ValueType.writeValue(7 + tuple, row, (byte) 0);
			ValueType.writeValue(1L << 40 | tuple, row, (byte) 0);
			ValueType.writeValue(IntLongObjectArray.ofInts(new int[] {tuple, -1}), row, (byte) 0);
		}
		row.writeByte(255, 0);
		// Its table: 0.
		row.writeByte(4, 0);
		row.writeByte(0, 0);
		row.writeByte(0, 0);
		// Table 0: three columns, column 2 an int whose default is 42.
		Buffer2 table = new Buffer2(new byte[16]);
		for (int b : new int[] {1, 3, 2 | 128, 1, ValueType.INTEGER.getId(0), 1}) {
			table.writeByte(b, 0);
		}
		ValueType.writeValue(42, table, (byte) 0);
		table.writeByte(255, 0);
		table.writeByte(0, 0);
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, client.DB_INDEX_ARCHIVE, Map.of(2, new byte[][] {TestCache.bytes(index)}), null);
		TestCache.archive(dir, client.tracker, client.CONFIG_ARCHIVE, Map.of(38, new byte[][] {{0}, TestCache.bytes(row)}, 39, new byte[][] {TestCache.bytes(table)}), null);
		client.setArchives();
		SequenceLoader.lookupTables.clear();
		WidgetData.cache.clear();
		Definition.cache.clear();
	}

	@AfterEach
	void tearDown() {
		client.tracker = null;
		SequenceLoader.lookupTables.clear();
		WidgetData.cache.clear();
	}

	@Test
	void keyFindsRowsAndTheirTypedValues() {
		// as the RuneLite host asks for them through the client API
		client host = new client();
		assertEquals(List.of(1, 0), host.getDBRowsByValue(2, 0, 0, "red"));
		assertArrayEquals(new Object[] {"red"}, host.getDBTableField(1, 0, 0));
		Object[] tuple = host.getDBTableField(1, 1, 1);
		assertEquals(3, tuple.length);
		assertEquals(8, tuple[0]);
		assertEquals(1L << 40 | 1, tuple[1]);
		assertArrayEquals(new int[] {1, -1}, IntLongObjectArray.getIntArrayOf((IntLongObjectArray) tuple[2], 0));
	}

	@Test
	void columnTheRowLacksIsTheTablesDefault() {
		assertArrayEquals(new Object[] {42}, new client().getDBTableField(1, 2, 0));
	}

	@Test
	void absentRowHasNoValues() {
		assertNull(WidgetData.loadRow(4).getRow(0));
	}

	@Test
	void arrayOverItsLimitIsRefused() {
		Buffer2 buffer = new Buffer2(new byte[3 + 4 * 5001]);
		buffer.writeShort(5001, 0);
		buffer.writeByte(0, 0);
		buffer.position = 0;
		assertThrows(RuntimeException.class, () -> ValueType.OBJECT.decode(buffer, 0));
	}
}
