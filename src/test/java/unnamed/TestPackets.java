package unnamed;

import java.util.Arrays;

/**
 * Packets for the tests: a server packet body handed to its kind's reader as client.readPackets
 * hands it, and the client packets queued on the game connection, read back as the server reads
 * them (the opcode unkeyed by a cipher of the same seeds).
 */
final class TestPackets {
	static final int[] SEEDS = {1, 2, 3, 4};
	static KeyedRandom server;

	/**
	 * The body written so far in the reader, handed to the kind's reader from its start, its size
	 * kept in the connection as client.readPackets keeps it.
	 */
	static void handle(PacketKind kind, PacketReader in) {
		int size = in.getPosition();
		in.position = 0;
		client.connection.lastPacketLength = size * 932724759;
		kind.handle(in, size);
	}

	/**
	 * Keys the game connection's outgoing cipher by SEEDS and empties its queue.
	 */
	static void keyConnection() {
		client.connection.streamHandle = new KeyedRandom(SEEDS);
		server = new KeyedRandom(SEEDS);
		client.connection.clearQueue(0);
	}

	/**
	 * The opcode of a client packet type.
	 */
	static int opcode(ComponentType type) {
		return type.code * -675159431;
	}

	/**
	 * The next queued client packet, taken off the queue: its opcode, then its payload bytes;
	 * null when none is queued.
	 */
	static byte[] next() {
		OutgoingPacket packet = (OutgoingPacket) client.connection.packetQueue.takeHead();
		if (packet == null) {
			return null;
		}
		packet.unlink();
		byte[] bytes = Arrays.copyOf(packet.buffer.data, packet.payloadSize * -1259843157);
		bytes[0] = (byte) (bytes[0] - KeyedRandom.nextFrom(server, 0));
		return bytes;
	}

	/**
	 * The value's low bits, width of them, high first, as a string of 0 and 1.
	 */
	static String bits(int width, int value) {
		String text = Integer.toBinaryString(value & (int) ((1L << width) - 1));
		return "0".repeat(width - text.length()) + text;
	}

	/**
	 * Bits given as 0 and 1, high first as PacketReader reads them, the last byte padded.
	 */
	static void writeBits(Buffer2 out, String bits) {
		for (int i = 0; i < bits.length(); i += 8) {
			out.writeByte(Integer.parseInt((bits + "0000000").substring(i, i + 8), 2), 0);
		}
	}
}
