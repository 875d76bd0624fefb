/*
 * Drives chat lines through TestPackets text commands against one client instance. Lines are kept
 * per message type in a Bucket in ComponentRegistry.entries, newest at index 0, and each line can
 * also be looked up by its id. Every test starts with the registry cleared and the friend system
 * reset.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.runelite.api.ChatMessageType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Chat messages: the game message packet stores a line of its type and posts ChatMessage.
 */
class ChatMessageTest {
	@BeforeAll
	static void createClient() {
		new client();
	}

	@BeforeEach
	void reset() {
		// Clearing makes line indices start at 0 in each test. Resetting friends stops an earlier
		// friends_list from marking lines.
		ComponentRegistry.clearAll();
		FriendSystem.resetFriendSystem(Curve.instance);
	}

	static ChatLine line(int type, int index) {
		return (ChatLine) ((Bucket) ComponentRegistry.entries.get(type)).getLines()[index];
	}

	@Test
	void gameMessageIsStoredByItsIdAndPosted() {
		// The ChatMessage event is read from standard output. The finally block restores it even
		// if handling throws.
		PrintStream out = System.out;
		ByteArrayOutputStream events = new ByteArrayOutputStream();
		System.setOut(new PrintStream(events, true));
		try {
			TestPackets.handle("game_message 2 Bob hello there");
		} finally {
			System.setOut(out);
		}
		ChatLine line = line(2, 0);
		assertEquals("Bob", line.getName());
		assertEquals("hello there", line.getValue());
		assertSame(line, ComponentRegistry.getNodeAt(line.getId()));
		assertTrue(events.toString().contains("ChatMessage"));
		assertTrue(events.toString().contains("hello there"));
	}

	@Test
	void lineFromAFriendIsMarked() {
		TestPackets.handle("friends_list Bob 0 0");
		// Zed's newer line pushes Bob's line to index 1.
		TestPackets.handle("game_message 2 Bob hi");
		TestPackets.handle("game_message 2 Zed hi");
		assertTrue(line(2, 1).isStateLeft());
		assertFalse(line(2, 0).isStateLeft());
	}

	@Test
	void typeKeepsItsNewestHundredLines() {
		TestPackets.handle("game_message 0 - line 0");
		int first = line(0, 0).getId();
		for (int i = 1; i <= 100; ++i) {
			TestPackets.handle("game_message 0 - line " + i);
		}
		assertEquals("line 100", line(0, 0).getValue());
		assertEquals("line 1", line(0, 99).getValue());
		assertEquals(100, Bucket.getValue((Bucket) ComponentRegistry.entries.get(0), 0));
		assertNull(ComponentRegistry.getNodeAt(first));
	}

	@Test
	void clanMessageMarkedForTheGroupLosesTheMark() {
		// The leading bar is not kept in the stored text.
		TestPackets.handle("game_message 41 Bob |hi"); // clan chat
		assertEquals(ChatMessageType.CLAN_GIM_CHAT, line(41, 0).getType());
		assertEquals("hi", line(41, 0).getValue());
	}
}
