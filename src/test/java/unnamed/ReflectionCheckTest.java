package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The reflection check packet: its checks are resolved, and the reply the connection's cycle
 * sends answers each (a value, or an error code).
 */
class ReflectionCheckTest {
	static int read = 42;
	static int written;

	static String echo(Integer value) {
		return "v" + value;
	}

	@BeforeEach
	void reset() {
		TestPackets.keyConnection();
		written = 0;
	}

	static void field(PacketReader in, int kind, String owner, String name) {
		in.writeByte(kind, 0);
		in.writeCString(owner, (byte) 0);
		in.writeCString(name, (byte) 0);
	}

	/**
	 * The reply as ReflectionQueue.sendReplies queues it: opcode, size, the check's id, answers.
	 */
	static byte[] check(int count, PacketReader checks) throws Exception {
		PacketReader in = new PacketReader(500);
		in.writeByte(count, 0);
		in.writeInt(99, (byte) 0);
		Buffer2.writeBytes(in, checks.data, 0, checks.getPosition(), (byte) 0);
		TestPackets.handle(PacketKind.REFLECTION_CHECK, in);
		ReflectionQueue.sendReplies(client.connection);
		byte[] reply = TestPackets.next();
		assertEquals(TestPackets.opcode(ComponentType.TYPE_5), reply[0] & 255);
		assertEquals(reply.length - 3, (reply[1] & 255) << 8 | reply[2] & 255);
		return java.util.Arrays.copyOfRange(reply, 7, reply.length);
	}

	@Test
	void checksReadSetAndCallAndTheirAnswersAreSent() throws Exception {
		PacketReader checks = new PacketReader(500);
		field(checks, 0, "unnamed.ReflectionCheckTest", "read");
		field(checks, 1, "unnamed.ReflectionCheckTest", "written");
		checks.writeInt(7, (byte) 0);
		field(checks, 3, "unnamed.ReflectionCheckTest", "echo");
		checks.writeByte(1, 0);
		checks.writeCString("java.lang.Integer", (byte) 0);
		checks.writeCString("java.lang.String", (byte) 0);
		ByteArrayOutputStream arg = new ByteArrayOutputStream();
		new ObjectOutputStream(arg).writeObject(5);
		checks.writeInt(arg.size(), (byte) 0);
		Buffer2.writeBytes(checks, arg.toByteArray(), 0, arg.size(), (byte) 0);
		byte[] answers = check(3, checks);
		assertArrayEquals(new byte[] {0, 0, 0, 0, 42, 0, 0, 2, 'v', '5', 0}, answers);
		assertEquals(7, written);
	}

	@Test
	void systemClassesAndUnknownClassesAnswerTheirErrors() throws Exception {
		PacketReader checks = new PacketReader(500);
		field(checks, 0, "java.lang.Integer", "MAX_VALUE");
		field(checks, 2, "unnamed.NoSuchClass", "x");
		assertArrayEquals(new byte[] {-2, -1}, check(2, checks));
	}
}
