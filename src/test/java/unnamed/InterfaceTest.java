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
import standin.MakeData;

/**
 * Interfaces: the interface-open packet names a group of the interface archive (6); the game's
 * cycle lays it out to the canvas and each frame draws it.
 */
class InterfaceTest {
	static client game;
	static byte[] loaded;

	/**
	 * Interface 0: the sample's root layer (the canvas's size) holding a red 40 x 20 box 10 from its
	 * right edge (x mode 2), centred down (y mode 1). Interface 1: a green 30 x 30 box; 2 none; 3 the
	 * box, whose load hook runs script 0 (varp 0 = its int argument) with its id; 4 a model
	 * component showing model 5.
	 */
	@BeforeAll
	static void interfaces(@TempDir Path dir) throws Exception {
		game = new client();
		// Red box at x 10, size 40 x 20. Its position modes are patched into bytes 14 and 15
		// below.
		byte[] red = MakeData.if3(3, 0, 10, 0, 40, 20, 0, 0, box(0xff0000), 0, "", new String[0], new Object[18][]);
		// the position modes after the size modes (MakeData writes them 0)
		red[14] = 2;
		red[15] = 1;
		byte[] green = MakeData.if3(3, 0, 0, 0, 30, 30, 0, 65535, box(0x00ff00), 0, "", new String[0], new Object[18][]);
		Object[][] hooks = new Object[18][];
		hooks[0] = new Object[] {0, -2147483645};
		loaded = MakeData.if3(3, 0, 0, 0, 30, 30, 0, 65535, box(0x00ff00), 0, "", new String[0], hooks);
		byte[] script = ClientScriptTest.script(1, 0, 1, new int[] {33, 0, 2, 0, 21, 0});
		TestCache.archive(dir, new Tracker(), 8, Map.of(0, new byte[][] {script}), null);
		// Cleared so script 0 is read from the archive just written and not from a cache an
		// earlier test filled.
		ScriptDefinition.clearScriptCache();
		byte[] model = MakeData.if3(6, 0, 0, 0, 50, 50, 0, 65535, model(5), 0, "", new String[0], new Object[18][]);
		BlockRequest archive = TestCache.archive(dir, new Tracker(), 6, Map.of(0, new byte[][] {WorldMapTest.sample("6/0/0"), red}, 1, new byte[][] {green}, 3, new byte[][] {loaded}, 4, new byte[][] {model}), null);
		// Only the interface archive is given; the other stores stay null.
		ComponentRegistry2.resourceCache = new ResourceCache(archive, null, null, null, null);
	}

	/**
	 * In the game on a new world of the map's size (the top-level world and the scene drawn), no
	 * interface laid out yet, drawing into a raster of the canvas's size.
	 */
	static SceneWorld inGame() {
		client.gameState = 30 * -1095280831;
		// -1: no root laid out. absentInterfaceDrawsNothing checks for this.
		client.laidOutRoot = -1;
		// 765 x 503 is the canvas size the layout and pixel() use.
		FlagTable.current = client.raster = new CanvasRaster(765, 503, new java.awt.Canvas());
		// 104 x 104 tiles on 4 planes. The same world is registered as the top level and the drawn
		// scene.
		return WorldRegistry.topLevelWorld = DrawConstants.scene = client.scenes.addCurrent(104, 104, 4, (byte) 0);
	}

	@BeforeEach
	void enter() {
		inGame();
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
		// Resets the root and closes whatever component 0 holds, so each test starts with no
		// interface open.
		InterfaceState.root = -1;
		PacketKind.closeInterface(0);
	}

	/**
	 * The fields of a model component (type 6): the model, offsets and angles 0, no animation.
	 */
	static byte[] model(int id) {
		Buffer2 out = new Buffer2(new byte[19]);
		// Eight shorts fill 16 of the 19 bytes. The last, 65535, is no animation; the remaining
		// bytes stay 0.
		for (int value : new int[] {id, 0, 0, 0, 0, 0, 0, 65535}) {
			out.writeShort(value, 0);
		}
		return out.data;
	}

	static byte[] box(int colour) {
		// The colour is written as red, green, blue bytes after a leading 0.
		return new byte[] {0, (byte) (colour >> 16), (byte) (colour >> 8), (byte) colour, 1, 0};
	}

	static void open(int component, int group) {
		// A component of -1 opens the group as the root interface.
		TestPackets.handle("interface_open " + component + " " + group + " 0");
	}

	static int pixel(int x, int y) {
		return client.raster.pixels[y * 765 + x];
	}

	@Test
	void openedInterfaceIsLaidOutToTheCanvasAndDrawn() {
		open(-1, 0);
		game.cycleGame();
		game.doFrame();
		// The box spans x 715..754, since 765 - 10 - 40 = 715, and y 241..260, since (503 - 20) /
		// 2 = 241.
		assertEquals(0xff0000, pixel(765 - 10 - 40, (503 - 20) / 2));
		assertEquals(0xff0000, pixel(765 - 11, (503 - 20) / 2 + 19));
		// One pixel past each side of the box is still empty.
		assertEquals(0, pixel(765 - 10, (503 - 20) / 2));
		assertEquals(0, pixel(765 - 10 - 41, (503 - 20) / 2));
	}

	@Test
	void subInterfaceIsDrawnInItsLayerUntilClosed() {
		open(-1, 0);
		open(0, 1);
		game.cycleGame();
		game.doFrame();
		// A 30 x 30 box at 0, 0 covers up to 29, 29; 30, 30 lies outside it.
		assertEquals(0x00ff00, pixel(29, 29));
		assertEquals(0, pixel(30, 30));
		TestPackets.handle("interface_close 0");
		game.cycleGame();
		game.doFrame();
		assertEquals(0, pixel(29, 29));
	}

	@Test
	void openingRunsTheLoadHooks() {
		Varps.values[0] = 0;
		open(-1, 3);
		// 3 << 16 = 196608 is interface 3, component 0: the id the hook passes to the script,
		// which stores it in varp 0.
		assertEquals(3 << 16, Varps.values[0]);
	}

	/**
	 * On an empty disk cache (the interface archive's index alone on disk) start-up waits until
	 * its groups are in, so the first open of an interface runs its load hooks.
	 */
	@Test
	void firstOpenOnAFreshCacheRunsTheLoadHooks(@TempDir Path dir) throws Exception {
		ResourceCache interfaces = ComponentRegistry2.resourceCache;
		client.tracker = new Tracker();
		// The archives start-up reads besides 6, present but with no groups.
		for (int id : new int[] {0, 4, 5, 7, 9, 16}) {
			TestCache.archive(dir, client.tracker, id, Map.of(), null);
		}
		TestCache.archive(dir, client.tracker, 6, Map.of(3, new byte[][] {loaded}), null);
		// Archive 6 with no disk store of its own. It shares the secondary provider, so its index
		// is on disk but group 3 is not.
		BlockRequest fresh = new BlockRequest(null, ((BlockRequest) client.tracker.archives[6]).secondaryProvider, client.tracker, 6, true, true, false, false, false);
		client.setArchives();
		Fonts.plain = new ClipRenderer(new byte[257]);
		FriendSystem.sharedConfig = new GameSettings();
		FriendSystem.sharedConfig.musicVolume = 0;
		Varps.values[0] = 0;
		try {
			client.startStep = 1;
			client.startUp();
			// Start-up stays at step 1 while group 3 is missing.
			assertEquals(1, client.startStep);
			byte[] group = TestCache.folder(dir, 6, Map.of(3, new byte[][] {loaded}), null).container(6, 3);
			// Stored as a disk record: the container plus two zero bytes, as Js5ArchiveTest finds
			// on disk.
			fresh.storeBlockAlt(3, Arrays.copyOf(group, group.length + 2), false, true);
			client.startUp();
			assertEquals(2, client.startStep);
			client.gameState = 30 * -1095280831;
			open(-1, 3);
		} finally {
			// These statics are shared with the other tests, so they are restored even if start-up
			// throws.
			ComponentRegistry2.resourceCache = interfaces;
			ResourceCache.loadedFlags[3] = false;
			client.tracker = null;
			client.startStep = 0;
			Fonts.plain = null;
			ClientUi.renderer = null;
		}
		assertEquals(3 << 16, Varps.values[0]);
	}

	@Test
	void modelComponentReadsItsModelFromTheModelArchive(@TempDir Path dir) throws Exception {
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, client.MODEL_ARCHIVE, Map.of(5, new byte[][] {PlayerAppearanceTest.triangle(0)}), null);
		TestCache.archive(dir, client.tracker, client.SPRITE_ARCHIVE, Map.of(5, new byte[][] {{0}}), null);
		client.setArchives();
		client.localPlayer = new Actor2();
		open(-1, 4);
		game.cycleGame();
		game.doFrame();
		client.tracker = null;
		client.localPlayer = null;
		Model3 model = (Model3) ComponentRegistry2.resourceCache.mediumCache.get(5 + (1L << 16));
		assertArrayEquals(new float[] {0, 10, 0}, PlayerAppearanceTest.xs(model));
	}

	@Test
	void absentInterfaceDrawsNothing() {
		open(-1, 2);
		game.cycleGame();
		game.doFrame();
		assertEquals(-1, client.laidOutRoot);
		// A maximum pixel of 0 means nothing at all was drawn.
		assertEquals(0, Arrays.stream(client.raster.pixels).max().getAsInt());
	}

	@Test
	void subInterfaceOfAGroupTheArchiveLacksIsRefused() {
		open(-1, 0);
		// Group 99 is not in the archive. The open is refused and the root is still drawn.
		open(0, 99);
		game.cycleGame();
		game.doFrame();
		assertEquals(0xff0000, pixel(765 - 10 - 40, (503 - 20) / 2));
	}
}
