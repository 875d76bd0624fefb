package unnamed;

/**
 * The software 2D rasteriser's drawing: rectangles, lines, gradients and circles written straight
 * into GraphicsContext's target pixels, kept within its clip. Colours are 0xRRGGBB; an alpha is the
 * weight of the new colour out of 256, the rest going to the pixel already there. Also holds the 3D
 * projection centre within the target (originX, originY) and a quaternion helper.
 */
public class RenderUtil {

	static int originX;
	static int originY;

	/**
	 * Sets the clip to [left, right) x [top, bottom), kept within the target.
	 */
	static void setClip(int left, int top, int right, int bottom) {
		GraphicsContext.clipLeft = Math.max(left, 0);
		GraphicsContext.clipTop = Math.max(top, 0);
		// Rows are savedPitch pixels apart, so capping the right edge at it keeps every write
		// inside its row.
		GraphicsContext.clipRight = Math.min(right, GraphicsContext.savedPitch);
		GraphicsContext.clipBottom = Math.min(bottom, GraphicsContext.savedHeight);
	}

	/**
	 * Narrows the clip to its overlap with [left, right) x [top, bottom).
	 */
	static void intersectClip(int left, int top, int right, int bottom) {
		// Can leave right <= left or bottom <= top, and the fills then draw nothing.
		GraphicsContext.clipLeft = Math.max(GraphicsContext.clipLeft, left);
		GraphicsContext.clipTop = Math.max(GraphicsContext.clipTop, top);
		GraphicsContext.clipRight = Math.min(GraphicsContext.clipRight, right);
		GraphicsContext.clipBottom = Math.min(GraphicsContext.clipBottom, bottom);
	}

	/**
	 * Mixes colour over dst at weight alpha/256 and expects alpha from 0 to 256. Red and blue
	 * share one multiply, because their 8-bit lanes lie 16 bits apart and cannot carry into each
	 * other. E.g. alpha 128 of 0xFF0000 over 0x000000 gives 0x7F0000.
	 */
	static int blend(int dst, int colour, int alpha) {
		int keep = 256 - alpha;
		int rb = ((colour & 0xff00ff) * alpha + (dst & 0xff00ff) * keep) & 0xff00ff00;
		int g = ((colour & 0xff00) * alpha + (dst & 0xff00) * keep) & 0xff0000;
		return (rb | g) >>> 8;
	}

	/**
	 * Fills the part of the rectangle inside the clip, blending by alpha (256 overwrites).
	 */
	static void fillRectAlpha(int x, int y, int width, int height, int colour, int alpha) {
		int left = Math.max(x, GraphicsContext.clipLeft);
		int top = Math.max(y, GraphicsContext.clipTop);
		// A zero or negative width or height leaves right <= left or bottom <= top, so nothing is
		// drawn.
		int right = Math.min(x + width, GraphicsContext.clipRight);
		int bottom = Math.min(y + height, GraphicsContext.clipBottom);
		int[] pixels = GraphicsContext.savedPixels;
		for (int py = top; py < bottom; ++py) {
			int offset = py * GraphicsContext.savedPitch;
			for (int px = left; px < right; ++px) {
				// At 256 or more the pixel is overwritten outright rather than blended.
				pixels[offset + px] = alpha >= 256 ? colour : blend(pixels[offset + px], colour, alpha);
			}
		}
	}

	static void fillRect(int x, int y, int width, int height, int colour) {
		fillRectAlpha(x, y, width, height, colour, 256);
	}

	static void drawHorizontalLine(int x, int y, int length, int colour) {
		fillRectAlpha(x, y, length, 1, colour, 256);
	}

	static void drawVerticalLine(int x, int y, int length, int colour) {
		fillRectAlpha(x, y, 1, length, colour, 256);
	}

	/**
	 * The one-pixel outline of the rectangle, blended by alpha.
	 */
	static void drawRectAlpha(int x, int y, int width, int height, int colour, int alpha) {
		fillRectAlpha(x, y, width, 1, colour, alpha);
		fillRectAlpha(x, y + height - 1, width, 1, colour, alpha);
		// Heights of 1 or 2 are covered by the top and bottom rows alone.
		if (height > 2) {
			fillRectAlpha(x, y + 1, 1, height - 2, colour, alpha);
			fillRectAlpha(x + width - 1, y + 1, 1, height - 2, colour, alpha);
		}
	}

	static void drawRect(int x, int y, int width, int height, int colour) {
		drawRectAlpha(x, y, width, height, colour, 256);
	}

	/**
	 * A one-pixel line from (x1, y1) to (x2, y2), both ends included, stepping along the longer
	 * axis.
	 */
	static void drawLine(int x1, int y1, int x2, int y2, int colour) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		for (int i = 0; i <= steps; ++i) {
			// Rounds dx*i/steps to the nearest pixel, halves away from zero, since Java division
			// truncates. E.g. dx 3, steps 4, i 1: (3+2)/4 = 1. When steps is 0 only (x1, y1) is
			// plotted, and there is no division by zero.
			int px = steps == 0 ? x1 : x1 + (dx * i + (dx >= 0 ? steps / 2 : -steps / 2)) / steps;
			int py = steps == 0 ? y1 : y1 + (dy * i + (dy >= 0 ? steps / 2 : -steps / 2)) / steps;
			if (px >= GraphicsContext.clipLeft && px < GraphicsContext.clipRight && py >= GraphicsContext.clipTop && py < GraphicsContext.clipBottom) {
				GraphicsContext.savedPixels[py * GraphicsContext.savedPitch + px] = colour;
			}
		}
	}

	/**
	 * Fills the rectangle shading from the top colour in its first row to the bottom colour in its
	 * last, and the opacity from alphaTop to alphaBottom (out of 256) the same way.
	 */
	static void fillGradientAlpha(int x, int y, int width, int height, int top, int bottom, int alphaTop, int alphaBottom) {
		for (int row = 0; row < height; ++row) {
			// Runs from 0 on the first row to 256 on the last; e.g. height 5, row 2 gives 512/4 =
			// 128. Height 1 uses the top colour and alphaTop only.
			int weight = height > 1 ? (row << 8) / (height - 1) : 0;
			int colour = blend(top, bottom, weight);
			int alpha = alphaTop + ((alphaBottom - alphaTop) * weight >> 8);
			fillRectAlpha(x, y + row, width, 1, colour, alpha);
		}
	}

	static void fillGradient(int x, int y, int width, int height, int top, int bottom) {
		fillGradientAlpha(x, y, width, height, top, bottom, 256, 256);
	}

	/**
	 * Fills the disc of the given radius around (x, y), blended by alpha.
	 */
	static void fillCircle(int x, int y, int radius, int colour, int alpha) {
		for (int dy = -radius; dy <= radius; ++dy) {
			// The half-width of row dy, rounded down; radius 5, dy 3 gives 4, so that row spans 9
			// pixels.
			int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
			fillRectAlpha(x - half, y + dy, half * 2 + 1, 1, colour, alpha);
		}
	}

	/**
	 * Sets the quaternion to a turn of yaw about the y axis after pitch about x after roll about
	 * z, all in radians.
	 */
	static void setRotation(Animator rotation, float yaw, float pitch, float roll, byte guard) {
		try {
			rotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
			Animator turn = Animator.obtain();
			turn.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
			// Quaternion products do not commute, so yaw, then pitch, then roll must be multiplied
			// in this order.
			rotation.multiply(turn);
			turn.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
			rotation.multiply(turn);
			turn.reset((byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "RenderUtil.setRotation(" + ')');
		}
	}
}
