package unnamed;

/**
 * Small client helpers: angle conversion, the window mode the client reports, and the display-name
 * check of the account service.
 */
public class Angles {
	/**
	 * An orientation in 2048ths of a turn as radians: 512 gives PI / 2.
	 */
	static float fromRotation(int rotation, byte guard) {
		return (float) (rotation & 2047) * (float) (Math.PI / 1024.0);
	}

	/**
	 * The window mode: 2 when the client is resizable, else 1 (fixed).
	 */
	static int currentValue(int guard) {
		return client.isResizable ? 2 : 1;
	}

	static int getDisplayMode(int guard) {
		return client.isResizable ? 2 : 1;
	}

	/**
	 * Stand-in for the account service's display-name check (the game's web service is not part
	 * of this client): it answers 5, the result the client shows when the service cannot be
	 * reached.
	 */
	static int checkName(long session, String name, int guard) {
		return 5;
	}
}
