package unnamed;

/**
 * Clan settings update 2: sets the rank of the member at an index.
 */
public class ModeCheck extends ClanSettingsOp {

    final ComponentSet owner;
    int index;
    byte rank;

    ModeCheck(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        // The index is an unsigned 16-bit value (0 to 65535), read before the signed rank byte.
        this.index = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
        this.rank = buffer.readByte(1904643497);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        settings.setRank(this.index, this.rank);
    }
}
