package unnamed;

/**
 * The 3D rasteriser's state: the colour palette at the current brightness (kept by ColorPalette),
 * the sine and cosine tables, and the clip state (a Viewport: the clip size, its centre, the row
 * offsets into GraphicsContext's raster and the texture source). It also fills flat-shaded
 * triangles into the raster.
 * <p>
 * Other names callers use: state.clipping is the clip state's enabled flag (setRasterClipping);
 * palette.texture and textureSource.textures are its texture source, state.listener, whose
 * getAverageHsl is Listener.getTextureColor; applyPalette is GraphicsContext.setRaster.
 */
public class ColorUtils {
	/**
	 * The clip state. palette and textureSource are other names callers use for it.
	 */
	static final Viewport state = new Viewport();
	/**
	 * These are aliases of the same object, not copies, so a change through one name shows through
	 * all three.
	 */
	static final Viewport palette = state;
	static final Viewport textureSource = state;
	/**
	 * The RGB of every packed HSL colour at the current brightness.
	 */
	static final int[] hslToRgb = ColorPalette.hslToRgb;
	/**
	 * Sine and cosine of 2048ths of a turn in 16.16 fixed point; scaleX and scaleY are the same
	 * tables.
	 */
	static final int[] sine = Angles2.sinTable;
	static final int[] cosine = Angles2.cosTable;
	/**
	 * These are the same arrays as sine and cosine.
	 */
	static final int[] scaleX = Angles2.sinTable;
	static final int[] scaleY = Angles2.cosTable;
	/**
	 * The value stays -1 until setBrightness runs. Until then hslToRgb is all zeros.
	 */
	static double brightness = -1.0;

	static double getBrightness() {
		return brightness;
	}

	/**
	 * Rebuilds the palette for the brightness (the power each channel is raised to).
	 */
	static void setBrightness(double value) {
		brightness = value;
		ColorPalette.setBrightness((float) value);
	}

	/**
	 * Raises each channel of an RGB colour, as a fraction of 256, to the power brightness.
	 */
	static int adjustBrightness(int rgb, double brightness) {
		double red = (double) (rgb >> 16) / 256.0;
		double green = (double) (rgb >> 8 & 255) / 256.0;
		double blue = (double) (rgb & 255) / 256.0;
		red = Math.pow(red, brightness);
		green = Math.pow(green, brightness);
		blue = Math.pow(blue, brightness);
		// Nothing is clamped here. A channel of 128 at brightness 0.5 gives 0.7071 * 256 = 181.
		// For any positive power a channel stays below 256.
		return ((int) (red * 256.0) << 16) + ((int) (green * 256.0) << 8) + (int) (blue * 256.0);
	}

	static int scaleBrightness(int rgb, double brightness) {
		return adjustBrightness(rgb, brightness);
	}

	static int applyBrightness(int rgb, double brightness) {
		return adjustBrightness(rgb, brightness);
	}

	/**
	 * Makes pixels the raster that both the 2D and the 3D drawing go to.
	 */
	static void setTarget(int[] pixels, int width, int height, float[] depth) {
		GraphicsContext.setRaster(pixels, width, height, depth);
	}

	/**
	 * Takes the 3D clip from the 2D clip again, after the raster or its clip changed.
	 */
	static void resetTarget() {
		syncClip();
	}

	/**
	 * Sets the 3D clip to GraphicsContext's clip rectangle, with its centre in the middle.
	 */
	static void syncClip() {
		int left = GraphicsContext.clipLeft;
		int top = GraphicsContext.clipTop;
		state.width = GraphicsContext.clipRight - left;
		state.height = GraphicsContext.clipBottom - top;
		state.recalcOffsets();
		// The row table only grows, to a power of two of at least the clip height, and is never
		// shrunk.
		if (state.buffer.length < state.height) {
			state.buffer = new int[MathUtil3.nextPowerOfTwo(state.height, (byte) 0)];
		}
		// buffer[row] is the raster index where each clip row starts. With top 10, left 5 and
		// pitch 640, row 0 starts at 6405.
		int offset = top * GraphicsContext.savedPitch + left;
		for (int row = 0; row < state.height; ++row) {
			state.buffer[row] = offset;
			offset += GraphicsContext.savedPitch;
		}
	}

	/**
	 * Moves the projection centre to raster point (x, y).
	 */
	static void setCenter(int x, int y) {
		// This recovers the clip's top left from row 0: 6405 / 640 gives top 10, and the remainder
		// 5 is left.
		int start = state.buffer[0];
		int top = start / GraphicsContext.savedPitch;
		int left = start - top * GraphicsContext.savedPitch;
		Viewport.setOffsets(state, x, left, y, top);
	}

	/**
	 * Puts the projection centre back in the middle of the clip.
	 */
	static void resetCenter() {
		state.recalcOffsets();
	}

	/**
	 * Whether the triangles drawn next are tested against the clip.
	 */
	static void setRasterClipping(boolean clipping) {
		state.setEnabled(clipping);
	}

	/**
	 * Tells whether a triangle with these x corners reaches outside the clip.
	 */
	static void beginTriangle(int x1, int x2, int x3) {
		state.checkClipping(x1, x2, x3);
	}

	/**
	 * Fills a triangle, its corners relative to the clip's top left, in one colour. The depths are
	 * not used by the flat fill.
	 */
	static void drawTriangle(int y1, int y2, int y3, int x1, int x2, int x3, float z1, float z2, float z3, int colour) {
		// The three swaps sort the corners so that y1 <= y2 <= y3, moving each x with its y.
		if (y2 < y1) {
			int t = y1; y1 = y2; y2 = t;
			t = x1; x1 = x2; x2 = t;
		}
		if (y3 < y1) {
			int t = y1; y1 = y3; y3 = t;
			t = x1; x1 = x3; x3 = t;
		}
		if (y3 < y2) {
			int t = y2; y2 = y3; y3 = t;
			t = x2; x2 = x3; x3 = t;
		}
		int from = Math.max(y1, 0);
		// Only rows inside the clip are visited.
		int to = Math.min(y3, state.height - 1);
		for (int y = from; y <= to; ++y) {
			int xa = edge(x1, y1, x3, y3, y);
			// Edge 1-3 spans the whole triangle. The short side switches from edge 1-2 to edge 2-3
			// at y2.
			int xb = y < y2 ? edge(x1, y1, x2, y2, y) : edge(x2, y2, x3, y3, y);
			int start = Math.min(xa, xb);
			int end = Math.max(xa, xb);
			// Rows are always kept within the clip; state.clipped only says whether a corner lies
			// outside it.
			start = Math.max(start, 0);
			// end is exclusive, so columns stay within 0..width-1.
			end = Math.min(end, state.width);
			int offset = state.buffer[y];
			for (int x = start; x < end; ++x) {
				GraphicsContext.savedPixels[offset + x] = colour;
			}
		}
	}

	static int edge(int xa, int ya, int xb, int yb, int y) {
		// A flat edge returns xa to avoid dividing by zero. Integer division truncates, so edge(0,
		// 0, 10, 4, 2) gives 5.
		return ya == yb ? xa : xa + (xb - xa) * (y - ya) / (yb - ya);
	}
}
