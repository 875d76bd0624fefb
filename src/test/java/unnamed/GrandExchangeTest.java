/*
 * Tests the Grand Exchange item search over item definitions in the config archive, and the
 * history packet's rows sorted by its two comparators. items() must run before a search: it stores
 * the definitions, clears the template cache and sets the template count. results() gives the ids
 * a search left, or null if it left none.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Grand Exchange: the item search over the item definitions, and the history packet's rows
 * ordered by the history's comparators.
 */
class GrandExchangeTest {
	@BeforeAll
	static void createClient() {
		new client();
	}

	/**
	 * Item definitions with these names in the config archive (group 10), the tradeable ones
	 * (opcode 65) marked by a leading '+', as start-up sets them.
	 */
	static void items(Path dir, String... names) throws Exception {
		// Each definition is opcode 2 with the name, then 65 for a tradeable item or 0, then a
		// closing 0.
		byte[][] items = new byte[names.length][];
		for (int i = 0; i < names.length; ++i) {
			Buffer2 item = new Buffer2(new byte[100]);
			item.writeByte(2, 0);
			item.writeCString(names[i].replace("+", ""), (byte) 0);
			item.writeByte(names[i].startsWith("+") ? 65 : 0, 0);
			item.writeByte(0, 0);
			items[i] = TestCache.bytes(item);
		}
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, client.CONFIG_ARCHIVE, Map.of(10, items), null);
		client.setArchives();
		// The archive holders keep what setArchives read, so the tracker is no longer needed.
		client.tracker = null;
		// Clearing the cache keeps definitions decoded in an earlier test from being reused.
		ObjectTemplate.primaryCache.clear();
		// The count, stored times its multiplier, bounds the ids searched to exactly these names.
		Limits.templateCount = names.length * 238091773;
	}

	static short[] results() {
		// Only the first resultCount ids (stored times its multiplier) are results; the array can
		// be longer.
		return SearchState.resultIds == null ? null : Arrays.copyOf(SearchState.resultIds, RequestQueue.resultCount * -607855809);
	}

	@Test
	void historyRowsOrderByWorldAndByQuantity() {
		TestPackets.handle("ge_history 1 11 Ann  302 0 100 50 0 12 Bob  301 0 100 10 1 13 Cat  303 0 100 30");
		List<CacheEntryInfo> history = PacketKind.geHistory;
		assertEquals(8, history.get(0).config.flags & 8);
		assertEquals(0, history.get(1).config.flags & 8);
		// Worlds are Bob 301, Ann 302 and Cat 303, so this order is by world.
		history.sort(new EntryComparator());
		assertEquals("Bob Ann Cat", names(history));
		// Quantities are Bob 10, Cat 30 and Ann 50, so this order is by quantity, ascending.
		history.sort(new NodeComparator());
		assertEquals("Bob Cat Ann", names(history));
	}

	@Test
	void searchFindsMatchingItemsSortedByName(@TempDir Path dir) throws Exception {
		items(dir, "+Bronze sword", "Iron sword", "+Abyssal Sword", "+Cake");
		// Tradeable only and matched regardless of case: Abyssal Sword (2) sorts before Bronze
		// sword (0), while Iron sword is not tradeable and Cake does not match.
		ArrayHelper.searchGrandExchange("SWORD", true, (byte) 0);
		assertArrayEquals(new short[] {2, 0}, results());
		// Without the tradeable filter, Iron sword (1) joins the results after the other two.
		ArrayHelper.searchGrandExchange("sword", false, (byte) 0);
		assertArrayEquals(new short[] {2, 0, 1}, results());
	}

	@Test
	void searchWithMoreThan250MatchesGivesNone(@TempDir Path dir) throws Exception {
		String[] names = new String[251];
		Arrays.fill(names, "+Rune");
		items(dir, names);
		// 251 matching items are more than the search returns, so it gives no results at all.
		ArrayHelper.searchGrandExchange("rune", true, (byte) 0);
		assertNull(results());
	}

	/**
	 * The rows' names in list order, joined by single spaces.
	 */
	static String names(List<CacheEntryInfo> rows) {
		return String.join(" ", rows.stream().map(CacheEntryInfo::getName).toArray(String[]::new));
	}
}
