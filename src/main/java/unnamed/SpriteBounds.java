/*
 * Holds a sprite's size and offset, plus half sizes taken from the constructor arguments, each
 * stored after multiplying by a constant. Text output multiplies each stored field by another
 * constant before formatting. The class also carries two static helpers: one draws text centred on
 * a point with an optional colour remap, and one reads a scaled plane value from a Position.
 */
package unnamed;

public class SpriteBounds {

	/**
	 * Set from the constructor's width argument by integer division before scaling, so an odd
	 * width of 7 gives 3.
	 */
	final int halfWidth;
	final int height;
	final int offsetX;
	final int width;
	final int halfHeight;
	final int offsetY;

	@Override
	public String toString() {
		try {
			// Formats as width x height followed by the offset. Example: "32x16 (offset 2,-4)".
			return String.format("%dx%d (offset %d,%d)", -1146015657 * this.width, 1544185167 * this.height,
					868634633 * this.offsetX, -1661246963 * this.offsetY);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wi.toString(" + ')');
		}
	}

	public static void drawString(FontMetrics metrics, String text, int x, int y, int offsetX, int offsetY,
			int[] colors) {
		if (metrics == null) {
			metrics.drawFallback(text, x, x, x, x, colors);
		}
		// Null text draws nothing, and in that case no translate call is made on metrics.
		if (text == null) {
			return;
		}
		metrics.translate(offsetX, offsetY);
		int[] remapped = null;
		if (colors != null) {
			// Only builds a remapped colour array when colours are given; otherwise null is passed
			// on to drawText.
			remapped = metrics.remapColors(colors, text.length());
		}
		// Centres horizontally on x. Example: x 100 with a string 40 wide starts drawing at 80.
		FontMetrics.drawText(metrics, text, x - FontMetrics.stringWidth(metrics, text) / 2, y, remapped, (String) null,
				(int[]) null);
	}

	public static String describe(SpriteBounds bounds) {
		return String.format("%dx%d (offset %d,%d)", -1146015657 * bounds.width, 1544185167 * bounds.height,
				868634633 * bounds.offsetX, -1661246963 * bounds.offsetY);
	}

	public static int getSlot(Position position) {
		// Reads plane from position with a multiplication rather than returning the field
		// directly.
		return 1294571729 * position.plane;
	}

	public String formatDetails() {
		return String.format("%dx%d (offset %d,%d)", -1146015657 * this.width, 1544185167 * this.height,
				868634633 * this.offsetX, -1661246963 * this.offsetY);
	}

	SpriteBounds(int width, int height, int offsetX, int offsetY) {
		this.width = width * -435504281;
		this.height = height * 193827247;
		this.offsetX = offsetX * -683262407;
		this.offsetY = offsetY * -1447248699;
		this.halfWidth = width / 2 * 1813369027;
		// Integer division of the raw height before scaling, so the same rounding down applies as
		// for halfWidth.
		this.halfHeight = height / 2 * 937089355;
	}

}
