package unnamed;

public final class ClipRenderer extends FontMetrics {

  public ClipRenderer(byte[] data) {
    super(data);
  }

  @Override
  final void drawClippedAlpha(byte[] mask, int x, int y, int w, int h, int colour, int alpha) {
    // dst is a row-major index into pixels, and each row is width pixels long.
    int dst = x + y * this.rasterWidth;
    // dstStep is the number of pixels skipped after each drawn row to reach the start of the next
    // row.
    int dstStep = this.rasterWidth - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    // The top clip must run before w is reduced, because clip * w skips whole mask rows of the
    // full width. For example, y = -3 and w = 10 skip 30 mask bytes and 3 * width pixels.
    if (y < this.clipTop) {
      int clip = this.clipTop - y;
      h -= clip;
      y = this.clipTop;
      srcOffset += clip * w;
      dst += clip * this.rasterWidth;
    }

    // Bottom clipping only shortens h; the start offsets stay the same.
    if (y + h > this.clipBottom) {
      h -= y + h - this.clipBottom;
    }

    // Skips the leading columns of every row. srcSkipX and dstStep grow by the same amount, so
    // each row still ends at the start of the next. For example, x = -2 and w = 10 draw 8 columns
    // and skip 2 per row.
    if (x < this.clipLeft) {
      int clip = this.clipLeft - x;
      w -= clip;
      x = this.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    // Trims the trailing columns. The start offsets are unchanged, but the per-row skips grow.
    if (x + w > this.clipRight) {
      int clip = x + w - this.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    // A mask that is fully clipped or empty leaves w or h at zero or below, and nothing is drawn.
    if (w > 0 && h > 0) {
      drawRegion(this.rasterPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX, alpha);
    }
  }

  @Override
  final void drawClippedFlipped(byte[] mask, int x, int y, int w, int h, int colour) {
    int dst = x + y * this.rasterWidth;
    int dstStep = this.rasterWidth - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    if (y < this.clipTop) {
      int clip = this.clipTop - y;
      h -= clip;
      y = this.clipTop;
      srcOffset += clip * w;
      dst += clip * this.rasterWidth;
    }

    if (y + h > this.clipBottom) {
      h -= y + h - this.clipBottom;
    }

    if (x < this.clipLeft) {
      int clip = this.clipLeft - x;
      w -= clip;
      x = this.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > this.clipRight) {
      int clip = x + w - this.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (w > 0 && h > 0) {
      drawRegionSimple(this.rasterPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX);
    }
  }

  public ClipRenderer(
      byte[] data,
      int[] offsetsX,
      int[] offsetsY,
      int[] widths,
      int[] heights,
      int[] unusedTable,
      byte[][] glyphs) {
    super(data, offsetsX, offsetsY, widths, heights, glyphs);
  }

  @Override
  final void drawClippedBlend(byte[] mask, int x, int y, int w, int h, int colour, int alpha) {
    int dst = x + y * this.rasterWidth;
    int dstStep = this.rasterWidth - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    if (y < this.clipTop) {
      int clip = this.clipTop - y;
      h -= clip;
      y = this.clipTop;
      srcOffset += clip * w;
      dst += clip * this.rasterWidth;
    }

    if (y + h > this.clipBottom) {
      h -= y + h - this.clipBottom;
    }

    if (x < this.clipLeft) {
      int clip = this.clipLeft - x;
      w -= clip;
      x = this.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > this.clipRight) {
      int clip = x + w - this.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (w > 0 && h > 0) {
      drawRegion(this.rasterPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX, alpha);
    }
  }

  @Override
  final void drawClippedTint(byte[] mask, int x, int y, int w, int h, int colour, int alpha) {
    int dst = x + y * this.rasterWidth;
    int dstStep = this.rasterWidth - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    if (y < this.clipTop) {
      int clip = this.clipTop - y;
      h -= clip;
      y = this.clipTop;
      srcOffset += clip * w;
      dst += clip * this.rasterWidth;
    }

    if (y + h > this.clipBottom) {
      h -= y + h - this.clipBottom;
    }

    if (x < this.clipLeft) {
      int clip = this.clipLeft - x;
      w -= clip;
      x = this.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > this.clipRight) {
      int clip = x + w - this.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (w > 0 && h > 0) {
      drawRegion(this.rasterPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX, alpha);
    }
  }

  @Override
  final void drawClippedShadow(byte[] mask, int x, int y, int w, int h, int colour, int alpha) {
    int dst = x + y * this.rasterWidth;
    int dstStep = this.rasterWidth - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    if (y < this.clipTop) {
      int clip = this.clipTop - y;
      h -= clip;
      y = this.clipTop;
      srcOffset += clip * w;
      dst += clip * this.rasterWidth;
    }

    if (y + h > this.clipBottom) {
      h -= y + h - this.clipBottom;
    }

    if (x < this.clipLeft) {
      int clip = this.clipLeft - x;
      w -= clip;
      x = this.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > this.clipRight) {
      int clip = x + w - this.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (w > 0 && h > 0) {
      drawRegion(this.rasterPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX, alpha);
    }
  }

  @Override
  final void drawClippedScaled(byte[] mask, int x, int y, int w, int h, int colour, int alpha) {
    int dst = x + y * this.rasterWidth;
    int dstStep = this.rasterWidth - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    if (y < this.clipTop) {
      int clip = this.clipTop - y;
      h -= clip;
      y = this.clipTop;
      srcOffset += clip * w;
      dst += clip * this.rasterWidth;
    }

    if (y + h > this.clipBottom) {
      h -= y + h - this.clipBottom;
    }

    if (x < this.clipLeft) {
      int clip = this.clipLeft - x;
      w -= clip;
      x = this.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > this.clipRight) {
      int clip = x + w - this.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (w > 0 && h > 0) {
      drawRegion(this.rasterPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX, alpha);
    }
  }

  @Override
  final void drawClippedMirror(byte[] mask, int x, int y, int w, int h, int colour) {
    int dst = x + y * this.rasterWidth;
    int dstStep = this.rasterWidth - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    if (y < this.clipTop) {
      int clip = this.clipTop - y;
      h -= clip;
      y = this.clipTop;
      srcOffset += clip * w;
      dst += clip * this.rasterWidth;
    }

    if (y + h > this.clipBottom) {
      h -= y + h - this.clipBottom;
    }

    if (x < this.clipLeft) {
      int clip = this.clipLeft - x;
      w -= clip;
      x = this.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > this.clipRight) {
      int clip = x + w - this.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (w > 0 && h > 0) {
      drawRegionSimple(this.rasterPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX);
    }
  }

}
