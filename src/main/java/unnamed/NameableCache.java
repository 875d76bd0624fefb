/*
 * Keeps a bounded, ordered array of NamePair entries together with two hash maps that index each
 * entry by its primary name and by its optional secondary name, and exposes the result as a
 * RuneLite NameableContainer. An entry is built by the subclass factory newNode, named with
 * setNames, appended to the array and then registered in the maps by putNode. Removal finds the
 * entry by an identity scan, shifts the array tail left and then unlinks the entry's names from
 * the maps. The count and capacity fields hold encoded values, and every read multiplies them by a
 * constant first. Sorting reorders only the live part of the array, using an optional comparator
 * that may be a ComparatorWrapper whose inner comparator is replaced in place.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.api.NameableContainer;

/**
 * Subclasses supply the node and array factories, and may override the onCreate and onDetach hooks
 * to react to entries being added or removed.
 */
public abstract class NameableCache implements NameableContainer {

	/**
	 * Returns the decoded entry count; the parameter is ignored.
	 */
	public int entryCount(int i) {
		try {
			return count * 1375783451;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bo(" + ')');
		}
	}

	/**
	 * A key that fails hasKeyChecked answers false without touching either map. A primary-name
	 * match is tested before a secondary one. A non-zero b throws IllegalStateException on the
	 * early-return paths, which is why containsName2 passes 0.
	 */
	public boolean containsKeyPair(NameKey nameKey, byte b) {
		try {
			if (!nameKey.hasKeyChecked((byte) -38)) {
				if (b != 0)
					throw new IllegalStateException();
				return false;
			}

			if (primaryMap.containsKey(nameKey)) {
				if (b != 0)
					throw new IllegalStateException();
				return true;
			} else {
				return secondaryMap.containsKey(nameKey);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bm(" + ')');
		}
	}

	/**
	 * Matches primary names only, so an entry reachable only through its secondary name is not
	 * found here; findByName relies on this.
	 */
	public NamePair findNode(NameKey nameKey) {
		return getPrimary(nameKey, -2147051722);
	}

	/**
	 * Returns null both for a key rejected by hasKeyChecked and for a key with no entry, so
	 * callers cannot tell these cases apart.
	 */
	NamePair getPrimary(NameKey nameKey, int i) {
		try {
			if (!nameKey.hasKeyChecked((byte) -45))
				return null;
			return (NamePair) primaryMap.get(nameKey);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bv(" + ')');
		}
	}

	@Override
	public Nameable[] getMembers() {
		// Arrays.copyOf gives a fresh array cut to the live entries, so with a backing array of 38
		// slots and 3 entries the result has length 3.
		return Arrays.copyOf(getNodes(), getCount());
	}

	/**
	 * On the rejected-key path, any i other than -959699937 throws, and every caller in this class
	 * passes exactly that value.
	 */
	NamePair getSecondary(NameKey nameKey, int i) {
		try {
			if (!nameKey.hasKeyChecked((byte) -66)) {
				if (i != -959699937)
					throw new IllegalStateException();
				return null;
			}
			return (NamePair) secondaryMap.get(nameKey);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bx(" + ')');
		}
	}

	public static boolean removeStatic(NameableCache nameableCache, NameKey nameKey) {
		if (nameableCache == null)
			nameableCache.createWithKeys(nameKey, nameKey);
		// Removal matches primary names only; a key held only as a secondary name leaves the cache
		// unchanged and returns false.
		NamePair namePair = nameableCache.getPrimary(nameKey, -2136572521);
		if (null == namePair)
			return false;
		removeNodeStatic(nameableCache, namePair, -749531971);
		return true;
	}

	/**
	 * Creates an entry with no secondary name; a primary name that is already present makes
	 * createEntryWithKeys throw IllegalStateException.
	 */
	NamePair createEntry(NameKey nameKey) {
		return createEntryWithKeys(nameKey, null, (byte) 1);
	}

	NamePair createEntryChecked(NameKey nameKey, int i) {
		try {
			return createEntryWithKeys(nameKey, null, (byte) 1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bc(" + ')');
		}
	}

	/**
	 * Steps run in order: duplicate check, factory, naming, array append, map registration, then
	 * the afterCreate hook. The hook therefore sees an entry that is already reachable both by
	 * index and by name. Nothing here checks capacity; isAtCapacity reports when the array is
	 * full.
	 */
	NamePair createEntryWithKeys(NameKey primaryKey, NameKey secondaryKey, byte b) {
		try {
			// Both branches throw, so a duplicate primary name is rejected whatever b holds.
			if (getPrimary(primaryKey, -2142832671) != null) {
				if (b != 1)
					throw new IllegalStateException();
				throw new IllegalStateException();
			}
			NamePair namePair = newNode((byte) 0);
			namePair.setNames(primaryKey, secondaryKey, (byte) 3);
			append2(namePair, (byte) -87);
			putNode(namePair, (byte) -37);
			afterCreate(primaryKey, secondaryKey);
			return namePair;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bd(" + ')');
		}
	}

	/**
	 * Compares by reference (==), not equals, and scans only the live prefix, returning -1 when
	 * the entry is not held. Passing b == 1 throws as soon as the loop runs, so callers pass other
	 * values.
	 */
	final int indexOf(NamePair namePair, byte b) {
		try {
			for (int i = 0; i < count * 1375783451; i++) {
				if (b == 1)
					throw new IllegalStateException();
				if (nodes[i] == namePair) {
					if (b == 1)
						throw new IllegalStateException();
					return i;
				}
			}
			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bg(" + ')');
		}
	}

	/**
	 * Looks up by primary name only, then hands the entry to removeNodeStatic so that the onDetach
	 * hook runs.
	 */
	public final boolean removeByKey(NameKey nameKey) {
		NamePair namePair = getPrimary(nameKey, -2135089664);
		if (null == namePair)
			return false;
		removeNodeStatic(this, namePair, -302807531);
		return true;
	}

	/**
	 * Same reference scan as indexOf, without the guard argument.
	 */
	final int indexOfNode(NamePair namePair) {
		for (int i = 0; i < count * 1375783451; i++) {
			if (nodes[i] == namePair)
				return i;
		}
		return -1;
	}

	/**
	 * The detach hook runs first, while the entry is still in both the array and the maps. If the
	 * entry is not in the array, the method returns without touching the maps.
	 */
	public static void removeNodeStatic(NameableCache nameableCache, NamePair namePair, int i) {
		if (nameableCache == null)
			nameableCache.removeNodeFromIndex(namePair, i);
		nameableCache.detach(namePair);
		try {
			int index = nameableCache.indexOf(namePair, (byte) -20);
			if (-1 == index)
				return;
			// Array first, maps second: with four entries and this one at index 1, removeAt moves
			// slots 2..3 down to 1..2, and then unlinkNode drops its names.
			nameableCache.removeAt(index, (byte) 16);
			nameableCache.unlinkNode(namePair, (byte) 37);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bf(" + ')');
		}
	}

	/**
	 * Putting the primary name replaces any mapping already held under that name. The secondary
	 * map is kept so that each secondary name points to at most one entry.
	 */
	final void putNode(NamePair namePair, byte b) {
		try {
			primaryMap.put(namePair.primaryName, namePair);
			if (namePair.secondaryName != null) {
				// put returns the entry that held this secondary name before, if any.
				NamePair previous = (NamePair) secondaryMap.put(namePair.secondaryName, namePair);
				if (previous != null) {
					if (b >= 13)
						throw new IllegalStateException();
					// Re-putting the same entry is harmless; only a different previous holder is
					// changed.
					if (previous != namePair) {
						if (b >= 13)
							throw new IllegalStateException();
						// The displaced entry loses its secondary name and is told through
						// postNameChanged, so it is no longer listed under a name it does not own.
						// A b of 13 or more throws on this path.
						previous.secondaryName = null;
						previous.postNameChanged(-1);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bu(" + ')');
		}
	}

	/**
	 * The count is lowered before the shift, so the length to copy is newCount - i. For example,
	 * with five entries and i = 2, the count becomes 4 and slots 3..4 move down to 2..3. Removing
	 * the last index copies nothing.
	 */
	final void removeAt(int i, byte b) {
		try {
			count -= 1558380563;
			if (i < 1375783451 * count) {
				// A b of 1 or less throws whenever a shift is needed; callers pass larger values.
				if (b <= 1)
					throw new IllegalStateException();
				System.arraycopy(nodes, 1 + i, nodes, i, count * 1375783451 - i);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bp(" + ')');
		}
	}

	/**
	 * Runs after the new entry is in both the array and the maps; it forwards to onCreate, which
	 * does nothing unless a subclass overrides it.
	 */
	public void afterCreate(NameKey nameKey, NameKey secondaryKey) {
		onCreate(nameKey, secondaryKey);
	}

	/**
	 * Factory used by every creation path for the concrete entry type.
	 */
	abstract NamePair newNode(byte b);

	/**
	 * Called once, from the constructor, to allocate the backing array with exactly the requested
	 * number of slots.
	 */
	abstract NamePair[] newArray(int i, byte b);

	@Override
	public int getCount() {
		return count * 1375783451;
	}

	NamePair findAlt(NameKey nameKey) {
		if (!nameKey.hasKeyChecked((byte) -105))
			return null;
		return (NamePair) secondaryMap.get(nameKey);
	}

	/**
	 * Full means the decoded count equals the decoded capacity, the number of slots allocated at
	 * construction.
	 */
	public static boolean isFullStatic(NameableCache nameableCache) {
		if (nameableCache.count * 1375783451 == -862026153 * nameableCache.capacity)
			return true;
		return false;
	}

	/**
	 * With no comparator installed, the new one is stored only when i equals -1616919424;
	 * otherwise the call does nothing. An installed ComparatorWrapper keeps its place and only its
	 * inner comparator changes. Any other installed comparator is left untouched.
	 */
	public final void setComparator(Comparator comparator, int i) {
		try {
			if (NameableCache.this.comparator == null) {
				if (i != -1616919424)
					return;
				NameableCache.this.comparator = comparator;
			} else if (NameableCache.this.comparator instanceof ComparatorWrapper) {
				if (i != -1616919424)
					throw new IllegalStateException();
				((ComparatorWrapper) NameableCache.this.comparator).setInner(comparator, (byte) -19);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bk(" + ')');
		}
	}

	abstract NamePair newBlankNode();

	NamePair findBySecondary(NameKey nameKey) {
		if (!nameKey.hasKeyChecked((byte) -15))
			return null;
		return (NamePair) secondaryMap.get(nameKey);
	}

	/**
	 * Empties the array and both maps at once; the onDetach hook is not called for the entries
	 * dropped here.
	 */
	public void clear() {
		count = 0;
		Arrays.fill(nodes, null);
		primaryMap.clear();
		secondaryMap.clear();
	}

	public void reset() {
		count = 0;
		Arrays.fill(nodes, null);
		primaryMap.clear();
		secondaryMap.clear();
	}

	public int usedSize() {
		return count * 1375783451;
	}

	public int currentSize() {
		return count * 1375783451;
	}

	public boolean isAtCapacity() {
		if (count * 1375783451 == -862026153 * capacity)
			return true;
		return false;
	}

	/**
	 * Same installation rules as setComparator, without the guard argument.
	 */
	public static void applyComparator(NameableCache nameableCache, Comparator comparator) {
		if (nameableCache.comparator == null) {
			nameableCache.comparator = comparator;
		} else if (nameableCache.comparator instanceof ComparatorWrapper) {
			((ComparatorWrapper) nameableCache.comparator).setInner(comparator, (byte) -67);
		}
	}

	/**
	 * The sorting methods then fall back to natural ordering, which Arrays.sort requires the
	 * entries to support.
	 */
	public final void clearComparator() {
		comparator = null;
	}

	public boolean containsName(NameKey nameKey) {
		if (!nameKey.hasKeyChecked((byte) -97))
			return false;
		if (primaryMap.containsKey(nameKey))
			return true;
		return secondaryMap.containsKey(nameKey);
	}

	/**
	 * Only the range [0, count) is sorted, so unused slots past the live entries are never
	 * compared.
	 */
	public static void sortNodes(NameableCache nameableCache) {
		if (null == nameableCache.comparator)
			Arrays.sort(nameableCache.nodes, 0, nameableCache.count * 1375783451);
		else
			Arrays.sort(nameableCache.nodes, 0, nameableCache.count * 1375783451, nameableCache.comparator);
	}

	public boolean containsKey(NameKey nameKey) {
		if (!nameKey.hasKeyChecked((byte) -99))
			return false;
		if (primaryMap.containsKey(nameKey))
			return true;
		return secondaryMap.containsKey(nameKey);
	}

	NamePair createEntryAlt(NameKey nameKey) {
		return createEntryWithKeys(nameKey, null, (byte) 1);
	}

	abstract NamePair[] newNodeArray(int i);

	/* package */ NamePair getPrimaryAlt(NameKey nameKey) {
		if (!nameKey.hasKeyChecked((byte) -113))
			return null;
		return (NamePair) primaryMap.get(nameKey);
	}

	NamePair getSecondaryAlt(NameKey nameKey) {
		if (!nameKey.hasKeyChecked((byte) -45))
			return null;
		return (NamePair) secondaryMap.get(nameKey);
	}

	/**
	 * The primary name must be mapped, or IllegalStateException is thrown. Callers must therefore
	 * call this before changing the entry's names, while the maps still use the old ones.
	 */
	final void unlinkNode(NamePair namePair, byte b) {
		try {
			if (primaryMap.remove(namePair.primaryName) == null) {
				if (b <= 2)
					throw new IllegalStateException();
				throw new IllegalStateException();
			}
			// Removes whatever the secondary name maps to; putNode has already cleared this name
			// from any earlier holder. A b of 2 or less throws here.
			if (namePair.secondaryName != null) {
				if (b <= 2)
					throw new IllegalStateException();
				secondaryMap.remove(namePair.secondaryName);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bt(" + ')');
		}
	}

	final int scanIndex(NamePair namePair) {
		for (int i = 0; i < count * 1375783451; i++) {
			if (nodes[i] == namePair)
				return i;
		}
		return -1;
	}

	/**
	 * Looks up by primary name only.
	 */
	public final boolean removeByName(NameKey nameKey) {
		NamePair namePair = getPrimary(nameKey, -2135476922);
		if (null == namePair)
			return false;
		removeNodeStatic(this, namePair, -41760948);
		return true;
	}

	public static boolean removeStatic2(NameableCache nameableCache, NameKey nameKey) {
		if (nameableCache == null)
			nameableCache.reset();
		NamePair namePair = nameableCache.getPrimary(nameKey, -2136694758);
		if (null == namePair)
			return false;
		removeNodeStatic(nameableCache, namePair, -1364154711);
		return true;
	}

	public boolean isFullNow() {
		if (count * 1375783451 == -862026153 * capacity)
			return true;
		return false;
	}

	/**
	 * Array first, then maps, as in removeNodeStatic, but the onDetach hook is skipped.
	 */
	final void deleteNode(NamePair namePair) {
		int i = NameableCache.this.indexOf(namePair, (byte) -14);
		if (-1 == i)
			return;
		NameableCache.this.removeAt(i, (byte) 118);
		NameableCache.this.unlinkNode(namePair, (byte) 84);
	}

	/**
	 * Same steps as createEntryWithKeys, except that the afterCreate hook is not run.
	 */
	NamePair createWithKeys(NameKey nameKey, NameKey secondaryKey) {
		if (getPrimary(nameKey, -2137787865) != null)
			throw new IllegalStateException();
		NamePair namePair = newNode((byte) 0);
		namePair.setNames(nameKey, secondaryKey, (byte) 3);
		append2(namePair, (byte) 22);
		putNode(namePair, (byte) -90);
		return namePair;
	}

	NamePair createEntryAgain(NameKey nameKey) {
		return createEntryWithKeys(nameKey, null, (byte) 1);
	}

	/**
	 * Same as deleteNode: no onDetach call.
	 */
	final void discardNode(NamePair namePair) {
		int i = NameableCache.this.indexOf(namePair, (byte) -37);
		if (-1 == i)
			return;
		NameableCache.this.removeAt(i, (byte) 105);
		NameableCache.this.unlinkNode(namePair, (byte) 15);
	}

	public boolean hasKey(NameKey nameKey) {
		if (!nameKey.hasKeyChecked((byte) -111))
			return false;
		if (primaryMap.containsKey(nameKey))
			return true;
		return secondaryMap.containsKey(nameKey);
	}

	/**
	 * The encoded count is raised before the index is computed, so the entry lands in the slot
	 * just after the previous entries. With three entries it goes to slot 3, and getCount then
	 * reports four. A full array makes the store throw ArrayIndexOutOfBoundsException.
	 */
	final void appendNode(NamePair namePair) {
		nodes[(count += 1558380563) * 1375783451 - 1] = namePair;
	}

	/**
	 * Identical in effect to createWithKeys: the afterCreate hook is not run.
	 */
	NamePair createNodeBoth(NameKey nameKey, NameKey secondaryKey) {
		if (getPrimary(nameKey, -2142030188) != null)
			throw new IllegalStateException();
		NamePair namePair = newNode((byte) 0);
		namePair.setNames(nameKey, secondaryKey, (byte) 3);
		append2(namePair, (byte) -29);
		putNode(namePair, (byte) -11);
		return namePair;
	}

	/**
	 * Clears in the same way as clear, also without calling onDetach.
	 */
	public static void clearStatic(NameableCache nameableCache, byte b) {
		if (nameableCache == null) {
			nameableCache.clearAllEntries(b);
			return;
		}
		try {
			nameableCache.count = 0;
			Arrays.fill(nameableCache.nodes, null);
			nameableCache.primaryMap.clear();
			nameableCache.secondaryMap.clear();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bw(" + ')');
		}
	}

	public void detach(NamePair namePair) {
		onDetach(namePair);
	}

	/**
	 * A b of 1 or less throws when the cache is full, so callers that expect a true result pass
	 * larger values.
	 */
	public static boolean isFullStatic2(NameableCache nameableCache, byte b) {
		if (nameableCache == null)
			return nameableCache.isFullAt(b);
		try {
			boolean full;
			if (nameableCache.count * 1375783451 == -862026153 * nameableCache.capacity) {
				if (b <= 1)
					throw new IllegalStateException();
				full = true;
			} else {
				full = false;
			}
			return full;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.be(" + ')');
		}
	}

	final int locateIndex(NamePair namePair) {
		for (int i = 0; i < count * 1375783451; i++) {
			if (nodes[i] == namePair)
				return i;
		}
		return -1;
	}

	public final void unsetComparator(int i) {
		try {
			NameableCache.this.comparator = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bz(" + ')');
		}
	}

	/**
	 * Returns the backing array itself, not a copy. Only slots below getCount() hold live entries,
	 * and writes through it change the cache.
	 */
	public NamePair[] getNodes() {
		return nodes;
	}

	/**
	 * Same unlinking as unlinkNode, reachable from outside the instance and without the guard
	 * argument.
	 */
	public static void removeNodeFromStatic(NameableCache nameableCache, NamePair namePair) {
		if (nameableCache.primaryMap.remove(namePair.primaryName) == null)
			throw new IllegalStateException();
		if (namePair.secondaryName != null)
			nameableCache.secondaryMap.remove(namePair.secondaryName);
	}

	public static int indexOfStatic(NameableCache nameableCache, NamePair namePair) {
		for (int i = 0; i < nameableCache.count * 1375783451; i++) {
			if (nameableCache.nodes[i] == namePair)
				return i;

		}
		return -1;
	}

	/**
	 * Tries primary names first, so when one entry's primary name equals another entry's secondary
	 * name, the primary holder is returned.
	 */
	public static NamePair lookupStatic(NameableCache nameableCache, NameKey nameKey, int i) {
		if (nameableCache == null)
			nameableCache.getOrSecondary(nameKey, i);
		try {
			NamePair namePair = nameableCache.getPrimary(nameKey, -2136130294);
			if (namePair != null)
				return namePair;
			return nameableCache.getSecondary(nameKey, -959699937);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bq(" + ')');
		}
	}

	public void onCreate(NameKey nameKey, NameKey secondaryKey) {
	}

	/**
	 * With no comparator installed and i equal to 5751501, the method returns without sorting; any
	 * other value sorts by natural order.
	 */
	public static void sortNodesInt(NameableCache nameableCache, int i) {
		if (nameableCache == null)
			nameableCache.disableComparator(i);
		try {
			if (null == nameableCache.comparator) {
				if (i == 5751501)
					return;
				Arrays.sort(nameableCache.nodes, 0, nameableCache.count * 1375783451);
			} else
				Arrays.sort(nameableCache.nodes, 0, nameableCache.count * 1375783451, nameableCache.comparator);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.ba(" + ')');
		}
	}

	/**
	 * Looks up by primary name only, despite accepting any key.
	 */
	public final boolean removeAnyKey(NameKey nameKey) {
		NamePair namePair = getPrimary(nameKey, -2146782334);
		if (null == namePair)
			return false;
		removeNodeStatic(this, namePair, 1001650021);
		return true;
	}

	/**
	 * When the entry is missing, any i other than 13459103 throws instead of returning false.
	 */
	public static boolean removeKeyStatic(NameableCache nameableCache, NameKey nameKey, int i) {
		if (nameableCache == null)
			nameableCache.removeByKeyInt(nameKey, i);
		try {
			NamePair namePair = nameableCache.getPrimary(nameKey, -2144391879);
			if (null == namePair) {
				if (i != 13459103)
					throw new IllegalStateException();
				return false;
			}
			removeNodeStatic(nameableCache, namePair, 1151641079);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bl(" + ')');
		}
	}

	/**
	 * Called by detach before the entry leaves the array and maps; it does nothing unless a
	 * subclass overrides it.
	 */
	public void onDetach(NamePair namePair) {
	}

	public final void sortEntries() {
		if (null == comparator)
			Arrays.sort(nodes, 0, count * 1375783451);
		else
			Arrays.sort(nodes, 0, count * 1375783451, comparator);
	}

	/**
	 * The old names must be unlinked before setNames replaces them, because the maps are keyed by
	 * name. Reversing the order would make unlinkNode look up the new primary name and throw.
	 */
	final void rekeyNode(NamePair namePair, NameKey nameKey, NameKey secondaryKey) {
		unlinkNode(namePair, (byte) 72);
		namePair.setNames(nameKey, secondaryKey, (byte) 3);
		putNode(namePair, (byte) -81);
	}

	final void rekeyNodeAlt(NamePair namePair, NameKey nameKey, NameKey secondaryKey) {
		unlinkNode(namePair, (byte) 24);
		namePair.setNames(nameKey, secondaryKey, (byte) 3);
		putNode(namePair, (byte) -36);
	}

	final void rekeyNodeOther(NamePair namePair, NameKey nameKey, NameKey secondaryKey) {
		unlinkNode(namePair, (byte) 65);
		namePair.setNames(nameKey, secondaryKey, (byte) 3);
		putNode(namePair, (byte) -14);
	}

	/**
	 * Like putNode, but a displaced secondary-name holder has its name cleared without a
	 * postNameChanged call.
	 */
	public static void putNodeStatic(NameableCache nameableCache, NamePair namePair) {
		nameableCache.primaryMap.put(namePair.primaryName, namePair);
		if (namePair.secondaryName != null) {
			NamePair previous = (NamePair) nameableCache.secondaryMap.put(namePair.secondaryName, namePair);
			if (previous != null && previous != namePair)
				previous.secondaryName = null;
		}
	}

	/**
	 * Passing 0 keeps containsKeyPair from throwing on its early-return paths.
	 */
	public boolean containsName2(NameKey nameKey) {
		return NameableCache.this.containsKeyPair(nameKey, (byte) 0);
	}

	// stored encoded; the real value is capacity * -862026153
	final int capacity;
	// stored encoded; the real value is count * 1375783451
	int count = 0;
	public static final int DEFAULT_CAPACITY = 38;

	/**
	 * The size is stored encoded and used unchanged for the array and map sizing. For example, 400
	 * gives a 400-slot array and maps starting at an initial capacity of 50. Because newArray is
	 * abstract and called here, a subclass's version runs before that subclass's own fields are
	 * initialised.
	 */
	NameableCache(int i) {
		capacity = i * -880687769;
		nodes = newArray(i, (byte) -4);
		primaryMap = new HashMap(i / 8);
		secondaryMap = new HashMap(i / 8);
	}

	/**
	 * Bounds are checked against the live count, not the array length, so an index that exists in
	 * the array but lies past the last entry still throws.
	 */
	public static NamePair getNodeAt(NameableCache nameableCache, int i) {
		if (nameableCache == null)
			nameableCache.resetSorting();
		if (i >= 0 && i < nameableCache.count * 1375783451)
			return nameableCache.nodes[i];
		throw new ArrayIndexOutOfBoundsException(i);
	}

	public final NamePair getNodeAtIndex(int i) {
		if (i >= 0 && i < count * 1375783451)
			return nodes[i];
		throw new ArrayIndexOutOfBoundsException(i);
	}

	final int findNodeIndex(NamePair namePair) {
		for (int i = 0; i < count * 1375783451; i++) {
			if (nodes[i] == namePair)
				return i;
		}
		return -1;
	}

	/**
	 * Live entries occupy [0, count) in insertion order until a sort reorders them.
	 */
	NamePair[] nodes;
	/**
	 * Maps each entry's primaryName to the entry; the raw type is why every read casts.
	 */
	HashMap primaryMap;
	/**
	 * Maps a secondary name to at most one entry; putNode enforces this.
	 */
	HashMap secondaryMap;
	/**
	 * When null, sorting uses natural ordering.
	 */
	Comparator comparator = null;

	/**
	 * Primary names first, then secondary names, as in lookupStatic.
	 */
	public NamePair getNodeOrSecondary(NameKey nameKey) {
		NamePair namePair = getPrimary(nameKey, -2140300184);
		if (namePair != null)
			return namePair;
		return getSecondary(nameKey, -959699937);
	}

	final void unlinkFromMaps(NamePair namePair) {
		if (primaryMap.remove(namePair.primaryName) == null)
			throw new IllegalStateException();
		if (namePair.secondaryName != null)
			secondaryMap.remove(namePair.secondaryName);
	}

	/**
	 * Same append as appendNode; an out-of-range slot raises an exception that is rethrown through
	 * ErrorWrapper.wrap.
	 */
	final void append2(NamePair namePair, byte b) {
		try {
			nodes[(count += 1558380563) * 1375783451 - 1] = namePair;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bs(" + ')');
		}
	}

	final void dropFromMaps(NamePair namePair) {
		if (primaryMap.remove(namePair.primaryName) == null)
			throw new IllegalStateException();
		if (namePair.secondaryName != null)
			secondaryMap.remove(namePair.secondaryName);
	}

	/**
	 * Same linking as putNodeStatic: a displaced holder is not notified.
	 */
	final void linkIntoMaps(NamePair namePair) {
		primaryMap.put(namePair.primaryName, namePair);
		if (namePair.secondaryName != null) {
			NamePair previous = (NamePair) secondaryMap.put(namePair.secondaryName, namePair);
			if (previous != null && previous != namePair)
				previous.secondaryName = null;
		}
	}

	/**
	 * Same shift as removeAt, without the guard argument.
	 */
	final void removeIndex(int i) {
		count -= 1558380563;
		if (i < 1375783451 * count)
			System.arraycopy(nodes, 1 + i, nodes, i, count * 1375783451 - i);
	}

	final void deleteIndex(int i) {
		count -= 1558380563;
		if (i < 1375783451 * count)
			System.arraycopy(nodes, 1 + i, nodes, i, count * 1375783451 - i);
	}

	final void eraseIndex(int i) {
		count -= 1558380563;
		if (i < 1375783451 * count)
			System.arraycopy(nodes, 1 + i, nodes, i, count * 1375783451 - i);
	}

	@Override
	public int getSize() {
		return capacity * -862026153;
	}

	public final void resetSorting() {
		comparator = null;
	}

	/* package */ final void reassignKeys(NamePair namePair, NameKey primaryKey, NameKey secondaryKey, int i) {
		// Same unlink, rename and relink order as rekeyNode, with failures rethrown through
		// ErrorWrapper.wrap.
		try {
			unlinkNode(namePair, (byte) 112);
			namePair.setNames(primaryKey, secondaryKey, (byte) 3);
			putNode(namePair, (byte) -39);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bh(" + ')');
		}
	}

	public static void unlinkStatic(NameableCache nameableCache, NamePair namePair) {
		if (nameableCache.primaryMap.remove(namePair.primaryName) == null)
			throw new IllegalStateException();
		if (namePair.secondaryName != null)
			nameableCache.secondaryMap.remove(namePair.secondaryName);
	}

	public final void dropComparator() {
		comparator = null;
	}

	/**
	 * Any non-negative i with a non-negative b throws IllegalStateException before the range
	 * check, so callers must pass a negative b.
	 */
	public static NamePair getNodeStatic(NameableCache nameableCache, int i, byte b) {
		if (nameableCache == null)
			return nameableCache.getAt(i, b);
		try {
			if (i >= 0) {
				if (b >= 0)
					throw new IllegalStateException();
				if (i < nameableCache.count * 1375783451)
					return nameableCache.nodes[i];
				if (b >= 0)
					throw new IllegalStateException();
			}
			throw new ArrayIndexOutOfBoundsException(i);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.br(" + ')');
		}
	}

	public final void mergeComparator(Comparator comparator) {
		if (NameableCache.this.comparator == null) {
			NameableCache.this.comparator = comparator;
		} else if (NameableCache.this.comparator instanceof ComparatorWrapper) {
			((ComparatorWrapper) NameableCache.this.comparator).setInner(comparator, (byte) -80);
		}
	}

	public static NamePair getNodeByIndex(NameableCache nameableCache, int i) {
		if (nameableCache == null)
			nameableCache.isAtCapacity();
		if (i >= 0 && i < nameableCache.count * 1375783451)
			return nameableCache.nodes[i];
		throw new ArrayIndexOutOfBoundsException(i);
	}

	public final void mergeComparatorAlt(Comparator comparator) {
		if (NameableCache.this.comparator == null) {
			NameableCache.this.comparator = comparator;
		} else if (NameableCache.this.comparator instanceof ComparatorWrapper) {
			((ComparatorWrapper) NameableCache.this.comparator).setInner(comparator, (byte) -57);
		}
	}

	public static boolean containsKeyStatic(NameableCache nameableCache, NameKey nameKey) {
		if (nameableCache == null)
			nameableCache.reset();
		if (!nameKey.hasKeyChecked((byte) -111))
			return false;
		if (nameableCache.primaryMap.containsKey(nameKey))
			return true;
		return nameableCache.secondaryMap.containsKey(nameKey);
	}

	public void clearAllEntries(byte b) {
		try {
			count = 0;
			Arrays.fill(nodes, null);
			primaryMap.clear();
			secondaryMap.clear();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bw(" + ')');
		}
	}

	/**
	 * Creates an entry without running the afterCreate hook, as createWithKeys does.
	 */
	public static NamePair createStatic(NameableCache nameableCache, NameKey nameKey, NameKey secondaryKey) {
		if (nameableCache == null)
			nameableCache.usedSize();
		if (nameableCache.getPrimary(nameKey, -2138363760) != null)
			throw new IllegalStateException();
		NamePair namePair = nameableCache.newNode((byte) 0);
		namePair.setNames(nameKey, secondaryKey, (byte) 3);
		nameableCache.append2(namePair, (byte) 35);
		nameableCache.putNode(namePair, (byte) -38);
		return namePair;
	}

	public boolean isFullAt(byte b) {
		try {
			boolean full;
			if (count * 1375783451 == -862026153 * capacity) {
				if (b <= 1)
					throw new IllegalStateException();
				full = true;
			} else {
				full = false;
			}
			return full;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.be(" + ')');
		}
	}

	@Override
	public Nameable findByName(String name) {
		// The name is wrapped in a NameKey built with Constants.nameMode, then matched against
		// primary names only.
		return findNode(new NameKey(name, Constants.nameMode));
	}

	/**
	 * Unlike the other removal methods, this one looks up the entry by secondary name.
	 */
	public final boolean removeByKeyInt(NameKey nameKey, int i) {
		try {
			NamePair namePair = getSecondary(nameKey, -959699937);
			if (null == namePair) {
				if (i != 13459103)
					throw new IllegalStateException();
				return false;
			}
			removeNodeStatic(this, namePair, 1151641079);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bl(" + ')');
		}
	}

	/**
	 * Same rules as getNodeStatic: b must be negative to reach the range check.
	 */
	public final NamePair getAt(int i, byte b) {
		try {
			if (i >= 0) {
				if (b >= 0)
					throw new IllegalStateException();
				if (i < count * 1375783451)
					return nodes[i];
				if (b >= 0)
					throw new IllegalStateException();
			}
			throw new ArrayIndexOutOfBoundsException(i);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.br(" + ')');
		}
	}

	/**
	 * Moves the entry to the end of the live range rather than removing it: [A, B, C] becomes [B,
	 * C, A] when A is given. The count ends unchanged and the maps are untouched, but onDetach
	 * still runs first.
	 */
	final void removeNodeFromIndex(NamePair namePair, int i) {
		NameableCache.this.onDetach(namePair);
		try {
			int index = NameableCache.this.indexOf(namePair, (byte) -20);
			if (-1 == index)
				return;
			NameableCache.this.removeAt(index, (byte) 16);
			NameableCache.this.append2(namePair, (byte) 37);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bf(" + ')');
		}
	}

	public final void disableComparator(int i) {
		try {
			NameableCache.this.comparator = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bz(" + ')');
		}
	}

	/**
	 * Primary names first, then secondary names, with failures rethrown through ErrorWrapper.wrap.
	 */
	public NamePair getOrSecondary(NameKey nameKey, int i) {
		try {
			NamePair namePair = getPrimary(nameKey, -2136130294);
			if (namePair != null)
				return namePair;
			return getSecondary(nameKey, -959699937);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tt.bq(" + ')');
		}
	}

}
