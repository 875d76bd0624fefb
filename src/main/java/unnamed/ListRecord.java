package unnamed;

/**
 * Clan channel update 3: removes the member at an index. A skipped byte and an optional long
 * (none when the next byte is 255) follow the index and are not kept.
 */
public class ListRecord extends AbstractPacket {

    final RenderContext owner;
    int index;

    ListRecord(RenderContext owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int guard) {
        this.index = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
        // The skipped byte.
        buffer.readUByte((byte) 5);
        if (buffer.readUByte((byte) 5) != 255) {
            // Puts the peeked byte back, since a byte other than 255 is the first byte of the
            // long.
            buffer.position -= 944624261;
            buffer.readLong((byte) 8);
        }
    }

    @Override
    void write(PacketWriter channel, byte guard) {
        channel.removeMember(this.index);
    }
}
