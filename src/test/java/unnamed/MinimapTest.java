package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The minimap: the game's cycle draws the scene's tiles and walls into the minimap image when the
 * plane changes, and takes the clicks and wheel over the minimap component of the interface: a
 * press within its mask walks there. Interface 0: a layer the canvas's size holding the sample
 * minimap (a 152 x 152 sprite at 600, 8, its mask a disc of radius 76); loc 0 is a wall, overlay 0
 * a brown (opcode 1, its colour). The local player stands at the centre of tile 50, 50.
 */
class MinimapTest {
	static client game;
	/**
	 * Whether the wheel zooms as the client starts.
	 */
	static final boolean startZoom = client.scrollZoomEnabled;

	@BeforeAll
	static void archives(@TempDir Path dir) throws Exception {
		game = new client();
		client.tracker = new Tracker();
		BlockRequest interfaces = TestCache.archive(dir, client.tracker, 6, Map.of(0, new byte[][] {WorldMapTest.sample("6/0/0"), WorldMapTest.sample("6/0/9")}), null);
		BlockRequest sprites = TestCache.archive(dir, client.tracker, 4, Map.of(3, new byte[][] {WorldMapTest.sample("4/3")}), null);
		ComponentRegistry2.resourceCache = new ResourceCache(interfaces, sprites, null, null, null);
		TestCache.archive(dir, client.tracker, 0, Map.of(4, new byte[][] {{1, (byte) 0x8c, 0x7b, 0x5a, 0}}, 6, new byte[][] {{0}}), null);
		client.setArchives();
		client.tracker = null;
	}

	@BeforeEach
	void inGame() {
		InterfaceTest.inGame();
		// Cleared each test so colours from earlier tests are not reused.
		ColourPalette.darkPalette.clear();
		InterfaceState.root = 0;
		client.localPlayer = new Actor2();
		// Centre of tile 50: 50 * 128 + 64 = 6464 units.
		client.localPlayer.x = (50 * 128 + 64) * -1582728379;
		client.localPlayer.y = (50 * 128 + 64) * 554587263;
		// Each test starts at zoom 4, as the wheel test changes it.
		client.minimapZoom = 4.0;
		TestPackets.keyConnection();
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
		InterfaceState.root = -1;
		client.localPlayer = null;
		client.scrollZoomEnabled = startZoom;
	}

	/**
	 * A wall on the west edge of tile 48, 50, two tiles west of the player: drawn into the minimap
	 * image, and by a frame 10 pixels left of the minimap's centre, by default and with zoom on.
	 */
	@Test
	void planeChangeDrawsTheWallsIntoTheMinimapImageThatFramesShow() {
		RegionLoader.placeLoc(WorldRegistry.topLevelWorld, 0, 48, 50, 0, 0, 0);
		// A plane differing from the scene's plane 0 makes the cycle redraw the minimap image.
		client.renderedPlane = 1 * -704830711;
		// No press, so the cycle only draws.
		MenuTest.mouse(0, 0, 0);
		game.cycleGame();
		int[] pixels = client.minimapSprite.pixels;
		// tile 48, 50 past a border of 48 pixels: 4 pixels a tile, rows flipped, the wall on its
		// west edge in a light colour
		int corner = 48 * 512 + 48 + 48 * 4 + (103 - 50) * 4 * 512;
		for (int i = 0; i < 4; ++i) {
			int pixel = pixels[corner + i * 512];
			// Red between 228 and 247: a light shade.
			assertTrue(pixel >> 16 >= 228 && pixel >> 16 < 248, Integer.toHexString(pixel));
			// Only the west column of the tile holds the wall.
			assertEquals(0, pixels[corner + 1 + i * 512]);
		}
		// The row above the tile stays empty.
		assertEquals(0, pixels[corner - 512]);
		for (boolean zoom : new boolean[] {false, true}) {
			client.scrollZoomEnabled = zoom;
			game.doFrame();
			for (int y = 82; y < 86; ++y) {
				// Raster 765 wide; x 666 is 10 left of the centre at 676, as 2.5 tiles at 4 pixels
				// each; y 82 to 85 span the centre at 84.
				int pixel = client.raster.pixels[y * 765 + 600 + 66];
				assertTrue(pixel >> 16 >= 228 && pixel >> 16 < 248, zoom + " " + Integer.toHexString(pixel));
			}
		}
	}

	/**
	 * Control pressed cycles before the press and still down: the walk runs (its mode byte 1).
	 */
	@Test
	void controlHeldOnAPressRuns() {
		java.awt.Label source = new java.awt.Label();
		// Two polled cycles before the press make control already held when it comes.
		game.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
		try {
			// the input part of client.doCycle, for two cycles
			for (int i = 0; i < 2; ++i) {
				game.pollInput(client.keyHandler);
				client.keyHandler.flushInputQueues(0);
			}
			MenuTest.mouse(600 + 76 + 10, 8 + 76, 1);
			game.cycleGame();
			Buffer2 sent = new Buffer2(TestPackets.next());
			assertEquals(TestPackets.opcode(ComponentType.TYPE_20), sent.readUByte((byte) 5));
			// Skips the opcode, a byte and the two coordinates: the mode byte is at 6.
			sent.position = 6 * 944624261;
			assertEquals(1, sent.readUByte((byte) 5));
		} finally {
			game.keyReleased(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
			game.pollInput(client.keyHandler);
		}
	}

	@Test
	void shapedOverlayCoversItsPartTurnedClockwise() {
		// overlay 0 over no underlay, shape 5 (the south-west quarter) turned once: the north-west
		ColorPalette.setBrightness(0.8F);
		StringCodec.initArrays(0);
		Cursor.tileIds[0][6][5] = 1;
		ByteMapData.tileBytes[0][6][5] = 5;
		Bucket.tileAttributes[0][6][5] = 1;
		RegionLoader.paintTile(WorldRegistry.topLevelWorld, 0, 6, 5);
		client.renderedPlane = 1 * -704830711;
		MenuTest.mouse(0, 0, 0);
		game.cycleGame();
		int[] pixels = client.minimapSprite.pixels;
		// Tile 6, 5: 48 + 24 across, (48 + 392) * 512 down.
		int corner = 48 * 512 + 48 + 6 * 4 + (103 - 5) * 4 * 512;
		int overlay = ColorSpan.getPaletteColour(0, 0, (byte) 0) & 16777215;
		for (int i = 0; i < 16; ++i) {
			// Rows are flipped, so the north-west quarter is the top-left 2 x 2 of the 4 x 4
			// block.
			assertEquals(i / 4 < 2 && i % 4 < 2 ? overlay : 0, pixels[corner + i / 4 * 512 + i % 4], "pixel " + i);
		}
	}

	@Test
	void pressWithinTheMaskWalksThere() {
		// 10 pixels right of the centre at zoom 4: 320 units, 2.5 tiles
		MenuTest.mouse(600 + 76 + 10, 8 + 76, 1);
		game.cycleGame();
		Buffer2 sent = new Buffer2(TestPackets.next());
		assertEquals(TestPackets.opcode(ComponentType.TYPE_20), sent.readUByte((byte) 5));
		assertEquals(18, sent.readUByte((byte) 5));
		int baseX = WorldRegistry.topLevelWorld.baseX * -793021063;
		// The player stands at 50.5 tiles; 50.5 + 2.5 = 53.
		assertEquals(baseX + 53, Buffer2.readUnsignedShortStatic(sent, 0));
		assertEquals(WorldRegistry.topLevelWorld.baseY * -1567916071 + 50, Buffer2.readUnsignedShortStatic(sent, 0));
	}

	/**
	 * The wheel zooms from the start, within limits, and a press then walks at that zoom: 10
	 * pixels right of the centre at zoom 8 are 160 units, 1.25 tiles.
	 */
	@Test
	void wheelZoomsWithinLimitsAndAPressWalksAtThatZoom() {
		MenuTest.mouse(600 + 76, 8 + 76, 0);
		// Two notches take zoom from 4.0 to 3.5; forty the other way stop at 8.0.
		client.mouseWheelRotation = 2 * 1270617137;
		game.cycleGame();
		assertEquals(3.5, client.minimapZoom);
		client.mouseWheelRotation = -40 * 1270617137;
		game.cycleGame();
		assertEquals(8.0, client.minimapZoom);
		MenuTest.mouse(600 + 76 + 10, 8 + 76, 1);
		game.cycleGame();
		Buffer2 sent = new Buffer2(TestPackets.next());
		// Skips the opcode and the byte after it.
		sent.position = 2 * 944624261;
		// 50.5 + 1.25 = 51.75, so tile 51.
		assertEquals(WorldRegistry.topLevelWorld.baseX * -793021063 + 51, Buffer2.readUnsignedShortStatic(sent, 0));
	}
}
