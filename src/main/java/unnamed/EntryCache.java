/*
 * Serves SceneRenderer entries decoded from the archive group chosen by the scaled storeId,
 * keeping them in an LruCache built with 64. getEntry, lookupEntry and findEntry share one
 * get-or-create step under the lruCache lock. The static and uncached helpers build entries the
 * same way without touching the cache. The four clearing methods each empty lruCache under that
 * same lock, so a clear cannot fall between a lookup's get and its put.
 */
package unnamed;

import java.util.Iterator;

public class EntryCache extends AbstractInterpolator implements Curve2 {

	final Archive archive;
	final LruCache lruCache;
	final int storeId;
	public static final int MAX_SIZE = 33;

	public EntryCache(Config2 config, int index, ClientHolder holder, Archive archive) {
		// The entry count passed up is the archive's file count for this index, or 0 when no
		// archive is given.
		super(config, holder, null != archive ? archive.getFileCount(index, 386657950) : 0);
		this.lruCache = new LruCache(64);
		this.archive = archive;
		this.storeId = 162144151 * index;
	}

	/**
	 * The number of entries, as taken from the archive group.
	 */
	int entryCount(byte guard) {
		return this.id * 803105357;
	}

	@Override
	protected RenderBase getEntry(int id, int guard) {
		try {
			SceneRenderer entry;
			// Holding the lock across both get and put keeps two threads from each building and
			// storing the same id.
			synchronized (this.lruCache) {
				entry = (SceneRenderer) this.lruCache.get(id);
				if (null == entry) {
					entry = this.createEntry(id, 1850917223);
					this.lruCache.put(entry, id);
				}
			}

			return entry;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vg.al(").append(')').toString());
		}
	}

	public void clearCache(byte guard) {
		try {
			synchronized (this.lruCache) {
				this.lruCache.clear();
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vg.ar(").append(')').toString());
		}
	}

	@Override
	public Iterator iterator() {
		try {
			return new CacheIterator(this);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vg.iterator(").append(')').toString());
		}
	}

	public static SceneRenderer loadEntry(EntryCache cache, int id) {
		// Reads and decodes without the cache or the guard check of createEntry. A missing file
		// still yields a SceneRenderer, just one that was never read.
		byte[] data = cache.archive.getFile(852151769 * cache.storeId, id, -2060680881);
		SceneRenderer entry = new SceneRenderer(id);
		if (null != data) {
			entry.read(new Buffer2(data), 1914360259);
		}

		return entry;
	}

	public void clear() {
		synchronized (this.lruCache) {
			this.lruCache.clear();
		}
	}

	@Override
	protected RenderBase lookupEntry(int id) {
		SceneRenderer entry;
		synchronized (this.lruCache) {
			entry = (SceneRenderer) this.lruCache.get(id);
			if (entry == null) {
				entry = this.createEntry(id, 1850917223);
				this.lruCache.put(entry, id);
			}
		}

		return entry;
	}

	public void flush() {
		synchronized (this.lruCache) {
			this.lruCache.clear();
		}

	}

	public void purge() {
		synchronized (this.lruCache) {
			this.lruCache.clear();
		}

	}

	public static SceneRenderer fetchEntry(EntryCache cache, int id) {
		if (cache == null)
			return cache.loadFresh(id);
		// Builds a fresh entry straight from the archive each time. Nothing is cached, and a
		// missing file gives an entry that was never read.
		byte[] data = cache.archive.getFile(1083830430 * cache.storeId, id, 1177546197);
		SceneRenderer entry = new SceneRenderer(id);
		if (null != data) {
			entry.read(new Buffer2(data), 1914360259);
		}

		return entry;
	}

	public static IndexHolder getAnchor(ChannelBuffer buffer) {
		return buffer.anchor;
	}

	@Override
	protected RenderBase findEntry(int id) {
		SceneRenderer entry;
		synchronized (this.lruCache) {
			entry = (SceneRenderer) this.lruCache.get(id);
			if (entry == null) {
				entry = this.createEntry(id, 1850917223);
				this.lruCache.put(entry, id);
			}
		}

		return entry;
	}

	SceneRenderer createEntry(int id, int guard) {
		try {
			// When the archive has no data for the id, the entry is returned unread and the guard
			// is not checked. When data is present, the guard must be 1850917223 or an
			// IllegalStateException is thrown and wrapped.
			byte[] data = this.archive.getFile(322588711 * this.storeId, id, 925392242);
			SceneRenderer entry = new SceneRenderer(id);
			if (null != data) {
				if (guard != 1850917223)
					throw new IllegalStateException();

				entry.read(new Buffer2(data), 1914360259);
			}

			return entry;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vg.ak(").append(')').toString());
		}
	}

	public static Iterator iteratorOf(EntryCache cache) {
		return (Iterator) (cache == null ? cache.iterator() : new CacheIterator(cache));
	}

	/**
	 * Rotates a rectangle, given as a center offset plus half extents, about the position's origin
	 * by its angle, and returns the axis-aligned box around the four rotated corners. Example with
	 * cos 1.0 and sin 0.0: offset (10,0), half extents (4,2), origin (100,200) give center
	 * (110,200) and corners x 106..114, y 198..202. The result is at (106,198) with size 9 by 5,
	 * because the +1 counts both edges.
	 */
	public static Rect computeBounds(Position position, RotatedBounds bounds, byte guard) {
		try {
			int offsetX = bounds.offsetX * 868634633;
			int offsetY = bounds.offsetY * -1661246963;
			int halfWidth = bounds.halfWidth * -93626389;
			int halfHeight = bounds.halfHeight * 253159523;
			int angle = Position.getPlaneStatic(position, (short) 21279);
			int originX = position.getX(761635057);
			int originZ = position.getZ(463239364);
			int cosValue = OverlayLoader.cosine(angle, 1426809298);
			double cos = (double) cosValue / 65536.0D;
			// The sine table is indexed with angle & 2047, so angles wrap every 2048 steps.
			double sin = (double) Angles2.sinTable[angle & 2047] / 65536.0D;
			int rotatedX = (int) (cos * (double) offsetX - (double) offsetY * sin);
			int rotatedY = (int) (sin * (double) offsetX + (double) offsetY * cos);
			int centerX = rotatedX + originX;
			// The box's second axis uses the origin's Z coordinate, not its Y.
			int centerY = rotatedY + originZ;
			int spanAX = (int) (cos * (double) halfWidth - sin * (double) halfHeight);
			int spanAY = (int) (cos * (double) halfHeight + sin * (double) halfWidth);
			int spanBX = (int) (cos * (double) halfWidth + sin * (double) halfHeight);
			int spanBY = (int) (cos * (double) halfHeight - sin * (double) halfWidth);
			int cornerAX = centerX + spanAX;
			int cornerAY = centerY - spanAY;
			int cornerBX = centerX - spanAX;
			int cornerBY = centerY + spanAY;
			int cornerCX = centerX + spanBX;
			int cornerCY = centerY + spanBY;
			int cornerDX = centerX - spanBX;
			int cornerDY = centerY - spanBY;
			int minX = Math.min(cornerAX, Math.min(cornerBX, Math.min(cornerCX, cornerDX)));
			int maxX = Math.max(cornerAX, Math.max(cornerBX, Math.max(cornerCX, cornerDX)));
			int minY = Math.min(cornerAY, Math.min(cornerBY, Math.min(cornerCY, cornerDY)));
			int maxY = Math.max(cornerAY, Math.max(cornerBY, Math.max(cornerCY, cornerDY)));
			return DataReader.acquireSprite(minX, minY, maxX - minX + 1, maxY - minY + 1, -2086498329);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vg.al(").append(')').toString());
		}
	}

	SceneRenderer loadFresh(int id) {
		// Unlike the other builders, this one fetches the bytes with takeFile rather than getFile.
		byte[] data = archive.takeFile(1083830430 * storeId, id, 1177546197);
		SceneRenderer entry = new SceneRenderer(id);
		if (null != data)
			entry.read(new Buffer2(data), 1914360259);
		return entry;
	}
}
