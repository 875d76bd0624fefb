/*
 * Base type for named operations bound to a Canvas: subclasses must supply getCount and
 * computeWeight, while the text, index and size getters default to null or -1 until overridden.
 * Two static helpers are attached, one running a fixed state-setup sequence and one extracting a
 * bit field.
 */
package unnamed;

public abstract class Operation {
    String name;
    public static final int LIMIT_BIG = 56;
    public static final int NONE = 0;
    public static final int LIMIT_SMALL = 30;
    /**
     * Set once in the constructor and never reassigned.
     */
    final Canvas canvas;

    public String getText() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getLabel(int limit) {
        try {
            return null;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "ka.ah(" + ')');
        }
    }

    public abstract int getCount();

    public int getIndex(int value) {
        try {
            return -1;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "ka.ab(" + ')');
        }
    }

    public int getDepth() {
        return -1;
    }

    Operation(Canvas canvas, String name) {
        this.canvas = canvas;
        this.name = name;
    }

    public int getWidth() {
        return -1;
    }

    public String getName(int value) {
        try {
            return this.name;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "ka.aj(" + ')');
        }
    }

    public int getHeight() {
        return -1;
    }

    public abstract int computeWeight(byte value);

    /**
     * Calls ChatManager.setState first, then stores the three ColorTextStrings paths through
     * RuntimeConfig; any failure is rethrown through ErrorWrapper.
     */
    static void initTables(int value) {
        try {
            ChatManager.setState(24, -225369078);
            RuntimeConfig.storeValues(ColorTextStrings.primaryPath, ColorTextStrings.secondaryPath, ColorTextStrings.tertiaryPath, (byte) 61);
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "ka.aw(" + ')');
        }
    }

    /**
     * Returns bits 24 and 25 of packed; masking with 3 discards the sign bits the arithmetic shift
     * brings in, for example 0x05000000 gives 5 & 3 = 1.
     */
    public static int extractBits(int packed, int value) {
        try {
            return packed >> 24 & 3;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "ka.al(" + ')');
        }
    }
}
