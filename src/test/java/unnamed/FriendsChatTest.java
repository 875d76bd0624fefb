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
		client.localPlayer = new Actor2();
		client.localPlayer.nameKey = new NameKey("Me", Constants.nameMode);
	}

	@AfterEach
	void leave() {
		SoundTrackReader.sharedLoader = null;
		client.localPlayer = null;
	}

	static void member(PacketReader in, String name, int world, int rank) {
		in.writeCString(name, (byte) 0);
		in.writeShort(world, 0);
		in.writeByte(rank, 0);
		if (rank != -128) {
			in.writeCString("", (byte) 0);
		}
	}

	/**
	 * The channel "abc" (1446 packed) of owner Ann, kick rank 3, with Me (rank 2) and Bob; a
	 * member count of -1 keeps the members.
	 */
	static void channel(boolean members) {
		PacketReader in = new PacketReader(5000);
		in.writeCString("Ann", (byte) 0);
		in.writeLong(1446L);
		in.writeByte(3, 0);
		in.writeByte(members ? 3 : 0, 0);
		if (members) {
			member(in, "Me", 5, 2);
			member(in, "Bob", 6, 0);
		}
		TestPackets.handle(PacketKind.FRIENDS_CHAT_CHANNEL, in);
	}

	static void memberPacket(String name, int world, int rank) {
		PacketReader in = new PacketReader(100);
		member(in, name, world, rank);
		TestPackets.handle(PacketKind.FRIENDS_CHAT_MEMBER, in);
	}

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
		System.setOut(new PrintStream(events, true));
		try {
			channel(true);
			memberPacket("Cat", 7, 1);
			memberPacket("Bob", 6, -128);
		} finally {
			System.setOut(out);
		}
		FriendsChat chat = SoundTrackReader.sharedLoader;
		assertEquals("Ann", chat.getOwner());
		assertEquals("abc", chat.getName().toLowerCase());
		assertEquals(3, chat.getKickRankValue());
		assertEquals(FriendsChatRank.valueOf(2), chat.getMyRank());
		assertEquals("Me 5 " + FriendsChatRank.valueOf(2) + ";Cat 7 " + FriendsChatRank.valueOf(1) + ";", members());
		assertTrue(events.toString().contains("FriendsChatMemberJoined"));
		assertTrue(events.toString().contains("FriendsChatMemberLeft"));
	}

	@Test
	void leaveFromAnotherWorldKeepsTheMember() {
		channel(true);
		memberPacket("Bob", 9, -128);
		assertEquals(2, SoundTrackReader.sharedLoader.getCount());
	}

	@Test
	void channelWithoutAMemberCountKeepsTheMembers() {
		channel(true);
		channel(false);
		assertEquals(2, SoundTrackReader.sharedLoader.getCount());
	}

	@Test
	void memberPacketOutsideAChatIsSkippedAndAnEmptyChannelLeaves() {
		memberPacket("Cat", 7, 1);
		assertNull(SoundTrackReader.sharedLoader);
		channel(true);
		TestPackets.handle(PacketKind.FRIENDS_CHAT_CHANNEL, new PacketReader(1));
		assertNull(SoundTrackReader.sharedLoader);
	}
}
