package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The menu: each cycle it is built for the point from the ops of the components there; a left
 * press runs the top entry, a right press opens it and a press on a row runs that row, each op
 * sent as one packet.
 */
class MenuTest {
	static client game;

	/**
	 * Interface 0: the sample's root layer (the canvas's size) holding a 50 x 20 button at 100, 100
	 * with the ops Greet, Wave and Bow (flags 14: bits 1 to 3). A font of no glyphs, each 6 wide,
	 * sizes the menu.
	 */
	@BeforeAll
	static void button(@TempDir Path dir) throws Exception {
		game = new client();
		byte[] button = standin.MakeData.if3(3, 0, 100, 100, 50, 20, 0, 0, InterfaceTest.box(0x808080), 14, "", new String[] {"Greet", "Wave", "Bow"}, new Object[18][]);
		BlockRequest archive = TestCache.archive(dir, new Tracker(), 6, Map.of(0, new byte[][] {WorldMapTest.sample("6/0/0"), button}), null);
		ComponentRegistry2.resourceCache = new ResourceCache(archive, null, null, null, null);
		byte[] widths = new byte[257];
		java.util.Arrays.fill(widths, (byte) 6);
		Fonts.plain = new ClipRenderer(widths);
	}

	@AfterAll
	static void noFont() {
		Fonts.plain = null;
	}

	@BeforeEach
	void inGame() {
		InterfaceTest.inGame();
		InterfaceState.root = 0;
		TestPackets.keyConnection();
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
		InterfaceState.root = -1;
		client.menuOpen = false;
	}

	/**
	 * The mouse moved to x, y and, unless button is 0, pressed there (1 left, 2 right), as Mouse
	 * leaves its fields.
	 */
	static void mouse(int x, int y, int button) {
		Mouse.x = x * -900318405;
		Mouse.y = y * -2122943701;
		Mouse.pressX = x * -354755679;
		Mouse.pressY = y * 1331781073;
		Mouse.lastButton = button * -657129763;
	}

	static void cycle(int x, int y, int button) {
		mouse(x, y, button);
		game.cycleGame();
	}

	/**
	 * The widget-op packet: the component, its child index and item (65535 none) and the op.
	 */
	static void assertOpSent(int op) {
		Buffer2 sent = new Buffer2(TestPackets.next());
		assertEquals(TestPackets.opcode(ComponentType.TYPE_67), sent.readUByte((byte) 5));
		assertEquals(1, sent.readInt((byte) 5));
		assertEquals(65535, Buffer2.readUnsignedShortStatic(sent, 0));
		assertEquals(65535, Buffer2.readUnsignedShortStatic(sent, 0));
		assertEquals(op, sent.readUByte((byte) 5));
		assertNull(TestPackets.next());
	}

	@Test
	void leftPressSendsTheFirstOp() {
		cycle(110, 105, 1);
		assertOpSent(1);
	}

	@Test
	void rightPressOpensTheMenuAndARowPickedSendsItsOp() {
		cycle(110, 105, 2);
		assertTrue(client.menuOpen);
		assertArrayEquals(new String[] {"Cancel", "Bow", "Wave", "Greet"}, java.util.Arrays.copyOf(client.menu.options, 4));
		assertNull(TestPackets.next());
		// rows from the top: Greet, Wave, Bow, Cancel
		cycle(client.menuX + 5, client.menuY + 19 + client.MENU_ROW + 2, 1);
		assertFalse(client.menuOpen);
		assertOpSent(2);
	}

	@Test
	void menuClosesWhenTheMouseGoesAway() {
		cycle(110, 105, 2);
		cycle(client.menuX + client.menuWidth + 11, client.menuY, 0);
		assertFalse(client.menuOpen);
		assertNull(TestPackets.next());
	}

	@Test
	void opWhoseFlagIsClearIsNotOffered() {
		Canvas2 button = ComponentRegistry2.resourceCache.getEntry(1, 0);
		int flags = button.flags;
		button.flags = (1 << 2) * 480509541;
		try {
			cycle(110, 105, 1);
			assertEquals(2, client.menu.count * -1208434705);
			assertOpSent(2);
		} finally {
			button.flags = flags;
		}
	}
}
