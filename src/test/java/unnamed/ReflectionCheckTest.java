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

	static int size(java.util.List<?> list) {
		return list.size();
	}

	@BeforeEach
	void reset() {
		TestPackets.keyConnection();
		written = 0;
	}

	/**
	 * The console's check of id 99 with the given checks, and the reply as
	 * ReflectionQueue.sendReplies queues it: opcode, size, the check's id, answers.
	 */
	static byte[] check(String checks) {
		TestPackets.handle("reflection_check 99 " + checks);
		return reply();
	}

	static byte[] reply() {
		ReflectionQueue.sendReplies(client.connection);
		byte[] reply = TestPackets.next();
		assertEquals(TestPackets.opcode(ComponentType.TYPE_5), reply[0] & 255);
		assertEquals(reply.length - 3, (reply[1] & 255) << 8 | reply[2] & 255);
		return java.util.Arrays.copyOfRange(reply, 7, reply.length);
	}

	@Test
	void checksReadSetAndCallAndTheirAnswersAreSent() {
		String owner = "unnamed.ReflectionCheckTest ";
		byte[] answers = check("0 " + owner + "read 1 " + owner + "written 7 3 " + owner + "echo java.lang.String I=5");
		assertArrayEquals(new byte[] {0, 0, 0, 0, 42, 0, 0, 2, 'v', '5', 0}, answers);
		assertEquals(7, written);
	}

	@Test
	void systemClassesAndUnknownClassesAnswerTheirErrors() {
		assertArrayEquals(new byte[] {-2, -1}, check("0 java.lang.Integer MAX_VALUE 2 unnamed.NoSuchClass x"));
	}

	/**
	 * A call's argument is read only as a java.lang class: a list sent in its place is refused
	 * (-4) and the method is not called.
	 */
	@Test
	void argumentOfAnotherClassIsRefused() throws Exception {
		TestPackets.handle("reflection_check 99 3 unnamed.ReflectionCheckTest size I java.util.List=x");
		java.io.ByteArrayOutputStream list = new java.io.ByteArrayOutputStream();
		try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(list)) {
			out.writeObject(new java.util.ArrayList<>(java.util.List.of(1, 2)));
		}
		((ReflectionCache) ReflectionQueue.queue.first()).argBlobs[0][0] = list.toByteArray();
		assertArrayEquals(new byte[] {-4}, reply());
	}
}
