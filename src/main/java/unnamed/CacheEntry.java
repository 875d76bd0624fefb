package unnamed;

/**
 * A palette sprite: width x height palette indices (index 0 is transparent) placed at offsetX,
 * offsetY within a canvas of fullWidth x fullHeight, with the palette of its sheet.
 * <p>
 * Other names callers use: canvasWidth/canvasHeight and maxWidth/maxHeight are fullWidth and
 * fullHeight, subWidth/subHeight are width and height, pixelData/pixelIndices are pixels.
 */
public class CacheEntry {
    public byte[] pixels;
    public int[] palette;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int fullWidth;
    public int fullHeight;

    /**
     * Expands the pixels to the whole canvas, so that width and height equal the full size and the
     * offsets are 0.
     */
    public void validate() {
        ClientUtils.compactBuffer(this);
    }

    /**
     * Draws the whole canvas scaled to w x h at x, y into the current raster, skipping
     * transparent (index 0) pixels.
     */
    public void drawScaled(int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int startX = Math.max(x, GraphicsContext.clipLeft);
        int endX = Math.min(x + w, GraphicsContext.clipRight);
        int startY = Math.max(y, GraphicsContext.clipTop);
        int endY = Math.min(y + h, GraphicsContext.clipBottom);
        for (int dy = startY; dy < endY; dy++) {
            int sy = (int) ((long) (dy - y) * this.fullHeight / h) - this.offsetY;
            if (sy < 0 || sy >= this.height) {
                continue;
            }
            int row = dy * GraphicsContext.savedPitch;
            for (int dx = startX; dx < endX; dx++) {
                int sx = (int) ((long) (dx - x) * this.fullWidth / w) - this.offsetX;
                if (sx >= 0 && sx < this.width) {
                    int index = this.pixels[sx + sy * this.width] & 0xff;
                    if (index != 0) {
                        GraphicsContext.savedPixels[dx + row] = this.palette[index];
                    }
                }
            }
        }
    }
}
