package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Config definitions read through the archive holders start-up sets (client.setArchives), decoded
 * once and kept in their LRU cache: varbits of group 14 in the config archive.
 */
class ConfigDefinitionTest {

	/**
	 * Varbit 0 an empty definition; varbit 1 bits 4 to 7 of varp 9 (opcode 1: varp u16, first and
	 * last bit u8).
	 */
	static final byte[][] VARBITS = {{0}, {1, 0, 9, 4, 7, 0}};

	@BeforeEach
	void setUp(@TempDir Path dir) throws Exception {
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, client.CONFIG_ARCHIVE, Map.of(14, VARBITS), null);
		client.setArchives();
		VarbitDefinition.cache.clear();
	}

	@AfterEach
	void tearDown() {
		client.tracker = null;
		client.startStep = 0;
		client.gameState = 0;
		Fonts.plain = null;
		VarbitDefinition.cache.clear();
		Varps.values[9] = 0;
	}

	@Test
	void varbitReadsItsBitsOfTheVarp() {
		Varps.values[9] = 0x1a5;
		assertEquals(0xa, SequenceDefinition.getVarbitValue(1, 0));
		assertSame(LazyHandle.loadDefinition(1, -1987009659), LazyHandle.loadDefinition(1, -1987009659));
	}

	/**
	 * On an empty disk cache (the config archive's index alone on disk) its groups come over the
	 * tracker's connection: start-up waits on its fonts-and-textures step until they are in.
	 */
	@Test
	void definitionFirstAskedForOnAFreshCacheIsTheArchives(@TempDir Path dir) throws Exception {
		BlockRequest fresh = new BlockRequest(null, ((BlockRequest) client.tracker.archives[0]).secondaryProvider, client.tracker, 0, false, true, false, false, false);
		for (int id : new int[] {4, 5, 6, 7, 9, 12, 16}) {
			TestCache.archive(dir, client.tracker, id, Map.of(), null);
		}
		client.setArchives();
		Fonts.plain = new ClipRenderer(new byte[257]);
		new client();
		FriendSystem.sharedConfig = new GameSettings();
		client.startStep = 1;
		client.startUp();
		assertEquals(1, client.startStep);
		// the group's reply, handed over as the tracker hands it: the container and room for its version
		byte[] group = TestCache.folder(dir, 0, Map.of(14, VARBITS), null).container(0, 14);
		fresh.storeBlockAlt(14, java.util.Arrays.copyOf(group, group.length + 2), false, true);
		client.startUp();
		assertEquals(2, client.startStep);
		Varps.values[9] = 0x1a5;
		assertEquals(0xa, SequenceDefinition.getVarbitValue(1, 0));
	}

	@Test
	void absentVarbitIsTheDefaultAndCached() {
		VarbitDefinition absent = LazyHandle.loadDefinition(5, -1987009659);
		assertEquals(0, absent.baseVar * 1142076203);
		assertEquals(0, absent.startBit * -1838225857);
		assertEquals(0, absent.endBit * -1324654765);
		assertSame(absent, VarbitDefinition.cache.get(5));
	}
}
