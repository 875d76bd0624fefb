package unnamed;

/**
 * The target of the software 2D rasteriser: the pixel array everything 2D is drawn into (0xRRGGBB,
 * row-major, savedPitch pixels wide and savedHeight rows high), its optional depth buffer, and the
 * clip rectangle [clipLeft, clipRight) x [clipTop, clipBottom) that RenderUtil's drawing keeps to.
 * The names keep what callers read them for: a caller that draws into another target first copies
 * these four out, then hands them back to setRaster.
 */
public class GraphicsContext {

	static int[] savedPixels;
	static int savedPitch;
	static int savedHeight;
	static float[] savedScale;
	static int clipLeft;
	static int clipTop;
	static int clipRight;
	static int clipBottom;

	/**
	 * Makes pixels (width by height, depth optional) the target and opens the clip to all of it.
	 */
	static void setRaster(int[] pixels, int width, int height, float[] depth) {
		savedPixels = pixels;
		savedPitch = width;
		savedHeight = height;
		savedScale = depth;
		// Every setRaster reopens the clip, so a caller restoring a target must also restore its
		// clip.
		resetView();
	}

	/**
	 * Opens the clip to the whole target.
	 */
	static void resetView() {
		clipLeft = 0;
		clipTop = 0;
		// Right and bottom are exclusive, so the full width and height open the whole target.
		clipRight = savedPitch;
		clipBottom = savedHeight;
	}

	/**
	 * Copies the clip into state as left, top, right, bottom.
	 */
	static void saveState(int[] state) {
		// state must hold at least four entries.
		state[0] = clipLeft;
		state[1] = clipTop;
		state[2] = clipRight;
		state[3] = clipBottom;
	}

	/**
	 * Puts back a clip that saveState copied out.
	 */
	static void restoreState(int[] state) {
		clipLeft = state[0];
		clipTop = state[1];
		clipRight = state[2];
		clipBottom = state[3];
	}

	/**
	 * Fills a shape given row by row: row i, at y + i, is filled from x + starts[i] for lengths[i]
	 * pixels, within the clip.
	 */
	static void fillMasked(int x, int y, int colour, int[] starts, int[] lengths) {
		for (int row = 0; row < starts.length; ++row) {
			int py = y + row;
			// Rows outside [clipTop, clipBottom) are skipped; lengths needs at least as many
			// entries as starts.
			if (py < clipTop || py >= clipBottom) {
				continue;
			}

			// Clamping can leave from at or past to, and then the row draws nothing. Example: x
			// 10, start -15, clipLeft 0 gives from 0.
			int from = Math.max(x + starts[row], clipLeft);
			int to = Math.min(x + starts[row] + lengths[row], clipRight);
			// Rows are savedPitch pixels apart, so pixel (px, py) is at py * savedPitch + px.
			int offset = py * savedPitch;
			for (int px = from; px < to; ++px) {
				savedPixels[offset + px] = colour;
			}
		}
	}

	/**
	 * True for the script event types of world map elements (10 to 17: the element's ops, and the
	 * mouse entering, leaving and moving over it), whose first argument is the element.
	 */
	static boolean isElementEvent(int type, int guard) {
		try {
			return type >= 10 && type <= 17;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "GraphicsContext.isElementEvent(" + ')');
		}
	}
}
