/*
 * Exercises the disk store that client.openStore builds for index 3 over a fresh dat2 file.
 * Records are written through the request queue worker or directly with write, then checked
 * through the raw idx3 bytes, the dat2 length and readRecord. Sectors are 520 bytes, 8 of header
 * and 512 of data, and sector 0 is left empty. A 1000-byte record therefore fills sector 1 and
 * puts 488 bytes in sector 2.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The disk cache as start-up opens it (client.openStore over main_file_cache.dat2): records kept
 * as chains of 520-byte sectors with a 6-byte entry each in the .idx file.
 */
class CacheDiskTest {

	@TempDir
	Path dir;
	Archive3 store;

	@BeforeEach
	void open() throws Exception {
		// cacheData is a client static the store writes through. It is set back to null after each
		// test.
		client.cacheData = new RandomAccessStore(dir.resolve("main_file_cache.dat2").toFile(), "rw", 1048576000L);
		store = client.openStore(dir.toFile(), 3);
	}

	@AfterEach
	void close() {
		client.cacheData = null;
	}

	/**
	 * Byte i is i * seed, wrapping at 256. Distinct seeds give distinct contents, so a read cannot
	 * pass by returning another record.
	 */
	static byte[] data(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			data[i] = (byte) (i * seed);
		}
		return data;
	}

	@Test
	void queuedWriteReadsBackAfterReopening() throws Exception {
		byte[] data = data(1000, 7);
		CacheEntryHolder write = new CacheEntryHolder();
		write.key = 7;
		write.data = data;
		write.owner = store;
		// The queue is locked while adding, because the worker thread takes from it.
		synchronized (RequestQueue.queue) {
			RequestQueue.queue.addLast(write);
		}
		Notifier.signal(0);
		long deadline = System.currentTimeMillis() + 10000;
		// The holder's next link is cleared when it leaves the queue. The test polls for that for
		// up to ten seconds.
		while (write.next != null && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		// Entry 7: size 1000, first sector 1; two sectors, the second holding the last 488 bytes.
		byte[] index = Files.readAllBytes(dir.resolve("main_file_cache.idx3"));
		// Entry 7 sits at 7 * 6 = 42. Its first 3 bytes give the size (0x0003e8 = 1000) and its
		// last 3 the first sector (1).
		assertArrayEquals(new byte[] {0, 3, (byte) 0xe8, 0, 0, 1}, Arrays.copyOfRange(index, 42, 48));
		assertEquals(2 * 520 + 8 + 488, new File(dir.toFile(), "main_file_cache.dat2").length());
		// Reopening builds a new store, so the read comes from the files.
		open();
		assertArrayEquals(data, store.readRecord(7, 336657055));
	}

	@Test
	void longerRewriteKeepsItsSectorsAndAppendsTheRest() throws Exception {
		store.write(7, data(600, 3), 600);
		store.write(8, data(100, 5), 100);
		store.write(7, data(1100, 11), 1100);
		// 600 bytes take sectors 1 and 2, and record 8 takes sector 3. The 1100-byte rewrite
		// reuses sectors 1 and 2 and puts the last 1100 - 1024 = 76 bytes in sector 4.
		assertEquals(4 * 520 + 8 + 1100 - 1024, new File(dir.toFile(), "main_file_cache.dat2").length());
		assertArrayEquals(data(1100, 11), store.readRecord(7, 336657055));
		assertArrayEquals(data(100, 5), store.readRecord(8, 336657055));
	}

	@Test
	void sectorOfAnotherRecordIsRefused() throws Exception {
		store.write(7, data(100, 3), 100);
		store.write(9, data(100, 3), 100);
		// Entry 9 pointed at record 7's sector.
		RandomAccessStore index = new RandomAccessStore(dir.resolve("main_file_cache.idx3").toFile(), "rw", 1048576L);
		// Byte 5 of entry 9 is the low byte of its sector number, so writing 1 points it at record
		// 7's sector. The read must give null, not record 7's bytes.
		index.seekChecked(9 * 6 + 5);
		index.writeBytes(new byte[] {1}, 0, 1, (byte) 1);
		open();
		assertNull(store.readRecord(9, 336657055));
	}

	@Test
	void recordBetweenWrittenOnesIsAbsent() throws Exception {
		// Entry 5 lies inside the index file but was never written.
		store.write(2, data(10, 1), 10);
		store.write(7, data(10, 1), 10);
		assertNull(store.readRecord(5, 336657055));
	}

	@Test
	void writeOverTheStoreMaximumIsRefused() {
		// The array is empty, so the length must be refused before any bytes are read.
		assertThrows(IllegalArgumentException.class, () -> store.write(1, new byte[0], 100000001));
	}
}
