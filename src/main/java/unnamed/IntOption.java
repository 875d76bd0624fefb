/*
 * Holds one integer option that the decode variants read from a Buffer2 as an unsigned short times
 * a constant, and that apply, writeAlt, encodeLegacy and writeFinal hand to Collection2.addValue
 * after multiplying by another constant. isEnabled is a separate static helper.
 */
package unnamed;

public class IntOption extends ComponentBase {

    /**
     * Begins at a preset constant, which stays in place until a decoder overwrites it.
     */
    int value = 615728895;
    static CacheEntry sharedSetting;
    final ComponentSet owner;
    public static final int NONE = 0;
    static PixelBuffer[] children;

    @Override
    void decodeV2(Buffer2 buffer) {
        value = Buffer2.readUnsignedShortStatic(buffer, 1011972037) * -615728895;
    }

    @Override
void decode(Buffer2 buffer, int i) {
        try {
            value = Buffer2.readUnsignedShortStatic(buffer, 1702080587) * -615728895;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gd.al(" + ')');
        }
    }

    @Override
void apply(Collection2 collection, int flag) {
        try {
            Collection2.addValue(collection, -1721481471 * value, 820047206);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gd.ab(" + ')');
        }
    }

    @Override
    void writeAlt(Collection2 collection) {
        Collection2.addValue(collection, -1721481471 * value, 968594124);
    }

    IntOption(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decodeLegacy(Buffer2 buffer) {
        value = Buffer2.readUnsignedShortStatic(buffer, 845143105) * -615728895;
    }

    @Override
    void decodeV3(Buffer2 buffer) {
        value = Buffer2.readUnsignedShortStatic(buffer, 219358691) * -615728895;
    }

    /**
     * Forwards holder.key times a constant and the three flags to holder.matches, and returns
     * whatever that reports.
     */
    public static boolean isEnabled(LongArrayValue holder, boolean flagA, boolean flagB, boolean flagC) {
        return holder.matches(28489459 * holder.key, flagA, flagB, flagC, -699104874);
    }

    @Override
    void encodeLegacy(Collection2 collection) {
        Collection2.addValue(collection, -1721481471 * value, 449353182);
    }

    @Override
    void decodeAlt(Buffer2 buffer) {
        value = Buffer2.readUnsignedShortStatic(buffer, 1857826798) * -615728895;
    }

    @Override
    void writeFinal(Collection2 collection) {
        Collection2.addValue(collection, -1721481471 * value, 641961127);
    }
}
