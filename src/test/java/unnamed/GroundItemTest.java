package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Ground items: the ground-item packets add, remove and recount the items of a tile; the scene
 * shows its pile as the most valuable item on top and the first two other kinds under it. Items:
 * 0 priced 10, 1 priced 5 and stackable (a stack of n is worth 5 (n + 1)), 2 priced 20.
 */
class GroundItemTest {
	SceneWorld world;

	@BeforeAll
	static void items(@TempDir Path dir) throws Exception {
		new client();
		// Files 0, 1 and 2 of group 10 are items 0, 1 and 2, priced as the class comment gives.
		byte[][] files = {{12, 0, 0, 0, 10, 0}, {11, 12, 0, 0, 0, 5, 0}, {12, 0, 0, 0, 20, 0}};
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, 0, Map.of(10, files), null);
		client.setArchives();
		client.tracker = null;
	}

	@BeforeEach
	void newWorld() {
		// Cleared so the definitions come from this class's archive and not from definitions
		// another test class cached.
		ObjectTemplate.primaryCache.clear();
		world = InterfaceTest.inGame();
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
	}

	/**
	 * A packet on tile 10, 10 of plane 0: its item and the quantities it carries.
	 */
	static void send(PacketKind kind, int item, int... quantities) {
		PacketReader in = new PacketReader(13);
		// Tile x 10, y 10, plane 0, one byte each, then the item as a short. An add or remove
		// carries one quantity; a recount carries the old and the new.
		for (int value : new int[] {10, 10, 0}) {
			in.writeByte(value, 0);
		}
		in.writeShort(item, 0);
		for (int quantity : quantities) {
			in.writeInt(quantity, (byte) 0);
		}
		TestPackets.handle(kind, in);
	}

	/**
	 * The items of the tile's pile, top, middle and bottom (-1 for none).
	 */
	int[] pile() {
		ItemLayerImpl layer = world.scene.itemLayers[world.scene.tileIndex(0, 10, 10)];
		int[] ids = new int[3];
		SceneRenderable[] items = {layer.top, layer.middle, layer.bottom};
		for (int i = 0; i < 3; ++i) {
			ids[i] = items[i] == null ? -1 : ((TileItem) items[i]).itemId * -672817003;
		}
		return ids;
	}

	@Test
	void mostValuableItemTopsThePile() {
		send(PacketKind.GROUND_ITEM_ADD, 0, 1);
		send(PacketKind.GROUND_ITEM_ADD, 1, 2);
		send(PacketKind.GROUND_ITEM_ADD, 2, 1);
		send(PacketKind.GROUND_ITEM_ADD, 0, 1);
		// each rebuild moved the top item to the front: 2, 1, 0, 0
		assertArrayEquals(new int[] {2, 1, 0}, pile());
		// A stack of 4 is worth 25, which beats item 2's 20.
		send(PacketKind.GROUND_ITEM_ADD, 1, 4);
		assertEquals(1, pile()[0]);
	}

	@Test
	void recountedStackCanTopThePile() {
		send(PacketKind.GROUND_ITEM_ADD, 2, 1);
		send(PacketKind.GROUND_ITEM_ADD, 1, 2);
		assertEquals(2, pile()[0]);
		// The stack goes from 2 to 4, so it is now worth 25 and above item 2.
		send(PacketKind.GROUND_ITEM_COUNT, 1, 2, 4);
		assertEquals(1, pile()[0]);
		// Item 1 stays on top even after a recount to 0, although a stack of 0 would be worth only
		// 5.
		send(PacketKind.GROUND_ITEM_COUNT, 1, 2, 0);
		assertEquals(1, pile()[0]);
	}

	@Test
	void removeTakesTheItemOfThatQuantityOnly() {
		send(PacketKind.GROUND_ITEM_ADD, 1, 2);
		send(PacketKind.GROUND_ITEM_ADD, 1, 7);
		// No stack has quantity 3, so nothing goes; the newest stack (7) stays first.
		send(PacketKind.GROUND_ITEM_REMOVE, 1, 3);
		LinkedQueue items = world.tileItems[0][10][10];
		assertEquals(7, ((TileItem) items.first()).quantity * -5181231);
		assertEquals(2, ((TileItem) items.next()).quantity * -5181231);
		send(PacketKind.GROUND_ITEM_REMOVE, 1, 7);
		send(PacketKind.GROUND_ITEM_REMOVE, 1, 2);
		// Removing the last item drops both the tile's list and its scene layer.
		assertNull(world.tileItems[0][10][10]);
		assertNull(world.scene.itemLayers[world.scene.tileIndex(0, 10, 10)]);
	}
}
