package unnamed;

/**
 * Clan settings update 11: sets a string parameter.
 */
public class TypeElevenComponent extends ComponentBase {

    final ComponentSet owner;
    int key;
    String value;

    TypeElevenComponent(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        this.key = buffer.readInt((byte) 5);
        this.value = buffer.readString((byte) -18);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        settings.setParam(this.key, this.value);
    }

    @Override
    void decodeV2(Buffer2 buffer) {
        decode(buffer, 0);
    }

    @Override
    void decodeV3(Buffer2 buffer) {
        decode(buffer, 0);
    }

    @Override
    void decodeLegacy(Buffer2 buffer) {
        decode(buffer, 0);
    }

    @Override
    void decodeAlt(Buffer2 buffer) {
        decode(buffer, 0);
    }

    @Override
    void writeFinal(Collection2 settings) {
        apply(settings, 0);
    }

    @Override
    void writeAlt(Collection2 settings) {
        apply(settings, 0);
    }

    @Override
    void encodeLegacy(Collection2 settings) {
        apply(settings, 0);
    }
}
