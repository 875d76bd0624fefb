package unnamed;

import java.io.File;

/**
 * The cache directory, and whether it was found.
 */
public class FileStore {

	static File file;
	static boolean ready;

	/**
	 * The int param of a param table (SwitchKey entries), or the default when absent.
	 */
	static int getInt(IntKeyedList params, int key, int defaultValue, byte guard) {
		// A definition without params has a null table, which yields the default.
		if (params == null) {
			return defaultValue;
		}
		SwitchKey node = (SwitchKey) params.get(key);
		return node == null ? defaultValue : node.getValue();
	}
}
