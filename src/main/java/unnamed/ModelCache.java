/*
 * Resolves batches of HalfExtentY keys to ClipRenderer results. Each key is looked up in the
 * long-lived modelCache map first; otherwise it is loaded by its name through
 * SpriteDecoder.loadArchive. Most variants check fallbackIndex for the name and pass both archives
 * to the loader. loadAllCached checks and loads with sourceIndex alone. Each call returns a new
 * map holding only keys that resolved, so callers must expect absent keys.
 */
package unnamed;

import java.util.HashMap;

/**
 * Maps each key to its loaded ClipRenderer. Entries are only ever added, never removed. Keys that
 * load nothing are left out of the map, so they are looked up in the archive again on every call.
 */
public class ModelCache {

	Archive fallbackIndex;
	/**
	 * Shared by every call and keyed by HalfExtentY objects, so a hit depends on that class's
	 * equals and hashCode.
	 */
	HashMap modelCache;
	Archive sourceIndex;
	static int loadCount;

	public HashMap loadAll(HalfExtentY[] keys) {
		HashMap result = new HashMap();
		HalfExtentY[] entries = keys;

		for (int index = 0; index < entries.length; ++index) {
			HalfExtentY key = entries[index];
			if (this.modelCache.containsKey(key)) {
				result.put(key, this.modelCache.get(key));
			}
			else {
				Archive fallback = this.fallbackIndex;
				Archive source = this.sourceIndex;
				String name = key.name;
				ClipRenderer loaded = null;
				// The name is checked with an empty file name. When absent, loaded stays null and
				// the key is skipped for this call.
				if (fallback.hasEntry(name, "", -286523640)) {
					int groupId = Archive.getGroupId(fallback, name, (byte) -8);
					// The group id comes from the name, and the file id from that group with an
					// empty name.
					loaded = SpriteDecoder.loadArchive(fallback, source, groupId, fallback.getFileId(groupId, "", (byte) 38));
				}

				ClipRenderer sprite = loaded;
				// Example: keys [a, b] where only a loads give a one-entry result, and only a is
				// added to modelCache.
				if (sprite != null) {
					this.modelCache.put(key, sprite);
					result.put(key, sprite);
				}
			}
		}

		return result;
	}

	public static HashMap loadAllFor(ModelCache cache, HalfExtentY[] keys, byte guard) {
		if (cache == null) {
			cache.loadAllCached(keys, guard);
		}

		try {
			HashMap result = new HashMap();
			HalfExtentY[] entries = keys;

			// With a non-empty array the guard must be -2 or lower, or the first pass throws
			// IllegalStateException, which the catch wraps. An empty array returns an empty map
			// whatever the guard. With a valid guard the steps match loadAll.
			for (int index = 0; index < entries.length; ++index) {
				if (guard >= -1) {
					throw new IllegalStateException();
				}

				HalfExtentY key = entries[index];
				if (cache.modelCache.containsKey(key)) {
					if (guard >= -1) {
						throw new IllegalStateException();
					}

					result.put(key, cache.modelCache.get(key));
				}
				else {
					Archive fallback = cache.fallbackIndex;
					Archive source = cache.sourceIndex;
					String name = key.name;
					ClipRenderer loaded;
					if (!fallback.hasEntry(name, "", 1969372682)) {
						if (guard >= -1) {
							throw new IllegalStateException();
						}

						loaded = null;
					}
					else {
						int groupId = Archive.getGroupId(fallback, name, (byte) -85);
						loaded = SpriteDecoder.loadArchive(fallback, source, groupId, fallback.getFileId(groupId, "", (byte) -9));
					}

					ClipRenderer sprite = loaded;
					if (sprite != null) {
						cache.modelCache.put(key, sprite);
						result.put(key, sprite);
					}
				}
			}

			return result;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vc.al(").append(')').toString());
		}
	}

	/**
	 * Same loop, archives and lookup order as loadAll.
	 */
	public HashMap loadAllSecondary(HalfExtentY[] keys) {
		HashMap result = new HashMap();
		HalfExtentY[] entries = keys;

		for (int index = 0; index < entries.length; ++index) {
			HalfExtentY key = entries[index];
			if (this.modelCache.containsKey(key)) {
				result.put(key, this.modelCache.get(key));
			}
			else {
				Archive fallback = this.fallbackIndex;
				Archive source = this.sourceIndex;
				String name = key.name;
				ClipRenderer loaded = null;
				if (fallback.hasEntry(name, "", 418960674)) {
					int groupId = Archive.getGroupId(fallback, name, (byte) 58);
					loaded = SpriteDecoder.loadArchive(fallback, source, groupId, fallback.getFileId(groupId, "", (byte) 44));
				}

				ClipRenderer sprite = loaded;
				if (sprite != null) {
					this.modelCache.put(key, sprite);
					result.put(key, sprite);
				}
			}
		}

		return result;
	}

	public ModelCache(Archive fallbackIndex, Archive sourceIndex) {
		this.fallbackIndex = fallbackIndex;
		this.sourceIndex = sourceIndex;
		// The map starts empty, so every key's first request goes to the archives.
		this.modelCache = new HashMap();
	}

	public static HashMap loadAllShared(ModelCache cache, HalfExtentY[] keys) {
		if (cache == null) {
			cache.loadAll(keys);
		}

		// Same loop as loadAll, run against the given cache's map and archives.
		HashMap result = new HashMap();
		HalfExtentY[] entries = keys;

		for (int index = 0; index < entries.length; ++index) {
			HalfExtentY key = entries[index];
			if (cache.modelCache.containsKey(key)) {
				result.put(key, cache.modelCache.get(key));
			}
			else {
				Archive fallback = cache.fallbackIndex;
				Archive source = cache.sourceIndex;
				String name = key.name;
				ClipRenderer loaded = null;
				if (fallback.hasEntry(name, "", 2017813426)) {
					int groupId = Archive.getGroupId(fallback, name, (byte) 89);
					loaded = SpriteDecoder.loadArchive(fallback, source, groupId, fallback.getFileId(groupId, "", (byte) -19));
				}

				ClipRenderer sprite = loaded;
				if (sprite != null) {
					cache.modelCache.put(key, sprite);
					result.put(key, sprite);
				}
			}
		}

		return result;
	}

	/**
	 * True when value is between the scaled START and END ids, both ends included, or equals the
	 * scaled SPECIAL id. Once value reaches START, guard must be above 255 or an
	 * IllegalStateException is thrown and wrapped. Example with START 10 and END 20: 15 is true,
	 * and 25 is true only when SPECIAL is 25.
	 */
	public static boolean isInRange(int value, short guard) {
		try {
			if (value >= RangeType.START.id * 803457887) {
				if (guard <= 255) {
					throw new IllegalStateException();
				}

				if (value <= RangeType.END.id * 803457887) {
					return true;
				}

				if (guard <= 255) {
					throw new IllegalStateException();
				}
			}

			return RangeType.SPECIAL.id * 803457887 == value;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vc.al(").append(')').toString());
		}
	}

	public HashMap loadAllCached(HalfExtentY[] keys, byte guard) {
		try {
			HashMap result = new HashMap();
			HalfExtentY[] entries = keys;

			for (int index = 0; index < entries.length; ++index) {
				if (guard >= -1) {
					throw new IllegalStateException();
				}

				HalfExtentY key = entries[index];
				if (this.modelCache.containsKey(key)) {
					if (guard >= -1) {
						throw new IllegalStateException();
					}

					result.put(key, this.modelCache.get(key));
				}
				else {
					// Unlike the other variants, both the containsEntry check and the load use
					// sourceIndex only; fallbackIndex is not consulted.
					Archive source = this.sourceIndex;
					Archive sourceCopy = this.sourceIndex;
					String name = key.name;
					ClipRenderer loaded;
					if (!source.containsEntry(name, "", 1969372682)) {
						if (guard >= -1) {
							throw new IllegalStateException();
						}

						loaded = null;
					}
					else {
						int groupId = Archive.getGroupId(source, name, (byte) -85);
						loaded = SpriteDecoder.loadArchive(source, sourceCopy, groupId, source.getFileId(groupId, "", (byte) -9));
					}

					ClipRenderer sprite = loaded;
					if (sprite != null) {
						this.modelCache.put(key, sprite);
						result.put(key, sprite);
					}
				}
			}

			return result;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vc.al(").append(')').toString());
		}
	}
}
