package unnamed;

/**
 * Fixed interface texts.
 */
public class Strings {

	/**
	 * Shown for an item that has no name.
	 */
	static String defaultName = "null";
	/**
	 * Shown by the component that waits for the server's reply.
	 */
	static String waitingText = "Waiting for the server";
}
