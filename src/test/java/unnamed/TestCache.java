package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import standin.ArchiveFolder;

/**
 * Cache data for the tests, in the client's own forms as the game server stand-in makes them
 * (containers, groups, reference tables), and archives written into a disk cache and opened
 * through BlockRequest as start-up opens them.
 */
final class TestCache {

	static byte[] bytes(Buffer2 buffer) {
		return Arrays.copyOf(buffer.data, buffer.getPosition());
	}

	static Archive3 store(Path dir, RandomAccessStore dat2, int id, int max) throws Exception {
		File idx = dir.resolve("main_file_cache.idx" + id).toFile();
		// Each archive has its own index file beside the shared data file.
		return new Archive3(id, dat2, new CachedFile(new RandomAccessStore(idx, "rw", 1048576L), 6000, 0), max);
	}

	/**
	 * An uncompressed container, the stand-in's (standin.ArchiveFolder): compression 0, the length,
	 * the bytes.
	 */
	static byte[] container(byte[] data) throws IOException {
		return ArchiveFolder.container(data);
	}

	/**
	 * The groups of archive id (group id to its files) as the game server stand-in serves them: a
	 * data folder of its own under dir, each group a folder of its files, named "<id>-<name>" when
	 * there are names (the empty name for a group names lacks), read by standin.ArchiveFolder.
	 */
	static ArchiveFolder folder(Path dir, int id, Map<Integer, byte[][]> groups, Map<Integer, String> names) throws IOException {
		// A fresh temp directory per call keeps several archives under one dir from mixing their
		// groups.
		Path data = Files.createTempDirectory(dir, "data");
		for (Map.Entry<Integer, byte[][]> group : groups.entrySet()) {
			// With no names, a folder is just the group id. With names, a group missing from the
			// map gets "<id>-".
			Path files = data.resolve(id + "/" + group.getKey() + (names == null ? "" : "-" + names.getOrDefault(group.getKey(), "")));
			Files.createDirectories(files);
			for (int file = 0; file < group.getValue().length; file++) {
				Files.write(files.resolve(Integer.toString(file)), group.getValue()[file]);
			}
		}
		return new ArchiveFolder(data);
	}

	/**
	 * Archive id of the groups (group id to its files), written into a disk cache of its own under
	 * dir, its index's CRC put in the tracker's master table, and opened as start-up opens it: a
	 * BlockRequest over the disk stores, returned once it is ready.
	 */
	static BlockRequest archive(Path dir, Tracker tracker, int id, Map<Integer, byte[][]> groups, Map<Integer, String> names) throws Exception {
		ArchiveFolder archives = folder(dir, id, groups, names);
		// Each archive gets its own folder and data file, so archives never share disk stores.
		Path folder = dir.resolve("archive" + id);
		folder.toFile().mkdirs();
		RandomAccessStore dat2 = new RandomAccessStore(folder.resolve("main_file_cache.dat2").toFile(), "rw", 1048576000L);
		Archive3 master = store(folder, dat2, 255, 500000);
		Archive3 disk = store(folder, dat2, id, 1000000);
		byte[] index = archives.container(255, id);
		master.write(id, index, index.length);
		for (int group : groups.keySet()) {
			byte[] container = archives.container(id, group);
			// Each group is stored with two extra trailing bytes.
			byte[] stored = Arrays.copyOf(container, container.length + 2);
			disk.write(group, stored, stored.length);
		}
		// Several archives can share one tracker, and each writes only its own entry.
		if (tracker.master == null) {
			tracker.master = new Buffer2(new byte[5 + 8 * 256]);
		}
		// Each archive's entry in the master table is 8 bytes (the CRC and a zero int) after a
		// 5-byte header. For example, archive 6 starts at byte 53.
		tracker.master.position = (5 + 8 * id) * 944624261;
		tracker.master.writeInt(Buffer2.crc32(index, index.length), (byte) 0);
		tracker.master.writeInt(0, (byte) 0);
		BlockRequest archive = new BlockRequest(disk, master, tracker, id, false, true, false, false, false);
		long deadline = System.currentTimeMillis() + 10000;
		// The loop polls responses for up to 10 seconds. An archive still not ready is returned
		// anyway, and the test using it then fails.
		while (!archive.isReady() && System.currentTimeMillis() < deadline) {
			RequestQueue.processResponses(0);
			Thread.sleep(5);
		}
		return archive;
	}
}
