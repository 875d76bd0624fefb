package unnamed;

import java.util.HashMap;

/**
 * Values by long key (ChatLine.writeField stores into it).
 */
public class LongKeyedCache {

	final HashMap values = new HashMap();

	public Object get(long key) {
		// Keys are boxed as Long on both sides, so a lookup finds what store put.
		return this.values.get(Long.valueOf(key));
	}

	/**
	 * Stores value under key, replacing what was there; size is the value's weight, 1 for a
	 * plain field.
	 */
	static void store(LongKeyedCache cache, Object value, long key, int size) {
		cache.values.put(Long.valueOf(key), value);
	}
}
