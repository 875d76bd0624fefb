/*
 * Groups static int constants; the constructor throws Error, so any instantiation attempt fails.
 */
package unnamed;

public class GameConstants {

	static final int PRIORITY_LOW = 2;
	public static final int DEFAULT_MODE = 0;
	public static final int PRIORITY_HIGH = 5;
	public static final int MAX_BUFFER_SIZE = 524288;

	GameConstants() throws Throwable {
		throw new Error();
	}
}
