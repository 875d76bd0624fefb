/*
 * Drives the client's key listener as the window's thread would and checks what a cycle's input
 * step makes of it. key() passes an AWT event to the listener method for its kind, and cycle()
 * polls the shared handler and then flushes it. Only after the flush do isKeyPressed and the queue
 * drained by events() show the keys. Client and handler are static and shared across tests, so
 * each test starts after two cycles that clear what earlier tests left.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Label;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Keys from the window's thread reach client.keyHandler when a cycle polls them, and become the
 * frame's key state and queue when the cycle flushes it.
 */
class KeyboardInputTest {
	static client app;
	static final KeyInputBuffer keys = client.keyHandler;

	@BeforeAll
	static void createClient() {
		app = new client();
	}

	@BeforeEach
	void emptyQueue() {
		cycle();
		cycle();
	}

	/**
	 * The input part of client.doCycle.
	 */
	static void cycle() {
		app.pollInput(keys);
		keys.flushInputQueues(0);
	}

	static void key(int id, int code, char ch) {
		KeyEvent event = new KeyEvent(new Label(), id, 0L, 0, code, ch);
		if (id == KeyEvent.KEY_PRESSED) {
			app.keyPressed(event);
		} else if (id == KeyEvent.KEY_RELEASED) {
			app.keyReleased(event);
		} else {
			app.keyTyped(event);
		}
	}

	static String events() {
		StringBuilder text = new StringBuilder();
		while (keys.nextKeyEvent()) {
			// A code of -1 marks a typed character, appended as itself; any other code is
			// bracketed, so the typed a gives "a" and the press of A gives "<48>".
			int code = keys.currentKeyCode * -119820185;
			text.append(code == -1 ? String.valueOf(keys.currentChar) : "<" + code + ">");
		}
		return text.toString();
	}

	/**
	 * A, C, X: the codes a text field takes as select all (48), copy (66) and cut (65).
	 */
	@Test
	void pressedAndTypedKeysBecomeTheFramesStateAndQueue() {
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'a');
		key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'a');
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
		// The numpad press adds no entry: six events before the cycle leave only five entries in
		// the expected queue.
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_NUMPAD0, '0');
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_C, 'c');
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_X, 'x');
		// A press not yet polled and flushed is absent from the frame's key state.
		assertFalse(keys.isKeyPressed(48));
		cycle();
		assertTrue(keys.isKeyPressed(48));
		assertTrue(keys.isKeyPressed(84));
		assertEquals("<48>a<84><66><65>", events());
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_A, 'a');
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_ENTER, '\n');
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_C, 'c');
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_X, 'x');
		cycle();
		assertFalse(keys.isKeyPressed(48));
		assertFalse(keys.isKeyPressed(84));
		assertEquals("", events());
	}

	@Test
	void keysPolledAfterTheFlushWaitForTheNextCycle() {
		cycle();
		key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'x');
		// Polling without a flush leaves the typed x out of the queue.
		app.pollInput(keys);
		assertEquals("", events());
		keys.flushInputQueues(0);
		assertEquals("x", events());
	}

	@Test
	void fullQueueDropsTheKeysPastItsRoom() {
		for (int i = 0; i < 130; ++i) {
			key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, (char) ('0' + i % 10));
		}
		cycle();
		// Of 130 typed keys, one cycle queues 127.
		assertEquals(127, events().length());
	}
}
