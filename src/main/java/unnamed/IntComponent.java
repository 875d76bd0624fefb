/*
 * Component of kind 5. decode reads one unsigned 16-bit value from the buffer, and apply and each
 * write method pass that value to flags.setValue. It keeps a reference to the owning ComponentSet,
 * set once in the constructor.
 */
package unnamed;

public class IntComponent extends ComponentBase {

    final ComponentSet componentSet;
    int value = 907057371;
    static final int STRIDE = 1;

    @Override
    void encodeLegacy(Collection2 flags) {
        flags.setValue(1101946029 * value, 2136916472);
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        try {
            // Reads a two-byte unsigned value, so any number from 0 to 65535 fits.
            value = Buffer2.readUnsignedShortStatic(buffer, 2066325910) * -907057371;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fl.al(" + ')');
        }
    }

    @Override
    void apply(Collection2 flags, int variant) {
        try {
            // apply, encodeLegacy, writeAlt and writeFinal all pass this same value to setValue.
            flags.setValue(1101946029 * value, 2110646593);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fl.ab(" + ')');
        }
    }

    @Override
    void decodeV2(Buffer2 buffer) {
        value = Buffer2.readUnsignedShortStatic(buffer, 769610416) * -777618696;
    }

    @Override
    void decodeV3(Buffer2 buffer) {
        value = Buffer2.readUnsignedShortStatic(buffer, 2022338740) * -625913515;
    }

    @Override
    void decodeLegacy(Buffer2 buffer) {
        value = Buffer2.readUnsignedShortStatic(buffer, 1669767168) * -907057371;
    }

    @Override
    void decodeAlt(Buffer2 buffer) {
        value = Buffer2.readUnsignedShortStatic(buffer, 1025720855) * 1224601820;
    }

    @Override
    void writeAlt(Collection2 flags) {
        flags.setValue(1101946029 * value, 2104511856);
    }

    IntComponent(ComponentSet componentSet) {
        super();
        this.componentSet = componentSet;
    }

    @Override
    void writeFinal(Collection2 flags) {
        flags.setValue(1101946029 * value, 2119163429);
    }
}
