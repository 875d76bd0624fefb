// Stand-in for the game's server: it serves archives from a folder (it is not a game server).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.CRC32;

import unnamed.ConfigData;

/**
 * The archives of a data folder, in the form the client's archive code reads them.
 *
 * DATA/<archive>/<group>: an archive is a folder named by its id (0 to 254); each entry in it is
 * one group. A FILE is a group of one file (file id 0); a FOLDER is a group of several files, each
 * named by its file id. An entry named "<id>-<name>" (e.g. "3-plain") has that id and that name;
 * a plain "<id>" has no name. An archive in which any group or file is named gets the names flag,
 * and its unnamed entries hash as the empty name. Archives absent from the folder are served as
 * empty archives (no groups). Other entries of DATA (the "web" folder) are not archives.
 *
 * Every group goes out as an uncompressed container (compression 0, length, the bytes); a group
 * of several files is its files one after the other, then each file's size as a delta from the
 * one before, then the chunk count 1. Each archive's reference table is format 6, revision 0,
 * with every group at version 0; the master table holds the CRC and version (0) of the reference
 * table of every archive 0 to 254. Everything is read once, at start.
 */
public final class ArchiveFolder {

	static final int ARCHIVES = 255;

	/**
	 * The reference table container of each archive.
	 */
	final byte[][] tables = new byte[ARCHIVES][];
	/**
	 * The group containers of each archive by group id; null for an archive absent from the folder.
	 */
	final List<TreeMap<Integer, byte[]>> groups = new ArrayList<>();
	final byte[] master;

	public ArchiveFolder(Path data) throws IOException {
		ByteArrayOutputStream masterBytes = new ByteArrayOutputStream();
		DataOutputStream masterOut = new DataOutputStream(masterBytes);
		for (int archive = 0; archive < ARCHIVES; archive++) {
			Path folder = data.resolve(Integer.toString(archive));
			List<Entry> entries = Files.isDirectory(folder) ? entries(folder) : List.of();
			TreeMap<Integer, byte[]> containers = new TreeMap<>();
			for (Entry entry : entries) {
				containers.put(entry.id, container(pack(entry.files)));
			}
			groups.add(Files.isDirectory(folder) ? containers : null);
			tables[archive] = container(table(entries, containers));
			masterOut.writeInt(crc(tables[archive]));
			masterOut.writeInt(0);
			if (Files.isDirectory(folder)) {
				boolean named = entries.stream().anyMatch(Entry::named);
				System.out.println("archive " + archive + ": " + entries.size() + " groups" + (named ? ", named" : ""));
			}
		}
		master = container(masterBytes.toByteArray());
	}

	/**
	 * The container of a reply: index 255 group 255 is the master table, index 255 group N the
	 * reference table of archive N. Null when there is no such group.
	 */
	public byte[] container(int index, int group) {
		if (index == 255) {
			return group == 255 ? master : group < ARCHIVES ? tables[group] : null;
		}
		TreeMap<Integer, byte[]> containers = groups.get(index);
		return containers == null ? null : containers.get(group);
	}

	/**
	 * A group or file: its id, its name (null if none) and, for a group, its files in id order.
	 */
	record Entry(int id, String name, List<Entry> files, Path path) {

		boolean named() {
			return name != null || files.stream().anyMatch(file -> file.name != null);
		}
	}

	static List<Entry> entries(Path folder) throws IOException {
		List<Entry> entries = new ArrayList<>();
		try (Stream<Path> list = Files.list(folder)) {
			for (Path path : list.toList()) {
				List<Entry> files = new ArrayList<>();
				if (Files.isDirectory(path)) {
					try (Stream<Path> inner = Files.list(path)) {
						for (Path file : inner.toList()) {
							files.add(entry(file, List.of()));
						}
					}
				} else {
					files.add(new Entry(0, null, List.of(), path));
				}
				files.sort(Comparator.comparingInt(Entry::id));
				checkUnique(files, path);
				entries.add(entry(path, files));
			}
		}
		entries.sort(Comparator.comparingInt(Entry::id));
		checkUnique(entries, folder);
		return entries;
	}

	static Entry entry(Path path, List<Entry> files) throws IOException {
		String text = path.getFileName().toString();
		int dash = text.indexOf('-');
		try {
			int id = Integer.parseInt(dash < 0 ? text : text.substring(0, dash));
			if (id < 0 || id > 65535) {
				throw new NumberFormatException();
			}
			return new Entry(id, dash < 0 ? null : text.substring(dash + 1), files, path);
		} catch (NumberFormatException e) {
			throw new IOException("not <id> or <id>-<name> (id 0 to 65535): " + path);
		}
	}

	static void checkUnique(List<Entry> sorted, Path folder) throws IOException {
		for (int i = 1; i < sorted.size(); i++) {
			if (sorted.get(i).id == sorted.get(i - 1).id) {
				throw new IOException("id " + sorted.get(i).id + " twice in " + folder);
			}
		}
	}

	/**
	 * A group's bytes: the file itself for a group of one file, else the files, their sizes as
	 * deltas and the chunk count 1.
	 */
	static byte[] pack(List<Entry> files) throws IOException {
		if (files.size() == 1) {
			return Files.readAllBytes(files.get(0).path);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int[] sizes = new int[files.size()];
		for (int i = 0; i < files.size(); i++) {
			byte[] file = Files.readAllBytes(files.get(i).path);
			out.write(file);
			sizes[i] = file.length;
		}
		int previous = 0;
		for (int size : sizes) {
			out.writeInt(size - previous);
			previous = size;
		}
		out.writeByte(1);
		return bytes.toByteArray();
	}

	/**
	 * A reference table, format 6: revision, names flag, group count and ids as deltas, name
	 * hashes if named, CRCs, versions, file counts, file ids as deltas, file name hashes if named.
	 */
	static byte[] table(List<Entry> entries, TreeMap<Integer, byte[]> containers) throws IOException {
		boolean named = entries.stream().anyMatch(Entry::named);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(6);
		out.writeInt(0);
		out.writeByte(named ? 1 : 0);
		out.writeShort(entries.size());
		int previous = 0;
		for (Entry entry : entries) {
			out.writeShort(entry.id - previous);
			previous = entry.id;
		}
		if (named) {
			for (Entry entry : entries) {
				out.writeInt(hash(entry.name));
			}
		}
		for (Entry entry : entries) {
			out.writeInt(crc(containers.get(entry.id)));
		}
		for (Entry entry : entries) {
			out.writeInt(0);
		}
		for (Entry entry : entries) {
			out.writeShort(entry.files.size());
		}
		for (Entry entry : entries) {
			previous = 0;
			for (Entry file : entry.files) {
				out.writeShort(file.id - previous);
				previous = file.id;
			}
		}
		if (named) {
			for (Entry entry : entries) {
				for (Entry file : entry.files) {
					out.writeInt(hash(file.name));
				}
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * The name hash the client's lookup uses (Archive.getGroupId hashes the lower-cased name).
	 */
	static int hash(String name) {
		return ConfigData.hashString(name == null ? "" : name.toLowerCase(), (byte) 0);
	}

	public static byte[] container(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeInt(data.length);
		out.write(data);
		return bytes.toByteArray();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}
}
