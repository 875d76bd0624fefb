package unnamed;

/**
 * Clan settings update 15: hands the ownership to the member at an index.
 */
public class TypeFifteenComponent extends ComponentBase {

    final ComponentSet owner;
    int index;

    TypeFifteenComponent(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        this.index = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        settings.owner = this.index;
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
