package unnamed;

/**
 * Clan settings update 12: renames the clan; the int after the name is not kept.
 */
public class TypeTwelveComponent extends ComponentBase {

    final ComponentSet owner;
    String name;

    TypeTwelveComponent(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        this.name = buffer.readString((byte) -18);
        buffer.readInt((byte) 5);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        settings.name = this.name;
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
