package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * World entities: the world-entities packet adds one with a world view of its own and queues its
 * moves; each cycle of the game moves it a step along its path (a move takes the three cycles
 * after the one it came in).
 */
class WorldEntityTest {
	static client game;
	SceneWorld top;

	@BeforeAll
	static void definitions(@TempDir Path dir) throws Exception {
		game = new client();
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, client.CONFIG_ARCHIVE, Map.of(72, new byte[][] {{0}}), null);
		client.setArchives();
		client.tracker = null;
	}

	@BeforeEach
	void inGame() {
		client.gameState = 30 * -1095280831;
		// The scene is 104 tiles across, so local x 104 * 128 lies just past its edge.
		top = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		WorldRegistry.topLevelWorld = DrawConstants.scene = top;
		FlagTable.current = client.raster = new CanvasRaster(765, 503, new java.awt.Canvas());
		// Move timing counts from cycle 0 in each test.
		client.cycle = 0;
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
	}

	/**
	 * The console's record: op 0 adds the entity (definition 0, 3 x 5 tiles), op 1 moves it; at x,
	 * level 1, z, rotation 512.
	 */
	static void send(int op, int id, int x, int z) {
		TestPackets.handle("world_entities " + (op == 0 ? "add " + id + " 0 3 5 " : "move " + id + " ") + x + " 1 " + z + " 512");
	}

	static void cycle() {
		client.cycle += -572593223;
		game.cycleGame();
	}

	WorldEntityImpl entity(int id) {
		return (WorldEntityImpl) top.worldEntities.get(id);
	}

	@Test
	void addedEntityMovesAlongItsPathEachCycle() {
		send(0, 1, 1280, 1280);
		WorldEntityImpl entity = entity(1);
		assertSame(entity.worldView, SceneWorld.findWorldView(1));
		assertEquals(3, entity.worldView.getSizeX());
		assertEquals(5, entity.worldView.getSizeY());
		send(1, 1, 1280 + 255, 1280 - 255);
		cycle();
		// The move of 255 each way takes three cycles, 85 a cycle.
		assertEquals(1280 + 85, entity.location.getX(761635057));
		assertEquals(1280 - 85, entity.location.getZ(0));
		assertEquals(1, entity.location.getY());
		// This reads back the rotation 512 from the record.
		assertEquals(512, Position.getPlaneStatic(entity.location, (short) 0));
		cycle();
		cycle();
		// After the third cycle it stands at the end with no waypoints queued.
		assertEquals(1280 + 255, entity.location.getX(761635057));
		assertEquals(0, entity.waypointCount * -1270356363);
	}

	@Test
	void moveOffTheSceneSnapsThere() {
		send(0, 2, 1280, 1280);
		send(1, 2, 1280, 1280 + 128);
		// A target off the scene moves it there at once and drops the queued move, with no cycle
		// run.
		send(1, 2, 104 * 128, 1280);
		assertEquals(104 * 128, entity(2).location.getX(761635057));
		assertEquals(0, entity(2).waypointCount * -1270356363);
	}
}
