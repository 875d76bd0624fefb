package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Player appearance: the appearance block of the player info packet sets a player's look, and
 * the look's model is built from the models of its kits and worn items. Kit 0 (body part 0, the
 * hair) shows model 0, a triangle at x 0; kit 1 model 1, one at x 100; kit 2 model 2, which the
 * model archive lacks; item 0, worn, model 3, one at x 200, moved 6 down on a male.
 */
class PlayerAppearanceTest {
	static final Map<Integer, byte[][]> LOOKS = Map.of(3, new byte[][] {{1, 0, 2, 1, 0, 0, 0}, {2, 1, 0, 1, 0}, {2, 1, 0, 2, 0}}, 10, new byte[][] {{23, 0, 3, 6, 0}});
	static client game;
	static Tracker tracker;

	@BeforeAll
	static void archives(@TempDir Path dir) throws Exception {
		game = new client();
		tracker = new Tracker();
		TestCache.archive(dir, tracker, client.CONFIG_ARCHIVE, LOOKS, null);
		TestCache.archive(dir, tracker, client.MODEL_ARCHIVE, Map.of(0, new byte[][] {triangle(0)}, 1, new byte[][] {triangle(100)}, 3, new byte[][] {triangle(200)}), null);
		TestCache.archive(dir, tracker, client.MAP_ARCHIVE, Map.of(), null);
		TestCache.archive(dir, tracker, client.SPRITE_ARCHIVE, Map.of(), null);
	}

	@BeforeEach
	void localPlayer() {
		client.tracker = tracker;
		client.setArchives();
		client.tracker = null;
		ItemDefinition.cache.clear();
		ObjectTemplate.primaryCache.clear();
		PlayerAppearance.modelCache.clear();
		new PlayerInfoTest().enterTheMap();
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
		client.localPlayer = null;
		InterfaceState.root = -1;
		PacketKind.closeInterface(0);
	}

	/**
	 * A model in the original layout: one face over three vertices, (x, 0, 0), (x + 10, 0, 0) and
	 * (x, 10, 0), each coordinate a delta from the vertex before.
	 */
	static byte[] triangle(int x) {
		Buffer2 out = new Buffer2(new byte[100]);
		for (int value : new int[] {7, 7, 7, 1, 64, 65, 65, 0, 0}) {
			out.writeByte(value, 0);
		}
		for (int[] deltas : new int[][] {{x, 10, -10}, {0, 0, 10}, {0, 0, 0}}) {
			for (int delta : deltas) {
				if (delta < 64) {
					out.writeByte(delta + 64, 0);
				} else {
					out.writeShort(delta + 49152, 0);
				}
			}
		}
		out.writeShort(3, 0);
		out.writeShort(1, 0);
		out.writeInt(0, (byte) 0);
		out.writeShort(0, 0);
		for (int length : new int[] {x < 64 ? 3 : 4, 3, 3, 3}) {
			out.writeShort(length, 0);
		}
		return TestCache.bytes(out);
	}

	/**
	 * The console's player info updating only the local player with an appearance: Bob, gender 0,
	 * wearing the kits and items given (`kit<slot>=<kit>`, `item<slot>=<item>`; the weapon's
	 * slot is 3, the torso's 4, the hair's 8); the block's combat level (0 sent, its fourth byte
	 * from the end) set to 3.
	 */
	static void look(String worn) {
		PacketReader in = TestPackets.body("player_info Bob " + worn);
		in.data[in.getPosition() - 4] = (byte) (3 + 128);
		TestPackets.handle(PacketKind.PLAYER_INFO, in);
	}

	static float[] xs(Model3 model) {
		return Arrays.copyOf(model.vertexX, model.vertexCount);
	}

	@Test
	void appearanceBlockGivesTheModelOfItsKits() {
		look("kit4=0 kit8=1");
		Actor2 player = client.localPlayer;
		assertEquals("Bob", player.nameKey.name);
		assertEquals(3, player.combatLevel);
		assertArrayEquals(new float[] {0, 10, 0, 100, 110, 100}, xs(player.appearance.getModel(null, -1, null, -1)));
	}

	@Test
	void wornItemIsMovedByItsOffset() {
		look("item3=0");
		Model3 model = client.localPlayer.appearance.getModel(null, -1, null, -1);
		assertArrayEquals(new float[] {6, 6, 16}, Arrays.copyOf(model.vertexY, model.vertexCount));
	}

	@Test
	void lookWhoseModelsAreNotInHasNoModelYet() {
		look("kit4=2");
		assertNull(client.localPlayer.appearance.getModel(null, -1, null, -1));
	}

	@Test
	void lookIsEncodedByBodyPart() {
		look("kit4=0 kit8=1");
		Buffer2 out = new Buffer2(new byte[20]);
		client.localPlayer.appearance.writeTo(out);
		// gender; hair, jaw, torso, arms, hands, legs and feet, each a short (kit, -1 for none);
		// the colours
		assertArrayEquals(new byte[] {0, 0, 1, -1, -1, 0, 0, -1, -1, -1, -1, -1, -1, -1, -1, 0, 0, 0, 0, 0}, out.data);
	}

	/**
	 * An IF1 sprite 20 x 20 at x, 0 with a content type, its sprite 7 and its active sprite 8, an ok
	 * button of the default text.
	 */
	static byte[] designerButton(int content, int x) throws Exception {
		byte[] button = Arrays.copyOf(standin.MakeData.sprites(content, x, 0, 20, 20, 7), 28);
		button[1] = 1;
		button[26] = 8;
		return button;
	}

	static void press(int x) {
		MenuTest.mouse(x, 5, 1);
		game.cycleGame();
	}

	static int sprite(int file) {
		return ComponentRegistry2.resourceCache.getEntry(file, 0).spriteId * 1799476731;
	}

	/**
	 * The character designer edits a copy of the local player's look: the gender buttons (324, 325)
	 * show their active sprite for its gender, the hair's back arrow (300) steps its hair kit, the
	 * female button sets its gender, and the accept button (326) goes to the server; the model
	 * components show the design (327) and the local player (328).
	 */
	@Test
	void designerEditsACopyOfTheLocalPlayersLook(@TempDir Path dir) throws Exception {
		look("kit4=0 kit8=1");
		byte[][] group = {WorldMapTest.sample("6/0/0"), designerButton(300, 0), designerButton(324, 30), designerButton(325, 60), designerButton(326, 90),
			standin.MakeData.if3(6, 327, 0, 30, 50, 50, 0, 65535, InterfaceTest.model(65535), 0, "", new String[0], new Object[18][]),
			standin.MakeData.if3(6, 328, 60, 30, 50, 50, 0, 65535, InterfaceTest.model(65535), 0, "", new String[0], new Object[18][])};
		ComponentRegistry2.resourceCache = new ResourceCache(TestCache.archive(dir, new Tracker(), 6, Map.of(0, group), null), null, null, null, null);
		InterfaceTest.inGame();
		TestPackets.keyConnection();
		KitTable.size = 3 * -450522687;
		client.savedSpriteId = -1875752943;
		InterfaceTest.open(-1, 0);
		game.cycleGame();
		game.doFrame();
		assertArrayEquals(new int[] {8, 7}, new int[] {sprite(2), sprite(3)});
		press(5);
		PlayerAppearance.modelCache.clear();
		game.doFrame();
		PlayerAppearance local = client.localPlayer.appearance;
		assertArrayEquals(new int[] {256, 257}, new int[] {client.appearance.equipmentIds[8], local.equipmentIds[8]});
		assertArrayEquals(new float[] {0, 10, 0, 0, 10, 0}, xs((Model3) PlayerAppearance.modelCache.get(client.appearance.hashKey * -7415522420965830209L)));
		assertArrayEquals(new float[] {0, 10, 0, 100, 110, 100}, xs((Model3) PlayerAppearance.modelCache.get(local.hashKey * -7415522420965830209L)));
		press(65);
		press(95);
		game.doFrame();
		KitTable.size = 0;
		assertArrayEquals(new int[] {7, 8}, new int[] {sprite(2), sprite(3)});
		assertArrayEquals(new int[] {1, 0}, new int[] {client.appearance.gender * 989799293, local.gender * 989799293});
		Buffer2 sent = new Buffer2(TestPackets.next());
		assertEquals(TestPackets.opcode(ComponentType.TYPE_12), sent.readUByte((byte) 5));
		assertEquals(4, sent.readInt((byte) 5));
	}

	/**
	 * Start-up counts the kits: a look's base kits (what a gender switch restores) are then its
	 * gender's first kit of each body part.
	 */
	@Test
	void startUpCountsTheKits(@TempDir Path dir) throws Exception {
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, 0, LOOKS, null);
		for (int id : new int[] {4, 6, 7, 9, 16}) {
			TestCache.archive(dir, client.tracker, id, Map.of(), null);
		}
		client.setArchives();
		Fonts.plain = new ClipRenderer(new byte[257]);
		FriendSystem.sharedConfig = new GameSettings();
		FriendSystem.sharedConfig.musicVolume = 0;
		client.startStep = 1;
		client.startUp();
		look("");
		int[] kits = client.localPlayer.appearance.appearanceKits;
		client.tracker = null;
		client.startStep = 0;
		Fonts.plain = null;
		ClientUi.renderer = null;
		KitTable.size = 0;
		assertEquals(256, kits[8]);
	}
}
