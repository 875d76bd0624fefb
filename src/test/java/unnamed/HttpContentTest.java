package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.net.httpserver.HttpServer;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * HTTP requests and JSON: remote content is fetched on the downloader's thread (as the world list
 * is), parsed from its JSON, and the images it lists fetched in turn; ConfigLoader.advance polls
 * it to one of its states (2 loaded, 4 the request failed, 6 the JSON is not content).
 */
class HttpContentTest {
	static HttpServer server;
	/**
	 * Shared by every test, as the client shares its one downloader.
	 */
	static final Cache downloader = new HttpDownloader(false, 0);
	static final byte[] IMAGE = {1, 2, 3};

	/**
	 * /news: content version 2 titled News listing /image.
	 */
	@BeforeAll
	static void serve() throws Exception {
		// Kept mutable so /news can be added once the server's port, and with it the image's URL,
		// is known.
		Map<String, byte[]> files = new HashMap<>(Map.of("/image", IMAGE));
		server = WorldListTest.serve(files, true);
		String image = "{\"url\": \"" + WorldListTest.url(server, "/image") + "\"}";
		files.put("/news", ("{\"version\": 2, \"title\": \"News\", \"images\": [" + image + "]}").getBytes());
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/**
	 * Opens the path's content and polls it until it settles or two seconds pass; its state.
	 */
	static ConfigLoader fetch(String path) throws Exception {
		ConfigLoader loader = new ConfigLoader();
		loader.openUrl(WorldListTest.url(server, path), "", downloader, (byte) 0);
		// A state of 1 or below is still in progress. 200 polls of 10 ms give the two seconds.
		for (int i = 0; i < 200 && loader.stateCode * -1274141269 <= 1; ++i) {
			loader.advance(downloader, (byte) 0);
			Thread.sleep(10);
		}
		return loader;
	}

	@Test
	void contentIsFetchedParsedAndItsImagesFetched() throws Exception {
		ConfigLoader loader = fetch("/news");
		assertEquals(2, loader.stateCode * -1274141269);
		assertEquals("News", loader.config.label);
		// The content's first entry holds the image named in the JSON, with the bytes served at
		// its URL.
		assertArrayEquals(IMAGE, ((ObjectConverter) loader.config.entries.get(0)).source.getBuffer(0));
	}

	@Test
	void failedRequestLeavesNoContent() throws Exception {
		ConfigLoader loader = fetch("/absent");
		// The server has no /absent, so the request fails (state 4) and nothing is parsed.
		assertEquals(4, loader.stateCode * -1274141269);
		assertNull(loader.config);
	}
}
