package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Random;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The login from the login screen (client.processLogin) against a loopback server that takes the
 * block as the game server stand-in does, with the test's own RSA key: a refusal shows its lines,
 * an acceptance keys both ciphers by the seeds in the block.
 */
class LoginTest {
	static final BigInteger P = BigInteger.probablePrime(256, new Random(1));
	static final BigInteger Q = BigInteger.probablePrime(256, new Random(2));
	static final BigInteger PRIVATE = ClientUtils.RSA_EXPONENT.modInverse(
		P.subtract(BigInteger.ONE).multiply(Q.subtract(BigInteger.ONE)));
	ServerSocket listener;
	Socket game;
	int[] seeds = new int[4];
	String username;
	int rest;

	/**
	 * Archives with no data, set where start-up sets them, for the index CRCs of the block.
	 */
	@BeforeAll
	static void setUp() {
		new client();
		client.tracker = new Tracker();
		for (int id = 0; id < client.ARCHIVE_COUNT; ++id) {
			new BlockRequest(null, null, client.tracker, id, false, true, false, false, false);
		}
		client.setArchives();
	}

	@AfterAll
	static void tearDown() {
		client.tracker = null;
	}

	@BeforeEach
	void listen() throws Exception {
		listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		client.serverHost = "127.0.0.1";
		client.serverPort = listener.getLocalPort();
		client.loginModulus = P.multiply(Q);
		WorldRegistry.topLevelWorld = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		client.gameState = 10 * -1095280831;
		Login.state.username = "Ann";
		Login.state.password = "secret";
	}

	@AfterEach
	void close() throws Exception {
		listener.close();
		if (game != null) {
			game.close();
		}
		client.connection.closeSink();
		client.gameState = 0;
		client.localPlayer = null;
	}

	/**
	 * Takes the login connection and its block, then answers.
	 */
	void serve(int answer) {
		new Thread(() -> {
			try {
				game = listener.accept();
				DataInputStream in = new DataInputStream(game.getInputStream());
				in.readUnsignedByte();
				game.getOutputStream().write(0);
				DataInputStream block = new DataInputStream(new ByteArrayInputStream(in.readNBytes(in.readUnsignedShort())));
				byte[] secret = block.readNBytes(block.readUnsignedShort());
				byte[] decrypted = new BigInteger(secret).modPow(PRIVATE, P.multiply(Q)).toByteArray();
				DataInputStream plain = new DataInputStream(new ByteArrayInputStream(decrypted));
				plain.readUnsignedByte();
				for (int i = 0; i < 4; ++i) {
					seeds[i] = plain.readInt();
				}
				username = new String(block.readNBytes(3));
				rest = block.available();
				game.getOutputStream().write(answer);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
	}

	static void login() throws InterruptedException {
		client.loginStep = 1;
		for (int i = 0; i < 400 && client.loginStep != 0; ++i) {
			client.processLogin();
			Thread.sleep(5);
		}
	}

	@Test
	void acceptedLoginKeysTheCiphersBySeedsInTheBlock() throws Exception {
		serve(0);
		login();
		assertEquals(30, client.gameState * 1500592321);
		assertEquals("Ann", username);
		assertEquals(1 + 24 + 23 * 4, rest);
		int[] serverSeeds = new int[4];
		for (int i = 0; i < 4; ++i) {
			serverSeeds[i] = seeds[i] + 1;
		}
		KeyedRandom fromClient = new KeyedRandom(seeds);
		KeyedRandom toClient = new KeyedRandom(serverSeeds);
		Util.sendPacket(0);
		InterfaceState.root = 5;
		game.getOutputStream().write(new byte[] {(byte) (18 + KeyedRandom.nextFrom(toClient, 0)), -1, -1, -1, -1});
		for (int i = 0; i < 200 && InterfaceState.root != -1; ++i) {
			client.processConnection();
			Thread.sleep(5);
		}
		assertEquals(-1, InterfaceState.root);
		byte[] sent = new DataInputStream(game.getInputStream()).readNBytes(2);
		assertArrayEquals(new byte[] {(byte) (52 + KeyedRandom.nextFrom(fromClient, 0)), 0}, sent);
	}

	@Test
	void npcUpdateAfterLoggingInAgainWithNpcsSeenBefore(@TempDir Path dir) throws Exception {
		ComponentDef.archive = TestCache.archive(dir, new Tracker(), 0, Map.of(9, new byte[][] {{0}}), null);
		client.localPlayer = new Actor2();
		NpcInfoTest.npcInfo(NpcInfoTest.addGuard(false));
		serve(0);
		login();
		NpcInfoTest.npcInfo(NpcInfoTest.addGuard(false));
		assertNotNull(NpcInfoTest.npc(7));
	}

	@Test
	void refusedLoginShowsItsCodeAndStaysOnTheLoginScreen() throws Exception {
		serve(5);
		login();
		assertEquals("The login was refused (code 5).", Settings2.action);
		assertEquals(10, client.gameState * 1500592321);
		assertNull(client.connection.sink);
	}

	/**
	 * The name check asks the account service (the game server stand-in's web part), whose
	 * list of taken names holds Bob.
	 */
	@Test
	void nameCheckShowsTheServicesAnswerForEachName(@TempDir Path web) throws Exception {
		Files.writeString(web.resolve("taken-names"), "Bob\n");
		HttpServer service = standin.WebFiles.start(web, 0);
		System.setProperty("client.services.services", "localhost:" + service.getAddress().getPort());
		try {
			CameraY.inputText = "bob";
			SocketStream.handleNameCheck(0);
			assertEquals(ColorTextStrings.checkResult3Line2, Settings2.action);
			CameraY.inputText = "Sam";
			SocketStream.handleNameCheck(0);
			assertEquals(ColorTextStrings.checkResult2Line2, Settings2.action);
		} finally {
			System.clearProperty("client.services.services");
			service.stop(0);
		}
	}

	@Test
	void loginWithNoServerShowsTheConnectionError() throws Exception {
		listener.close();
		login();
		assertEquals("The game server could not be reached.", Settings2.action);
		assertEquals(10, client.gameState * 1500592321);
	}
}
