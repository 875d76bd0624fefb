package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.Callable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ArchiveFolder;
import standin.ArchiveService;

/**
 * Archive 4 fetched as start-up fetches it on an empty disk cache: the Tracker on a loopback
 * connection asks for the master table, the archive's index and a group, each checked against
 * the CRC it was asked with, stored on disk, and found by name. The test plays the server's part
 * with the game server stand-in's archives and replies.
 */
class Js5ArchiveTest {

	@TempDir
	Path dir;
	Tracker tracker;
	ServerSocket server;
	DataInputStream in;
	OutputStream out;
	Archive3 disk;
	Archive3 master;
	final byte[] file = new byte[530];
	{ Arrays.fill(file, (byte) 5); }
	ArchiveFolder archives;
	byte[] group;

	@BeforeEach
	void connect() throws Exception {
		// Port 0 picks any free port. The backlog of 1 is enough for the single client connection.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
		Socket peer = server.accept();
		in = new DataInputStream(peer.getInputStream());
		out = peer.getOutputStream();
		tracker = new Tracker();
		tracker.connect(SocketStream.create(socket, 30000, 5000), false);
		RandomAccessStore dat2 = new RandomAccessStore(dir.resolve("main_file_cache.dat2").toFile(), "rw", 1048576000L);
		// Index 4 and the master table, index 255, share one data file.
		disk = TestCache.store(dir, dat2, 4, 1000000);
		master = TestCache.store(dir, dat2, 255, 500000);
		archives = TestCache.folder(dir, 4, Map.of(3, new byte[][] {file}), Map.of(3, "icons"));
		group = archives.container(4, 3);
	}

	@AfterEach
	void close() throws Exception {
		server.close();
		if (tracker.socket != null) {
			tracker.socket.close();
		}
	}

	/**
	 * Runs the archive part of the client's cycles until done holds, for at most 5 s.
	 */
	void cycleUntil(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 5000;
		// done is checked before each cycle, so a condition that already holds runs no cycle.
		while (!done.call() && System.currentTimeMillis() < deadline) {
			tracker.process();
			RequestQueue.processResponses(0);
			Thread.sleep(1);
		}
	}

	/**
	 * The next group asked for, as (index << 16) + group.
	 */
	int request() throws Exception {
		while (true) {
			// Each request is 4 bytes: a kind byte, an index byte and a group short.
			cycleUntil(() -> in.available() >= 4);
			assertTrue(in.available() >= 4, "no request");
			int kind = in.readUnsignedByte();
			int key = in.readUnsignedByte() << 16 | in.readUnsignedShort();
			// Only kinds 0 and 1 ask for a group. Any other message is read past.
			if (kind <= 1) {
				return key;
			}
		}
	}

	/**
	 * Archive 4 made and answered until it is ready: the master table, then its index.
	 */
	BlockRequest open() throws Exception {
		BlockRequest archive = new BlockRequest(disk, master, tracker, 4, false, true, false, false, false);
		// The master table is asked for first, as index 255, group 255.
		assertEquals(255 << 16 | 255, request());
		out.write(ArchiveService.reply(255, 255, archives.container(255, 255), 0));
		assertEquals(255 << 16 | 4, request());
		out.write(ArchiveService.reply(255, 4, archives.container(255, 4), 0));
		cycleUntil(archive::isReady);
		assertTrue(archive.isReady());
		return archive;
	}

	@Test
	void groupFetchedIsCountedVerifiedStoredAndFoundByName() throws Exception {
		BlockRequest archive = open();
		// The name lookup ignores case: "Icons" finds the group named "icons".
		assertEquals(3, Archive.getGroupId(archive, "Icons", (byte) 0));
		// The group is not in yet, so this returns null; it also queues the request checked next.
		assertNull(archive.getFileData("icons", "", 0));
		assertEquals(4 << 16 | 3, request());
		byte[] reply = ArchiveService.reply(4, 3, group, 0);
		out.write(reply, 0, 512);
		cycleUntil(() -> tracker.body != null && tracker.blockOffset == 512);
		// 509 of the container's 535 bytes are in.
		assertEquals(95, archive.getBlockPercent(3));
		out.write(reply, 512, reply.length - 512);
		cycleUntil(() -> archive.getBlockPercent(3) == 100 && RequestQueue.queue.first() == null);
		assertArrayEquals(file, archive.getFileData("icons", "", 0));
		// Arrays.copyOf pads with zeros, so the disk record is the container followed by two 0
		// bytes.
		assertArrayEquals(Arrays.copyOf(group, group.length + 2), disk.readRecord(3, 336657055));
	}

	@Test
	void groupNotMatchingItsCrcIsRefused() throws Exception {
		BlockRequest archive = open();
		archive.getFile(3, 0, 0);
		assertEquals(4 << 16 | 3, request());
		byte[] wrong = group.clone();
		// One byte changed, so the CRC no longer matches the one asked with.
		wrong[100]++;
		out.write(ArchiveService.reply(4, 3, wrong, 0));
		// A CRC mismatch drops the connection and counts one error. The group stays absent.
		cycleUntil(() -> tracker.socket == null);
		assertNull(tracker.socket);
		assertEquals(1, tracker.crcErrors);
		assertNull(archive.getFile(3, 0, 0));
	}

	@Test
	void diskIndexNotMatchingTheMasterTableIsFetchedAgain() throws Exception {
		// the index of an archive with no groups
		byte[] stale = archives.container(255, 5);
		// This index's CRC differs from the master table's entry for 4, so open() must still fetch
		// index 4 over the connection.
		master.write(4, stale, stale.length);
		assertEquals(3, Archive.getGroupId(open(), "icons", (byte) 0));
	}

	@Test
	void bzip2ContainerUnpacks() {
		byte[] stream = HexFormat.of().parseHex("314159265359b87603b200001c1980400410003be1d610200054350d308d1a640aaa0da9a34c6a695514558759e154b72eca5ca8b34f9084acd218a17706ac287c5dc914e14242e1d80ec8");
		String text = "the group of a bzip2 container, the group of a bzip2 container";
		Buffer2 container = new Buffer2(new byte[9 + stream.length]);
		// Header: type 1, then the compressed and the uncompressed lengths, 1 + 4 + 4 = 9 bytes.
		container.writeByte(1, 0);
		container.writeInt(stream.length, (byte) 0);
		container.writeInt(text.length(), (byte) 0);
		Buffer2.writeBytes(container, stream, 0, stream.length, (byte) 0);
		assertEquals(text, new String(Decompressor.decompress(container.data, 0), StandardCharsets.US_ASCII));
	}
}
