/*
 * decode reads the fields in wire order; apply passes them unchanged to setMemberBits on the
 * settings being updated.
 */
package unnamed;

/**
 * Clan settings update 7: writes a value into bits start..end of a member's flags.
 */
public class TypeSevenComponent extends ClanSettingsOp {

    final ComponentSet owner;
    int index;
    int value;
    int start;
    int end;

    TypeSevenComponent(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        // The member index is an unsigned short (0..65535), and the two bit positions below are
        // single unsigned bytes.
        this.index = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
        this.value = buffer.readInt((byte) 5);
        this.start = buffer.readUByte((byte) 5);
        this.end = buffer.readUByte((byte) 5);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        settings.setMemberBits(this.index, this.value, this.start, this.end);
    }
}
