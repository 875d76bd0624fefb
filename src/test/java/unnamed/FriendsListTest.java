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
	 * A friend as FriendList.read takes it: renamed from the previous name if one is given, the
	 * name, the world, rank 0, no flags, and the extras that a friend on a world has.
	 */
	static void friend(PacketReader in, String name, String previous, int world) {
		in.writeByte(previous.isEmpty() ? 0 : 1, 0);
		in.writeCString(name, (byte) 0);
		in.writeCString(previous, (byte) 0);
		in.writeShort(world, 0);
		in.writeByte(0, 0);
		in.writeByte(0, 0);
		if (world > 0) {
			in.writeCString("", (byte) 0);
			in.writeByte(0, 0);
			in.writeInt(0, (byte) 0);
		}
		in.writeCString("", (byte) 0);
	}

	static void friends(Object... nameAndWorld) {
		PacketReader in = new PacketReader(5000);
		for (int i = 0; i < nameAndWorld.length; i += 2) {
			friend(in, (String) nameAndWorld[i], "", (Integer) nameAndWorld[i + 1]);
		}
		TestPackets.handle(PacketKind.FRIENDS_LIST, in);
	}

	static void ignores(String... names) {
		PacketReader in = new PacketReader(5000);
		for (String name : names) {
			in.writeByte(0, 0);
			in.writeCString(name, (byte) 0);
			in.writeCString("", (byte) 0);
			in.writeCString("", (byte) 0);
		}
		TestPackets.handle(PacketKind.IGNORE_LIST, in);
	}

	static String lastNotice(int type) {
		return ((Bucket) ComponentRegistry.entries.get(type)).getLines()[0].getValue();
	}

	static String sentName(ComponentType type) {
		byte[] packet = TestPackets.next();
		assertEquals(TestPackets.opcode(type), packet[0] & 255);
		assertEquals(packet.length - 2, packet[1]);
		return new String(packet, 2, packet.length - 3);
	}

	@Test
	void listPacketsSortFriendsByNameAndButtonsSendTheirPackets() {
		friends("Zed", 0, "Amy", 3, "Bob", 0);
		ignores("Eve");
		String[] names = Arrays.stream(lists.friends.getMembers()).map(m -> m.getName()).toArray(String[]::new);
		assertArrayEquals(new String[] {"Amy", "Bob", "Zed"}, names);
		assertEquals(3, ((FriendRecord) lists.friends.getMembers()[0]).getWorld());
		assertTrue(lists.isIgnored(new NameKey("eve", Constants.nameMode), 0));

		ClientHolder.client.addFriend("Dan");
		assertEquals("Dan", sentName(ComponentType.TYPE_79));
		lists.addIgnoreRequest("Sam");
		assertEquals("Sam", sentName(ComponentType.TYPE_92));
		ClientHolder.client.removeFriend("Bob");
		assertEquals("Bob", sentName(ComponentType.TYPE_36));
		assertEquals(2, lists.friends.getCount());
	}

	@Test
	void friendGoingOfflineGivesANoticeOnceItExpires() {
		friends("Amy", 3);
		friends("Amy", 0);
		PendingWorldLogin pending = (PendingWorldLogin) lists.friends.pendingLogins.first();
		assertEquals(0, pending.world);
		lists.expireEntries(1541842574);
		assertTrue(ComponentRegistry.entries.isEmpty());
		pending.timestamp = (int) (System.currentTimeMillis() / 1000L - 6) * -528610113;
		lists.expireEntries(1541842574);
		assertEquals("Amy" + ColorTextStrings.MSG_EXPIRED_OFFLINE, lastNotice(5));
		assertNull(lists.friends.pendingLogins.first());
	}

	@Test
	void renamedFriendKeepsItsRecord() {
		friends("Amy", 3);
		FriendRecord amy = (FriendRecord) lists.friends.getMembers()[0];
		PacketReader in = new PacketReader(100);
		friend(in, "Amelia", "Amy", 3);
		TestPackets.handle(PacketKind.FRIENDS_LIST, in);
		assertEquals(1, lists.friends.getCount());
		assertSame(amy, lists.friends.getMembers()[0]);
		assertEquals("Amelia", amy.getName());
	}

	@Test
	void fullIgnoreListRefusesAnotherIgnore() {
		String[] names = new String[100];
		Arrays.setAll(names, i -> "Name" + i);
		ignores(names);
		lists.addIgnoreRequest("Sam");
		assertEquals(ColorTextStrings.MSG_LIST_FULL, lastNotice(30));
		assertNull(TestPackets.next());
	}

	@Test
	void ignoredNameIsNotAddedAsAFriend() {
		ignores("Eve");
		lists.requestAddFriend("Eve");
		assertEquals(ColorTextStrings.MSG_IGNORED_PREFIX + "Eve" + ColorTextStrings.MSG_IGNORED_SUFFIX, lastNotice(30));
		assertNull(TestPackets.next());
	}

	@Test
	void friendWithoutANameFailsThePacketAfterTheOnesBefore() {
		assertThrows(RuntimeException.class, () -> friends("Zed", 0, "", 0));
		assertEquals(1, lists.friends.getCount());
	}
}
