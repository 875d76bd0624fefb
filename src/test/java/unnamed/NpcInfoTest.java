package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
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
 * The NPC info packet: NPCs added at deltas from the local player's tile with their definition,
 * masks read after the bits (a transform), kept NPCs moving, NPCs no longer listed removed.
 */
class NpcInfoTest {
	/**
	 * NPC definitions 0 to 6 in the config archive: 5 is named Guard and 6 Cow.
	 */
	@BeforeAll
	static void definitions(@TempDir Path dir) throws Exception {
		byte[][] npcs = new byte[7][];
		// Definitions 0 to 4 share one array holding only the end byte.
		java.util.Arrays.fill(npcs, new byte[] {0});
		// Opcode 2, the name with its 0 terminator, then the end byte.
		npcs[5] = new byte[] {2, 'G', 'u', 'a', 'r', 'd', 0, 0};
		npcs[6] = new byte[] {2, 'C', 'o', 'w', 0, 0};
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, client.CONFIG_ARCHIVE, Map.of(9, npcs), null);
		client.setArchives();
		client.tracker = null;
	}

	@BeforeEach
	void enter() {
		ComponentDef.cache.clear();
		WorldRegistry.topLevelWorld = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		client.localPlayer = new Actor2();
		// Deltas count from this tile: 50 + 3 = 53, 50 - 2 = 48.
		client.localPlayer.pathX[0] = 50;
		client.localPlayer.pathY[0] = 50;
	}

	@AfterEach
	void leave() {
		client.localPlayer = null;
	}

	static void npcInfo(PacketReader in) {
		TestPackets.handle(PacketKind.NPC_INFO_SMALL, in);
	}

	static Projectile2 npc(int index) {
		return (Projectile2) WorldRegistry.topLevelWorld.npcs.get(index);
	}

	/**
	 * NPC 7 added at (+3, -2) as a Guard, as the console adds it; with a mask block (a transform
	 * to 6), the end marker follows, as the bytes after the bits would read as another NPC.
	 */
	static PacketReader addGuard(boolean masked) {
		if (!masked) {
			return TestPackets.body("npc_info_small 0 7 3 -2 5");
		}
		PacketReader in = new PacketReader(100);
		// No kept NPCs, index 7 in 16 bits, the deltas and definition 5, then index 65535 ending
		// the list before the mask bytes.
		new BitWriter(in).put(8, 0).put(16, 7).put(6, 3).put(1, 1).put(1, 0).put(1, 1).put(6, -2).put(3, 0).put(14, 5).put(16, 65535).end();
		// The mask block turning NPC 7 into definition 6, Cow.
		for (int b : new int[] {16, 6, 0}) {
			in.writeByte(b, 0);
		}
		return in;
	}

	@Test
	void npcIsAddedTransformedMovedAndRemoved() {
		npcInfo(addGuard(true));
		assertEquals("Cow", npc(7).definition.name);
		assertEquals(53, npc(7).pathX[0]);
		assertEquals(48, npc(7).pathY[0]);
		PacketReader walk = new PacketReader(100);
		// One kept NPC, walking one step: y 48 becomes 49.
		new BitWriter(walk).put(8, 1).put(1, 1).put(2, 1).put(3, 1).put(1, 0).end();
		npcInfo(walk);
		assertEquals(53, npc(7).pathX[0]);
		assertEquals(49, npc(7).pathY[0]);
		// None kept, so NPC 7 is removed.
		TestPackets.handle("npc_info_small 0");
		assertNull(npc(7));
	}

	@Test
	void addedNpcTakesItsDefinitionFromTheBits() {
		npcInfo(addGuard(false));
		assertEquals("Guard", npc(7).definition.name);
	}

	@Test
	void moreKeptNpcsThanKnownIsRefused() {
		// One NPC kept while none is known.
		assertThrows(RuntimeException.class, () -> TestPackets.handle("npc_info_small 1"));
	}
}
