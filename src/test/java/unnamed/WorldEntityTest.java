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
		CacheSources.archive = TestCache.archive(dir, new Tracker(), 0, Map.of(72, new byte[][] {{0}}), null);
	}

	@BeforeEach
	void inGame() {
		client.gameState = 30 * -1095280831;
		top = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		WorldRegistry.topLevelWorld = DrawConstants.scene = top;
		FlagTable.current = client.raster = new CanvasRaster(765, 503, new java.awt.Canvas());
		client.cycle = 0;
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
	}

	/**
	 * A record of the packet: op (0 add, 1 move), the id; an add's definition 0 and 3 x 5 tiles;
	 * the position, x a short, level a byte, z an int, rotation a short.
	 */
	static void send(int op, int id, int x, int z) {
		PacketReader in = new PacketReader(30);
		in.writeByte(op, 0);
		in.writeShort(id, 0);
		if (op == 0) {
			in.writeShort(0, 0);
			in.writeByte(3, 0);
			in.writeByte(5, 0);
		}
		in.writeByte(2 | 1 << 2 | 3 << 4 | 2 << 6, 0);
		in.writeShort(x, 0);
		in.writeByte(1, 0);
		in.writeInt(z, (byte) 0);
		in.writeShort(512, 0);
		TestPackets.handle(PacketKind.WORLD_ENTITIES, in);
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
		assertEquals(1280 + 85, entity.location.getX(761635057));
		assertEquals(1280 - 85, entity.location.getZ(0));
		assertEquals(1, entity.location.getY());
		assertEquals(512, Position.getPlaneStatic(entity.location, (short) 0));
		cycle();
		cycle();
		assertEquals(1280 + 255, entity.location.getX(761635057));
		assertEquals(0, entity.waypointCount * -1270356363);
	}

	@Test
	void moveOffTheSceneSnapsThere() {
		send(0, 2, 1280, 1280);
		send(1, 2, 1280, 1280 + 128);
		send(1, 2, 104 * 128, 1280);
		assertEquals(104 * 128, entity(2).location.getX(761635057));
		assertEquals(0, entity(2).waypointCount * -1270356363);
	}
}
