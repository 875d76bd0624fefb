package unnamed;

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
 * Interfaces: the interface-open packet names a group of the interface archive (6); the game's
 * cycle lays it out to the canvas and each frame draws it.
 */
class InterfaceTest {
	static client game;

	/**
	 * Interface 0: a layer the canvas's size (width and height modes 1) holding a red 40 x 20 box 10
	 * from its right edge (x mode 2), centred down (y mode 1). Interface 1: a green 30 x 30 box;
	 * 2 none; 3 the box, whose load hook runs script 0 (varp 0 = its int argument) with its id.
	 */
	@BeforeAll
	static void interfaces(@TempDir Path dir) throws Exception {
		game = new client();
		byte[] red = if3(3, 0, 10, 0, 40, 20, 0, 2, 1, 0, box(0xff0000), new String[0], -1);
		byte[] green = if3(3, 0, 0, 0, 30, 30, 0, 0, 0, 65535, box(0x00ff00), new String[0], -1);
		byte[] loaded = if3(3, 0, 0, 0, 30, 30, 0, 0, 0, 65535, box(0x00ff00), new String[0], 0, 0, -2147483645);
		byte[] script = ClientScriptTest.script(1, 0, 1, new int[] {33, 0, 2, 0, 21, 0});
		TestCache.archive(dir, new Tracker(), 8, Map.of(0, new byte[][] {script}), null);
		ScriptDefinition.clearScriptCache();
		BlockRequest archive = TestCache.archive(dir, new Tracker(), 6, Map.of(0, new byte[][] {layer(), red}, 1, new byte[][] {green}, 3, new byte[][] {loaded}), null);
		ComponentRegistry2.resourceCache = new ResourceCache(archive, null, null, null, null);
	}

	@BeforeEach
	void inGame() {
		client.gameState = 30 * -1095280831;
		client.laidOutRoot = -1;
		WorldRegistry.topLevelWorld = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		client.raster = new CanvasRaster(765, 503, new java.awt.Canvas());
		FlagTable.current = client.raster;
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
		InterfaceState.root = -1;
		PacketKind.closeInterface(0);
	}

	/**
	 * A layer the size of its parent (width and height modes 1), at the top level of its group.
	 */
	static byte[] layer() {
		return if3(0, 0, 0, 0, 0, 0, 1, 0, 0, 65535, new byte[5], new String[0], -1);
	}

	static byte[] box(int colour) {
		return new byte[] {0, (byte) (colour >> 16), (byte) (colour >> 8), (byte) colour, 1, 0};
	}

	/**
	 * An IF3 component as the decoder reads it: type, content type, x, y, width, height, the same
	 * width and height mode, x and y modes, parent (65535 none), shown; the type's fields; the
	 * flags, no name, the ops; nothing dragged, no target verb; the hooks (0 on load, 11 on press),
	 * each a script and its int arguments, here one or none; no triggers.
	 */
	static byte[] if3(int type, int content, int x, int y, int width, int height, int sizeMode, int modeX, int modeY, int parent, byte[] fields, String[] ops, int hook, Object... args) {
		Buffer2 out = new Buffer2(new byte[200]);
		out.writeByte(-1, 0);
		out.writeByte(type, 0);
		for (int value : new int[] {content, x, y, width, height}) {
			out.writeShort(value, 0);
		}
		for (int value : new int[] {sizeMode, sizeMode, modeX, modeY}) {
			out.writeByte(value, 0);
		}
		out.writeShort(parent, 0);
		out.writeByte(0, 0);
		Buffer2.writeBytes(out, fields, 0, fields.length, (byte) 0);
		out.writeByte(0, 0);
		out.writeShort((1 << ops.length) - 1 << 1, 0);
		out.writeByte(0, 0);
		out.writeByte(ops.length, 0);
		for (String op : ops) {
			out.writeCString(op, (byte) 0);
		}
		out.writeInt(0, (byte) 0);
		for (int i = 0; i < 18; ++i) {
			out.writeByte(i == hook ? args.length : 0, 0);
			for (int j = 0; i == hook && j < args.length; ++j) {
				out.writeByte(0, 0);
				out.writeInt((Integer) args[j], (byte) 0);
			}
		}
		out.writeShort(0, 0);
		out.writeByte(0, 0);
		return TestCache.bytes(out);
	}

	static void open(int component, int group) {
		PacketReader in = new PacketReader(7);
		in.writeInt(component, (byte) 0);
		in.writeShort(group, 0);
		in.writeByte(0, 0);
		TestPackets.handle(PacketKind.INTERFACE_OPEN, in);
	}

	static int pixel(int x, int y) {
		return client.raster.pixels[y * 765 + x];
	}

	@Test
	void openedInterfaceIsLaidOutToTheCanvasAndDrawn() {
		open(-1, 0);
		game.cycleGame();
		game.doFrame();
		assertEquals(0xff0000, pixel(765 - 10 - 40, (503 - 20) / 2));
		assertEquals(0xff0000, pixel(765 - 11, (503 - 20) / 2 + 19));
		assertEquals(0, pixel(765 - 10, (503 - 20) / 2));
		assertEquals(0, pixel(765 - 10 - 41, (503 - 20) / 2));
	}

	@Test
	void subInterfaceIsDrawnInItsLayerUntilClosed() {
		open(-1, 0);
		open(0, 1);
		game.cycleGame();
		game.doFrame();
		assertEquals(0x00ff00, pixel(29, 29));
		assertEquals(0, pixel(30, 30));
		PacketReader in = new PacketReader(4);
		in.writeInt(0, (byte) 0);
		TestPackets.handle(PacketKind.INTERFACE_CLOSE, in);
		game.cycleGame();
		game.doFrame();
		assertEquals(0, pixel(29, 29));
	}

	@Test
	void openingRunsTheLoadHooks() {
		Varps.values[0] = 0;
		open(-1, 3);
		assertEquals(3 << 16, Varps.values[0]);
	}

	@Test
	void absentInterfaceDrawsNothing() {
		open(-1, 2);
		game.cycleGame();
		game.doFrame();
		assertEquals(-1, client.laidOutRoot);
		assertEquals(0, Arrays.stream(client.raster.pixels).max().getAsInt());
	}

	@Test
	void subInterfaceOfAGroupTheArchiveLacksIsRefused() {
		open(-1, 0);
		open(0, 99);
		game.cycleGame();
		game.doFrame();
		assertEquals(0xff0000, pixel(765 - 10 - 40, (503 - 20) / 2));
	}
}
