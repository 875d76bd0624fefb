package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Clan channels and clan settings: the full packets, then deltas applied when their key and
 * revision match.
 */
class ClanTest {
	@BeforeEach
	void reset() {
		Arrays.fill(client.channelMembers, null);
		Arrays.fill(PacketKind.clanSettings, null);
	}

	/**
	 * Slot 1's channel: key 77, revision 5, named "Clan", with Ann (rank 3, world 2).
	 */
	static void fullChannel() {
		PacketReader in = new PacketReader(500);
		in.writeByte(1, 0);
		in.writeByte(2, 0);
		in.writeLong(77L);
		in.writeLong(5L);
		in.writeCString("Clan", (byte) 0);
		in.writeByte(0, 0);
		in.writeByte(4, 0);
		in.writeByte(1, 0);
		in.writeShort(1, 0);
		in.writeCString("Ann", (byte) 0);
		in.writeByte(3, 0);
		in.writeShort(2, 0);
		TestPackets.handle(PacketKind.CLAN_CHANNEL_FULL, in);
	}

	/**
	 * A delta to slot 1 at the revision that adds Bob (world 9, rank 1).
	 */
	static void channelDelta(long revision) {
		PacketReader in = new PacketReader(500);
		in.writeByte(1, 0);
		in.writeLong(77L);
		in.writeLong(revision);
		in.writeByte(1, 0);
		in.writeByte(255, 0);
		in.writeCString("Bob", (byte) 0);
		in.writeShort(9, 0);
		in.writeByte(1, 0);
		in.writeLong(0L);
		in.writeByte(0, 0);
		TestPackets.handle(PacketKind.CLAN_CHANNEL_DELTA, in);
	}

	/**
	 * Slot 0's settings (version 1, names): id 88, revision 4, with Ann (rank 2); then a delta for
	 * the id that adds Bob, makes Ann rank 5 and sets param 12 to 345.
	 */
	static void settings(long deltaId) {
		PacketReader in = new PacketReader(500);
		in.writeByte(0, 0);
		in.writeByte(1, 0);
		in.writeByte(2, 0);
		in.writeLong(88L);
		in.writeInt(4, (byte) 0);
		in.writeShort(1, 0);
		in.writeByte(0, 0);
		in.writeCString("Settings", (byte) 0);
		in.writeInt(0, (byte) 0);
		in.writeByte(0, 0);
		in.writeCString("Ann", (byte) 0);
		in.writeByte(2, 0);
		TestPackets.handle(PacketKind.CLAN_SETTINGS_FULL, in);
		in = new PacketReader(500);
		in.writeByte(0, 0);
		in.writeLong(deltaId);
		in.writeInt(4, (byte) 0);
		in.writeByte(1, 0);
		in.writeByte(255, 0);
		in.writeCString("Bob", (byte) 0);
		in.writeByte(2, 0);
		in.writeShort(0, 0);
		in.writeByte(5, 0);
		in.writeByte(8, 0);
		in.writeInt(12, (byte) 0);
		in.writeInt(345, (byte) 0);
		in.writeByte(0, 0);
		TestPackets.handle(PacketKind.CLAN_SETTINGS_DELTA, in);
	}

	static String member(Object state) {
		PlayerState member = (PlayerState) state;
		return member.username.getName(0) + " " + member.kind + " " + member.getWorld();
	}

	@Test
	void channelDeltaAddsAMemberAtTheChannelsRevision() {
		fullChannel();
		channelDelta(5L);
		PacketWriter channel = client.channelMembers[1];
		assertEquals("Clan", channel.label);
		assertEquals(4, channel.brightness);
		assertEquals("Ann 3 2", member(channel.members.get(0)));
		assertEquals("Bob 1 9", member(channel.members.get(1)));
		channelDelta(6L);
		assertEquals(3, channel.size(0));
	}

	@Test
	void channelDeltaAtAnOldRevisionIsRefused() {
		fullChannel();
		assertThrows(RuntimeException.class, () -> channelDelta(4L));
		assertEquals(1, client.channelMembers[1].size(0));
		PacketReader leave = new PacketReader(1);
		leave.writeByte(1, 0);
		TestPackets.handle(PacketKind.CLAN_CHANNEL_FULL, leave);
		assertNull(client.channelMembers[1]);
	}

	@Test
	void settingsDeltaChangesMembersRanksAndParams() {
		settings(88L);
		Collection2 clan = PacketKind.clanSettings[0];
		assertArrayEquals(new String[] {"Ann", "Bob"}, Arrays.copyOf(clan.getMemberNames(), 2));
		assertEquals("Bob", new ClanMemberView(clan, 1).getName());
		assertEquals(5, clan.getMemberRanks()[0]);
		assertEquals(345, clan.params.get(12));
		assertEquals(5, clan.revision * 8461853);
	}

	@Test
	void settingsDeltaForAnotherClanIsRefused() {
		assertThrows(RuntimeException.class, () -> settings(89L));
		assertEquals(1, PacketKind.clanSettings[0].memberCount);
		assertEquals(2, PacketKind.clanSettings[0].getMemberRanks()[0]);
	}
}
