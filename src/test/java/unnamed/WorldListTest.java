/*
 * A local HTTP server serves a hand-built world list and a truncated copy of it. Each test points
 * the loader at one path through Mode.cache and NamePair.debugLabel, then polls
 * WorldEntry.loadWorldList until it reports done. It then reads WorldEntry.worlds to check the
 * parsing, the sort by id and the switcher's re-sorts through Dimensions.refreshAll. The last test
 * checks that a list that fails to parse still ends the polling.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The world list: polled each cycle (WorldEntry.loadWorldList), downloaded from the world-list
 * URL, parsed and sorted; the world switcher sorts it again by its columns.
 */
class WorldListTest {
	static HttpServer server;
	static Cache downloader;

	/**
	 * A server on this machine answering each path with its bytes, with their length or chunked,
	 * anything else with 404.
	 */
	static HttpServer serve(Map<String, byte[]> files, boolean chunked) throws Exception {
		// Port 0 lets the system pick a free port, which url reads back from the server's address.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			// A length of -1 sends no body (the 404), 0 sends the body chunked, and any other
			// value fixes the length.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : chunked ? 0 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	static String url(HttpServer server, String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	@BeforeAll
	static void worldList() throws Exception {
		// ids 302, 301, 304, 303 with 50, unknown, 10 and 10 players
		Buffer2 list = new Buffer2(new byte[200]);
		// The layout as the reader takes it: an int, the world count, then for each world an id, a
		// type mask, the address, the activity, a location byte and a player count.
		list.writeInt(0, (byte) 0);
		list.writeShort(4, 0);
		int[][] worlds = {{302, 50}, {301, -1}, {304, 10}, {303, 10}};
		for (int[] world : worlds) {
			list.writeShort(world[0], 0);
			list.writeInt(world[0] == 301 ? 1 : 0, (byte) 0);
			list.writeCString("w" + world[0] + ".localhost", (byte) 0);
			list.writeCString(world[0] == 301 ? "Trade" : "-", (byte) 0);
			// The location is the id minus 300, so world 301 gets 1, as the first test checks.
			list.writeByte(world[0] - 300, 0);
			list.writeShort(world[1], 0);
		}
		byte[] bytes = TestCache.bytes(list);
		// The cut copy stops after 30 bytes, far short of four worlds, so parsing it fails.
		server = serve(Map.of("/worldlist", bytes, "/cut", Arrays.copyOf(bytes, 30)), false);
		downloader = new HttpDownloader(false, 0);
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@AfterEach
	void noRequest() {
		MonotonicClock.clockSource = null;
	}

	/**
	 * Polls as client.doCycle does until the list is in or two seconds pass.
	 */
	static boolean load(String path) throws Exception {
		Mode.cache = downloader;
		NamePair.debugLabel = url(server, path);
		// 200 tries, 10 ms apart, give the two seconds.
		for (int i = 0; i < 200; ++i) {
			if (WorldEntry.loadWorldList()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	static int[] ids() {
		return Arrays.stream(WorldEntry.worlds).mapToInt(world -> world.id * 1429075557).toArray();
	}

	@Test
	void listIsDownloadedParsedAndSortedById() throws Exception {
		assertTrue(load("/worldlist"));
		assertArrayEquals(new int[] {301, 302, 303, 304}, ids());
		WorldEntry first = WorldEntry.worlds[0];
		assertEquals("w301.localhost", first.address);
		assertEquals("Trade", first.activity);
		assertEquals(1, first.location * 2035366861);
		assertEquals(-1, first.playerCount * -387466825);
		assertEquals(1, first.typeMask * -560888867);
	}

	@Test
	void switcherSortsByPlayersUnknownLastThenByIdDown() throws Exception {
		load("/worldlist");
		// The first call orders players ascending, with the 10-player tie broken by id downwards.
		// The second, with its flags swapped, orders players descending, with the tie broken by id
		// upwards. In both, the unknown count of 301 goes last.
		Dimensions.refreshAll(1, false, 0, true, 0);
		assertArrayEquals(new int[] {304, 303, 302, 301}, ids());
		Dimensions.refreshAll(1, true, 0, false, 0);
		assertArrayEquals(new int[] {302, 303, 304, 301}, ids());
	}

	@Test
	void listThatDoesNotParseIsFetchedOnce() throws Exception {
		assertTrue(load("/cut"));
		assertNull(MonotonicClock.clockSource);
	}
}
