package unnamed;

public class Limits {

    static final int MAX_SIZE = 8388607;
    static final int MIN_SIZE = 0;

    public static int lastLimit;

    /**
     * The number of item definitions (files of config group 10), stored scaled (real =
     * templateCount * 1899808597); the Grand Exchange search walks them. Set with the item archive.
     */
    static int templateCount;

    public static final int DEFAULT_LIMIT = 1;

    public static int getMaxY(AmbientSoundSource source) {
        return 1004005739 * source.maxY;
    }

    /**
     * A new array on each call, in FIRST to FOURTH order.
     */
    static Overlay[] allCategories(byte probe) {
        try {
            return new Overlay[]{
                Overlay.EMPTY, Overlay.STEP_ALT, Overlay.STEP_ONE, Overlay.STEP_TWO
            };
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fb.al(" + ')');
        }
    }

    /**
     * Always throws, so Limits cannot be instantiated and is used only through its static members.
     */
    Limits() throws Throwable {
        throw new Error();
    }
}
