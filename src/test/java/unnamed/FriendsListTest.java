/*
 * Checks the friends and ignore lists driven by list packets, by the add and remove requests and
 * by the expiry of world notices. Before each test the shared friend system is reset, its pending
 * logins emptied, all notices cleared, the local player named Me and the connection keyed, so
 * TestPackets.next returns what the client sent. A refused request shows up twice: its notice is
 * in ComponentRegistry.entries and no packet is queued. Notices are read by type, 5 for a friend
 * going offline and 30 for refusals.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The friends and ignore lists: their packets, the add and remove buttons' packets and refusals,
 * and the friend's world notices that expire each cycle.
 */
class FriendsListTest {
	/**
	 * The friend system under test, taken from Curve.instance and reset before each test.
	 */
	static FriendSystem lists;

	@BeforeAll
	static void createClient() {
		new client();
	}

	@BeforeEach
	void reset() {
		lists = Curve.instance;
		FriendSystem.resetFriendSystem(lists);
		lists.friends.pendingLogins = new NodeDeque();
		ComponentRegistry.clearAll();
		client.localPlayer = new Actor2();
		client.localPlayer.nameKey = new NameKey("Me", Constants.nameMode);
		TestPackets.keyConnection();
	}

	@AfterEach
	void leave() {
		client.localPlayer = null;
	}

	/**
	 * The text of the first line of the notice bucket stored under this type.
	 */
	static String lastNotice(int type) {
		return ((Bucket) ComponentRegistry.entries.get(type)).getLines()[0].getValue();
	}

	/**
	 * Checks the packet's opcode and that byte 1 holds the length of the rest, then returns the
	 * name from byte 2 with the final byte left out.
	 */
	static String sentName(ComponentType type) {
		byte[] packet = TestPackets.next();
		assertEquals(TestPackets.opcode(type), packet[0] & 255);
		assertEquals(packet.length - 2, packet[1]);
		return new String(packet, 2, packet.length - 3);
	}

	@Test
	void listPacketsSortFriendsByNameAndButtonsSendTheirPackets() {
		// Each friend takes a name, a world and one more value. Amy comes first after sorting, and
		// her world 3 is checked below.
		TestPackets.handle("friends_list Zed 0 0 Amy 3 0 Bob 0 0");
		TestPackets.handle("ignore_list Eve");
		String[] names = Arrays.stream(lists.friends.getMembers()).map(m -> m.getName()).toArray(String[]::new);
		assertArrayEquals(new String[] {"Amy", "Bob", "Zed"}, names);
		assertEquals(3, ((FriendRecord) lists.friends.getMembers()[0]).getWorld());
		// Eve is found from the lower-case key "eve", so under this name mode ignore lookups do
		// not depend on case.
		assertTrue(lists.isIgnored(new NameKey("eve", Constants.nameMode), 0));

		ClientHolder.client.addFriend("Dan");
		assertEquals("Dan", sentName(ComponentType.TYPE_79));
		lists.addIgnoreRequest("Sam");
		assertEquals("Sam", sentName(ComponentType.TYPE_92));
		ClientHolder.client.removeFriend("Bob");
		assertEquals("Bob", sentName(ComponentType.TYPE_36));
		// Adding Dan and ignoring Sam only send requests, while removing Bob takes him off at
		// once, leaving Amy and Zed.
		assertEquals(2, lists.friends.getCount());
	}

	@Test
	void friendGoingOfflineGivesANoticeOnceItExpires() {
		TestPackets.handle("friends_list Amy 3 0");
		// Amy's world falling from 3 to 0 queues a pending entry for world 0 instead of posting a
		// notice at once.
		TestPackets.handle("friends_list Amy 0 0");
		PendingWorldLogin pending = (PendingWorldLogin) lists.friends.pendingLogins.first();
		assertEquals(0, pending.world);
		// This expiry runs right after the entry was queued, and it posts nothing.
		lists.expireEntries(1541842574);
		assertTrue(ComponentRegistry.entries.isEmpty());
		// Back-dating the entry by 6 seconds (stored times its multiplier) lets the next expiry
		// post the offline notice and drop the entry.
		pending.timestamp = (int) (System.currentTimeMillis() / 1000L - 6) * -528610113;
		lists.expireEntries(1541842574);
		assertEquals("Amy" + ColorTextStrings.MSG_EXPIRED_OFFLINE, lastNotice(5));
		assertNull(lists.friends.pendingLogins.first());
	}

	@Test
	void renamedFriendKeepsItsRecord() {
		TestPackets.handle("friends_list Amy 3 0");
		FriendRecord amy = (FriendRecord) lists.friends.getMembers()[0];
		// friends_list's entry, with the previous name
		PacketReader in = new PacketReader(100);
		standin.Packets.writeFormat("bttsbBTBIT", new String[] {"1", "Amelia", "Amy", "3", "0"}, 0, in);
		TestPackets.handle(PacketKind.FRIENDS_LIST, in);
		assertEquals(1, lists.friends.getCount());
		assertSame(amy, lists.friends.getMembers()[0]);
		assertEquals("Amelia", amy.getName());
	}

	@Test
	void fullIgnoreListRefusesAnotherIgnore() {
		// 100 names fill the ignore list, so the next ignore is refused with notice 30 and sends
		// nothing.
		String[] names = new String[100];
		Arrays.setAll(names, i -> "Name" + i);
		TestPackets.handle("ignore_list " + String.join(" ", names));
		lists.addIgnoreRequest("Sam");
		assertEquals(ColorTextStrings.MSG_LIST_FULL, lastNotice(30));
		assertNull(TestPackets.next());
	}

	@Test
	void ignoredNameIsNotAddedAsAFriend() {
		TestPackets.handle("ignore_list Eve");
		lists.requestAddFriend("Eve");
		assertEquals(ColorTextStrings.MSG_IGNORED_PREFIX + "Eve" + ColorTextStrings.MSG_IGNORED_SUFFIX, lastNotice(30));
		assertNull(TestPackets.next());
	}

	@Test
	void friendWithoutANameFailsThePacketAfterTheOnesBefore() {
		// The double space leaves the second friend without a name. The packet throws, but Zed,
		// read before it, stays in the list.
		assertThrows(RuntimeException.class, () -> TestPackets.handle("friends_list Zed 0 0  0 0"));
		assertEquals(1, lists.friends.getCount());
	}
}
