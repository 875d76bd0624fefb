package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestCache.bytes;
import static unnamed.TestCache.store;

import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes group 11 (params) of the config archive into the disk store, then opens the archive and
 * sets the holders as start-up does and reads two params back through ParamDefinition.
 */
class CacheConfigTest {

	@Test
	void paramsReadBackFromDisk(@TempDir Path dir) throws Exception {
		// Two files of group 11: an int param 1234, and a string param "abc" that is hidden.
		Buffer2 files = new Buffer2(new byte[64]);
		files.writeByte(1, 0);
		files.writeByte('i', 0);
		files.writeByte(2, 0);
		files.writeInt(1234, (byte) 0);
		files.writeByte(0, 0);
		int first = files.getPosition();
		files.writeByte(1, 0);
		files.writeByte('s', 0);
		files.writeByte(5, 0);
		files.writeCString("abc", (byte) 0);
		// Opcode 4 alone marks the param hidden; the int param, without it, stays visible.
		files.writeByte(4, 0);
		files.writeByte(0, 0);
		// The first file is 8 bytes and the second 9 ("abc" and its terminator take 4), so the
		// delta written below is 1.
		int second = files.getPosition() - first;
		// one chunk: each file's size as a delta from the one before, then the chunk count
		files.writeInt(first, (byte) 0);
		files.writeInt(second - first, (byte) 0);
		files.writeByte(1, 0);
		byte[] container = Compressor.compress(bytes(files), 0);
		int version = 0x1234;
		// The version goes in two trailing bytes after the container; the CRC in the table covers
		// the container without them.
		byte[] group = Arrays.copyOf(container, container.length + 2);
		group[group.length - 2] = (byte) (version >> 8);
		group[group.length - 1] = (byte) version;

		// The reference table, format 6: revision, no names, one group (11) of files 0 and 1.
		Buffer2 table = new Buffer2(new byte[64]);
		table.writeByte(6, 0);
		table.writeInt(7, (byte) 0);
		table.writeByte(0, 0);
		table.writeShort(1, 0);
		table.writeShort(11, 0);
		table.writeInt(Buffer2.crc32(container, container.length), (byte) 0);
		table.writeInt(version, (byte) 0);
		// Two files, their ids written as deltas: 0, then 1.
		table.writeShort(2, 0);
		table.writeShort(0, 0);
		table.writeShort(1, 0);
		byte[] index = Compressor.compress(bytes(table), 0);

		RandomAccessStore dat2 = new RandomAccessStore(dir.resolve("main_file_cache.dat2").toFile(), "rw", 1048576000L);
		// Store 255 holds the reference tables of the other archives.
		Archive3 master = store(dir, dat2, 255, 500000);
		Archive3 disk = store(dir, dat2, client.CONFIG_ARCHIVE, 1000000);
		assertTrue(master.write(client.CONFIG_ARCHIVE, index, index.length));
		assertTrue(disk.write(11, group, group.length));

		// The JS5 master table as it arrives: CRC and revision of every archive's index.
		Buffer2 checksums = new Buffer2(new byte[5 + 8]);
		checksums.position = 5 * 944624261;
		checksums.writeInt(Buffer2.crc32(index, index.length), (byte) 0);
		// Revision 7, the same as the table's at its start.
		checksums.writeInt(7, (byte) 0);
		client.tracker = new Tracker();
		client.tracker.master = checksums;

		BlockRequest archive = new BlockRequest(disk, master, client.tracker, client.CONFIG_ARCHIVE, false, true, false, false, false);
		long deadline = System.currentTimeMillis() + 10000;
		// The archive becomes ready only as responses are processed; poll for up to ten seconds.
		while (!archive.isReady() && System.currentTimeMillis() < deadline) {
			RequestQueue.processResponses(0);
			Thread.sleep(10);
		}
		assertTrue(archive.isReady());
		assertEquals(100, archive.getOverallProgress());

		client.setArchives();
		client.tracker = null;
		ParamDefinition number = ParamDefinition.getDefinition(0);
		ParamDefinition text = ParamDefinition.getDefinition(1);
		assertFalse(number.isString());
		assertEquals(1234, number.getInt());
		assertTrue(number.visible);
		assertTrue(text.isString());
		assertEquals("abc", text.getString());
		assertFalse(text.visible);
	}
}
