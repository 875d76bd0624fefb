package unnamed;

import java.io.IOException;
import java.util.LinkedList;
import java.util.zip.CRC32;

/**
 * The JS5 client: fetches archive indexes and groups from the update server over a SocketStream.
 * A request is four bytes: 1 (urgent) or 0 (prefetch), the archive index, and the group as an
 * unsigned short. A reply starts with the same index and group, the container's compression byte
 * and packed length; the container follows in blocks of 512 bytes, each block after the first
 * led by a 0xFF byte. Index 255, group 255 is the master table, a CRC and a version for every
 * archive. A group reply is checked against the CRC it was asked with and handed to its
 * archive, which stores it on disk.
 */
public class Tracker {

	/**
	 * Cap on written but unanswered requests of each kind; process stops writing that kind at 200.
	 */
	static final int LIMIT = 200;

	SocketStream socket;
	/**
	 * Indexed by archive index 0..255; finishReply restarts every non-null entry once the master
	 * table arrives.
	 */
	final BlockRequest[] archives = new BlockRequest[256];
	/**
	 * Every request not yet answered, keyed (index << 16) + group.
	 */
	final NodeHashTable table = new NodeHashTable(4096);
	/**
	 * Prefetch requests not yet written, in the order they go out.
	 */
	final LinkedList<FileRequest> entryList = new LinkedList<>();
	/**
	 * Urgent requests not yet written; process writes all of these before any prefetch.
	 */
	final LinkedList<FileRequest> urgentList = new LinkedList<>();
	/**
	 * Written but unanswered requests of each kind. finishReply takes one off, and connect sets
	 * both to 0.
	 */
	int urgentSent;
	int normalSent;
	/**
	 * Holds the 8-byte reply header, or the one 0xFF byte that opens each later block.
	 */
	final Buffer2 header = new Buffer2(new byte[8]);
	/**
	 * The reply being read: its request, its bytes so far, and how much of the current 512-byte
	 * block has been read.
	 */
	FileRequest current;
	Buffer2 body;
	int blockOffset;
	/**
	 * The master table once it has arrived.
	 */
	Buffer2 master;
	/**
	 * 0 means replies are read as they come. After a CRC mismatch a random key from 1 to 255 is
	 * set, and connect sends it as message 4.
	 */
	byte xorKey;
	/**
	 * Milliseconds since data last arrived: each cycle adds at most 200, and over 30000 the
	 * connection is dropped.
	 */
	long lastCycle;
	int idleTime;
	int ioErrors;
	int crcErrors;
	final CRC32 crc = new CRC32();

	/**
	 * Takes an archive on. Its index is asked for at once when the master table is known, or
	 * else once it arrives.
	 */
	void register(BlockRequest archive, int index, int guard) {
		try {
			// Stored first, so a master table that arrives later restarts this archive too.
			archives[index] = archive;
			if (master != null) {
				restart(archive, index);
			} else {
				// Asks for the master table. Repeat registrations cost nothing, since schedule
				// ignores a key already pending.
				schedule(null, 255, 255, 0, (byte) 0, true, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tr.al(" + ')');
		}
	}

	void restart(BlockRequest archive, int index) {
		// Each archive's CRC and version take 8 bytes, after the 5-byte prefix startReply writes:
		// index 2 starts at 2 * 8 + 5 = 21.
		master.position = (index * 8 + 5) * 944624261;
		// An index past the end of the table leaves the archive without a restart.
		if (master.position * -602712499 + 8 <= master.data.length) {
			int checksum = master.readInt((byte) 5);
			int version = master.readInt((byte) 5);
			archive.restart(checksum, version);
		}
	}

	/**
	 * Queues a request unless one for the same group is pending; an urgent request overtakes a
	 * queued prefetch of the same group. padding is the room left at the end of the reply for
	 * the archive's version bytes.
	 */
	void schedule(BlockRequest archive, int index, int group, int checksum, byte padding, boolean urgent, byte guard) {
		try {
			// group is at most 0xFFFF, so shifting index by 16 keeps the two apart: index 2, group
			// 7 gives 131079.
			long key = (index << 16) + group;
			FileRequest request = (FileRequest) NodeHashTable.lookupStatic(table, key);
			if (request != null) {
				// A request already written keeps the kind it was sent as; only a queued prefetch
				// can be promoted.
				if (urgent && !request.urgent && !request.sent) {
					entryList.remove(request);
					urgentList.addLast(request);
					request.urgent = true;
				}
				return;
			}
			request = new FileRequest();
			request.archive = archive;
			request.crc = checksum;
			request.padding = padding;
			request.urgent = urgent;
			// The table entry is what marks the group pending: later schedules for it do nothing
			// until finishReply unlinks it.
			table.putNode(request, key);
			if (urgent) {
				urgentList.addLast(request);
			} else {
				entryList.addLast(request);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tr.ab(" + ')');
		}
	}

	/**
	 * A failed or rejected reply is asked for again.
	 */
	void fail(BlockRequest archive, int index, int group, int checksum, byte padding, boolean urgent) {
		// Goes through schedule, so nothing is added while the group is still pending.
		schedule(archive, index, group, checksum, padding, urgent, (byte) 0);
	}

	/**
	 * Moves a queued prefetch of the group to the head of the prefetch queue.
	 */
	static void queueRequest(Tracker tracker, int index, int group, byte guard) {
		tracker.mark(index, group);
	}

	void mark(int index, int group) {
		FileRequest request = (FileRequest) NodeHashTable.lookupStatic(table, (index << 16) + group);
		// Urgent or already written requests keep their place.
		if (request != null && !request.urgent && !request.sent) {
			entryList.remove(request);
			entryList.addFirst(request);
		}
	}

	/**
	 * Percent of the group read so far, 1 to 99 while it is the reply being read, else 0.
	 */
	int queryProgress(int index, int group, byte guard) {
		try {
			FileRequest request = current;
			// Only the reply being read has progress; a request that is queued or written reads 0.
			if (request == null || request.key != (index << 16) + group || body == null) {
				return 0;
			}
			// body.data.length - padding is the whole reply; * 99 / size + 1 stays within 1..99.
			// With 1000 bytes, position 0 gives 1 and 999 gives 99.
			return body.position * -602712499 * 99 / (body.data.length - request.padding) + 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tr.ac(" + ')');
		}
	}

	int pendingCount() {
		// Queued plus unanswered. At 0, process returns early, so the idle timeout never fires
		// while nothing is owed.
		return entryList.size() + urgentList.size() + urgentSent + normalSent;
	}

	/**
	 * Takes a connection on which the JS5 handshake is done. Replies still owed by the old one
	 * are asked for again.
	 */
	void connect(SocketStream stream, boolean loggedIn) {
		// The old stream is closed, so its unread replies are lost and are requeued below.
		if (socket != null) {
			socket.close();
		}
		socket = stream;
		// A half-read reply is thrown away. Its request is still in the table with sent set, so
		// the loop below requeues it.
		current = null;
		body = null;
		header.position = 0;
		blockOffset = 0;
		for (FileRequest request = (FileRequest) table.rewindFirst(); request != null; request = (FileRequest) NodeHashTable.advanceNode(table)) {
			if (request.sent) {
				request.sent = false;
				if (request.urgent) {
					// Put at the front, so requests lost with the old connection go out before
					// ones never sent.
					urgentList.addFirst(request);
				} else {
					entryList.addFirst(request);
				}
			}
		}
		// Nothing is outstanding on the new connection.
		urgentSent = 0;
		normalSent = 0;
		try {
			// The state and the XOR key go out before any request, so every reply on this
			// connection is read with the key.
			sendState(loggedIn);
			if (xorKey != 0) {
				send(4, xorKey & 0xff, 0);
			}
		} catch (IOException e) {
			// If the handshake write fails, the connection is dropped; process returns false until
			// a new one is made.
			drop();
		}
		// A new connection starts the idle clock at zero.
		idleTime = 0;
		lastCycle = System.currentTimeMillis();
	}

	void sendState(boolean loggedIn) throws IOException {
		if (socket != null) {
			// Kind 2 when logged in, 3 when not; index and group are sent as 0.
			send(loggedIn ? 2 : 3, 0, 0);
		}
	}

	void send(int kind, int index, int group) throws IOException {
		// The group goes big-endian in two bytes; only its low 16 bits are sent.
		byte[] message = {(byte) kind, (byte) index, (byte) (group >> 8), (byte) group};
		socket.writeBytes(message, 0, 4, (short) -5926);
	}

	void drop() {
		if (socket != null) {
			socket.close();
		}
		socket = null;
		// The requests stay in the table with sent set; the next connect requeues them.
		ioErrors++;
	}

	/**
	 * One client cycle: writes queued requests (at most 200 of each kind unanswered) and reads
	 * what has arrived. Returns true when nothing is owed or the connection is healthy, false
	 * when there is no connection or it has just been dropped.
	 */
	boolean process() {
		long now = System.currentTimeMillis();
		// Capped at 200 ms per cycle, so one long stall cannot reach the 30 s timeout on its own.
		idleTime += (int) Math.min(200L, now - lastCycle);
		lastCycle = now;
		// With nothing owed, idle time resets, so waiting without requests never times out.
		if (pendingCount() == 0) {
			idleTime = 0;
			return true;
		}
		if (socket == null) {
			return false;
		}
		try {
			// 30 s without a byte while requests are owed counts as a dead connection.
			if (idleTime > 30000) {
				throw new IOException();
			}
			// Urgent requests are written first; each queue goes up to LIMIT unanswered.
			while (urgentSent < LIMIT && !urgentList.isEmpty()) {
				FileRequest request = urgentList.removeFirst();
				send(1, (int) (request.key >> 16), (int) (request.key & 0xffff));
				request.sent = true;
				urgentSent++;
			}
			while (normalSent < LIMIT && !entryList.isEmpty()) {
				FileRequest request = entryList.removeFirst();
				send(0, (int) (request.key >> 16), (int) (request.key & 0xffff));
				request.sent = true;
				normalSent++;
			}
			// At most 100 reads per cycle, so a fast stream cannot hold the cycle.
			for (int step = 0; step < 100; step++) {
				int available = socket.available();
				// A negative count means the stream has ended.
				if (available < 0) {
					throw new IOException();
				}
				if (available == 0) {
					break;
				}
				idleTime = 0;
				if (current == null) {
					// The header may come in pieces across cycles; header.position records how
					// much has arrived.
					if (!readInto(header, 8, available)) {
						break;
					}
					startReply();
					// A reply with no container bytes after the header is finished at once, and no
					// block marker follows.
					if (body.position * -602712499 == body.data.length - current.padding) {
						finishReply();
					}
				} else if (blockOffset == 512) {
					if (!readInto(header, 1, available)) {
						break;
					}
					if (header.data[0] != -1) {
						throw new IOException();
					}
					header.position = 0;
					// The marker counts as the first byte of the new block, so 511 data bytes
					// follow it.
					blockOffset = 1;
				} else {
					int end = body.data.length - current.padding;
					// Reads up to the block end, the reply end or what is available, whichever is
					// least.
					int count = Math.min(Math.min(512 - blockOffset, end - body.position * -602712499), available);
					count = read(body.data, body.position * -602712499, count);
					body.position += count * 944624261;
					blockOffset += count;
					if (body.position * -602712499 == end) {
						finishReply();
					}
				}
			}
			return true;
		} catch (IOException e) {
			drop();
			return false;
		}
	}

	boolean readInto(Buffer2 buffer, int size, int available) throws IOException {
		int position = buffer.position * -602712499;
		// Reads only what is still missing, so the bytes of the next part stay in the stream.
		int count = read(buffer.data, position, Math.min(size - position, available));
		buffer.position = (position + count) * 944624261;
		// True only once size bytes are in; otherwise the partial fill stays in buffer.position.
		return position + count == size;
	}

	int read(byte[] data, int offset, int length) throws IOException {
		int count = socket.readBytes(data, offset, length, (byte) 69);
		// -1 from the stream means end of data, handled as a broken connection.
		if (count < 0) {
			throw new IOException();
		}
		if (xorKey != 0) {
			for (int i = 0; i < count; i++) {
				// Every byte read is XORed, including the header and the block markers.
				data[offset + i] ^= xorKey;
			}
		}
		return count;
	}

	void startReply() throws IOException {
		header.position = 0;
		// Header: index byte, group short, compression byte and length int, 8 bytes in all.
		int index = header.readUByte((byte) 5);
		int group = Buffer2.readUnsignedShortStatic(header, 1239541247);
		int compression = header.readUByte((byte) 5);
		int length = header.readInt((byte) 5);
		header.position = 0;
		FileRequest request = (FileRequest) NodeHashTable.lookupStatic(table, (index << 16) + group);
		// A reply for an unknown or unsent group, or with a negative length, breaks the stream and
		// the connection is dropped.
		if (request == null || !request.sent || length < 0) {
			throw new IOException();
		}
		current = request;
		// Compression byte and length are kept at the front, 4 more bytes for compressed
		// containers, and padding at the end. A compressed length of 100 gives 100 + 9 + padding.
		body = new Buffer2(new byte[length + (compression == 0 ? 5 : 9) + request.padding]);
		body.writeByte(compression, 0);
		body.writeInt(length, (byte) 0);
		// The 8 header bytes count toward the first 512-byte block.
		blockOffset = 8;
	}

	void finishReply() throws IOException {
		FileRequest request = current;
		// Cleared before anything can throw, so a CRC failure does not leave a half reply current.
		current = null;
		Buffer2 data = body;
		body = null;
		// Unlinked from the table, so the group can be scheduled again.
		request.unlink();
		if (request.urgent) {
			urgentSent--;
		} else {
			normalSent--;
		}
		int index = (int) (request.key >> 16);
		int group = (int) (request.key & 0xffff);
		if (index == 255 && group == 255) {
			// The master table is not stored by any archive; each registered archive restarts from
			// its own entry.
			master = data;
			for (int i = 0; i < archives.length; i++) {
				if (archives[i] != null) {
					restart(archives[i], i);
				}
			}
			return;
		}
		crc.reset();
		// The padding at the end is left out of the CRC.
		crc.update(data.data, 0, data.data.length - request.padding);
		if ((int) crc.getValue() != request.crc) {
			crcErrors++;
			// On a mismatch a key from 1 to 255 (never 0) is chosen, and the request goes to the
			// front of its queue before the connection is dropped.
			xorKey = (byte) (1 + Math.random() * 255.0);
			// Put back in the table because unlink above removed it, so the group stays pending.
			table.putNode(request, request.key);
			request.sent = false;
			(request.urgent ? urgentList : entryList).addFirst(request);
			throw new IOException();
		}
		// A good reply clears both error counts.
		crcErrors = 0;
		ioErrors = 0;
		// index 255 here is an archive's own index, not the master table, which returned above.
		request.archive.storeBlockAlt(group, data.data, index == 255, request.urgent);
	}

	static ColorDefinition getDefinition(int id, byte guard) {
		return ColorDefinition.getDefinition(id);
	}

	/**
	 * One requested group: the archive it goes to, the CRC it must have and the room left for
	 * the archive's version bytes.
	 */
	static class FileRequest extends ActorBase {
		BlockRequest archive;
		int crc;
		byte padding;
		boolean urgent;
		boolean sent;
	}
}
