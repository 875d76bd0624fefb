/*
 * Drives the in-game connection cycle, client.processConnection, with each test acting as the
 * server over a loopback socket pair: it reads what the client sends from fromClient and writes
 * server packets to toClient. Each test starts with fresh ciphers, so the nth keyed opcode in a
 * test is the plain opcode plus entry n of CLIENT_KEYS or SERVER_KEYS. connect resets the client's
 * shared connection state before every test, and disconnect closes both ends. until runs the cycle
 * repeatedly until a condition holds.
 */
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
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game connection's cycle (client.processConnection) over a loopback socket: client packets
 * go out with ISAAC-keyed opcodes, server packets are read by keyed opcode and size, and a
 * keep-alive goes out every 50 cycles.
 */
class PacketCipherTest {
	/**
	 * The first outputs (low bytes) of ISAAC, Jenkins' published generator, for the seeds 1, 2, 3,
	 * 4 (the client's packets) and 2, 3, 4, 5 (the server's), from a reference implementation.
	 */
	static final int[] CLIENT_KEYS = {62, 55, 115, 68, 155, 173};
	static final int[] SERVER_KEYS = {197, 174, 130, 9, 187, 243};
	/**
	 * The server's end of the loopback pair; fromClient reads the client's bytes and toClient
	 * writes server packets.
	 */
	Socket server;
	DataInputStream fromClient;
	OutputStream toClient;

	@BeforeAll
	static void createClient() {
		new client();
	}

	@BeforeEach
	void connect() throws Exception {
		// Port 0 takes any free port. The listener only has to accept one connection, so it is
		// closed once accept returns, while both connected sockets stay open.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
			server = listener.accept();
			client.connection.setSink(SocketStream.create(socket, 30000, 5000), 0);
		}
		fromClient = new DataInputStream(server.getInputStream());
		toClient = server.getOutputStream();
		// The ciphers are set after the sink so that each test's first opcode uses key index 0.
		client.connection.streamHandle = new KeyedRandom(new int[] {1, 2, 3, 4});
		client.connection.scratchBuffer.setKeys(new int[] {2, 3, 4, 5});
		client.connection.clearQueue(0);
		client.connection.activeSink = null;
		// idleCycles starts at 0, and keepAliveLeavesEveryFiftyCycles counts its 50 cycles from
		// here.
		client.connection.idleCycles = 0;
		client.connectionLost = false;
		ComponentRegistry.clearAll();
		// Every test expects this game state to stay 30, or to fall to 10 when the connection is
		// lost.
		client.gameState = 30 * -1095280831;
	}

	@AfterEach
	void disconnect() throws Exception {
		client.connection.closeSink();
		server.close();
		// serverPacketsAreReadByKeyedOpcodeAndSizeWhenWhole sets this loader, so it is cleared
		// before the next test.
		SoundTrackReader.sharedLoader = null;
		client.gameState = 0;
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		// The loop is bounded at 200 passes 5 ms apart, so a packet that never arrives ends the
		// wait and the assertion after it fails instead of hanging.
		for (int i = 0; i < 200 && !done.getAsBoolean(); ++i) {
			client.processConnection();
			Thread.sleep(5);
		}
	}

	@Test
	void queuedPacketsLeaveWithKeyedOpcodesOnTheCycle() throws Exception {
		// Both packets are only queued here and leave together on the single cycle below, in queue
		// order, so they take keys 0 and 1.
		Util.sendPacket(0);
		FriendSystem.sendNameOnly("Dan");
		client.processConnection();
		byte[] sent = new byte[8];
		fromClient.readFully(sent);
		// Eight bytes in all: the first opcode and a zero byte, then the second opcode, the size
		// 4, and "Dan" with its zero terminator.
		assertArrayEquals(new byte[] {(byte) (52 + CLIENT_KEYS[0]), 0, (byte) (79 + CLIENT_KEYS[1]), 4, 'D', 'a', 'n', 0}, sent);
	}

	@Test
	void serverPacketsAreReadByKeyedOpcodeAndSizeWhenWhole() throws Exception {
		InterfaceState.root = 5;
		SoundTrackReader.sharedLoader = new FriendsChat(Constants.nameMode, ClientHolder.client);
		toClient.write(new byte[] {(byte) (18 + SERVER_KEYS[0]), -1, -1, -1, -1});
		toClient.write(new byte[] {(byte) (8 + SERVER_KEYS[1]), 8, 'C', 'a', 't', 0, 0, 7, 1, 0});
		// Opcode 16 announces a two-byte size of 5 but only two body bytes arrive, so the cycle
		// must hold it while it handles the two whole packets before it.
		toClient.write(new byte[] {(byte) (16 + SERVER_KEYS[2]), 0, 5, 0, 0});
		toClient.flush();
		until(() -> SoundTrackReader.sharedLoader.getCount() == 1);
		// Opcode 18 has run, since the root set to 5 above is now -1, but packet 16 has not.
		assertEquals(-1, InterfaceState.root);
		assertNull(ComponentRegistry.entries.get(0));
		// The last three body bytes complete packet 16, which then puts "hi" in component entry 0.
		toClient.write(new byte[] {'h', 'i', 0});
		toClient.flush();
		until(() -> ComponentRegistry.entries.get(0) != null);
		assertEquals("hi", ((Bucket) ComponentRegistry.entries.get(0)).getLines()[0].getValue());
		assertEquals(30, client.gameState * 1500592321);
	}

	@Test
	void unknownPacketLosesTheConnection() throws Exception {
		// Opcode 40 is not one the client reads, so the state drops to 10 with the lost-connection
		// message.
		toClient.write((byte) (40 + SERVER_KEYS[0]));
		toClient.flush();
		until(() -> client.gameState * 1500592321 != 30);
		assertEquals(10, client.gameState * 1500592321);
		assertEquals("Connection lost.", Settings2.action);
	}

	@Test
	void packetFailingWhileReadIsReportedUnderItsKind() throws Exception {
		// a game message longer than the reader's buffer, after an interface close
		toClient.write(new byte[] {(byte) (18 + SERVER_KEYS[0]), -1, -1, -1, -1, (byte) (16 + SERVER_KEYS[1]), (byte) (40001 >> 8), (byte) 40001});
		toClient.write(new byte[40001]);
		toClient.flush();
		java.io.PrintStream err = System.err;
		java.io.ByteArrayOutputStream report = new java.io.ByteArrayOutputStream();
		// Standard error is captured so the failure report can be checked, and it is restored in
		// finally even if the wait throws.
		System.setErr(new java.io.PrintStream(report));
		try {
			until(() -> client.gameState * 1500592321 != 30);
		} finally {
			System.setErr(err);
		}
		// The report names the failing packet's opcode and the opcode of the packet handled before
		// it.
		assertTrue(report.toString().startsWith("Error: packet 16 after 18"), report.toString());
	}

	@Test
	void keepAliveLeavesEveryFiftyCycles() throws Exception {
		for (int i = 0; i < 49; ++i) {
			client.processConnection();
		}
		assertEquals(0, fromClient.available());
		client.processConnection();
		// After 50 idle cycles the keep-alive opcode 75 goes out keyed; (75 + 62) & 255 gives 137.
		assertEquals(75 + CLIENT_KEYS[0] & 255, fromClient.readUnsignedByte());
	}
}
