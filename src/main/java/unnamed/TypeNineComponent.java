/*
 * decode reads four fields in wire order; apply passes them unchanged to setParamBits on the
 * settings being updated.
 */
package unnamed;

/**
 * Clan settings update 9: writes a value into bits start..end of an int parameter.
 */
public class TypeNineComponent extends ClanSettingsOp {

    final ComponentSet owner;
    int key;
    int value;
    int start;
    int end;

    TypeNineComponent(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        this.key = buffer.readInt((byte) 5);
        this.value = buffer.readInt((byte) 5);
        // Each bit position is one unsigned byte, so start and end fall in 0..255.
        this.start = buffer.readUByte((byte) 5);
        this.end = buffer.readUByte((byte) 5);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        settings.setParamBits(this.key, this.value, this.start, this.end);
    }
}
