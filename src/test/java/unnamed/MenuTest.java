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
	static BlockRequest interfaces;

	/**
	 * Interface 0: the sample's root layer (the canvas's size) holding a 50 x 20 button at 100, 100
	 * with the ops Greet, Wave and Bow (flags 14: bits 1 to 3). A font of no glyphs, each 6 wide,
	 * sizes the menu.
	 */
	@BeforeAll
	static void button(@TempDir Path dir) throws Exception {
		game = new client();
		// the varps the buttons set have no definitions: an empty config archive
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, 0, Map.of(), null);
		client.setArchives();
		client.tracker = null;
		byte[] button = standin.MakeData.if3(3, 0, 100, 100, 50, 20, 0, 0, InterfaceTest.box(0x808080), 14, "", new String[] {"Greet", "Wave", "Bow"}, new Object[18][]);
		// Group 5: the root layer, then files 1 to 5 of kinds 4, 5, 6, 3, 1, 30 pixels apart, with
		// varps 5 and 6 on the first two.
		byte[][] buttons = {WorldMapTest.sample("6/0/0"), if1Button(4, 5, 0), if1Button(5, 6, 30), if1Button(6, 0, 60), if1Button(3, 0, 90), if1Button(1, 0, 120)};
		interfaces = TestCache.archive(dir, new Tracker(), 6, Map.of(0, new byte[][] {WorldMapTest.sample("6/0/0"), button}, 5, buttons), null);
		ComponentRegistry2.resourceCache = new ResourceCache(interfaces, null, null, null, null);
		// One width per glyph index, all 6, so menu widths are plain multiples of 6.
		byte[] widths = new byte[257];
		java.util.Arrays.fill(widths, (byte) 6);
		Fonts.plain = new ClipRenderer(widths);
	}

	/**
	 * An IF1 text (standin.MakeData.if1) 20 x 20 at x, 0 of a kind of button (its second byte),
	 * whose script reads the varp and whose condition's value is 1; a kind that has a button text
	 * has it empty, so its default.
	 */
	static byte[] if1Button(int kind, int varp, int x) throws Exception {
		byte[] text = standin.MakeData.if1(varp, x, 0, 20, 20, 0, "", "");
		text[1] = (byte) kind;
		// Kinds 2 and 3 end here; the others take one more zero byte, their button text empty.
		return kind == 2 || kind == 3 ? text : java.util.Arrays.copyOf(text, text.length + 1);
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
	 * leaves its fields for the next cycle.
	 */
	static void mouse(int x, int y, int button) {
		// Both the current and the recorded position are set, as the cycle reads the recorded
		// press.
		Mouse.x = x * -900318405;
		Mouse.y = y * -2122943701;
		Mouse.recordedX = x * -354755679;
		Mouse.recordedY = y * 1331781073;
		Mouse.recordedButton = button * -657129763;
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
		// Component 1 of interface 0 (0 << 16 | 1), no child, no item, then the op.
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
		// Options are stored bottom up: index 0 is the bottom row, Cancel.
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
		// 11 pixels past the menu's right edge with no press.
		cycle(client.menuX + client.menuWidth + 11, client.menuY, 0);
		assertFalse(client.menuOpen);
		assertNull(TestPackets.next());
	}

	/**
	 * A left press on the button that the mouse records while a cycle runs (here as the cycle
	 * loads the root interface, after the cycle took its press) is the next cycle's.
	 */
	@Test
	void pressDuringACycleIsTheNextCycles() {
		ResourceCache loaded = ComponentRegistry2.resourceCache;
		// The override puts the loaded cache back on first use, so the press is recorded once, in
		// the middle of the cycle.
		ComponentRegistry2.resourceCache = new ResourceCache(interfaces, null, null, null, null) {
			@Override
			public boolean loadGroup(int group, int flag) {
				ComponentRegistry2.resourceCache = loaded;
				mouse(110, 105, 1);
				return loaded.loadGroup(group, flag);
			}
		};
		cycle(110, 105, 0);
		// The running cycle had already taken its press, so nothing is sent until the next one.
		assertNull(TestPackets.next());
		game.cycleGame();
		assertOpSent(1);
	}

	/**
	 * IF1 buttons of interface 5, opened as a modal in the root's layer, pressed: a toggle flips
	 * its varp and a select sets it to its value (each with the button packet), a continue sends
	 * its resume packet once, an ok the button packet, a close closes the modal.
	 */
	@Test
	void if1ButtonsActByTheirKind() {
		InterfaceTest.open(0, 5);
		// Both varps start at 0, so the toggle and the select each leave 1.
		Varps.values[5] = Varps.values[6] = 0;
		client.pausedComponent = null;
		try {
			// Toggle, select, continue twice (the second sends nothing), then ok.
			for (int x : new int[] {5, 35, 65, 65, 125}) {
				cycle(x, 5, 1);
			}
			assertEquals(1, Varps.values[5]);
			assertEquals(1, Varps.values[6]);
			for (int file : new int[] {1, 2, -3, 5}) {
				Buffer2 sent = new Buffer2(TestPackets.next());
				assertEquals(TestPackets.opcode(file < 0 ? ComponentType.TYPE_26 : ComponentType.TYPE_12), sent.readUByte((byte) 5));
				// Each packet names interface 5 and the file: 5 << 16 | file.
				assertEquals(5 << 16 | Math.abs(file), sent.readInt((byte) 5));
			}
			assertNull(TestPackets.next());
			// File 4, the close button, at x 90 to 110.
			cycle(95, 5, 1);
			assertNull(NodeHashTable.lookupStatic(client.subInterfaces, 0));
		} finally {
			// Closing the modal here keeps it from leaking into later tests.
			PacketKind.closeInterface(0);
			client.pausedComponent = null;
		}
	}

	@Test
	void continueWaitsForTheServersOpenOrClose() {
		InterfaceTest.open(0, 5);
		client.pausedComponent = null;
		try {
			for (String answer : new String[] {"interface_open 0 5 0", "interface_close 0"}) {
				// Two presses give one resume packet until the server answers.
				cycle(65, 5, 1);
				cycle(65, 5, 1);
				assertEquals(TestPackets.opcode(ComponentType.TYPE_26), TestPackets.next()[0] & 0xff);
				assertNull(TestPackets.next());
				TestPackets.handle(answer);
			}
			EntryComparator.selectEntry(0, 5, 0, 0);
			cycle(65, 5, 1);
			assertEquals(TestPackets.opcode(ComponentType.TYPE_26), TestPackets.next()[0] & 0xff);
		} finally {
			PacketKind.closeInterface(0);
			client.pausedComponent = null;
		}
	}

	@Test
	void opWhoseFlagIsClearIsNotOffered() {
		Canvas2 button = ComponentRegistry2.resourceCache.getEntry(1, 0);
		int flags = button.flags;
		// Only bit 2 (Wave) is set, so the menu holds Wave and Cancel and a left press sends op 2.
		button.flags = (1 << 2) * 480509541;
		try {
			cycle(110, 105, 1);
			assertEquals(2, client.menu.count * -1208434705);
			assertOpSent(2);
		} finally {
			// The definition is shared through the cache, so its flags go back.
			button.flags = flags;
		}
	}
}
