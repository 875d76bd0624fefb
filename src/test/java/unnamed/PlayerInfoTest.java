package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The player info packet over the 2048 player slots, after a map rebuild has placed the local
 * player (index 1) at (3200, 3210), the map base at (3152, 3152): moves, an overhead text,
 * players coming into view and going.
 */
class PlayerInfoTest {
	static final String SKIP = "0" + "11";

	@BeforeAll
	static void createClient() {
		new client();
	}

	@BeforeEach
	void enterTheMap() {
		ObjectDefinition2.sharedStream = new BlockRequest(null, null, new Tracker(), 30, false, true, false, false, false);
		WorldRegistry.topLevelWorld = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		client.regionChunkX = -1;
		PacketReader in = new PacketReader(6000);
		in.writeByte(0, 0);
		in.writeByte(400 + 128, 0);
		in.writeByte(400 >> 8, 0);
		in.writeShort(400, 0);
		in.writeShort(4, 0);
		for (int i = 0; i < 16; ++i) {
			in.writeInt(0, (byte) 0);
		}
		in.writeShort(1, 0);
		TestPackets.writeBits(in, TestPackets.bits(30, 3200 << 14 | 3210) + "0".repeat(2046 * 18));
		TestPackets.handle(PacketKind.REBUILD_NORMAL, in);
	}

	@AfterEach
	void leave() {
		client.gameState = 0;
		client.localPlayer = null;
	}

	static Actor2 player(int index) {
		return (Actor2) WorldRegistry.topLevelWorld.players.get(index);
	}

	@Test
	void localPlayerWalksAndSaysAndAnotherComesIntoViewAndGoes() {
		assertEquals(48, client.localPlayer.pathX[0]);
		assertEquals(58, client.localPlayer.pathY[0]);
		PacketReader in = new PacketReader(500);
		String local = "1" + "1" + "01" + "110";
		String added = "1" + "00" + "0" + TestPackets.bits(13, 3201) + TestPackets.bits(13, 3210) + "0";
		TestPackets.writeBits(in, local);
		TestPackets.writeBits(in, added + SKIP + TestPackets.bits(11, 2044));
		in.writeByte(1, 0);
		in.writeCString("Hello", (byte) 0);
		TestPackets.handle(PacketKind.PLAYER_INFO, in);
		assertSame(client.localPlayer, player(1));
		assertEquals(48, client.localPlayer.pathX[0]);
		assertEquals(59, client.localPlayer.pathY[0]);
		assertEquals("Hello", client.localPlayer.attachment);
		assertEquals(49, player(2).pathX[0]);
		assertEquals(58, player(2).pathY[0]);

		in = new PacketReader(500);
		TestPackets.writeBits(in, "0" + "00");
		TestPackets.writeBits(in, "1" + "0" + "00" + "0");
		TestPackets.writeBits(in, SKIP + TestPackets.bits(11, 2044));
		TestPackets.handle(PacketKind.PLAYER_INFO, in);
		assertNull(player(2));
		assertSame(client.localPlayer, player(1));
	}

	@Test
	void localPlayerCannotBeRemoved() {
		PacketReader in = new PacketReader(500);
		TestPackets.writeBits(in, "1" + "0" + "00");
		TestPackets.writeBits(in, SKIP + TestPackets.bits(11, 2045));
		assertThrows(RuntimeException.class, () -> TestPackets.handle(PacketKind.PLAYER_INFO, in));
	}

	@Test
	void bodyLongerThanTheUpdateIsRefused() {
		PacketReader in = new PacketReader(500);
		TestPackets.writeBits(in, "0" + "00");
		TestPackets.writeBits(in, SKIP + TestPackets.bits(11, 2045));
		in.writeByte(0, 0);
		assertThrows(RuntimeException.class, () -> TestPackets.handle(PacketKind.PLAYER_INFO, in));
	}
}
