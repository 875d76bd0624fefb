/*
 * Reads an EnumDefinition's scaled size; construction always throws an Error.
 */
package unnamed;

public class StatUtils extends Layers {

	public static int getLevel(EnumDefinition definition) {
		return definition.size * -1195541527;
	}

	StatUtils() throws Throwable {
		throw new Error();
	}
}
