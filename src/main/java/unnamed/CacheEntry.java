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
        // After this call, width, height and the offsets change; values read before it no longer
        // apply.
        ClientUtils.compactBuffer(this);
    }

    /**
     * Draws the whole canvas scaled to w x h at x, y into the current raster, skipping
     * transparent (index 0) pixels.
     */
    public void drawScaled(int x, int y, int w, int h) {
        // A pixel with palette index 0 keeps the colour underneath it, which gives transparency.
        PixelBuffer.drawScaled(x, y, w, h, this.fullWidth, this.fullHeight, this.offsetX, this.offsetY, this.width, this.height,
                (src, under) -> (this.pixels[src] & 0xff) != 0 ? this.palette[this.pixels[src] & 0xff] : under);
    }
}
