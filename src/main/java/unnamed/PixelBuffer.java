package unnamed;

import java.util.function.IntBinaryOperator;

import net.runelite.api.SpritePixels;

/**
 * A true-colour sprite: width x height pixels (0 is transparent) placed at offsetX, offsetY
 * within a canvas of fullWidth x fullHeight. It draws itself into the current raster of
 * GraphicsContext, within its clip rectangle, or becomes that raster itself.
 * <p>
 * CacheLoader is this class (callers point here; its maxWidth/maxHeight are fullWidth/fullHeight).
 * Other names callers use: setRect(x, y, w, h) is drawScaled; drawRotated/drawMasked is
 * Transform3D.drawRotatedImage; applyShade is SortableValue.spreadFill. The raster it draws into is
 * GraphicsContext's: PixelBuffer.rasterWidth, rasterPixels/raster and clipTop... are
 * GraphicsContext.savedPitch, savedPixels and clipTop...
 */
public class PixelBuffer extends LinkedNode implements SpritePixels {
    public int[] pixels;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int fullWidth;
    public int fullHeight;

    public PixelBuffer() {
    }

    /**
     * A blank (fully transparent) sprite filling its canvas.
     */
    public PixelBuffer(int width, int height) {
        // A fresh array is all zeros, which this class treats as transparent.
        this.pixels = new int[width * height];
        this.width = this.fullWidth = width;
        this.height = this.fullHeight = height;
        this.offsetX = this.offsetY = 0;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Makes this sprite's pixels the current raster, so that later drawing lands in it.
     */
    public void setAsTarget() {
        GraphicsContext.setRaster(this.pixels, this.width, this.height, null);
    }

    /**
     * Draws the sprite with its canvas origin at x, y, skipping transparent pixels.
     */
    public void draw(int x, int y) {
        // The image sits at offsetX, offsetY inside its canvas, so its first pixel is drawn there.
        x += this.offsetX;
        y += this.offsetY;
        int dst = x + y * GraphicsContext.savedPitch;
        int src = 0;
        int h = this.height;
        int w = this.width;
        // What is left of each raster row after w pixels, so the next row starts under the first.
        int dstStep = GraphicsContext.savedPitch - w;
        int srcStep = 0;
        // Rows above the clip are dropped from the top. With y = -3 and clipTop = 0, h loses 3 and
        // src skips 3 * w pixels.
        if (y < GraphicsContext.clipTop) {
            int clip = GraphicsContext.clipTop - y;
            h -= clip;
            y = GraphicsContext.clipTop;
            src += clip * w;
            dst += clip * GraphicsContext.savedPitch;
        }
        // Bottom clipping only shortens h; the start indices stay put.
        if (y + h > GraphicsContext.clipBottom) {
            h -= y + h - GraphicsContext.clipBottom;
        }
        // Left clipping shifts both starts and widens both row steps, so every row resumes at the
        // first visible column.
        if (x < GraphicsContext.clipLeft) {
            int clip = GraphicsContext.clipLeft - x;
            w -= clip;
            x = GraphicsContext.clipLeft;
            src += clip;
            dst += clip;
            srcStep += clip;
            dstStep += clip;
        }
        // Right clipping narrows each row; the steps skip the cut pixels.
        if (x + w > GraphicsContext.clipRight) {
            int clip = x + w - GraphicsContext.clipRight;
            w -= clip;
            srcStep += clip;
            dstStep += clip;
        }
        // A sprite wholly outside the clip leaves w or h at zero or below, and nothing is copied.
        if (w > 0 && h > 0) {
            copyPixels(0, 0, 0, GraphicsContext.savedPixels, this.pixels, src, 0, dst, 0, w, h, dstStep, srcStep);
        }
    }

    public static void drawAt(PixelBuffer sprite, int x, int y) {
        sprite.draw(x, y);
    }

    /**
     * Draws the whole canvas scaled to w x h at x, y, skipping transparent pixels.
     */
    public void drawScaled(int x, int y, int w, int h) {
        drawScaled(x, y, w, h, this.fullWidth, this.fullHeight, this.offsetX, this.offsetY, this.width, this.height,
                (src, under) -> this.pixels[src] != 0 ? this.pixels[src] : under);
    }

    /**
     * The loop of the scaled draws (CacheEntry's too): a canvas of fullWidth x fullHeight, holding
     * a width x height image at offsetX, offsetY, scaled to w x h at x, y within the clip. Each
     * raster pixel the image covers becomes what colour gives for the image index and the pixel
     * below.
     */
    static void drawScaled(int x, int y, int w, int h, int fullWidth, int fullHeight, int offsetX, int offsetY, int width,
            int height, IntBinaryOperator colour) {
        // An empty or negative size draws nothing and keeps the divisions below off zero.
        if (w <= 0 || h <= 0) {
            return;
        }
        int startX = Math.max(x, GraphicsContext.clipLeft);
        int endX = Math.min(x + w, GraphicsContext.clipRight);
        int startY = Math.max(y, GraphicsContext.clipTop);
        int endY = Math.min(y + h, GraphicsContext.clipBottom);
        for (int dy = startY; dy < endY; dy++) {
            // Maps the raster row to a canvas row, then to an image row. With h twice fullHeight,
            // dy - y = 10 gives canvas row 5. Long math keeps the product from overflowing.
            int sy = (int) ((long) (dy - y) * fullHeight / h) - offsetY;
            // Canvas rows outside the image are padding and leave the raster as it is.
            if (sy < 0 || sy >= height) {
                continue;
            }
            int row = dy * GraphicsContext.savedPitch;
            for (int dx = startX; dx < endX; dx++) {
                int sx = (int) ((long) (dx - x) * fullWidth / w) - offsetX;
                if (sx >= 0 && sx < width) {
                    GraphicsContext.savedPixels[dx + row] = colour.applyAsInt(sx + sy * width, GraphicsContext.savedPixels[dx + row]);
                }
            }
        }
    }

    /**
     * Draws the canvas scaled to w x h at x, y like drawScaled, each opaque pixel blended with
     * the one below by alpha out of 256.
     */
    public void drawScaledAlpha(int x, int y, int w, int h, int alpha) {
        drawScaled(x, y, w, h, this.fullWidth, this.fullHeight, this.offsetX, this.offsetY, this.width, this.height,
                (src, under) -> this.pixels[src] != 0 ? RenderUtil.blend(under, this.pixels[src], alpha) : under);
    }

    /**
     * Draws the sprite unscaled at x, y, each opaque pixel blended with the one below by alpha out
     * of 256.
     */
    public void drawAlpha(int x, int y, int alpha) {
        this.drawScaledAlpha(x, y, this.fullWidth, this.fullHeight, alpha);
    }

    /**
     * Gives every transparent pixel next to an opaque one (left, right, above or below) the
     * colour, drawing a one-pixel outline around the sprite.
     */
    public void applyTint(int colour) {
        // Writes go to a new array, so outline pixels added in this pass do not spread into
        // further outlines.
        int[] outlined = new int[this.width * this.height];
        int i = 0;
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++, i++) {
                int pixel = this.pixels[i];
                if (pixel == 0) {
                    if (x > 0 && this.pixels[i - 1] != 0
                            || y > 0 && this.pixels[i - this.width] != 0
                            || x < this.width - 1 && this.pixels[i + 1] != 0
                            || y < this.height - 1 && this.pixels[i + this.width] != 0) {
                        pixel = colour;
                    }
                }
                outlined[i] = pixel;
            }
        }
        this.pixels = outlined;
    }

    /**
     * Copies h rows of w pixels from src to dst, skipping transparent (0) pixels; after each row
     * dstOffset moves on by dstStep and srcOffset by srcStep. The unused arguments keep the
     * shape of blendPixels.
     */
    public static void copyPixels(int unused1, int unused2, int unused3, int[] dst, int[] src, int srcOffset, int unused4,
            int dstOffset, int unused5, int w, int h, int dstStep, int srcStep) {
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                // The source index moves on for transparent pixels too, keeping source and raster
                // columns in step.
                int pixel = src[srcOffset++];
                if (pixel != 0) {
                    dst[dstOffset] = pixel;
                }
                dstOffset++;
            }
            dstOffset += dstStep;
            srcOffset += srcStep;
        }
    }

    /**
     * Like copyPixels, blending each opaque pixel over the raster with alpha out of 256.
     */
    public static void blendPixels(int unused1, int unused2, int unused3, int[] dst, int[] src, int srcOffset, int unused4,
            int dstOffset, int unused5, int w, int h, int dstStep, int srcStep, int alpha) {
        // alpha runs from 0 (raster kept) to 256 (sprite pixel kept).
        int inverse = 256 - alpha;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int pixel = src[srcOffset++];
                if (pixel != 0) {
                    int under = dst[dstOffset];
                    // Red and blue are blended in one multiply and green in another. Each mask
                    // drops the bits below its channel, and the shift by 8 divides by 256.
                    dst[dstOffset] = ((pixel & 0xff00ff) * alpha + (under & 0xff00ff) * inverse & 0xff00ff00)
                            + ((pixel & 0xff00) * alpha + (under & 0xff00) * inverse & 0xff0000) >> 8;
                }
                dstOffset++;
            }
            dstOffset += dstStep;
            srcOffset += srcStep;
        }
    }
}
