package unnamed;

/**
 * Converts a component transparency (0 opaque, 255 clear) into a drawing alpha (256 opaque).
 */
public class AlphaUtil {

	static int fromTransparency(int transparency, int guard) {
		// Only the low byte counts, so 0 gives 256 (fully drawn) and 255 gives 1.
		return 256 - (transparency & 255);
	}
}
