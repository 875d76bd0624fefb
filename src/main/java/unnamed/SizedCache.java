package unnamed;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A cache bounded by the total size of its values rather than their count. Putting past the
 * capacity evicts the least recently used values. prune demotes values that have not been used for
 * a number of prunes to soft references, which the garbage collector may clear; a demoted value
 * that is still there is promoted back when it is read.
 */
public final class SizedCache {
	final int capacity;
	int remaining;
	/** In access order: the first entry is the least recently used. */
	final LinkedHashMap<Long, Slot> slots;

	static final class Slot {
		Object value;
		SoftReference<Object> demoted;
		final int size;
		int idle;

		Slot(Object value, int size) {
			this.value = value;
			this.size = size;
		}

		/**
		 * A slot holds either value or demoted, never neither, so demoted is set whenever value is
		 * null.
		 */
		Object get() {
			return this.value != null ? this.value : this.demoted.get();
		}
	}

	SizedCache(int capacity, int buckets) {
		this.capacity = capacity;
		this.remaining = capacity;
		// true gives access order: get moves an entry last, so iteration starts at the least
		// recently used.
		this.slots = new LinkedHashMap<>(Math.max(16, buckets), 0.75F, true);
	}

	/**
	 * The value under key, or null; the value becomes the most recently used and is held strongly
	 * again.
	 */
	public Object get(long key) {
		Slot slot = this.slots.get(key);
		if (slot == null) {
			return null;
		}
		Object value = slot.get();
		// The collector has cleared it, so the entry goes and its size returns to remaining.
		if (value == null) {
			this.slots.remove(key);
			this.remaining += slot.size;
			return null;
		}
		// The value is promoted back to a strong hold and its idle count restarts.
		slot.value = value;
		slot.demoted = null;
		slot.idle = 0;
		return value;
	}

	void remove(long key) {
		Slot slot = this.slots.remove(key);
		if (slot != null) {
			this.remaining += slot.size;
		}
	}

	/**
	 * Stores value under key with the given size, evicting least recently used values until it
	 * fits. A value larger than the whole capacity throws IllegalStateException.
	 */
	public static void put(SizedCache cache, Object value, long key, int size) {
		// Checking first means the loop below can always free enough room.
		if (size > cache.capacity) {
			throw new IllegalStateException();
		}
		// An old value under the same key is dropped first, so its size is not counted twice.
		cache.remove(key);
		cache.remaining -= size;
		Iterator<Slot> eldest = cache.slots.values().iterator();
		// remaining may dip below 0 until the eldest entries are gone. With 30 left, putting 50
		// and evicting an entry of 25 leaves 5.
		while (cache.remaining < 0 && eldest.hasNext()) {
			cache.remaining += eldest.next().size;
			eldest.remove();
		}
		cache.slots.put(key, new Slot(value, size));
	}

	/**
	 * Counts one more idle round for every strongly held value and demotes those idle for more than
	 * maxIdle rounds; demoted values the collector has cleared are dropped.
	 */
	public void prune(int maxIdle) {
		Iterator<Slot> iterator = this.slots.values().iterator();
		while (iterator.hasNext()) {
			Slot slot = iterator.next();
			// Demoted slots stop aging and count toward size until they are cleared.
			if (slot.value == null) {
				if (slot.demoted.get() == null) {
					iterator.remove();
					this.remaining += slot.size;
				}
			} else if (++slot.idle > maxIdle) {
				slot.demoted = new SoftReference<>(slot.value);
				slot.value = null;
			}
		}
	}

	public void clear() {
		this.slots.clear();
		this.remaining = this.capacity;
	}
}
