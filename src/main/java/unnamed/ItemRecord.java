package unnamed;

/**
 * Clan channel update 2: replaces the rank, world and name of the member at an index. A long
 * between the world and the name is read and not kept.
 */
public class ItemRecord extends AbstractPacket {

    final RenderContext owner;
    int index;
    byte rank;
    int world;
    String name;

    ItemRecord(RenderContext owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int guard) {
        this.index = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
        this.rank = buffer.readByte(1904643497);
        this.world = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
        // The long must still be read so that the name is read from the right offset.
        buffer.readLong((byte) 8);
        this.name = buffer.readString((byte) -18);
    }

    @Override
    void write(PacketWriter channel, byte guard) {
        // If no member is at index, the assignments below throw.
        PlayerState member = (PlayerState) channel.members.get(this.index);
        member.kind = this.rank;
        // The world is kept scaled by -859713507 in this field.
        member.revision = this.world * -859713507;
        member.username = new NameKey(this.name);
    }
}
