package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The map rebuild packets: the regions around the map's centre chunk (or those an instance's
 * chunks come from), their XTEA keys and their "m x_y" and "l x_y" groups in the map archive,
 * and the loading state with the map base moved.
 */
class MapRegionTest {
	@BeforeAll
	static void mapArchive(@TempDir Path dir) throws Exception {
		// One one-byte file serves both named groups; only region 50_50 has map and loc groups in
		// archive 10.
		byte[][] file = {{0}};
		Map<Integer, String> names = Map.of(0, "m50_50", 1, "l50_50");
		// setArchives reads the archives through client.tracker, so it is set while they are
		// written and read, then cleared.
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, 10, Map.of(0, file, 1, file), names);
		client.setArchives();
		client.tracker = null;
	}

	@BeforeEach
	void newWorld() {
		// A fresh 104 x 104 scene of 4 planes each test, so base coordinates never carry over.
		WorldRegistry.topLevelWorld = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		// No chunk yet, so the first rebuild of each test is never taken as the same map as
		// before.
		client.regionChunkX = -1;
		client.regionChunkY = -1;
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
	}

	/**
	 * A normal rebuild centred on the chunk, with the given number of regions, each with keys
	 * 4i to 4i + 3.
	 */
	static void rebuild(int chunkX, int chunkY, int regions) {
		PacketReader in = new PacketReader(500);
		in.writeByte(0, 0);
		// chunkX goes out low byte first with 128 added to that byte, then its high byte; chunkY
		// is a plain short.
		in.writeByte(chunkX + 128, 0);
		in.writeByte(chunkX >> 8, 0);
		in.writeShort(chunkY, 0);
		in.writeShort(regions, 0);
		// Keys are counted across regions, so region r gets 4r to 4r + 3.
		for (int i = 0; i < regions * 4; ++i) {
			in.writeInt(i, (byte) 0);
		}
		TestPackets.handle(PacketKind.REBUILD_NORMAL, in);
	}

	@Test
	void normalRebuildListsTheRegionsAroundItsChunkWithKeysAndGroups() {
		rebuild(400, 401, 4);
		// Chunks 400, 401 reach 6 chunks each way: regions (400 - 6) / 8 = 49 to (400 + 6) / 8 =
		// 50 in x, and likewise 49 to 50 in y.
		assertArrayEquals(new int[] {49 << 8 | 49, 49 << 8 | 50, 50 << 8 | 49, 50 << 8 | 50}, ItemContainerImpl.containerData);
		// Only the last region, 50_50, has its map and loc groups; the others are -1.
		assertArrayEquals(new int[] {-1, -1, -1, 0}, ClassLookup.files);
		assertArrayEquals(new int[] {-1, -1, -1, 1}, SequenceDefinition.scratchFrames);
		assertArrayEquals(new int[] {12, 13, 14, 15}, ObjectSender.regionSizes[3]);
		assertEquals(25, client.gameState * 1500592321);
		// Base is the chunk less 6, in tiles: (400 - 6) * 8 = 3152.
		assertEquals((400 - 6) * 8, WorldRegistry.topLevelWorld.baseX * -793021063);
		assertEquals((401 - 6) * 8, WorldRegistry.topLevelWorld.baseY * -1567916071);
	}

	@Test
	void instanceListsTheRegionsItsChunksComeFromOnce() {
		TestPackets.handle("rebuild_region 400 401 0 6 6 400 402 0 5 0 6 7 400 402 0 5");
		// Chunk x shifted 14, chunk y shifted 3, the low bits as the packet gives them; 400 / 8
		// and 402 / 8 both lie in region 50_50.
		int cell = 400 << 14 | 402 << 3 | 5;
		assertArrayEquals(new int[] {50 << 8 | 50}, ItemContainerImpl.containerData);
		assertArrayEquals(new int[] {0}, ClassLookup.files);
		assertEquals(cell, client.tileData[0][6][7]);
		// Cells the packet does not name stay -1.
		assertEquals(-1, client.tileData[1][6][6]);
		assertEquals(25, client.gameState * 1500592321);
	}

	@Test
	void sameNormalMapAgainKeepsTheLoadedState() {
		rebuild(400, 401, 4);
		// Marks the map loaded (state 30), so the repeated rebuild must leave it alone.
		client.gameState = 30 * -1095280831;
		rebuild(400, 401, 4);
		assertEquals(30, client.gameState * 1500592321);
	}

	@Test
	void normalRebuildWithTooFewRegionsFails() {
		// The chunk spans four regions, so three are too few.
		assertThrows(RuntimeException.class, () -> rebuild(400, 401, 3));
	}
}
