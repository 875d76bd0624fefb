package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The reflection check packet: its checks are resolved, and the reply the connection's cycle
 * sends answers each (a value, or an error code).
 */
class ReflectionCheckTest {
	static int read = 42;
	static int written;

	static String echo(int value) {
		return "v" + value;
	}

	@BeforeEach
	void reset() {
		// The cipher is keyed so that the reply's opcode can be unkeyed in next().
		TestPackets.keyConnection();
		written = 0;
	}

	/**
	 * The console's check of id 99 with the given checks, and the reply as
	 * ReflectionQueue.sendReplies queues it: opcode, size, the check's id, answers.
	 */
	static byte[] check(String checks) {
		TestPackets.handle("reflection_check 99 " + checks);
		ReflectionQueue.sendReplies(client.connection);
		byte[] reply = TestPackets.next();
		assertEquals(TestPackets.opcode(ComponentType.TYPE_5), reply[0] & 255);
		// The size counts what follows the opcode and the two size bytes.
		assertEquals(reply.length - 3, (reply[1] & 255) << 8 | reply[2] & 255);
		// The first 7 bytes skipped are the opcode (1), the size (2) and the check's id (4).
		return java.util.Arrays.copyOfRange(reply, 7, reply.length);
	}

	@Test
	void checksReadSetAndCallAndTheirAnswersAreSent() {
		String owner = "unnamed.ReflectionCheckTest ";
		byte[] answers = check("0 " + owner + "read 1 " + owner + "written 7 3 " + owner + "echo java.lang.String I=5");
		// The read answers status 0 and then the int 42. The write answers 0. The call answers 0,
		// a 2 and then "v5" as a C string.
		assertArrayEquals(new byte[] {0, 0, 0, 0, 42, 0, 0, 2, 'v', '5', 0}, answers);
		// The write check set the field to 7.
		assertEquals(7, written);
	}

	@Test
	void systemClassesAndUnknownClassesAnswerTheirErrors() {
		// The system class answers -2 and the unknown class answers -1.
		assertArrayEquals(new byte[] {-2, -1}, check("0 java.lang.Integer MAX_VALUE 2 unnamed.NoSuchClass x"));
	}
}
