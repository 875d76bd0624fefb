/*
 * Tests the player info packet against a scene that a rebuild packet has just set up, so local
 * tiles are the absolute position minus the map base. Each test builds its own packet: a bit
 * section per player update written by BitWriter, with mask blocks as plain bytes after the bits.
 * The packet goes through TestPackets.handle, and the test then reads the scene's player list
 * through player(index). enterTheMap is public to this package and is also called by
 * PlayerAppearanceTest to place a local player.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Packets.BitWriter;

/**
 * The player info packet over the 2048 player slots, after a map rebuild has placed the local
 * player (index 1) at (3200, 3210), the map base at (3152, 3160): moves, an overhead text,
 * players coming into view and going.
 */
class PlayerInfoTest {
	@BeforeAll
	static void createClient(@TempDir Path dir) throws Exception {
		new client();
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, client.MAP_ARCHIVE, Map.of(), null);
		client.setArchives();
		client.tracker = null;
	}

	@BeforeEach
	void enterTheMap() {
		// Each test starts from a new 104 x 104 scene of 4 planes, then rebuilds at 3200, 3210 on
		// plane 0.
		WorldRegistry.topLevelWorld = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		client.regionChunkX = -1;
		TestPackets.handle("rebuild_normal 3200 3210 0");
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
		// The local tile is 3200 - 3152 = 48 and 3210 - 3160 = 50.
		assertEquals(48, client.localPlayer.pathX[0]);
		assertEquals(50, client.localPlayer.pathY[0]);
		PacketReader in = new PacketReader(500);
		// the local player walks north with a mask block (its text); player 2 comes into view
		BitWriter bits = new BitWriter(in);
		// The local player's section ends with a one-step walk in direction 6, which the
		// assertions show moves y from 50 to 51 and leaves x at 48.
		bits.put(1, 1).put(1, 1).put(2, 1).put(3, 6).end();
		// Player 2 is given absolute coordinates 3201, 3210, which land on local tile 49, 50.
		bits.put(1, 1).put(2, 0).put(1, 0).put(13, 3201).put(13, 3210).put(1, 0).put(1, 0).put(2, 3).put(11, 2044).end();
		// The mask block follows the bits: flag byte 1, then the text, which becomes the local
		// player's attachment.
		in.writeByte(1, 0);
		in.writeCString("Hello", (byte) 0);
		TestPackets.handle(PacketKind.PLAYER_INFO, in);
		assertSame(client.localPlayer, player(1));
		assertEquals(48, client.localPlayer.pathX[0]);
		assertEquals(51, client.localPlayer.pathY[0]);
		assertEquals("Hello", client.localPlayer.attachment);
		assertEquals(49, player(2).pathX[0]);
		assertEquals(50, player(2).pathY[0]);

		in = new PacketReader(500);
		// player 2 goes
		bits = new BitWriter(in);
		// In this packet player 2's section removes it, while the local player stays in slot 1.
		bits.put(1, 0).put(2, 0).end();
		bits.put(1, 1).put(1, 0).put(2, 0).put(1, 0).end();
		bits.put(1, 0).put(2, 3).put(11, 2044).end();
		TestPackets.handle(PacketKind.PLAYER_INFO, in);
		assertNull(player(2));
		assertSame(client.localPlayer, player(1));
	}

	@Test
	void localPlayerCannotBeRemoved() {
		PacketReader in = new PacketReader(500);
		BitWriter bits = new BitWriter(in);
		bits.put(1, 1).put(1, 0).put(2, 0).end();
		bits.put(1, 0).put(2, 3).put(11, 2045).end();
		// A packet that would remove the local player makes the handler throw.
		assertThrows(RuntimeException.class, () -> TestPackets.handle(PacketKind.PLAYER_INFO, in));
	}

	@Test
	void bodyLongerThanTheUpdateIsRefused() {
		PacketReader in = TestPackets.body("player_info");
		// One extra byte after a whole update is left unread, and the handler refuses the packet.
		in.writeByte(0, 0);
		assertThrows(RuntimeException.class, () -> TestPackets.handle(PacketKind.PLAYER_INFO, in));
	}
}
