package unnamed;

/**
 * Base of the clan settings updates written for this client: each decodes and applies itself
 * one way, so the base's other decode and apply entry points all run that one way.
 */
abstract class ClanSettingsOp extends ComponentBase {

    @Override
    void decodeV2(Buffer2 buffer) {
        // All four decode entry points read the buffer the same way, so the one a caller picks
        // makes no difference.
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
        // Likewise all three write entry points apply to the settings the same way.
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
