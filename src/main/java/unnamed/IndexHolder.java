package unnamed;

public class IndexHolder {

	/**
	 * An archive whose index CRC the login block sends.
	 */
	static Archive ID;
	/**
	 * Per-column scratch of the region build, dropped once the region is built.
	 */
	static int[] columnCounts;
	static int[] cachedData;
	String name;
}
