package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.MakeData;

/**
 * The world map: a shown world map component opens it (client.openWorldMap) from the world map
 * archive (17), and each frame draws its view (WorldMapHolder.draw). The sample data's map
 * "main" is one region, 64 x 64 tiles, with overlay 0 along row 8 and an icon (map element 0, a
 * yellow disc, here with a name) at its centre tile; at 4 pixels a tile the view shows it whole,
 * its labels in the client's font. Interface 0: a world map component (content type 1400),
 * 256 x 256 at the canvas's top left.
 */
class WorldMapTest {
	static client game;
	static BlockRequest map;

	static byte[] sample(String file) throws Exception {
		// The path is relative to the working directory, so tests run from the project root.
		return Files.readAllBytes(Path.of("stubs/data", file));
	}

	@BeforeAll
	static void archives(@TempDir Path dir) throws Exception {
		game = new client();
		client.tracker = new Tracker();
		byte[][] details = {sample("17/0-details/0-main")};
		byte[][] composite = {sample("17/1-compositemap/0-main")};
		map = TestCache.archive(dir, client.tracker, 17, Map.of(0, details, 1, composite, 2, new byte[][] {sample("17/2")}), Map.of(0, "details", 1, "compositemap"));
		// map element 0 as the sample has it (icon sprite 2), named "Well" in white
		byte[] element = {1, 0, 2, 3, 'W', 'e', 'l', 'l', 0, 4, -1, -1, -1, 0};
		BlockRequest config = TestCache.archive(dir, client.tracker, 0, Map.of(4, new byte[][] {sample("0/4/0")}, 35, new byte[][] {element}), null);
		BlockRequest sprites = TestCache.archive(dir, client.tracker, 4, Map.of(0, new byte[][] {sample("4/0-plain")}, 2, new byte[][] {sample("4/2")}), Map.of(0, "plain"));
		BlockRequest fonts = TestCache.archive(dir, client.tracker, 5, Map.of(0, new byte[][] {sample("5/0")}), null);
		byte[] view = MakeData.if3(0, 1400, 0, 0, 256, 256, 0, 65535, new byte[5], 0, "", new String[0], new Object[18][]);
		ComponentRegistry2.resourceCache = new ResourceCache(TestCache.archive(dir, client.tracker, 6, Map.of(0, new byte[][] {view}), null), null, null, null, null);
		client.setArchives();
		GameSettings.loadEntries(config, sprites, (byte) 6);
		FriendSystem.sharedConfig = new GameSettings();
		Fonts.plain = (ClipRenderer) new ModelCache(sprites, fonts).loadAll(new HalfExtentY[] {client.plainFont}).get(client.plainFont);
	}

	@AfterAll
	static void noFont() {
		Fonts.plain = null;
		client.tracker = null;
	}

	@BeforeEach
	void closed() {
		// Each test opens the map afresh rather than reusing an earlier renderer.
		WorldMapHolder.worldMap.renderer = null;
		InterfaceTest.inGame();
		// The clip covers the whole 765 x 503 canvas, whatever an earlier draw left.
		RenderUtil.setClip(0, 0, 765, 503);
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
		InterfaceState.root = -1;
	}

	/**
	 * The archive's files are named as the sample data names them (TestCache names none).
	 */
	static void nameTheMapFiles() {
		for (int group = 0; group < 2; ++group) {
			// Groups 0 and 1, details and compositemap, each name their file 0 "main".
			map.fileNameIndex[group] = new IntHashIndex(new int[] {ConfigData.hashString("main", (byte) 0)});
		}
	}

	static int pixel(int x, int y) {
		return client.raster.pixels[y * 765 + x] & 0xffffff;
	}

	@Test
	void openedMapDrawsItsTilesAndIconWithItsName() {
		nameTheMapFiles();
		InterfaceState.root = 0;
		game.cycleGame();
		game.doFrame();
		// North is up: tile row 8 of 0 to 63 starts at pixel (63 - 8) * 4 = 220 and fills 220 to
		// 223.
		int row8 = (63 - 8) * 4;
		assertEquals(0x817862, pixel(0, row8));
		assertEquals(0x817862, pixel(255, row8 + 3));
		// Pixel 219 is row 9, outside the overlay.
		assertEquals(0x2d5a1e, pixel(0, row8 - 1));
		assertEquals(0x817862, pixel(40 * 4, (63 - 47) * 4));
		assertEquals(0x2d5a1e, pixel(48 * 4, (63 - 47) * 4));
		// The icon's tile 32, 32 is drawn at 4 * 32 = 128, (63 - 32) * 4 = 124.
		assertEquals(0xffff00, pixel(32 * 4, (63 - 32) * 4));
		// its name, centred on it in white
		int white = 0;
		// A 56 x 24 box around the icon; counting pixels allows for the font's exact placement.
		for (int y = 116; y < 140; ++y) {
			for (int x = 100; x < 156; ++x) {
				white += pixel(x, y) == 0xffffff ? 1 : 0;
			}
		}
		assertTrue(white > 40, "white pixels " + white);
	}

	@Test
	void archiveWithoutTheMapLeavesTheViewBlack() {
		// Without the details file's name the map is not found.
		map.fileNameIndex[0] = null;
		client.openWorldMap();
		assertNull(WorldMapHolder.worldMap.renderer);
		// A non-black mark shows that the draw itself wrote the 0.
		client.raster.pixels[0] = 1;
		WorldMapHolder.worldMap.draw(0, 0, 256, 256, 0, -1);
		assertEquals(0, pixel(0, 0));
	}
}
