package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The raster the client draws its frame into: its pixels are those of an image that is put on
 * the canvas, whole or in part.
 */
final class CanvasRaster extends AbstractPixelBuffer {
    final Component canvas;
    final BufferedImage image;

    CanvasRaster(int width, int height, Component canvas) {
        // The size fields are kept scaled; the image is built from the plain arguments, so image
        // and pixels always share the real width and height.
        this.width = width * -1225287525;
        this.height = height * 66209763;
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // TYPE_INT_RGB backs the image with a DataBufferInt, so the cast holds, and pixels is that
        // buffer's own array: writes to it show when the image is drawn.
        this.pixels = ((DataBufferInt) this.image.getRaster().getDataBuffer()).getData();
        this.canvas = canvas;
        this.flush();
    }

    /**
     * Puts the part of the frame at x, y, width, height on the canvas at the same place.
     */
    void put(int x, int y, int width, int height) {
        Graphics graphics = this.canvas.getGraphics();
        // getGraphics gives null while the canvas is not displayable, and then nothing is drawn.
        if (graphics != null) {
            // Source and destination rectangles are the same, so the region is copied in place
            // without scaling.
            graphics.drawImage(this.image, x, y, x + width, y + height, x, y, x + width, y + height, null);
            graphics.dispose();
        }
    }

    /**
     * Puts the whole frame on the canvas with its corner at x, y.
     */
    @Override
    public void drawPixel(int x, int y) {
        Graphics graphics = this.canvas.getGraphics();
        if (graphics != null) {
            graphics.drawImage(this.image, x, y, null);
            graphics.dispose();
        }
    }

    /**
     * These overrides draw nothing into the pixels; they only put the given area, or the whole
     * frame, on the canvas, and colour is unused.
     */
    @Override
    public void fillRect(int x, int y, int width, int height) {
        this.put(x, y, width, height);
    }

    @Override
    public void drawRect(int x, int y, int width, int height) {
        this.put(x, y, width, height);
    }

    @Override
    public void drawSprite(int x, int y, int width, int height, int colour) {
        this.put(x, y, width, height);
    }

    @Override
    public void drawVerticalLine(int x, int y) {
        this.drawPixel(x, y);
    }

    @Override
    public void drawHorizontalLine(int x, int y, int length) {
        this.put(x, y, length, 1);
    }
}
