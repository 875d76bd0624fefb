package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Core containers and their release: the logout packet releases the definition caches and the
 * files the archives hold unpacked (SettingsBlock.releaseCaches), and what is asked for after it
 * is read again; a bounded cache gives up its least recently used entry.
 */
class CacheReleaseTest {
	static final Tracker tracker = new Tracker();
	static BlockRequest config;

	@BeforeAll
	static void configArchive(@TempDir Path dir) throws Exception {
		new client();
		config = TestCache.archive(dir, tracker, 0, Map.of(6, new byte[][] {{14, 2, 0}, {0}}), null);
	}

	/**
	 * The archive holders as start-up sets them, here the config archive's and no other.
	 */
	@BeforeEach
	void holders() {
		client.tracker = tracker;
		client.setArchives();
		// Only the config archive's holder stays set.
		client.blockRequests[8] = null;
	}

	@AfterEach
	void leave() {
		client.tracker = null;
		client.gameState = 0;
	}

	@Test
	void logoutReleasesTheCachesAndUnpackedFiles() {
		ColourPalette.darkPalette.clear();
		ColourPalette loc = ColorSpan.loadDefinition(0, 0);
		assertSame(loc, ColorSpan.loadDefinition(0, 0));
		// Loading the definition leaves file 0 of group 6 unpacked in the archive.
		assertNotNull(config.tiles[6][0]);
		client.gameState = 30 * -1095280831;
		TestPackets.handle(PacketKind.LOGOUT, new PacketReader(1));
		assertEquals(10, client.gameState * 1500592321);
		assertNull(ColourPalette.darkPalette.get(0));
		assertNull(config.tiles[6][0]);
		ColourPalette again = ColorSpan.loadDefinition(0, 0);
		// Read again from the archive after the release, the definition has its size of 2 once
		// more.
		assertEquals(2, again.sizeX * 976061623);
	}

	@Test
	void fullCacheDropsItsLeastRecentlyUsedEntry() throws Exception {
		ExpiringCache cache = new ExpiringCache(2, FlagValue.SET);
		for (String key : new String[] {"a", "b"}) {
			cache.put(key, key.toUpperCase());
			// The sleeps keep the access times apart, since the entry dropped is the one used
			// least recently.
			Thread.sleep(5);
		}
		// Reading "a" leaves "b" as the least recently used, so putting "c" drops "b".
		cache.get("a");
		Thread.sleep(5);
		cache.put("c", "C");
		assertEquals("A", cache.get("a"));
		assertNull(cache.get("b"));
		assertEquals("C", cache.get("c"));
	}
}
