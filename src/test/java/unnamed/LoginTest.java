package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.GameServer;
import standin.GameService;

/**
 * The login from the login screen (client.processLogin) against the game server stand-in's login
 * (GameServer.serve, GameService) with its RSA key: a refusal shows its lines, an acceptance keys
 * both ciphers by the seeds in the block.
 */
class LoginTest {
	ServerSocket listener;

	/**
	 * Archives with no data, set where start-up sets them, for the index CRCs of the block.
	 */
	@BeforeAll
	static void setUp() {
		new client();
		client.tracker = new Tracker();
		// Archives with no stores, so each has the CRC the login block carries.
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
		client.loginModulus = GameService.MODULUS;
		WorldRegistry.topLevelWorld = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		// The login screen; acceptance moves the state to 30.
		client.gameState = 10 * -1095280831;
		Login.state.username = "Ann";
		Login.state.password = "secret";
	}

	@AfterEach
	void close() throws Exception {
		listener.close();
		client.connection.closeSink();
		client.gameState = 0;
		client.localPlayer = null;
	}

	/**
	 * The stand-in takes the login connection.
	 */
	void serve() {
		new Thread(() -> {
			try {
				GameServer.serve(listener.accept(), null);
			} catch (IOException e) {
				// Runnable cannot throw checked exceptions.
				throw new UncheckedIOException(e);
			}
		}).start();
	}

	static void login() throws InterruptedException {
		client.loginStep = 1;
		// Step 0 means the login has finished, either way. 400 polls of 5 ms give two seconds.
		for (int i = 0; i < 400 && client.loginStep != 0; ++i) {
			client.processLogin();
			Thread.sleep(5);
		}
	}

	/**
	 * The stand-in's rebuild and player info after the login are read with the incoming cipher, and
	 * it reads the client's packet with the outgoing one.
	 */
	@Test
	void acceptedLoginKeysTheCiphersBySeedsInTheBlock() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			serve();
			login();
			assertEquals(30, client.gameState * 1500592321);
			// Waits for the player info that names the local player.
			for (int i = 0; i < 200 && (client.localPlayer == null || client.localPlayer.nameKey == null); ++i) {
				client.processConnection();
				Thread.sleep(5);
			}
			assertEquals("Ann", client.localPlayer.nameKey.name);
			Util.sendPacket(0);
			client.processConnection();
			for (int i = 0; i < 200 && !printed.toString().contains("client packet 52 size 0:"); ++i) {
				Thread.sleep(5);
			}
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("client packet 52 size 0:"), printed.toString());
	}

	@Test
	void npcUpdateAfterLoggingInAgainWithNpcsSeenBefore(@TempDir Path dir) throws Exception {
		TestCache.archive(dir, client.tracker, 0, Map.of(9, new byte[][] {{0}}), null);
		client.setArchives();
		client.localPlayer = new Actor2();
		// An NPC seen before the login must still be added by an update after logging in again.
		NpcInfoTest.npcInfo(NpcInfoTest.addGuard(false));
		serve();
		login();
		NpcInfoTest.npcInfo(NpcInfoTest.addGuard(false));
		assertNotNull(NpcInfoTest.npc(7));
	}

	@Test
	void refusedLoginShowsItsLinesAndStaysOnTheLoginScreen() throws Exception {
		// An empty password is refused.
		Login.state.password = "";
		serve();
		login();
		assertEquals("Enter your username and password.", Settings2.action);
		assertEquals(10, client.gameState * 1500592321);
		// The refused connection is closed.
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
			// "bob" matches the taken "Bob" despite the case; "Sam" is free.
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
		// Closed so the connection is refused.
		listener.close();
		login();
		assertEquals("The game server could not be reached.", Settings2.action);
		assertEquals(10, client.gameState * 1500592321);
	}
}
