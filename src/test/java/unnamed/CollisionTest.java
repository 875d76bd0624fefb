package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The collision map: a loc placed in the scene, as the map build and a loc change place it
 * (RegionLoader.placeLoc), marks the tiles it blocks. Locs: 0 the defaults (1 x 1, blocks
 * movement and projectiles), 1 3 x 1, 2 lets projectiles pass (opcode 18), 3 shows model 0 (a
 * triangle) on the ground's contour (opcode 21).
 */
class CollisionTest {
	SceneWorld world;

	@BeforeAll
	static void locs(@TempDir Path dir) throws Exception {
		new client();
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, 0, Map.of(6, new byte[][] {{0}, {14, 3, 15, 1, 0}, {18, 0}, {5, 1, 0, 0, 21, 0}}), null);
		TestCache.archive(dir, client.tracker, client.MODEL_ARCHIVE, Map.of(0, new byte[][] {PlayerAppearanceTest.triangle(0)}), null);
		client.setArchives();
		client.tracker = null;
	}

	@BeforeEach
	void newWorld() {
		ColourPalette.darkPalette.clear();
		world = InterfaceTest.inGame();
	}

	@AfterEach
	void clear() {
		ColourPalette.darkPalette.clear();
		client.gameState = 0;
	}

	/**
	 * The flags of scene tile x, y of the plane, less the value every open tile holds.
	 */
	int flags(int plane, int x, int y) {
		CollisionMap map = world.collisionMaps[plane];
		return map.getFlags()[x - map.getBaseX()][y - map.getBaseY()] & ~0x40000000;
	}

	@Test
	void locChangePacketsPlaceAndTakeAwayALoc() {
		for (int id : new int[] {1, 65535}) {
			TestPackets.handle("loc_change 10 10 0 2 " + id + " 10 0");
			client.applyPendingLocs(world);
			assertEquals(id == 1 ? 256 | 131072 : 0, flags(0, 12, 10));
		}
	}

	@Test
	void wallsAndLocsMarkTheTilesTheyBlock() {
		RegionLoader.placeLoc(world, 0, 4, 5, 0, 0, 0);
		RegionLoader.placeLoc(world, 0, 10, 10, 1, 10, 1);
		RegionLoader.placeLoc(world, 0, 20, 20, 2, 10, 0);
		assertEquals(128 | 65536, flags(0, 4, 5));
		assertEquals(8 | 4096, flags(0, 3, 5));
		for (int y = 10; y < 13; ++y) {
			assertEquals(256 | 131072, flags(0, 10, y));
		}
		assertEquals(0, flags(0, 11, 10));
		assertEquals(0, flags(0, 10, 13));
		assertEquals(256, flags(0, 20, 20));
	}

	/**
	 * The ground rises 128 over tile 30's width: the triangle's corner 10 east of the loc's centre
	 * stands 10 higher than the one at the centre, which stands at the footprint's mean height.
	 */
	@Test
	void contouredLocFollowsTheGround() {
		ColourPalette.defaultPalette.clear();
		world.tileHeights[0][31][30] = world.tileHeights[0][31][31] = -128;
		RegionLoader.placeLoc(world, 0, 30, 30, 3, 10, 0);
		Model3 model = (Model3) world.scene.gameObjects[world.scene.tileIndex(0, 30, 30) * 5].renderable;
		assertArrayEquals(new float[] {0, -10, 10}, Arrays.copyOf(model.vertexY, 3));
	}

	@Test
	void locOnABridgeBlocksThePlaneBelow() {
		world.tileSettings[1][10][10] |= 2;
		RegionLoader.placeLoc(world, 1, 10, 10, 0, 10, 0);
		assertEquals(256 | 131072, flags(0, 10, 10));
		assertEquals(0, flags(1, 10, 10));
	}
}
