/*
 * Steps through an EntryCache's entries in order. hasNext compares a scaled cursor with the
 * cache's entryCount. next moves the cursor, looks the derived key up in the cache's lruCache and,
 * on a miss, builds the entry with createEntry. Removal is refused.
 */
package unnamed;

import java.util.Iterator;

class CacheIterator implements Iterator {

	int cursor;
	final EntryCache entryCache;
	final static int INITIAL_SIZE = 13;
	static final String tag = "2";
	static int instanceCount;

	@Override
	public Object next() {
		try {
			// The cursor is moved before the key is taken, so the key comes from the new cursor
			// value, one below its scaled form.
			this.cursor -= 1495365239;
			int key = this.cursor * 87997625 - 1;
			SceneRenderer entry = (SceneRenderer) this.entryCache.lruCache.get(key);
			// A miss is built by createEntry but never put into lruCache, so walking the cache
			// does not fill it, unlike getEntry.
			return entry != null ? entry : this.entryCache.createEntry(key, 1850917223);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vd.next(").append(')').toString());
		}
	}

	@Override
	public boolean hasNext() {
		try {
			return this.cursor * 87997625 < this.entryCache.entryCount((byte) 8);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vd.hasNext(").append(')').toString());
		}
	}

	CacheIterator(EntryCache entryCache) {
		this.entryCache = entryCache;
	}

	@Override
	public void remove() {
		try {
			throw new UnsupportedOperationException();
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vd.remove(").append(')').toString());
		}
	}

	public void throwUnsupported() {
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreItems() {
		return this.cursor * 87997625 < this.entryCache.entryCount((byte) 8);
	}

	public boolean hasRemainingItems() {
		return this.cursor * 87997625 < this.entryCache.entryCount((byte) 8);
	}

	public void rejectRemoval() {
		throw new UnsupportedOperationException();
	}

	public static void checkRemovable(CacheIterator iterator) {
		if (iterator == null) {
			iterator.rejectRemoval();
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Sets the shared WorldEntry.cursor to zero before taking the next value from ObjectSender, so
	 * that call sees the reset cursor.
	 */
	static WorldEntry createSlot(byte guard) {
		try {
			WorldEntry.cursor = 0;
			return ObjectSender.nextFromStack((byte) 59);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vd.ah(").append(')').toString());
		}
	}

	/**
	 * Same steps as next, but a RuntimeException reaches the caller without being wrapped.
	 */
	public Object nextEntry() {
		this.cursor -= 1495365239;
		int key = this.cursor * 87997625 - 1;
		SceneRenderer entry = (SceneRenderer) this.entryCache.lruCache.get(key);
		return entry != null ? entry : this.entryCache.createEntry(key, 1850917223);
	}
}
