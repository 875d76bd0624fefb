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
		// The size is read before rewinding, since the position marks the end of the body.
		int size = in.getPosition();
		in.position = 0;
		client.connection.lastPacketLength = size * 932724759;
		kind.handle(in, size);
	}

	/**
	 * The body that the stand-in's console line `<kind> <field> ...` sends (standin.Packets), in a
	 * reader; two spaces give an empty field.
	 */
	static PacketReader body(String line) {
		String[] words = line.split(" ");
		PacketReader in = new PacketReader(5000);
		standin.Packets.encode(Arrays.asList(standin.Packets.NAMES).indexOf(words[0]), Arrays.copyOfRange(words, 1, words.length), in);
		return in;
	}

	/**
	 * The body that the console line sends, handed to its kind's reader.
	 */
	static void handle(String line) {
		handle(PacketKind.kinds[Arrays.asList(standin.Packets.NAMES).indexOf(line.split(" ")[0])], body(line));
	}

	/**
	 * Keys the game connection's outgoing cipher by SEEDS and empties its queue.
	 */
	static void keyConnection() {
		// Both ciphers take the same seeds, so the server's cipher yields the value that keyed
		// each opcode, provided packets are read in the order they were queued.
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
		// Only the first payloadSize bytes were written.
		byte[] bytes = Arrays.copyOf(packet.buffer.data, packet.payloadSize * -1259843157);
		// Only the opcode is keyed, and each call advances the server's cipher by one.
		bytes[0] = (byte) (bytes[0] - KeyedRandom.nextFrom(server, 0));
		return bytes;
	}
}
