package unnamed;

/**
 * Clan channel update 5: sets the rank and world of the member at an index, keeping its name. A
 * long ahead of the index is read and not kept.
 */
public class FlagRecord extends AbstractPacket {

    final RenderContext owner;
    int index;
    byte rank;
    int world;

    FlagRecord(RenderContext owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int guard) {
        // The long is read only to step past it; the index starts right after it.
        buffer.readLong((byte) 8);
        // Read as unsigned 16 bits, so the index is 0 to 65535.
        this.index = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
        this.rank = buffer.readByte(1904643497);
        this.world = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
    }

    @Override
    void write(PacketWriter channel, byte guard) {
        // Only the rank and world fields change; the member object and its name stay in place.
        PlayerState member = (PlayerState) channel.members.get(this.index);
        member.kind = this.rank;
        // The world goes into revision scaled by -859713507, not as the plain number.
        member.revision = this.world * -859713507;
    }
}
