/*
 * Groups fixed layout constants and a string length helper, usable only statically.
 */
package unnamed;

public class TextMetrics {

	static final int LINE_HEIGHT = 24;

	public static final int DEFAULT_WIDTH = 0x24;

	static final int ORIGIN = 0;

	static final int PADDING = 0x2;

	static final int MAX_WIDTH = 0x32;

	static final int MARGIN = 0x3;

	/**
	 * Returns the length plus one, so "abc" gives 4.
	 */
	public static int measureLength(String text, int check) {
		try {
			return text.length() + 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ki.bh(" + ')');
		}
	}

	/**
	 * Construction always throws Error.
	 */
	TextMetrics() throws Throwable {
		throw new Error();
	}
}
