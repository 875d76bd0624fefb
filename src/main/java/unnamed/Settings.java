package unnamed;

/**
 * Holds only a static seed. The constructor throws, so no instance is ever made.
 */
public class Settings {

	public static int DEFAULT_SEED;
	/**
	 * While set, a zoom change of the world map takes effect at once instead of easing
	 * (MenuActionSwitchMap.interpolateSpeed); the client itself never sets it.
	 */
	static Object activeOverride;

	static {
		DEFAULT_SEED = -1058433655;
	}

	Settings() throws Throwable {
		throw new Error();
	}
}
