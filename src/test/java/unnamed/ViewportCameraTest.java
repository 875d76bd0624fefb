package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewport and the camera: a frame places the 3D view where the interface lays out its
 * component (content type 1337); the camera packet sets where the camera goes and what it looks
 * at, and each cycle of the game moves and turns it a step (MiscUtils.updateCamera).
 */
class ViewportCameraTest {
	static client game;

	/**
	 * Interface 0: the sample's root layer (the canvas's size) holding the 3D view, 253 narrower and
	 * 169 lower than the canvas (width and height modes 1) at its top left, and the sample compass
	 * (33 x 33 at 560, 8, its mask a disc).
	 */
	@BeforeAll
	static void view(@TempDir Path dir) throws Exception {
		game = new client();
		Tracker tracker = new Tracker();
		byte[] view = standin.MakeData.if3(0, 1337, 0, 0, 253, 169, 1, 0, new byte[5], 0, "", new String[0], new Object[18][]);
		BlockRequest archive = TestCache.archive(dir, tracker, 6, Map.of(0, new byte[][] {WorldMapTest.sample("6/0/0"), view, WorldMapTest.sample("6/0/10")}), null);
		BlockRequest sprites = TestCache.archive(dir, tracker, 4, Map.of(5, new byte[][] {WorldMapTest.sample("4/5")}), null);
		ComponentRegistry2.resourceCache = new ResourceCache(archive, sprites, null, null, null);
		// the compass image: a needle north of its centre (25, 25)
		FlagValue.scratchBuffer = new PixelBuffer(51, 51);
		for (int y = 10; y < 25; ++y) {
			FlagValue.scratchBuffer.pixels[y * 51 + 25] = 0xff0000;
		}
	}

	@BeforeEach
	void inGame() {
		InterfaceTest.inGame();
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
		InterfaceState.root = -1;
		// Later tests expect the 765 x 503 canvas that the resize test changes.
		game.setSizeHint(765, 503, (short) 0);
		// the camera stops turning and faces north again
		CameraRotation.speed = 0;
		YawState.cameraYaw = 0;
	}

	@Test
	void viewportFollowsTheLaidOutViewAsTheCanvasResizes() {
		InterfaceState.root = 0;
		game.cycleGame();
		game.doFrame();
		// 765 - 253 = 512 wide and 503 - 169 = 334 high; the centre is 512 / 2 = 256.
		assertEquals(512, Graphics3D.viewportWidth);
		assertEquals(334, Graphics3D.viewportHeight);
		assertEquals(256, Graphics3D.centerX);
		game.setSizeHint(1000, 600, (short) 0);
		client.raster = new CanvasRaster(1000, 600, new java.awt.Canvas());
		game.cycleGame();
		game.doFrame();
		// The view keeps the same margins: 1000 - 253 = 747 and 600 - 169 = 431.
		assertEquals(747, Graphics3D.viewportWidth);
		assertEquals(431, Graphics3D.viewportHeight);
	}

	@Test
	void canvasTakesTheSizeTheHostGivesTheShellAfterInit() {
		// init put the canvas in at the shell's size of that moment, before the host sized it
		game.canvas = new java.awt.Canvas();
		game.setSize(765, 503);
		assertEquals(new java.awt.Dimension(765, 503), game.canvas.getSize());
	}

	/**
	 * The camera packet: it moves to tile 10, 20 at 200 above the ground, 100 units a cycle, and
	 * looks at tile 30, 20 on the ground, turning 64 a cycle; neither speeds up.
	 */
	@Test
	void cameraPacketMovesAndTurnsTheCameraAndCompassEachCycle() {
		// Local units are 128 a tile, so 5 * 128 + 64 is the centre of tile 5; 200 above the
		// ground is held as -200.
		ClientHolder.cameraX = (5 * 128 + 64) * -1880487343;
		ViewState.cameraY = (20 * 128 + 64) * 519556601;
		CameraY.value = -200 * -620482335;
		YawState.cameraYaw = 0;
		TestPackets.handle("camera 10 20 200 100 0 30 20 0 64 0");
		game.cycleGame();
		// One cycle moves 100, from 704 to 804.
		assertEquals(5 * 128 + 64 + 100, ClientHolder.cameraX * 1252753073);
		// east is yaw 1536, a quarter turn the short way round from 0
		assertEquals(2048 - 64, YawState.cameraYaw * 388119823);
		for (int i = 0; i < 6; ++i) {
			game.cycleGame();
		}
		// Seven cycles of 100 would pass 1344, the centre of tile 10, so the camera stops there.
		assertEquals(10 * 128 + 64, ClientHolder.cameraX * 1252753073);
		assertEquals(20 * 128 + 64, ViewState.cameraY * -232168375);
		assertEquals(-200, CameraY.value * -562752735);
		InterfaceState.root = 0;
		game.cycleGame();
		// Eight cycles in all, turning 64 each, cover the 512 from 0 down to 1536.
		assertEquals(1536, YawState.cameraYaw * 388119823, 1);
		assertEquals(128, PitchState.cameraPitch * -406904939);
		game.doFrame();
		// facing east, north is on the left: the needle runs west from the compass's centre
		for (int x = 563; x < 576; ++x) {
			// The compass at 560, 8, 33 wide, has its centre near 576, 24.
			assertEquals(0xff0000, client.raster.pixels[23 * 765 + x] & 0xffffff, "x " + x);
		}
	}
}
