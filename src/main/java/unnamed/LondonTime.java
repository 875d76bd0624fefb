/*
 * Resolves the Europe/London time zone once when the class loads, keeps it in a shared map, and
 * offers two small checks, one on a scroll threshold and one on a bit field.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

@Metadata
public final class LondonTime {

	static final HashMap zoneCache = new HashMap();

	public static final long MILLIS_PER_DAY = 86400000L;

	public static final int CODE_11745 = 11745;

	static {
		TimeZone tz;
		// The lookup and insert run inside one lock on the map, so concurrent loaders see a single
		// cached zone.
		synchronized (LondonTime.zoneCache) {
			tz = (TimeZone) LondonTime.zoneCache.get("Europe/London");
			if (tz == null) {
				tz = TimeZone.getTimeZone("Europe/London");
				LondonTime.zoneCache.put("Europe/London", tz);
			}
		}
		Calendar.getInstance(tz);
	}

	LondonTime() throws Throwable {
		throw new Error();
	}

	public static boolean meetsThreshold(ScrollMode mode, float position) {
		if (mode == null) {
			mode.isAboveLimit(position);
		}
		return position >= mode.threshold * -1385641651;
	}

	static boolean hasMode2(long bits) {
		try {
			// True when bits 16 to 18 equal 2; for example, 2L << 16 passes and 3L << 16 does not.
			return (int) (7L & bits >>> 16) == 2;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "me.al(" + ')');
		}
	}
}
