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

	/**
	 * The world map area's origin plane.
	 */
	static int initIndex(MapData map, int guard) {
		// Only forwards to map.finishIndex; the plane comes from MapData.
		return map.finishIndex(guard);
	}

	/**
	 * The highest map region x of the world map area.
	 */
	static int getMaxX(MapData map, byte guard) {
		// Read straight from the map, with no range check.
		return map.maxX;
	}
}
