package unnamed;

/**
 * Holds only a static seed. The constructor throws, so no instance is ever made.
 */
public class Settings {

	public static int DEFAULT_SEED;

	static {
		DEFAULT_SEED = -1058433655;
	}

	Settings() throws Throwable {
		throw new Error();
	}
}
