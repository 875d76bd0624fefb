/*
 * Clips a rectangular byte mask against the clip rectangle held in static GraphicsContext fields,
 * then passes the visible part to the FontMetrics pixel loops, which write into
 * GraphicsContext.savedPixels. Each of the seven draw methods runs the same four clipping steps:
 * top, bottom, left, right. These steps turn a position and size into a start index in the mask, a
 * start index in the pixel buffer, and two per-row skip counts. The clip bounds and savedPitch
 * must be set before any draw call, because every offset is computed from them.
 */
package unnamed;

public final class ClipRenderer extends FontMetrics {

  /**
   * Hands the raw byte data straight to the FontMetrics constructor.
   */
  public ClipRenderer(byte[] data) {
    super(data);
  }

  /**
   * Clips the w by h mask at (x, y), then draws it with drawRegion, passing colour and alpha
   * through unchanged.
   */
  @Override
  final void drawClippedAlpha(byte[] mask, int x, int y, int w, int h, int colour, int alpha) {
    // This is a row-major index into savedPixels for the unclipped top-left corner, so it can be
    // negative or past the end. It is only used after the clipping steps below have moved it onto
    // a visible pixel.
    int dst = x + y * GraphicsContext.savedPitch;
    // This is the number of pixels skipped after each drawn row to reach the start of the next
    // row. For example, with pitch 100 and w 10 it is 90.
    int dstStep = GraphicsContext.savedPitch - w;
    // This is the number of mask bytes skipped after each drawn row. It stays zero while nothing
    // is clipped, because a mask row is exactly w bytes wide.
    int srcSkipX = 0;
    int srcOffset = 0;
    // Rows above clipTop are dropped. srcOffset advances by clip * w using the unclipped width,
    // which is the mask row stride, so vertical clipping must run before the horizontal steps
    // shrink w. For example, y = -2, w = 8 and clipTop 0 give h reduced by 2, srcOffset 16, and
    // dst moved down two pitches.
    if (y < GraphicsContext.clipTop) {
      int clip = GraphicsContext.clipTop - y;
      h -= clip;
      y = GraphicsContext.clipTop;
      srcOffset += clip * w;
      dst += clip * GraphicsContext.savedPitch;
    }

    // clipBottom works as an exclusive bound. For example, y = 95, h = 10 and clipBottom 100 leave
    // h = 5. The dropped rows are at the end of the mask, so no offset moves.
    if (y + h > GraphicsContext.clipBottom) {
      h -= y + h - GraphicsContext.clipBottom;
    }

    // For example, x = -3, w = 10, clipLeft 0 and pitch 100 give w = 7, with srcOffset and dst
    // each moved 3 along, srcSkipX = 3 and dstStep = 93. Each row then draws 7 pixels and advances
    // 7 + 93 = 100.
    if (x < GraphicsContext.clipLeft) {
      int clip = GraphicsContext.clipLeft - x;
      w -= clip;
      x = GraphicsContext.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    // Right clipping keeps both start indices and only trims the width. The trimmed columns are
    // added to both per-row skips so that the next row still starts in line.
    if (x + w > GraphicsContext.clipRight) {
      int clip = x + w - GraphicsContext.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    // A width or height of zero or less means the rectangle lies fully outside the clip, or was
    // empty to begin with. In that case nothing is drawn and no buffer index is touched.
    if (w > 0 && h > 0) {
      drawRegion(GraphicsContext.savedPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX, alpha);
    }
  }

  /**
   * Uses the same clipping as drawClippedAlpha, but takes no alpha and hands the result to
   * drawRegionSimple.
   */
  @Override
  final void drawClippedFlipped(byte[] mask, int x, int y, int w, int h, int colour) {
    int dst = x + y * GraphicsContext.savedPitch;
    int dstStep = GraphicsContext.savedPitch - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    // The vertical steps again run first, so that clip * w is measured in unclipped mask rows.
    if (y < GraphicsContext.clipTop) {
      int clip = GraphicsContext.clipTop - y;
      h -= clip;
      y = GraphicsContext.clipTop;
      srcOffset += clip * w;
      dst += clip * GraphicsContext.savedPitch;
    }

    if (y + h > GraphicsContext.clipBottom) {
      h -= y + h - GraphicsContext.clipBottom;
    }

    if (x < GraphicsContext.clipLeft) {
      int clip = GraphicsContext.clipLeft - x;
      w -= clip;
      x = GraphicsContext.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > GraphicsContext.clipRight) {
      int clip = x + w - GraphicsContext.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (w > 0 && h > 0) {
      drawRegionSimple(GraphicsContext.savedPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX);
    }
  }

  /**
   * Forwards the per-glyph offset, size and glyph byte tables to FontMetrics.
   */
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

  /**
   * Uses the same clipping as drawClippedAlpha and also ends in drawRegion, with the alpha passed
   * through.
   */
  @Override
  final void drawClippedBlend(byte[] mask, int x, int y, int w, int h, int colour, int alpha) {
    int dst = x + y * GraphicsContext.savedPitch;
    int dstStep = GraphicsContext.savedPitch - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    if (y < GraphicsContext.clipTop) {
      int clip = GraphicsContext.clipTop - y;
      h -= clip;
      y = GraphicsContext.clipTop;
      srcOffset += clip * w;
      dst += clip * GraphicsContext.savedPitch;
    }

    // If y + h is already at or inside clipBottom, h is left unchanged.
    if (y + h > GraphicsContext.clipBottom) {
      h -= y + h - GraphicsContext.clipBottom;
    }

    if (x < GraphicsContext.clipLeft) {
      int clip = GraphicsContext.clipLeft - x;
      w -= clip;
      x = GraphicsContext.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > GraphicsContext.clipRight) {
      int clip = x + w - GraphicsContext.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (w > 0 && h > 0) {
      drawRegion(GraphicsContext.savedPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX, alpha);
    }
  }

  /**
   * Uses the same clipping as drawClippedAlpha, handing colour and alpha to drawRegion.
   */
  @Override
  final void drawClippedTint(byte[] mask, int x, int y, int w, int h, int colour, int alpha) {
    int dst = x + y * GraphicsContext.savedPitch;
    int dstStep = GraphicsContext.savedPitch - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    if (y < GraphicsContext.clipTop) {
      int clip = GraphicsContext.clipTop - y;
      h -= clip;
      y = GraphicsContext.clipTop;
      srcOffset += clip * w;
      dst += clip * GraphicsContext.savedPitch;
    }

    if (y + h > GraphicsContext.clipBottom) {
      h -= y + h - GraphicsContext.clipBottom;
    }

    if (x < GraphicsContext.clipLeft) {
      int clip = GraphicsContext.clipLeft - x;
      w -= clip;
      x = GraphicsContext.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    // For example, x = 95, w = 10 and clipRight 100 give a clip of 5, so w = 5. srcSkipX and
    // dstStep each grow by 5, and the row still spans the full pitch.
    if (x + w > GraphicsContext.clipRight) {
      int clip = x + w - GraphicsContext.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (w > 0 && h > 0) {
      drawRegion(GraphicsContext.savedPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX, alpha);
    }
  }

  /**
   * Uses the same clipping as drawClippedAlpha, handing colour and alpha to drawRegion.
   */
  @Override
  final void drawClippedShadow(byte[] mask, int x, int y, int w, int h, int colour, int alpha) {
    int dst = x + y * GraphicsContext.savedPitch;
    int dstStep = GraphicsContext.savedPitch - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    if (y < GraphicsContext.clipTop) {
      int clip = GraphicsContext.clipTop - y;
      h -= clip;
      y = GraphicsContext.clipTop;
      srcOffset += clip * w;
      dst += clip * GraphicsContext.savedPitch;
    }

    if (y + h > GraphicsContext.clipBottom) {
      h -= y + h - GraphicsContext.clipBottom;
    }

    if (x < GraphicsContext.clipLeft) {
      int clip = GraphicsContext.clipLeft - x;
      w -= clip;
      x = GraphicsContext.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > GraphicsContext.clipRight) {
      int clip = x + w - GraphicsContext.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    // For example, y = -20, h = 10 and clipTop 0 leave h = -10, so the draw is skipped.
    if (w > 0 && h > 0) {
      drawRegion(GraphicsContext.savedPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX, alpha);
    }
  }

  /**
   * Uses the same clipping as drawClippedAlpha, handing colour and alpha to drawRegion.
   */
  @Override
  final void drawClippedScaled(byte[] mask, int x, int y, int w, int h, int colour, int alpha) {
    int dst = x + y * GraphicsContext.savedPitch;
    int dstStep = GraphicsContext.savedPitch - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    // Top clipping must finish before the bottom test, because the bottom test reads the updated y
    // and h.
    if (y < GraphicsContext.clipTop) {
      int clip = GraphicsContext.clipTop - y;
      h -= clip;
      y = GraphicsContext.clipTop;
      srcOffset += clip * w;
      dst += clip * GraphicsContext.savedPitch;
    }

    if (y + h > GraphicsContext.clipBottom) {
      h -= y + h - GraphicsContext.clipBottom;
    }

    if (x < GraphicsContext.clipLeft) {
      int clip = GraphicsContext.clipLeft - x;
      w -= clip;
      x = GraphicsContext.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > GraphicsContext.clipRight) {
      int clip = x + w - GraphicsContext.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (w > 0 && h > 0) {
      drawRegion(GraphicsContext.savedPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX, alpha);
    }
  }

  /**
   * Uses the same clipping as drawClippedFlipped, ending in drawRegionSimple without an alpha
   * value.
   */
  @Override
  final void drawClippedMirror(byte[] mask, int x, int y, int w, int h, int colour) {
    int dst = x + y * GraphicsContext.savedPitch;
    int dstStep = GraphicsContext.savedPitch - w;
    int srcSkipX = 0;
    int srcOffset = 0;
    if (y < GraphicsContext.clipTop) {
      int clip = GraphicsContext.clipTop - y;
      h -= clip;
      y = GraphicsContext.clipTop;
      srcOffset += clip * w;
      dst += clip * GraphicsContext.savedPitch;
    }

    if (y + h > GraphicsContext.clipBottom) {
      h -= y + h - GraphicsContext.clipBottom;
    }

    if (x < GraphicsContext.clipLeft) {
      int clip = GraphicsContext.clipLeft - x;
      w -= clip;
      x = GraphicsContext.clipLeft;
      srcOffset += clip;
      dst += clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    if (x + w > GraphicsContext.clipRight) {
      int clip = x + w - GraphicsContext.clipRight;
      w -= clip;
      srcSkipX += clip;
      dstStep += clip;
    }

    // drawRegionSimple receives the same nine clipped arguments as drawRegion, minus alpha.
    if (w > 0 && h > 0) {
      drawRegionSimple(GraphicsContext.savedPixels, mask, colour, srcOffset, dst, w, h, dstStep, srcSkipX);
    }
  }

}
