package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * Cache data for the tests, in the client's own forms: containers, groups of files, reference
 * tables, and archives written into a disk cache and opened through BlockRequest as start-up
 * opens them.
 */
final class TestCache {

	static byte[] bytes(Buffer2 buffer) {
		return Arrays.copyOf(buffer.data, buffer.getPosition());
	}

	static Archive3 store(Path dir, RandomAccessStore dat2, int id, int max) throws Exception {
		File idx = dir.resolve("main_file_cache.idx" + id).toFile();
		return new Archive3(id, dat2, new CachedFile(new RandomAccessStore(idx, "rw", 1048576L), 6000, 0), max);
	}

	/**
	 * An uncompressed container: compression 0, the length, the bytes.
	 */
	static byte[] container(byte[] data) {
		Buffer2 buffer = new Buffer2(new byte[data.length + 5]);
		buffer.writeByte(0, 0);
		buffer.writeInt(data.length, (byte) 0);
		Buffer2.writeBytes(buffer, data, 0, data.length, (byte) 0);
		return buffer.data;
	}

	/**
	 * A group's bytes: one file as it is; several one after another, each file's size as a delta
	 * from the one before, and the chunk count 1.
	 */
	static byte[] group(byte[]... files) {
		if (files.length == 1) {
			return files[0];
		}
		Buffer2 buffer = new Buffer2(new byte[Arrays.stream(files).mapToInt(f -> f.length + 4).sum() + 1]);
		int previous = 0;
		for (byte[] file : files) {
			Buffer2.writeBytes(buffer, file, 0, file.length, (byte) 0);
		}
		for (byte[] file : files) {
			buffer.writeInt(file.length - previous, (byte) 0);
			previous = file.length;
		}
		buffer.writeByte(1, 0);
		return buffer.data;
	}

	/**
	 * A reference table, format 6 (revision 0): the groups by id, each of files 0 to n - 1, its CRC
	 * that of its container and its version 0; with names, each group's name hash and every file
	 * named "".
	 */
	static byte[] table(TreeMap<Integer, byte[][]> groups, Map<Integer, String> names) {
		Buffer2 buffer = new Buffer2(new byte[8 + groups.size() * 16 + groups.values().stream().mapToInt(f -> f.length * 6).sum()]);
		buffer.writeByte(6, 0);
		buffer.writeInt(0, (byte) 0);
		buffer.writeByte(names == null ? 0 : 1, 0);
		buffer.writeShort(groups.size(), 0);
		int previous = 0;
		for (int id : groups.keySet()) {
			buffer.writeShort(id - previous, 0);
			previous = id;
		}
		if (names != null) {
			for (int id : groups.keySet()) {
				buffer.writeInt(ConfigData.hashString(names.getOrDefault(id, ""), (byte) 0), (byte) 0);
			}
		}
		for (byte[][] files : groups.values()) {
			byte[] container = container(group(files));
			buffer.writeInt(Buffer2.crc32(container, container.length), (byte) 0);
		}
		for (byte[][] files : groups.values()) {
			buffer.writeInt(0, (byte) 0);
		}
		for (byte[][] files : groups.values()) {
			buffer.writeShort(files.length, 0);
		}
		for (byte[][] files : groups.values()) {
			for (int file = 0; file < files.length; file++) {
				buffer.writeShort(file == 0 ? 0 : 1, 0);
			}
		}
		if (names != null) {
			for (byte[][] files : groups.values()) {
				for (byte[] file : files) {
					buffer.writeInt(ConfigData.hashString("", (byte) 0), (byte) 0);
				}
			}
		}
		return bytes(buffer);
	}

	/**
	 * Archive id of the groups (group id to its files), written into a disk cache of its own under
	 * dir, its index's CRC put in the tracker's master table, and opened as start-up opens it: a
	 * BlockRequest over the disk stores, returned once it is ready.
	 */
	static BlockRequest archive(Path dir, Tracker tracker, int id, Map<Integer, byte[][]> groups, Map<Integer, String> names) throws Exception {
		Path folder = dir.resolve("archive" + id);
		folder.toFile().mkdirs();
		RandomAccessStore dat2 = new RandomAccessStore(folder.resolve("main_file_cache.dat2").toFile(), "rw", 1048576000L);
		Archive3 master = store(folder, dat2, 255, 500000);
		Archive3 disk = store(folder, dat2, id, 1000000);
		TreeMap<Integer, byte[][]> sorted = new TreeMap<>(groups);
		byte[] index = container(table(sorted, names));
		master.write(id, index, index.length);
		for (Map.Entry<Integer, byte[][]> group : sorted.entrySet()) {
			byte[] container = container(group(group.getValue()));
			byte[] stored = Arrays.copyOf(container, container.length + 2);
			disk.write(group.getKey(), stored, stored.length);
		}
		if (tracker.master == null) {
			tracker.master = new Buffer2(new byte[5 + 8 * 256]);
		}
		tracker.master.position = (5 + 8 * id) * 944624261;
		tracker.master.writeInt(Buffer2.crc32(index, index.length), (byte) 0);
		tracker.master.writeInt(0, (byte) 0);
		BlockRequest archive = new BlockRequest(disk, master, tracker, id, false, true, false, false, false);
		long deadline = System.currentTimeMillis() + 10000;
		while (!archive.isReady() && System.currentTimeMillis() < deadline) {
			RequestQueue.processResponses(0);
			Thread.sleep(5);
		}
		return archive;
	}
}
