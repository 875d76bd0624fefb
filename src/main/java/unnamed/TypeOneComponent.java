package unnamed;

/**
 * Clan settings update 1: adds a member with no join day. An optional hash (absent when the
 * first byte is 255) is followed by the name.
 */
public class TypeOneComponent extends ClanSettingsOp {

    final ComponentSet owner;
    /**
     * -1 stays when the leading byte is 255, meaning no hash was sent.
     */
    long hash = -1L;
    String name;

    TypeOneComponent(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        if (buffer.readUByte((byte) 5) != 255) {
            // A byte other than 255 was the first byte of the hash. The position steps back one
            // byte (in its scaled form) before the 8-byte read.
            buffer.position -= 944624261;
            this.hash = buffer.readLong((byte) 8);
        }
        this.name = buffer.readNullableString((byte) 16);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        // The join day is always 0 for this update.
        settings.addEntry(this.hash, this.name, 0, (byte) 0);
    }
}
