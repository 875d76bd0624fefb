package unnamed;

/**
 * The frame-rate readout (content type 1336).
 */
public class Overlays {

	/**
	 * Whether the readout draws the frame rate and the memory in use; off at the start, and
	 * nothing in the client turns it on.
	 */
	static boolean displayFps;

	static boolean isFpsShown(GameSettings settings, int guard) {
		return displayFps;
	}
}
