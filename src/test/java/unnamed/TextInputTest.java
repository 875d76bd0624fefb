package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A text-input component (type 12) in focus in the game, with the font the interface cycle gives
 * it and the size its layout gives it, edited by the keys a cycle polls (client.textField takes
 * them first): characters, the arrows, backspace, the control shortcuts and a click; its hooks
 * are queued as script events.
 */
class TextInputTest {
	static client app;
	Canvas2 field;
	ObjectStore store;
	ClipRenderer font;
	/**
	 * Keys a cycle polls reach client.textField first.
	 */
	KeyHandler handler = client.textField;

	@BeforeAll
	static void createClient() {
		app = new client();
	}

	@BeforeEach
	void focusAField() {
		// Hooks queued by earlier tests are cleared, so first() is this test's hook.
		client.hostCache.clear();
		field = new Canvas2();
		field.type = 12 * 1317867819;
		store = field.getStore((byte) 0);
		byte[] metrics = new byte[257];
		// Every character is 6 pixels wide, so character edges fall at 0, 6, 12, 18 and so on.
		Arrays.fill(metrics, (byte) 6);
		font = new ClipRenderer(metrics);
		TextEditor.applyStyleAndFlag(store.lookup, font, 825160067);
		TextEditor.setCaretDefault(store.lookup, 120, 20, (byte) 24);
		handler.attachSession(field);
		client.gameState = 30 * -1095280831;
	}

	@AfterEach
	void leaveTheGame() {
		handler.attachSession(null);
		client.gameState = 0;
	}

	/**
	 * Key events as the shell queues them, then polled: a string is typed characters, a number a
	 * key pressed (negative: released); 82 control, 48 A, 85 backspace, 84 enter, 96 left.
	 */
	void keys(Object... input) {
		for (Object event : input) {
			if (event instanceof String) {
				((String) event).chars().forEach(ch -> app.queueInput(3, ch));
			} else {
				int code = (Integer) event;
				// Event kind 1 is a press and kind 2 is a release; typed characters are kind 3.
				app.queueInput(code < 0 ? 2 : 1, Math.abs(code));
			}
		}
		// The events take effect only when polled.
		app.pollInput(client.keyHandler);
	}

	String text() {
		return TextLayout.getTextContent(store.lookup.getText(0), Integer.MIN_VALUE);
	}

	@Test
	void keysEditTheTextAndQueueTheChangeHook() {
		store.tertiaryValues = new Object[] {7};
		keys("abc", 96, "X");
		// Left moves the caret before "c", so "X" goes in at index 2 and the caret ends at 3.
		assertEquals("abXc", text());
		assertEquals(3, store.lookup.getCaretPos(0));
		// Two backspaces at caret 3 take out "X" and "b".
		keys(85, 85);
		assertEquals("ac", text());
		Packet change = (Packet) client.hostCache.first();
		assertSame(field, change.widget);
		assertSame(store.tertiaryValues, change.args);
	}

	@Test
	void clickPutsTheCaretAtTheNearestCharacterEdge() {
		keys("abcd");
		// x 13 is nearer edge 12 (after "b") than edge 18, so the caret goes to 2.
		store.lookup.handleMouseClick(13, 2, false, false);
		assertEquals(2, store.lookup.getCaretPos(0));
	}

	@Test
	void controlAndASelectsAllForTheNextCharacter() {
		// Control is released before "z", so it is the selection, not control, that makes "z"
		// replace the text.
		keys("hello", 82, 48, -82, "z");
		assertEquals("z", text());
	}

	/**
	 * A field of one line, as every field starts: Enter mid-text submits and keeps the text.
	 */
	@Test
	void enterInAOneLineFieldSendsTheEnterHookAndEndsTheSession() {
		store.primaryValues = new Object[] {9};
		// Three lefts put the caret mid-text; Enter still keeps the whole text.
		keys("abcdef", 96, 96, 96, 84);
		assertEquals("abcdef", text());
		assertSame(store.primaryValues, ((Packet) client.hostCache.first()).args);
		assertNull(handler.getSession());
		// The session has ended, so these keys change nothing.
		keys("more");
		assertEquals("abcdef", text());
	}

	/**
	 * The sample interface's field (6/0 file 6): opening the interface runs its load hook, script
	 * 8/2, which gives it its enter hook, script 8/0 with 1 (varp 0 = 1), and Enter runs that.
	 */
	@Test
	void sampleFieldsEnterRunsTheHookItsLoadHookSets(@TempDir Path dir) throws Exception {
		byte[][] files = new byte[13][];
		for (int file = 0; file < files.length; ++file) {
			files[file] = WorldMapTest.sample("6/0/" + file);
		}
		ComponentRegistry2.resourceCache = new ResourceCache(TestCache.archive(dir, new Tracker(), 6, Map.of(0, files), null), null, null, null, null);
		TestCache.archive(dir, new Tracker(), 8, Map.of(0, new byte[][] {WorldMapTest.sample("8/0")}, 2, new byte[][] {WorldMapTest.sample("8/2")}), null);
		ScriptDefinition.clearScriptCache();
		// The varp starts at 0, so the 1 can only come from the hook.
		Varps.values[0] = 0;
		InterfaceTest.open(-1, 0);
		field = ComponentRegistry2.resourceCache.getEntry(6, 0);
		TextEditor.applyStyleAndFlag(field.getEditor(0), font, 825160067);
		TextEditor.setCaretDefault(field.getEditor(0), 120, 20, (byte) 24);
		handler.attachSession(field);
		keys("hi", 84);
		client.runScriptEvents();
		// The interface is closed before asserting, so it never stays open for later tests.
		InterfaceState.root = -1;
		assertEquals(1, Varps.values[0]);
	}

	@Test
	void numberFieldTakesOnlyDigits() {
		store.lookup.setInputType(3);
		// The "a" is dropped and the digits are kept.
		keys("1a2");
		assertEquals("12", text());
	}

	@Test
	void backspaceAtTheStartChangesNothing() {
		store.tertiaryValues = new Object[] {7};
		keys(85);
		assertEquals("", text());
		// Nothing changed, so no change hook is queued.
		assertFalse(client.hostCache.iterator().hasNext());
	}
}
