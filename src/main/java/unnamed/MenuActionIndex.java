/*
 * Reads one ArgumentList value, giving an empty string for non-String values.
 */
package unnamed;

class MenuActionIndex {
	public static String getStringArg(ArgumentList s, int index) {
		Object test = s.values.get(index);
		return (test instanceof String) ? ((String) test) : "";
	}
}
