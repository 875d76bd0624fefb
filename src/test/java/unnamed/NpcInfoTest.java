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
		java.util.Arrays.fill(npcs, new byte[] {0});
		npcs[5] = new byte[] {2, 'G', 'u', 'a', 'r', 'd', 0, 0};
		npcs[6] = new byte[] {2, 'C', 'o', 'w', 0, 0};
		ComponentDef.archive = TestCache.archive(dir, new Tracker(), 0, Map.of(9, npcs), null);
	}

	@BeforeEach
	void enter() {
		ComponentDef.cache.clear();
		WorldRegistry.topLevelWorld = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		client.localPlayer = new Actor2();
		client.localPlayer.pathX[0] = 50;
		client.localPlayer.pathY[0] = 50;
	}

	@AfterEach
	void leave() {
		client.localPlayer = null;
	}

	static void npcInfo(String bits, int... masks) {
		PacketReader in = new PacketReader(100);
		TestPackets.writeBits(in, bits);
		for (int b : masks) {
			in.writeByte(b, 0);
		}
		TestPackets.handle(PacketKind.NPC_INFO_SMALL, in);
	}

	static Projectile2 npc(int index) {
		return (Projectile2) WorldRegistry.topLevelWorld.npcs.get(index);
	}

	/**
	 * NPC 7 added at (+3, -2) as a Guard; with a mask block, the end marker follows, as the bytes
	 * after the bits would read as another NPC.
	 */
	static String addGuard(boolean masked) {
		return TestPackets.bits(8, 0) + TestPackets.bits(16, 7) + TestPackets.bits(6, 3) + (masked ? "1" : "0") + "0" + "1"
			+ TestPackets.bits(6, -2) + "000" + TestPackets.bits(14, 5) + (masked ? TestPackets.bits(16, 65535) : "");
	}

	@Test
	void npcIsAddedTransformedMovedAndRemoved() {
		npcInfo(addGuard(true), 16, 6, 0);
		assertEquals("Cow", npc(7).definition.name);
		assertEquals(53, npc(7).pathX[0]);
		assertEquals(48, npc(7).pathY[0]);
		npcInfo(TestPackets.bits(8, 1) + "1" + "01" + "001" + "0");
		assertEquals(53, npc(7).pathX[0]);
		assertEquals(49, npc(7).pathY[0]);
		npcInfo(TestPackets.bits(8, 0));
		assertNull(npc(7));
	}

	@Test
	void addedNpcTakesItsDefinitionFromTheBits() {
		npcInfo(addGuard(false));
		assertEquals("Guard", npc(7).definition.name);
	}

	@Test
	void moreKeptNpcsThanKnownIsRefused() {
		assertThrows(RuntimeException.class, () -> npcInfo(TestPackets.bits(8, 1) + "0"));
	}
}
