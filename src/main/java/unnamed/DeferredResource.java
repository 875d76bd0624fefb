/*
 * Lazily turns a fetched resource into a PixelBuffer. A constructor either gets a UrlResource from
 * Cache.requestUrl or takes one directly. Each resolve method polls it until isReady reports true,
 * then decodes its buffer with SpriteLoader.decode, caches the result in cachedValue and nulls
 * source. After that, later calls just return cachedValue, which stays null if the buffer was
 * missing or the URL was malformed. All resolve variants share these two fields, so whichever one
 * runs first on a ready source does the only decode. reverseRange is a separate in-place array
 * helper.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class DeferredResource {
    
    PixelBuffer cachedValue;
    public static final int MAX_SIZE = 11;
    static final int MIN_FLAG = 0;
    static final int MASK_SIZE = 6;
    UrlResource source;
    static int sharedCounter;
    DeferredResource(String url, Cache cache) {
        try {
            // A MalformedURLException leaves source null, so every resolve call on this instance
            // returns null.
            source = Cache.requestUrl(cache, new URL(url), 301697495);
        } catch (MalformedURLException e) {
            source = null;
        }
    }

    DeferredResource(UrlResource source) {
        this.source = source;
    }
    
    // Decodes the fetched data once the source is ready, then drops the source.
    PixelBuffer resolve(int guard) {
        try {
            if (cachedValue == null) {
                // Passing this exact guard value throws at whichever check is reached first, and
                // the catch below rethrows it through ErrorWrapper.wrap.
                if (guard == -1960217734) {
                    throw new IllegalStateException();
                }

                if (source != null) {
                    if (guard == -1960217734) {
                        throw new IllegalStateException();
                    }

                    if (source.isReady((byte) 16)) {
                        if (guard == -1960217734) {
                            throw new IllegalStateException();
                        }

                        if (source.getBuffer(-1404241497) != null) {
                            if (guard == -1960217734) {
                                throw new IllegalStateException();
                            }

                            cachedValue = SpriteLoader.decode(source.getBuffer(1956936620), -1677484850);
                        }

                        // Runs even when getBuffer returned null, so a ready resource with no data
                        // resolves to null for good instead of being polled again.
                        source = null;
                    }
                }
            }

            return cachedValue;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nh.al(" + ')');
        }
    }

	PixelBuffer resolveNow() {
		if (cachedValue == null && source != null && source.isReady((byte) 16)) {
			if (source.getBuffer(-582823700) != null) {
				cachedValue = SpriteLoader.decode(source.getBuffer(-502790501), -1743629778);
			}

			source = null;
		}

		return cachedValue;
	}

	PixelBuffer resolveSync() {
		if (cachedValue == null && source != null && source.isReady((byte) 16)) {
			if (source.getBuffer(774209287) != null) {
				cachedValue = SpriteLoader.decode(source.getBuffer(1710248228), -1732751087);
			}

			source = null;
		}

		return cachedValue;
	}

	/**
	 * Static form of the same poll, decode and drop step, acting on the given instance's fields; a
	 * null argument throws NullPointerException.
	 */
	public static PixelBuffer resolveStatic(DeferredResource deferredResource) {
		if (deferredResource.cachedValue == null && deferredResource.source != null && deferredResource.source.isReady((byte) 16)) {
			if (deferredResource.source.getBuffer(394504925) != null) {
				deferredResource.cachedValue = SpriteLoader.decode(deferredResource.source.getBuffer(1379302143), -1215172205);
			}

			deferredResource.source = null;
		}

		return deferredResource.cachedValue;
	}

	 public static PixelBuffer resolveStaticAlt(DeferredResource deferredResource) {
		if (deferredResource.cachedValue == null && deferredResource.source != null && deferredResource.source.isReady((byte) 16)) {
			if (deferredResource.source.getBuffer(-678284958) != null) {
				deferredResource.cachedValue = SpriteLoader.decode(deferredResource.source.getBuffer(-1222230145), -1347241410);
			}

			deferredResource.source = null;
		}

		return deferredResource.cachedValue;
	}

	PixelBuffer resolveAlt() {
		if (cachedValue == null && source != null && source.isReady((byte) 16)) {
			if (source.getBuffer(2013643787) != null) {
				cachedValue = SpriteLoader.decode(source.getBuffer(-701726573), -1440588853);
			}

			source = null;
		}

		return cachedValue;
	}

	final static int PACKED_SHIFT = 14;
	/**
	 * Swaps elements pairwise from both ends toward the middle, including both from and to; with
	 * from 0 and to 3, [a,b,c,d] becomes [d,c,b,a]. When from >= to nothing changes, and an index
	 * outside the array raises an exception rethrown through ErrorWrapper.wrap.
	 */
	static void reverseRange(Object[] array, int from, int to, int unused) {
		try {
			while (from < to) {
				Object o = array[from];
				array[from] = array[to];
				array[to] = o;

				++from;
				--to;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nh.bi(" + ')');
		}
	}
}
