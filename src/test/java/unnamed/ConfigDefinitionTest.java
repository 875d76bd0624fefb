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

	@BeforeEach
	void setUp(@TempDir Path dir) throws Exception {
		// Varbit 1: bits 4 to 7 of varp 9; varbit 0 is an empty definition.
		Buffer2 varbit = new Buffer2(new byte[6]);
		varbit.writeByte(1, 0);
		varbit.writeShort(9, 0);
		varbit.writeByte(4, 0);
		varbit.writeByte(7, 0);
		varbit.writeByte(0, 0);
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, client.CONFIG_ARCHIVE, Map.of(14, new byte[][] {{0}, varbit.data}), null);
		client.setArchives();
		VarbitDefinition.cache.clear();
	}

	@AfterEach
	void tearDown() {
		client.tracker = null;
		VarbitDefinition.cache.clear();
		Varps.values[9] = 0;
	}

	@Test
	void varbitReadsItsBitsOfTheVarp() {
		Varps.values[9] = 0x1a5;
		assertEquals(0xa, SequenceDefinition.getVarbitValue(1, 0));
		assertSame(LazyHandle.loadDefinition(1, -1987009659), LazyHandle.loadDefinition(1, -1987009659));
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
