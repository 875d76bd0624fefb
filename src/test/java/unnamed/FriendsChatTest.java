/*
 * Drives the friends chat with packets built by TestPackets and checks the chat then held in
 * SoundTrackReader.sharedLoader. Each test starts with no chat and a local player named Me, and
 * ends by clearing both. The channel packet creates the chat and fills its members, member packets
 * add, update or remove one member, and an empty channel packet drops the chat. Join and leave
 * events are checked through what they print to standard output.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.runelite.api.FriendsChatRank;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The friends chat: the channel packet and the member packets that join, change and leave.
 */
class FriendsChatTest {
	@BeforeAll
	static void createClient() {
		new client();
	}

	@BeforeEach
	void reset() {
		SoundTrackReader.sharedLoader = null;
		// Naming the local player Me lets the channel's member Me be taken as the local one, which
		// is where getMyRank's rank 2 comes from.
		client.localPlayer = new Actor2();
		client.localPlayer.nameKey = new NameKey("Me", Constants.nameMode);
	}

	@AfterEach
	void leave() {
		SoundTrackReader.sharedLoader = null;
		client.localPlayer = null;
	}

	/**
	 * The channel "abc" of owner Ann, kick rank 3, with Me (rank 2) and Bob.
	 */
	static final String CHANNEL = "friends_chat_channel Ann abc 3 Me 5 2 Bob 6 0";

	/**
	 * Each member becomes "name world rank;" in getMembers order, so one string comparison checks
	 * who is in the chat, where and at what rank.
	 */
	static String members() {
		StringBuilder names = new StringBuilder();
		for (Object member : SoundTrackReader.sharedLoader.getMembers()) {
			FriendsChatUser m = (FriendsChatUser) member;
			names.append(m.getName()).append(' ').append(m.getWorld()).append(' ').append(m.getRank()).append(';');
		}
		return names.toString();
	}

	@Test
	void channelAndMemberPacketsKeepTheMembersAndPostJoinsAndLeaves() {
		PrintStream out = System.out;
		ByteArrayOutputStream events = new ByteArrayOutputStream();
		// The join and leave events are read from this buffer; the finally block puts the real
		// stream back even if a packet throws.
		System.setOut(new PrintStream(events, true));
		try {
			TestPackets.handle(CHANNEL);
			TestPackets.handle("friends_chat_member Cat 7 1");
			// Rank -128 takes Bob out of the chat, because he is named on the same world, 6, that
			// the channel gave him.
			TestPackets.handle("friends_chat_member Bob 6 -128");
		} finally {
			System.setOut(out);
		}
		FriendsChat chat = SoundTrackReader.sharedLoader;
		assertEquals("Ann", chat.getOwner());
		assertEquals("abc", chat.getName().toLowerCase());
		assertEquals(3, chat.getKickRankValue());
		assertEquals(FriendsChatRank.valueOf(2), chat.getMyRank());
		// Bob has left and Cat was added after Me, so only these two remain, in this order.
		assertEquals("Me 5 " + FriendsChatRank.valueOf(2) + ";Cat 7 " + FriendsChatRank.valueOf(1) + ";", members());
		assertTrue(events.toString().contains("FriendsChatMemberJoined"));
		assertTrue(events.toString().contains("FriendsChatMemberLeft"));
	}

	@Test
	void leaveFromAnotherWorldKeepsTheMember() {
		TestPackets.handle(CHANNEL);
		// Bob sits on world 6, so a leave naming world 9 removes no one and the count stays at 2.
		TestPackets.handle("friends_chat_member Bob 9 -128");
		assertEquals(2, SoundTrackReader.sharedLoader.getCount());
	}

	@Test
	void channelWithoutAMemberCountKeepsTheMembers() {
		TestPackets.handle(CHANNEL);
		// the channel ("abc" packed 1446) with a member count of -1 (0 sent): the members stay
		PacketReader in = new PacketReader(100);
		standin.Packets.writeFormat("tlbB", new String[] {"Ann", "1446", "3"}, 0, in);
		TestPackets.handle(PacketKind.FRIENDS_CHAT_CHANNEL, in);
		assertEquals(2, SoundTrackReader.sharedLoader.getCount());
	}

	@Test
	void memberPacketOutsideAChatIsSkippedAndAnEmptyChannelLeaves() {
		// With no chat open, the member packet is skipped instead of creating a chat.
		TestPackets.handle("friends_chat_member Cat 7 1");
		assertNull(SoundTrackReader.sharedLoader);
		TestPackets.handle(CHANNEL);
		// A channel packet with nothing after its kind leaves the chat, so the holder goes back to
		// null.
		TestPackets.handle("friends_chat_channel");
		assertNull(SoundTrackReader.sharedLoader);
	}
}
