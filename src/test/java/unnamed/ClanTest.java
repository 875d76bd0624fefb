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
	static final String CHANNEL = "clan_channel_full 1 77 5 Clan 4 1 Ann 3 2";

	/**
	 * A delta to slot 1 at the revision that adds Bob (world 9, rank 1).
	 */
	static void channelDelta(long revision) {
		TestPackets.handle("clan_channel_delta 1 77 " + revision + " 1 Bob 9 1");
	}

	/**
	 * Slot 0's settings (version 1, names): id 88, revision 4, with Ann (rank 2); then a delta for
	 * the id that adds Bob, makes Ann rank 5 and sets param 12 to 345.
	 */
	static void settings(long deltaId) {
		TestPackets.handle("clan_settings_full 0 88 4 Settings Ann 2");
		TestPackets.handle("clan_settings_delta 0 " + deltaId + " 4 1 Bob 2 0 5 8 12 345");
	}

	static String member(Object state) {
		PlayerState member = (PlayerState) state;
		return member.username.getName(0) + " " + member.kind + " " + member.getWorld();
	}

	@Test
	void channelDeltaAddsAMemberAtTheChannelsRevision() {
		TestPackets.handle(CHANNEL);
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
		TestPackets.handle(CHANNEL);
		assertThrows(RuntimeException.class, () -> channelDelta(4L));
		assertEquals(1, client.channelMembers[1].size(0));
		TestPackets.handle("clan_channel_full 1");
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
