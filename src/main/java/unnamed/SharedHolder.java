/*
 * Holds one shared Archive in a static field; the class itself cannot be instantiated.
 */
package unnamed;

public final class SharedHolder {

	public static Archive instance;

	SharedHolder() throws Throwable {
		// Throwing here stops instances, including reflective ones, so only the static field is
		// used.
		throw new Error();
	}

}
