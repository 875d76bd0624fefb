package unnamed;

/**
 * The text label of a world-map element: its text, the size of the box it is drawn in and the
 * font size, which also decides the zoom levels it is shown at.
 */
public class OverlayLoader {
	final String text;
	final int width;
	final int height;
	final ScrollMode textSize;

	OverlayLoader(String text, int width, int height, ScrollMode textSize) {
		this.text = text;
		// Width and height are kept in scaled form.
		this.width = width * 1512199225;
		this.height = height * -321780209;
		this.textSize = textSize;
	}

	/**
	 * Cosine of an angle in 2048ths of a turn, as 16.16 fixed point; see Angles2.cos.
	 */
	static int cosine(int angle, int guard) {
		return Angles2.cos(angle);
	}

	/**
	 * Same result as cosine.
	 */
	static int cosineOf(int angle, int guard) {
		return Angles2.cos(angle);
	}
}
