package unnamed;

/**
 * Opens outgoing packets: a pooled OutgoingPacket with a buffer sized for the packet type, keyed
 * with the connection's ISAAC cipher and starting with the type's opcode. Variable-size packets
 * (size -1 for a length byte, -2 for a length short) have their length written by the caller.
 */
public class PacketFactory {
    public static OutgoingPacket create(ComponentType type, KeyedRandom cipher, int guard) {
        try {
            OutgoingPacket packet = OutgoingPacket.take();
            int size = type.weight * -1642840655;
            // -1 allows a length byte, so at most 255 payload bytes, plus opcode and length,
            // within 260.
            if (size == -1) {
                packet.buffer = new PacketReader(260);
            } else if (size == -2) {
                packet.buffer = new PacketReader(10000);
            } else if (size <= 18) {
                packet.buffer = new PacketReader(20);
            } else if (size <= 98) {
                packet.buffer = new PacketReader(100);
            } else {
                packet.buffer = new PacketReader(260);
            }
            // The cipher is set before the opcode is written, since the opcode goes out keyed.
            packet.buffer.setCipher(cipher, (byte) 0);
            packet.buffer.writeKeyedByte(type.code * -675159431);
            // Cleared because a pooled node keeps the size from its last use.
            packet.payloadSize = 0;
            return packet;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ls.aw(" + ')');
        }
    }
}
