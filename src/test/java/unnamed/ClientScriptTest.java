package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Client scripts: the run-client-script packet and the script events of the cycle take a script
 * from the script archive (8), decode it and run it with their arguments.
 */
class ClientScriptTest {
	@BeforeAll
	static void scripts(@TempDir Path dir) throws Exception {
		new client();
		byte[] loop = script(0, 0, 0, new int[] {6, -1});
		// 1: varp 0 = 1 if int argument 0 > argument 1, else 2 (op 10 jumps when a > b)
		byte[] compare = script(2, 0, 2, new int[] {33, 0, 33, 1, 10, 3, 0, 2, 2, 0, 21, 0, 0, 1, 2, 0, 21, 0});
		// 2: varc 5 = string argument 0 joined with "!" (op 3's string operand), then gosub 3 with 7
		byte[] join = script(0, 1, 0, new int[] {35, 0, 3, 0, 37, 2, 50, 5, 0, 7, 40, 3, 21, 0});
		// 3: switch on its int argument: 7 jumps to varp 1 = 70, else varp 1 = 1
		byte[] table = {1, 0, 1, 0, 0, 0, 7, 0, 0, 0, 3};
		byte[] switched = script(1, 0, 1, new int[] {33, 0, 60, 0, 0, 1, 2, 1, 21, 0, 0, 70, 2, 1, 21, 0}, table);
		// 4: public chat (op 5008) of string argument 0 as chat type 2, then chat text ops 5009
		// (name and text: the argument twice) and 5002 (it, 1, 2)
		byte[] chat = script(0, 1, 0, new int[] {35, 0, 0, 2, 5008, 0, 35, 0, 35, 0, 5009, 0, 35, 0, 0, 1, 0, 2, 5002, 0, 21, 0});
		TestCache.archive(dir, new Tracker(), 8, Map.of(0, new byte[][] {loop}, 1, new byte[][] {compare}, 2, new byte[][] {join}, 3, new byte[][] {switched}, 4, new byte[][] {chat}), null);
		byte[] codeLengths = new byte[256];
		java.util.Arrays.fill(codeLengths, (byte) 8);
		StringDecoder.instance = new StringDecoder(codeLengths);
	}

	@BeforeEach
	void reset() {
		ScriptDefinition.clearScriptCache();
		Varps.values[0] = Varps.values[1] = 0;
		ScriptRunner.varcs.clear();
	}

	/**
	 * A script as the decoder reads it: no name, the instructions (opcode, then its operand: a
	 * string for op 3, a byte for 21 and ops over 99, else an int), the counts (int locals, string
	 * locals, int arguments, string arguments), the switch tables and their length.
	 */
	static byte[] script(int ints, int strings, int intArgs, int[] code, byte... tables) {
		Buffer2 out = new Buffer2(new byte[200]);
		out.writeByte(0, 0);
		for (int i = 0; i < code.length; i += 2) {
			out.writeShort(code[i], 0);
			if (code[i] == 3) {
				out.writeCString("!", (byte) 0);
			} else if (code[i] == 21 || code[i] > 99) {
				out.writeByte(code[i + 1], 0);
			} else {
				out.writeInt(code[i + 1], (byte) 0);
			}
		}
		out.writeInt(code.length / 2, (byte) 0);
		for (int count : new int[] {ints, strings, intArgs, 0}) {
			out.writeShort(count, 0);
		}
		byte[] trailer = tables.length == 0 ? new byte[] {0} : tables;
		Buffer2.writeBytes(out, trailer, 0, trailer.length, (byte) 0);
		out.writeShort(trailer.length, 0);
		return TestCache.bytes(out);
	}

	static void runPacket(int id, Object... args) {
		TestPackets.handle("run_client_script " + id + java.util.Arrays.stream(args).map(arg -> " " + arg).collect(java.util.stream.Collectors.joining()));
	}

	@Test
	void packetRunsTheScriptWithItsIntArguments() {
		runPacket(1, 5, 3);
		assertEquals(1, Varps.values[0]);
		runPacket(1, 3, 5);
		assertEquals(2, Varps.values[0]);
	}

	@Test
	void stringArgumentsJoinAndAGosubSwitchesOnItsArgument() {
		runPacket(2, "hi");
		assertEquals("hi!", ScriptRunner.varcs.get(5));
		assertEquals(70, Varps.values[1]);
	}

	@Test
	void chatOpSendsTheTypeAndTheTextAsGiven() {
		TestPackets.keyConnection();
		runPacket(4, "red:hi");
		byte[] sent = TestPackets.next();
		assertEquals(TestPackets.opcode(ListHolder.PUBLIC_CHAT), sent[0] & 255);
		// the size byte, the type, then the text's length: all six characters
		assertEquals(2, sent[2]);
		assertEquals(6, sent[3]);
	}

	@Test
	void chatTextPacketsAreReadToTheirEndAsTheServerReadsThem() {
		TestPackets.keyConnection();
		runPacket(4, "hello");
		int[] sizes = standin.GameService.clientPacketSizes();
		for (int i = 0; i < 3; ++i) {
			byte[] sent = TestPackets.next();
			int size = sizes[sent[0] & 255];
			assertEquals(sent.length, size == -1 ? 2 + (sent[1] & 255) : 1 + size);
		}
	}

	@Test
	void absentScriptRunsNothing() {
		runPacket(9, 5, 3);
		assertEquals(0, Varps.values[0]);
		assertNull(ScriptRunner.varcs.get(5));
	}

	@Test
	void endlessScriptIsStopped() {
		assertThrows(RuntimeException.class, () -> runPacket(0));
	}

	@Test
	void failingScriptEventLeavesTheNextOneToRun() {
		for (Object[] args : new Object[][] {{0}, {1, 5, 3}}) {
			client.queueHook(null, args);
		}
		client.runScriptEvents();
		assertEquals(1, Varps.values[0]);
	}
}
