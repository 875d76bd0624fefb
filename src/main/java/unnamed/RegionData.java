package unnamed;

import java.util.HashMap;

/**
 * Decoded map region data kept between loads, by region id; released with the other caches.
 */
public class RegionData {
	final HashMap<Integer, Object> regions = new HashMap<>();

	void reset(byte guard) {
		// Emptying the map makes the next load decode its regions again.
		this.regions.clear();
	}
}
