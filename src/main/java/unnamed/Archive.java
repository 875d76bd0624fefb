package unnamed;

/**
 * One cache archive: the decoded index (group ids, name hashes, CRCs, versions, file ids) and
 * the groups and files held in memory. A group is kept packed in values until a file of it is
 * asked for; it is then decompressed and split into tiles[group]. Fetching a missing group is
 * left to the subclass (BlockRequest: disk store first, then the JS5 tracker).
 */
public abstract class Archive {

	/**
	 * Group ids in index order.
	 */
	int[] groupIds;
	/**
	 * Name hash per group id, or null when the index carries no names.
	 */
	int[] hashes;
	IntHashIndex nameIndex;
	int[] crcs;
	/**
	 * Version per group id. Stored groups end with its low two bytes.
	 */
	int[] trailers;
	/**
	 * File count per group id.
	 */
	int[] sizes;
	/**
	 * File ids per group id, in index order.
	 */
	int[][] groups;
	int[][] fileHashes;
	IntHashIndex[] fileNameIndex;
	/**
	 * Packed group bytes (byte[] or a ByteStream) per group id.
	 */
	Object[] values;
	/**
	 * Unpacked files per group id, indexed by file id.
	 */
	Object[][] tiles;
	/**
	 * Number of groups in the index.
	 */
	int length;
	/**
	 * CRC-32 of the stored index, as sent at login.
	 */
	int id;
	int hash;
	/**
	 * Keeps a group's packed bytes after it has been split into files.
	 */
	boolean keepData;
	/**
	 * Files are kept as plain arrays instead of being wrapped.
	 */
	boolean shared;

	Archive(boolean keepData, boolean shared) {
		this.keepData = keepData;
		this.shared = shared;
	}

	abstract void requestBlock(int index, int extra);

	abstract void fetchBlock(int index, int extra);

	abstract void requestIfMissing(int index);

	abstract int getBlockProgress(int index, int extra);

	abstract void clearBlock(int index);

	abstract int getBlockPriority(int index);

	abstract int getBlockProgressAt(int index);

	abstract int getBlockPercentAlt(int index);

	abstract int getBlockAvailability(int index);

	abstract int getBlockStatus(int index);

	abstract void cancelBlock(int index);

	abstract void requestUrgent(int index);

	abstract void requestPrefetch(int index);

	/**
	 * Decodes a stored index (format 5 to 7). Format 7 writes ids and counts as large smarts,
	 * the older ones as unsigned shorts; ids are deltas from the previous one. Flag bit 0 adds
	 * name hashes for groups and files.
	 */
	void storeBlockDirect(byte[] data, int guard) {
		try {
			// The CRC is taken over the stored, still-compressed bytes.
			int checksum = Buffer2.crc32(data, data.length);
			id = checksum * -803192049;
			hash = checksum * 773042549;
			Buffer2 buffer = new Buffer2(Decompressor.decompress(data, 1166054696));
			int format = buffer.readUByte((byte) 5);
			// Any other format aborts the decode, with the format number as the message.
			if (format < 5 || format > 7) {
				throw new RuntimeException("" + format);
			}
			if (format >= 6) {
				// Formats 6 and 7 carry an extra int here, which is read and ignored.
				buffer.readInt((byte) 5);
			}
			boolean named = (buffer.readUByte((byte) 5) & 1) != 0;
			// The sections below follow each other in the stream in this order: ids, name hashes,
			// CRCs, versions, file counts, file ids, file name hashes. Reordering the loops would
			// misread every section after the change.
			int count = readId(buffer, format);
			length = count * -595461367;
			groupIds = new int[count];
			int last = 0;
			int max = -1;
			for (int i = 0; i < count; i++) {
				// Each id is a running sum of deltas. For example, the deltas 0, 3, 1 give groups
				// 0, 3, 4.
				groupIds[i] = last += readId(buffer, format);
				if (last > max) {
					max = last;
				}
			}
			hashes = null;
			nameIndex = null;
			// The per-group arrays are indexed by group id, not by index order. An id missing from
			// the index leaves a null or zero slot.
			crcs = new int[max + 1];
			trailers = new int[max + 1];
			sizes = new int[max + 1];
			groups = new int[max + 1][];
			values = new Object[max + 1];
			tiles = new Object[max + 1][];
			if (named) {
				hashes = new int[max + 1];
				for (int i = 0; i < count; i++) {
					hashes[groupIds[i]] = buffer.readInt((byte) 5);
				}
				nameIndex = new IntHashIndex(hashes);
			}
			for (int i = 0; i < count; i++) {
				crcs[groupIds[i]] = buffer.readInt((byte) 5);
			}
			for (int i = 0; i < count; i++) {
				trailers[groupIds[i]] = buffer.readInt((byte) 5);
			}
			for (int i = 0; i < count; i++) {
				sizes[groupIds[i]] = readId(buffer, format);
			}
			for (int i = 0; i < count; i++) {
				int group = groupIds[i];
				// File id deltas restart from 0 in every group.
				int[] ids = groups[group] = new int[sizes[group]];
				last = 0;
				int maxFile = -1;
				for (int j = 0; j < ids.length; j++) {
					ids[j] = last += readId(buffer, format);
					if (last > maxFile) {
						maxFile = last;
					}
				}
				// The size is the largest file id + 1, so it can exceed sizes[group] when file ids
				// have gaps.
				tiles[group] = new Object[maxFile + 1];
			}
			fileHashes = null;
			fileNameIndex = null;
			if (named) {
				fileHashes = new int[max + 1][];
				fileNameIndex = new IntHashIndex[max + 1];
				for (int i = 0; i < count; i++) {
					int group = groupIds[i];
					// File hashes are indexed by file id, like tiles[group].
					fileHashes[group] = new int[tiles[group].length];
					for (int j = 0; j < sizes[group]; j++) {
						fileHashes[group][groups[group][j]] = buffer.readInt((byte) 5);
					}
					fileNameIndex[group] = new IntHashIndex(fileHashes[group]);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.al(" + ')');
		}
	}

	static int readId(Buffer2 buffer, int format) {
		// Format 7 uses large smarts; older formats use unsigned shorts.
		return format >= 7 ? Buffer2.readSmartIntStatic(buffer) : Buffer2.readUnsignedShortStatic(buffer, 1239541247);
	}

	/**
	 * Splits the group's packed bytes into its files. A group of several files ends with a chunk
	 * count; before it, for every chunk, one size delta per file. The files' bytes follow each
	 * other chunk by chunk. Returns false while the group is not in memory.
	 */
	boolean unpackGroup(int group) {
		if (values[group] == null) {
			return false;
		}
		int count = sizes[group];
		int[] ids = groups[group];
		Object[] files = tiles[group];
		boolean complete = true;
		for (int i = 0; i < count; i++) {
			// If every listed file is already unpacked, the packed bytes are not touched.
			if (files[ids[i]] == null) {
				complete = false;
				break;
			}
		}
		if (complete) {
			return true;
		}
		byte[] data = Decompressor.decompress(ComponentSet.toBytes(values[group], false, 1430586041), 1166054696);
		// Without keepData, the packed group is dropped here. Dropping its files afterwards means
		// the group must be fetched again.
		if (!keepData) {
			values[group] = null;
		}
		if (count > 1) {
			int end = data.length - 1;
			// The last byte is the chunk count. Before it sits a table of count ints per chunk:
			// with 3 files and 2 chunks, the table is 24 bytes ending just before that byte.
			int chunks = data[end] & 0xff;
			end -= chunks * count * 4;
			Buffer2 buffer = new Buffer2(data);
			int[] lengths = new int[count];
			// Both passes start reading at the size table.
			buffer.position = end * 944624261;
			for (int chunk = 0; chunk < chunks; chunk++) {
				int size = 0;
				for (int i = 0; i < count; i++) {
					// Within a chunk, the sizes are deltas whose running sum restarts at 0 in each
					// chunk. For example, the ints 10, -4, 2 give sizes 10, 6, 8.
					size += buffer.readInt((byte) 5);
					lengths[i] += size;
				}
			}
			// The first pass only totals each file's length, so each array is allocated once at
			// its full size.
			byte[][] parts = new byte[count][];
			for (int i = 0; i < count; i++) {
				parts[i] = new byte[lengths[i]];
				// The lengths are reused as write offsets for the second pass.
				lengths[i] = 0;
			}
			buffer.position = end * 944624261;
			int offset = 0;
			for (int chunk = 0; chunk < chunks; chunk++) {
				int size = 0;
				for (int i = 0; i < count; i++) {
					size += buffer.readInt((byte) 5);
					// The data interleaves the files chunk by chunk: chunk 0 of every file, then
					// chunk 1, and so on.
					System.arraycopy(data, offset, parts[i], lengths[i], size);
					lengths[i] += size;
					offset += size;
				}
			}
			for (int i = 0; i < count; i++) {
				// With shared set, a file stays the plain array; otherwise it is wrapped by
				// decodeBytes.
				files[ids[i]] = shared ? parts[i] : MiscUtils.decodeBytes(parts[i], false, 1430586041);
			}
		} else {
			// A group with a single file has no size table; the whole decompressed data is that
			// file.
			files[ids[0]] = shared ? data : MiscUtils.decodeBytes(data, false, 1430586041);
		}
		return true;
	}

	/**
	 * Returns a file's bytes, unpacking its group first and asking for the group when it is not
	 * in memory. Null for ids outside the index, or while the group is still being fetched.
	 */
	public byte[] getFile(int group, int file, int guard) {
		try {
			if (group < 0 || group >= tiles.length || tiles[group] == null || file < 0 || file >= tiles[group].length) {
				return null;
			}
			// Unpacking is tried first. The second try after requestIfMissing picks up the group
			// if that call stored it in values.
			if (tiles[group][file] == null && !unpackGroup(group)) {
				requestIfMissing(group);
				if (!unpackGroup(group)) {
					return null;
				}
			}
			return ComponentSet.toBytes(tiles[group][file], false, 1430586041);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.ab(" + ')');
		}
	}

	public byte[] readFile(int group, int file, int guard) {
		return getFile(group, file, guard);
	}

	public byte[] readEntry(int group, int file, int guard) {
		return getFile(group, file, guard);
	}

	public byte[] fetchFile(int group, int file, int guard) {
		return getFile(group, file, guard);
	}

	public byte[] takeFile(int group, int file, int guard) {
		return getFile(group, file, guard);
	}

	public byte[] fetchBytes(int group, int file, int guard) {
		return getFile(group, file, guard);
	}

	/**
	 * A flat id names a file of group 0 when the archive has one group, otherwise the single
	 * file of group id; null when there is no such group.
	 */
	public byte[] getFile(int id, int guard) {
		// In an archive with one group, the flat id is a file id of group 0.
		if (tiles.length == 1) {
			return getFile(0, id, guard);
		}
		if (id < 0 || id >= tiles.length || tiles[id] == null) {
			return null;
		}
		if (tiles[id].length == 1) {
			return getFile(id, 0, guard);
		}
		// A group holding several files cannot be named by a flat id.
		throw new RuntimeException();
	}

	public byte[] takeFile(int id, int guard) {
		return getFile(id, guard);
	}

	public byte[] loadData(int id, int guard) {
		return getFile(id, guard);
	}

	public byte[] getFileData(int id, int guard) {
		return getFile(id, guard);
	}

	public byte[] getGroup(int id, int guard) {
		return getFile(id, guard);
	}

	public byte[] getGroupData(int id, int guard) {
		return getFile(id, guard);
	}

	Object findEntry(int id, int guard) {
		return getFile(id, guard);
	}

	Object lookup(int id, int guard) {
		return getFile(id, guard);
	}

	public byte[] getFileData(String group, String file, int guard) {
		int groupId = getGroupId(this, group, (byte) 0);
		// If the group name is unknown, the -1 passes through and getFile returns null.
		return getFile(groupId, getFileId(groupId, file, (byte) 0), guard);
	}

	/**
	 * True once the file's group is in memory; asks for the group otherwise.
	 */
	public boolean isFileReady(int group, int file, int guard) {
		try {
			if (group < 0 || group >= tiles.length || tiles[group] == null || file < 0 || file >= tiles[group].length) {
				return false;
			}
			// A file counts as ready as soon as its packed group is in memory, even if it is not
			// unpacked yet.
			if (tiles[group][file] != null || values[group] != null) {
				return true;
			}
			requestIfMissing(group);
			return values[group] != null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.ac(" + ')');
		}
	}

	public boolean validate(int group, int file, int guard) {
		return isFileReady(group, file, guard);
	}

	public boolean isReady(int id, int guard) {
		if (tiles.length == 1) {
			return isFileReady(0, id, guard);
		}
		if (tiles[id].length == 1) {
			return isFileReady(id, 0, guard);
		}
		throw new RuntimeException();
	}

	public static boolean isGroupReady(Archive archive, int group, int guard) {
		try {
			if (archive.values[group] != null) {
				return true;
			}
			archive.requestIfMissing(group);
			return archive.values[group] != null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.av(" + ')');
		}
	}

	/**
	 * True when every group is in memory; the missing ones are asked for.
	 */
	public boolean ensureLoaded() {
		boolean loaded = true;
		// Only ids listed in the index are walked, so gaps in the arrays are skipped.
		for (int i = 0; i < groupIds.length; i++) {
			int group = groupIds[i];
			if (values[group] == null) {
				requestIfMissing(group);
				if (values[group] == null) {
					loaded = false;
				}
			}
		}
		return loaded;
	}

	public int getFileCount(int group, int guard) {
		// This is the largest file id + 1, not sizes[group]. The two differ when file ids have
		// gaps.
		return tiles[group].length;
	}

	public int[] getFileIds(int group, int guard) {
		return groups[group];
	}

	public static int getGroupCount(Archive archive, int guard) {
		// This is the largest group id + 1, which can exceed the number of groups in the index.
		return archive.tiles.length;
	}

	/**
	 * Group id for a name (case-insensitive), or -1.
	 */
	public static int getGroupId(Archive archive, String name, byte guard) {
		try {
			if (archive.nameIndex == null) {
				return -1;
			}
			// The name is lower-cased before hashing, so any casing finds the same group.
			return archive.nameIndex.lookup(ConfigData.hashString(name.toLowerCase(), (byte) 0), 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.aj(" + ')');
		}
	}

	public static int resolveGroup(Archive archive, String name, byte guard) {
		return getGroupId(archive, name, guard);
	}

	public static int findGroupId(Archive archive, String name, byte guard) {
		return getGroupId(archive, name, guard);
	}

	public static int computeHash(Archive archive, String name, byte guard) {
		return getGroupId(archive, name, guard);
	}

	public static int archiveId(Archive archive, String name, byte guard) {
		return getGroupId(archive, name, guard);
	}

	public static int openEntry(Archive archive, String name, byte guard) {
		return getGroupId(archive, name, guard);
	}

	/**
	 * File id for a name within a group, or -1.
	 */
	public int getFileId(int group, String name, byte guard) {
		try {
			if (fileNameIndex == null || group < 0 || group >= fileNameIndex.length || fileNameIndex[group] == null) {
				return -1;
			}
			return fileNameIndex[group].lookup(ConfigData.hashString(name.toLowerCase(), (byte) 0), 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.ar(" + ')');
		}
	}

	public int resolveFile(int group, String name, byte guard) {
		return getFileId(group, name, guard);
	}

	public int findIndex(int group, String name, byte guard) {
		return getFileId(group, name, guard);
	}

	public int findFileId(int group, String name, byte guard) {
		return getFileId(group, name, guard);
	}

	public boolean hasEntry(String group, String file, int guard) {
		int groupId = getGroupId(this, group, (byte) 0);
		// An unknown group yields false without looking up the file.
		return groupId >= 0 && getFileId(groupId, file, (byte) 0) >= 0;
	}

	public boolean containsFile(String group, String file, int guard) {
		return hasEntry(group, file, guard);
	}

	public boolean containsEntry(String group, String file, int guard) {
		return hasEntry(group, file, guard);
	}

	public boolean hasFile(String group, String file, int guard) {
		return hasEntry(group, file, guard);
	}

	public boolean contains(String group, String file, int guard) {
		return hasEntry(group, file, guard);
	}

	/**
	 * Moves the named group's pending fetch ahead of the others.
	 */
	void requestNamed(String name, int guard) {
		int group = getGroupId(this, name, (byte) 0);
		if (group >= 0) {
			requestBlock(group, 0);
		}
	}

	/**
	 * Drops a group's unpacked files; the packed group, if kept, unpacks them again.
	 */
	public void unloadGroup(int group, byte guard) {
		// If keepData is off, the packed bytes are already gone, so the next getFile has to fetch
		// the group again.
		for (int i = 0; i < tiles[group].length; i++) {
			tiles[group][i] = null;
		}
	}

	/**
	 * Drops every unpacked file.
	 */
	public void releaseAll(byte guard) {
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i] != null) {
				for (int j = 0; j < tiles[i].length; j++) {
					tiles[i][j] = null;
				}
			}
		}
	}

	public void close(byte guard) {
		releaseAll(guard);
	}

	/**
	 * Drops every packed group.
	 */
	public static void unlockArchive(Archive archive, int guard) {
		// Unpacked files stay. A group that has not been unpacked must be fetched again.
		for (int i = 0; i < archive.values.length; i++) {
			archive.values[i] = null;
		}
	}
}
