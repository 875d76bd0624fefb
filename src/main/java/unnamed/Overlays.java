package unnamed;

/**
 * The frame-rate readout (content type 1336).
 */
public class Overlays {

	/**
	 * Turned on and off by the ::displayfps command.
	 */
	static boolean displayFps;

	static boolean isFpsShown(GameSettings settings, int guard) {
		return displayFps;
	}
}
