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
		// The mask comes first, so whole extra turns drop out: 2560 gives the same PI / 2 as 512.
		return (float) (rotation & 2047) * (float) (Math.PI / 1024.0);
	}

	/**
	 * The window mode: 2 when the client is resizable, else 1 (fixed).
	 */
	static int currentValue(int guard) {
		return client.isResizable ? 2 : 1;
	}

	/**
	 * Gives the same answer as currentValue: 2 when resizable, 1 when fixed.
	 */
	static int getDisplayMode(int guard) {
		return client.isResizable ? 2 : 1;
	}

	/**
	 * The account service's display-name check: the session (ReflectiveBinder.fetchLongResponse)
	 * and the name go to the same service, whose one byte is the result the caller shows (2 to 7);
	 * 5, could not be checked, when the service cannot be reached.
	 */
	static int checkName(long session, String name, int guard) {
		// The name is URL-encoded, so spaces or '&' in it cannot break the query.
		try (java.io.InputStream in = new java.net.URL(ServerConfig.resolve("services", false, (byte) 38) + "namecheck?session=" + session + "&name=" + java.net.URLEncoder.encode(name, "UTF-8")).openStream()) {
			// If the stream ends with no byte, read returns -1 and the caller gets that value
			// unchanged.
			return in.read();
		} catch (java.io.IOException e) {
			return 5;
		}
	}
}
