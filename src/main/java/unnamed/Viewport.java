/*
 * Tracks a viewport's width and height and derives centred bounds from them: left and top are
 * minus half the size, right and bottom hold the remainder. Several methods recompute these
 * bounds, either from width and height or from differences of caller-given values, and a clipped
 * flag records whether given coordinates fall outside 0..width. It also holds a scale, an enabled
 * switch, a 1024-int buffer and a ByteQuad cache created at construction.
 */
package unnamed;

public class Viewport {

    int offset;
    int halfWidth;
    boolean clipped;
    public boolean enabled;
    int height;
    int width;
    int top;
    int halfHeight;
    int bottom;
    int spanY;
    int spanX;
    int buffer[];
    int left;
    ByteQuad cache;
    public int scale;
    int right;
    public Listener listener;

    static final int ZERO = 0;
    static final int DEFAULT_SCALE = 512;
    static final int HALF_RANGE = 128;
    static final int UNSET = -1;
    static final int MODE_FLAG = 2;
    static final float LIMIT_LARGE = 14925f;
    static final float LIMIT_MAX = 15_000f;
    static final float SCALE_LOW = 75f;
    static final float SCALE_HIGH = 150.75377f;
    static final float SCALE_STEP = 1.0100503f;

    
    Viewport() {
        // 2 * 512 gives a 1024-int buffer, allocated once here.
        buffer = new int[2 * DEFAULT_SCALE];
        clipped = false;
        // Both spans start at -1 until applyBounds sets them.
        spanX = UNSET;
        spanY = UNSET;
        scale = DEFAULT_SCALE;
        offset = ZERO;
        cache = new ByteQuad();
        enabled = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Call after width or height changes, since the bounds are not updated automatically; with
     * width 765, halfWidth is 382, left is -382 and right is 383, so an odd extra pixel goes to
     * the right side.
     */
    void recalcOffsets() {
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
        this.left = -halfWidth;
        this.right = width - halfWidth;
        this.top = -halfHeight;
        this.bottom = height - halfHeight;
    }

    /**
     * Sets clipped when any of the three values lies outside 0..width inclusive; all three,
     * including buddyLeft, are compared against width rather than height.
     */
    void checkClipping(int buddyTop, int buddyLeft, int buddyRatio) {
        clipped = (buddyTop < 0 || buddyTop > this.width) || (buddyLeft < 0 || buddyLeft > this.width) || (buddyRatio < 0 || buddyRatio > width);
    }

    public int getTop() {
        return this.top;
    }

    public int getLeft() {
        return this.left;
    }


    /**
     * Recomputes the same centred bounds as recalcOffsets, resetOffsets and computeOffsets.
     */
    void refreshOffsets() {
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
        this.left = -halfWidth;
        this.right = width - halfWidth;
        this.top = -halfHeight;
        this.bottom = height - halfHeight;
    }

    public int getHalfHeight() {
        return this.halfHeight;
    }

    void resetOffsets() {
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
        this.left = -halfWidth;
        this.right = width - halfWidth;
        this.top = -halfHeight;
        this.bottom = height - halfHeight;
    }

    public int getBottom() {
        return this.bottom;
    }

    void computeOffsets() {
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
        this.left = -halfWidth;
        this.right = width - halfWidth;
        this.top = -halfHeight;
        this.bottom = height - halfHeight;
    }

    void checkClippingBounds(int l, int leftCopy, int spanX) {
        clipped = (l < 0 || l > this.width) || (leftCopy < 0 || leftCopy > this.width) || (spanX < 0 || spanX > this.width);
    }

    public static void checkClippingOf(Viewport viewport, int l, int left1, int width1) {
        if (viewport == null) {
            viewport.getTop();
        }
        viewport.clipped = (l < 0 || l > viewport.width) || (left1 < 0 || left1 > viewport.width) || (width1 < 0 || width1 > viewport.width);
    }

    public static void setOffsets(Viewport viewport, int width1, int height1, int l, int l1) {
        if (viewport == null) {
            viewport.getLeft();
        }
        // The half sizes come from differences rather than from width and height, for example 400
        // - 20 gives halfWidth 380 and left -380, with right becoming width - 380.
        viewport.halfWidth = width1 - height1;
        viewport.halfHeight = l - l1;
        viewport.left = -viewport.halfWidth;
        viewport.right = viewport.width - viewport.halfWidth;
        viewport.top = -viewport.halfHeight;
        viewport.bottom = viewport.height - viewport.halfHeight;
    }

    public static void setOffsetsSafe(Viewport viewport, int width1, int height1, int l, int l1) {
        if (viewport == null) {
            viewport.applyBounds(width1, width1, width1, width1);
            return;
        }
        viewport.halfWidth = width1 - height1;
        viewport.halfHeight = l - l1;
        viewport.left = -viewport.halfWidth;
        viewport.right = viewport.width - viewport.halfWidth;
        viewport.top = -viewport.halfHeight;
        viewport.bottom = viewport.height - viewport.halfHeight;
    }

    /**
     * Works like setOffsets on this instance: with top 300 and bottom 50, halfWidth is 250, so
     * left is -250 and right is width - 250.
     */
    void applyOffsets(int top, int bottom, int left, int right) {
        this.halfWidth = top - bottom;
        this.halfHeight = left - right;
        this.left = -halfWidth;
        this.right = width - halfWidth;
        this.top = -halfHeight;
        this.bottom = height - halfHeight;
    }

    /**
     * Each step reads fields set by earlier steps: spanY uses the top just assigned, width is
     * taken from the current bottom, and offset ends as spanX - spanY.
     */
    void applyBounds(int xMin, int xMax, int yMin, int yMax) {
        this.spanX = xMin - xMax;
        this.top = yMin - yMax;
        this.width = -bottom;
        this.spanY = top - bottom;
        this.offset = -width;
        this.offset = spanX - spanY;
    }

    public int getScale() {
        return this.scale;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getRight() {
        return this.right;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getHalfWidth() {
        return this.halfWidth;
    }
}
