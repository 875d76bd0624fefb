/*
 * Keeps a fixed-capacity int array with a scaled top counter. Pushes write one slot below the new
 * scaled top, and clear and reset zero the counter. The readers index the array directly, bounded
 * by capacity, not by top. Static helpers also set viewport bounds and read a scheme label.
 */
package unnamed;

public class IntStack {

    final int[] values;
    int top;

    /**
     * Offsets are derived from the arguments, and the edges are then taken from the viewport's own
     * width and height fields. With x=10 and width=4, halfWidth is 6, left is -6 and right is
     * viewport.width - 6.
     */
    public static void setBounds(Viewport viewport, int x, int width, int y, int height) {
        if (viewport == null) {
            viewport.checkClipping(x, x, x);
        } else {
            viewport.halfWidth = x - width;
            viewport.halfHeight = y - height;
            viewport.left = -viewport.halfWidth;
            viewport.right = viewport.width - viewport.halfWidth;
            viewport.top = -viewport.halfHeight;
            viewport.bottom = viewport.height - viewport.halfHeight;
        }
    }

    public int getAt(int index) {
        return values[index];
    }

    /**
     * Capacity is fixed here; pushing past it throws ArrayIndexOutOfBoundsException.
     */
    public IntStack(int capacity) {
        values = new int[capacity];
    }

    public static String getLabel(AuthScheme scheme) {
        return scheme.label;
    }

    public static void pushTo(IntStack stack, int value) {
        if (stack == null) {
            stack.clear();
        }

        stack.values[(stack.top -= 694152657) * 669807823 - 1] = value;
    }

    public void push(int value) {
        values[(top -= 694152657) * 669807823 - 1] = value;
    }


    public void pushWithArg(int value, int dev) {
        try {
            values[(top -= 694152657) * 669807823 - 1] = value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sp.al(" + ')');
        }
    }


    public void reset(int dev) {
        try {
            top = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sp.av(" + ')');
        }
    }


    public int size(int dev) {
        try {
            return 669807823 * top;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sp.ac(" + ')');
        }
    }

    public void pushQuiet(int value) {
        values[(top -= 694152657) * 669807823 - 1] = value;
    }

    public int getSize() {
        return size(-1632193794);
    }

    /**
     * Slots at or above the current top can be read and may hold values from before a clear.
     */
    public int peekAt(int index) {
        return values[index];
    }

    public void clear() {
        top = 0;
    }

    public int readAt(int index) {
        return values[index];
    }

    public int valueAt(int index) {
        return values[index];
    }


    public int getAtChecked(int index, short dev) {
        try {
            return values[index];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sp.ab(" + ')');
        }
    }

    static boolean dirty;

    final static int STEP_THREE = 3;
    final static int STEP_SEVENTEEN = 17;
    final static int STEP_TWENTY = 20;
}
