package unnamed;

/**
 * Stand-in for the 3D rasteriser's viewport: the rectangle of the 2D target that scenes are
 * projected into, and its centre. The client draws through RuneLite's host renderer.
 */
public final class Graphics3D {
    static int viewportX;
    static int viewportY;
    static int viewportWidth;
    static int viewportHeight;
    static int centerX;
    static int centerY;
    /**
     * The 2D target (GraphicsContext's pixels) scenes are drawn into.
     */
    static int[] target;

    /**
     * Makes pixels the target scenes are drawn into.
     */
    static void attach(int[] pixels) {
        // The array is kept by reference, so scenes draw straight into the caller's pixels.
        target = pixels;
    }

    /**
     * Sets the viewport rectangle; projection is centred in it.
     */
    static void setViewport(int x, int y, int width, int height, int guard) {
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
        // Integer halving rounds down: width 765 from x 0 puts the centre at 382.
        centerX = x + width / 2;
        centerY = y + height / 2;
    }
}
