package unnamed;

import java.io.File;

/**
 * The cache directory, and whether it was found.
 */
public class FileStore {

	static File file;
	static boolean ready;
}
