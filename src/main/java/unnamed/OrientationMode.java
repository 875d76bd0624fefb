/*
 * Two fixed instances, ENABLED and DISABLED, stand in for an enum. values, getValues and allValues
 * each return a new array holding both, in that order.
 */
package unnamed;

public class OrientationMode {

	public static final OrientationMode ENABLED = new OrientationMode();

	public static final OrientationMode DISABLED = new OrientationMode();

	public static OrientationMode[] values() {
		return new OrientationMode[]{ENABLED, DISABLED};
	}

	public static OrientationMode[] getValues() {
		return new OrientationMode[]{ENABLED, DISABLED};
	}

	public static OrientationMode[] allValues() {
		return new OrientationMode[]{ENABLED, DISABLED};
	}

	OrientationMode() {
	}

}
