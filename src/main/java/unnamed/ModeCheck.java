package unnamed;

/**
 * Clan settings update 2: sets the rank of the member at an index.
 */
public class ModeCheck extends ComponentBase {

    final ComponentSet owner;
    int index;
    byte rank;

    ModeCheck(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        this.index = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
        this.rank = buffer.readByte(1904643497);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        settings.setRank(this.index, this.rank);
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
