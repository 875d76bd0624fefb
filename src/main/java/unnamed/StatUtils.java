package unnamed;

public class StatUtils extends Layers {

	public static int getLevel(ParamDefinition definition) {
		return definition.level * -1195541527;
	}

	/**
	 * Always throws, so the class is never instantiated and is used only through its static
	 * methods.
	 */
	StatUtils() throws Throwable {
		throw new Error();
	}
}
