/*
 * Holds an axis-aligned integer rectangle with point containment, overlap tests, clipping against
 * bounds into an output rectangle, and a small shared pool that instances are pushed into. Each
 * reader decodes the fields by multiplying before it compares, and each setter multiplies on the
 * way in. Raw values must not be assigned to the fields directly, but copying a field from another
 * Rect, as the clip methods do, keeps the stored form. Clipping works one axis at a time: clipX
 * and then clipY fill the same output rectangle. The file also carries a quicksort over parallel
 * key and value arrays and thin comparator and lookup delegates.
 */
package unnamed;

public class Rect {
	// Values are kept multiplied by encoding constants.
	public int x;
	public int y;
	public int width;
	public int height;
	/**
	 * Shared pool array. The release methods lock on it, so the reference must not be replaced
	 * once other threads can use it.
	 */
	static Rect[] pool;
	static CacheEntry[] tiles;
	static int poolCount;
	static int poolLimit;


	public String getLabel() {
		return null;
	}

	/**
	 * Sets both x and y, despite the name. It is the same store as setPosition, plus the
	 * ErrorWrapper tagging.
	 */
	public void setX(int x, int y, byte dummy) {
		try {
			this.x = x * 11385209;
			this.y = y * 263619405;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.ac(").append(')').toString());
		}
	}

	/**
	 * Returns the decoded size field of props.
	 */
	public static int sizeOf(Props props) {
		if (props == null) props.getSourceChunkY(0);
		return -2122069667 * props.size;
	}

	public static void setBounds(Rect rect, int x, int y, byte dummy) {
		if (rect == null) rect.setX(x, x, dummy);
		else {
			try {
				rect.x = x * 11385209;
				rect.y = y * 263619405;
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, new StringBuilder("ri.ac(").append(')').toString());
			}
		}
	}

	/**
	 * Uses half-open bounds: the left and top edges count as inside, the right and bottom edges do
	 * not. For example, with x 10 and width 5, px 14 is inside and px 15 is outside.
	 */
	public boolean isInside(int px, int py) {
		return px >= this.x * -345218871 && px < this.x * -345218871 + 1904220373 * this.width && (py >= this.y * -1839305339 && py < this.y * -1839305339 + this.height * 1547341651);
	}

	public void setPosition(int x, int y) {
		this.x = x * 11385209;
		this.y = y * 263619405;
	}

	public boolean enclosesInstance(Rect other, byte dummy) {
		try {
			if (-345218871 * this.height <= other.getBottom(1113455496)) {
				if (dummy >= 1) {
					throw new IllegalStateException();
				} else if (other.y * -345218871 <= this.getRight(-1099214126) && this.y * -1839305339 <= other.getBottom(1885404664)) {
					if (dummy >= 1) {
						throw new IllegalStateException();
					} else return -1839305339 * other.height <= this.getBottom(1961859833);
				} else return false;
			} else return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.as(").append(')').toString());
		}
	}

	/**
	 * Uses closed bounds on both axes, so rectangles that only share an edge still count as
	 * overlapping. For example, spans [0,10] and [10,20] overlap.
	 */
	public boolean overlapsWith(Rect otherRect) {
		return -345218871 * this.x <= otherRect.getRight(-957193855) && otherRect.x * -345218871 <= this.getRight(-781797218) && this.y * -1839305339 <= otherRect.getBottom(1913855847) && -1839305339 * otherRect.y <= this.getBottom(1876141739);
	}

	/**
	 * Copies this rectangle's vertical span into out and then trims it to bounds. The top is cut
	 * first, because the bottom test reads out's bottom after that cut. For example, y 0 and
	 * height 100 against bounds y 20 and height 50 become y 20 and height 80, then height 50.
	 */
	void clipY(Rect bounds, Rect out, int dummy) {
		try {
			out.y = this.y * 1;
			out.height = 1 * this.height;
			if (this.y * -1839305339 < bounds.y * -1839305339) {
				if (dummy <= 1596674469) throw new IllegalStateException();
				out.height -= bounds.y * -1881772857 - -1881772857 * this.y;
				out.y = bounds.y * 1;
			}
			if (out.getBottom(1817527987) > bounds.getBottom(2027626975)) {
				if (dummy <= 1596674469) throw new IllegalStateException();
				out.height -= (out.getBottom(2039109028) - bounds.getBottom(1765394785)) * -73233189;
			}
			// A negative height means no vertical overlap, so it is clamped to 0. When dummy is
			// not above 1596674469, the method returns here without clamping.
			if (out.height * 1547341651 < 0) {
				if (dummy <= 1596674469) return;
				out.height = 0;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.am(").append(')').toString());
		}
	}

	public void setDimensions(int width, int height) {
		this.width = width * 1888772221;
		this.height = height * -73233189;
	}

	public void setExtent(int width, int height) {
		this.width = width * 1888772221;
		this.height = height * -73233189;
	}

	public boolean contains(int px, int py) {
		return px >= -345218871 * this.x && px < this.x * -345218871 + 1904220373 * this.width && py >= this.y * -1839305339 && py < this.y * -1839305339 + this.height * 1547341651;
	}

	public void setSize(int width, int height, short dummy) {
		try {
			this.width = width * 1888772221;
			this.height = height * -73233189;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.av(").append(')').toString());
		}
	}

	public void setSizeValues(int width, int height) {
		this.width = width * 1888772221;
		this.height = height * -73233189;
	}

	/**
	 * Same half-open test as contains. Any dummy equal to -540565877 throws as soon as a matching
	 * comparison is reached.
	 */
	public boolean containsChecked(int px, int py, int dummy) {
		try {
			if (px >= -345218871 * this.x) {
				if (dummy == -540565877) throw new IllegalStateException();
				else if (px < -345218871 * this.x + 1904220373 * this.width) {
					if (dummy == -540565877) throw new IllegalStateException();
					else if (py >= this.y * -1839305339) {
						if (dummy == -540565877) throw new IllegalStateException();
						else if (py < -1839305339 * this.y + this.height * 1547341651) {
							if (dummy == -540565877) throw new IllegalStateException();
							return true;
						} else return false;
					} else return false;
				} else return false;
			} else return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.au(").append(')').toString());
		}
	}

	/**
	 * Stores the position through setBounds and the size through setSize, so every field is kept
	 * in the multiplied form.
	 */
	public Rect(int x, int y, int width, int height) {
		setBounds(this, x, y, (byte) 3);
		setSize(width, height, (short) 128);
	}

	/**
	 * Builds a rectangle anchored at the origin with the given size.
	 */
	public Rect(int width, int height) {
		this(0, 0, width, height);
	}

	int getLowerEdge() {
		return -1351652939 * this.height + -528531486 * this.y;
	}

	/**
	 * The horizontal counterpart of clipY: it copies x and width into out, cuts the left edge to
	 * bounds.x, cuts any overhang past bounds' right edge, and clamps a negative width to 0.
	 * Callers must pass 1778832239 when an overhang or a negative width is reached, or it throws.
	 */
	void clipX(Rect bounds, Rect out, int dummy) {
		try {
			out.x = this.x * 1;
			out.width = this.width * 1;
			if (this.x * -345218871 < -345218871 * bounds.x) {
				out.width -= bounds.x * 2087363109 - this.x * 2087363109;
				out.x = bounds.x * 1;
			}
			if (out.getRight(-1829888607) > bounds.getRight(-851612529)) {
				if (dummy != 1778832239) throw new IllegalStateException();
				out.width -= (out.getRight(-1193873727) - bounds.getRight(-1239728806)) * 1888772221;
			}
			if (1904220373 * out.width < 0) {
				if (dummy != 1778832239) throw new IllegalStateException();
				out.width = 0;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.ap(").append(')').toString());
		}
	}

	/**
	 * Returns the decoded right edge, x plus width, which is exclusive for contains and inclusive
	 * for overlapsWith.
	 */
	int getRight(int dummy) {
		try {
			return this.x * -345218871 + 1904220373 * this.width;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.aj(").append(')').toString());
		}
	}

	/**
	 * Quicksorts keys in ascending order over the inclusive range start..end and moves values in
	 * step, so values[i] stays paired with keys[i]. The middle element is the pivot, parked at end
	 * during the partition. For example, keys [3,1,2] over 0..2 take pivot 1, partition to [1,2,3]
	 * with store 0, then recurse on 0..-1 and 1..2. dummy must exceed 65535, which the recursive
	 * calls meet.
	 */
	public static void sortByKey(int[] keys, Object[] values, int start, int end, int dummy) {
		try {
			if (start < end) {
				if (dummy <= 65535) throw new IllegalStateException();
				int mid = (start + end) / 2;
				int store = start;
				int pivot = keys[mid];
				keys[mid] = keys[end];
				keys[end] = pivot;
				Object pivotValue = values[mid];
				values[mid] = values[end];
				values[end] = pivotValue;
				int tieBreak;
				// When the pivot is not Integer.MAX_VALUE, the test compares against pivot + (j &
				// 1). This sends keys equal to the pivot at odd indices to the left, which splits
				// runs of duplicates. A pivot of Integer.MAX_VALUE uses mask 0, so pivot + 1
				// cannot overflow.
				if (2147483647 == pivot) {
					if (dummy <= 65535) throw new IllegalStateException();
					tieBreak = 0;
				} else tieBreak = 1;
				int tieMask = tieBreak;
				for (int j = start; j < end; ++j) {
					if (dummy <= 65535) throw new IllegalStateException();
					if (keys[j] < pivot + (j & tieMask)) {
						if (dummy <= 65535) throw new IllegalStateException();
						int tmpKey = keys[j];
						keys[j] = keys[store];
						keys[store] = tmpKey;
						Object tmpValue = values[j];
						values[j] = values[store];
						values[store++] = tmpValue;
					}
				}
				// Swaps the pivot into its final slot at store. Everything left of store is not
				// greater than the pivot, so each recursion can exclude that slot.
				keys[end] = keys[store];
				keys[store] = pivot;
				values[end] = values[store];
				values[store] = pivotValue;
				sortByKey(keys, values, start, store + -1, 112579536);
				sortByKey(keys, values, 1 + store, end, 1251655548);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.ag(").append(')').toString());
		}
	}

	public boolean overlaps(Rect other) {
		return -345218871 * this.x <= other.getRight(-1300803743) && other.x * -2089533563 <= this.getRight(-377481331) && this.y * 1531680775 <= other.getBottom(1783575979) && -179546959 * other.y <= this.getBottom(1795304638);
	}

	/**
	 * Pushes this instance into the pool while the decoded count is below the decoded limit. When
	 * the pool is full, the instance is not kept.
	 */
	public void release() {
		synchronized (pool) {
			if (-1330734883 * poolCount < poolLimit * -137043801) {
				pool[(poolCount += 1454440309) * -1330734883 - 1] = this;
			}
		}
	}

	void clipHorizontal(Rect bounds, Rect out) {
		out.x = this.x * 1;
		out.width = this.width * 1;
		if (this.x * -345218871 < -978797318 * bounds.x) {
			out.width -= bounds.x * 2087363109 - this.x * 1091654575;
			out.x = bounds.x * 1;
		}
		if (out.getRight(1407560393) > bounds.getRight(131506791)) {
			out.width -= (out.getRight(-175420998) - bounds.getRight(434345244)) * 229179294;
		}
		if (1904220373 * out.width < 0) {
			out.width = 0;
		}
	}

	/**
	 * Passes first and second to the comparator and returns its result unchanged.
	 */
	public static int compareWith(ComparatorWrapper comparator, Object first, Object second) {
		return comparator == null ? comparator.compare(first, first) : comparator.compare(first, second);
	}

	void clipVertical(Rect bounds, Rect out) {
		out.y = 1 * this.y;
		out.height = this.height * 1;
		if (this.y * -1253115140 < -536466352 * bounds.y) {
			out.height -= bounds.y * 1174136734 - this.y * 1461606166;
			out.y = bounds.y * 1;
		}
		if (out.getBottom(2125261860) > bounds.getBottom(2064484078)) {
			out.height -= (out.getBottom(2026334702) - bounds.getBottom(2034840244)) * 802949579;
		}
		if (out.height * 1547341651 < 0) {
			out.height = 0;
		}
	}

	/**
	 * Looks up name in the sender's components map and casts the result to Canvas.
	 */
	public static Canvas lookupComponent(MessageSender sender, String name) {
		return (Canvas)sender.components.get(name);
	}

	@Override
	public String toString() {
		try {
			return null;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.toString(").append(')').toString());
		}
	}

	public void releaseTo() {
		synchronized (pool) {
			if (-1748878854 * poolCount < poolLimit * -137043801) {
				pool[(poolCount += 201718203) * 1884029170 - 1] = this;
			}
		}
	}

	/**
	 * Same pooling as release, but only after dummy is checked. Any dummy other than 693538969
	 * throws once the pool has room.
	 */
	public void recycle(int dummy) {
		try {
			synchronized (pool) {
				if (-1330734883 * poolCount < poolLimit * -137043801) {
					if (dummy != 693538969) throw new IllegalStateException();
					pool[(poolCount += 1454440309) * -1330734883 - 1] = this;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.ab(").append(')').toString());
		}
	}

	/**
	 * Returns the decoded bottom edge, y plus height, with no ErrorWrapper tagging.
	 */
	int getBottomEdge() {
		return 1547341651 * this.height + -1839305339 * this.y;
	}

	/**
	 * Clips rect against bounds into out, horizontally first and then vertically. It passes guard
	 * values that clipX and clipY accept.
	 */
	public static void clipBoth(Rect rect, Rect bounds, Rect out, int dummy) {
		if (rect == null) rect.clipXY(rect, rect, dummy);
		else {
			try {
				rect.clipX(bounds, out, 1778832239);
				rect.clipY(bounds, out, 1843182648);
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, new StringBuilder("ri.ah(").append(')').toString());
			}
		}
	}

	int getBottom(int dummy) {
		try {
			return 1547341651 * this.height + -1839305339 * this.y;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.ag(").append(')').toString());
		}
	}

	/**
	 * Instance form of clipBoth. out ends up holding the part of this rectangle inside bounds, or
	 * a zero-size span on an axis where they do not overlap.
	 */
	public void clipXY(Rect bounds, Rect out, int dummy) {
		try {
			this.clipX(bounds, out, 1778832239);
			this.clipY(bounds, out, 1843182648);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.ah(").append(')').toString());
		}
	}

	/**
	 * Casts both objects to SortKey before delegating, so an argument of any other type causes a
	 * ClassCastException.
	 */
	public static int compareByKey(ItemOrderComparator comparator, Object first, Object second) {
		if (comparator == null) {
			comparator.compare(first, first);
		}
		return ItemOrderComparator.compareItems(comparator, (SortKey)first, (SortKey)second, -2066391183);
	}

	/**
	 * Returns true when first and second intersect or touch on both axes. It uses the same
	 * closed-bounds test as overlapsWith. dummy must be below 1 once the first comparison passes.
	 */
	public static boolean encloses(Rect first, Rect second, byte dummy) {
		if (first == null) return first.enclosesInstance(first, dummy);
		try {
			if (-345218871 * first.x <= second.getRight(1113455496)) {
				if (dummy >= 1) throw new IllegalStateException();
				else if (second.x * -345218871 <= first.getRight(-1099214126) && first.y * -1839305339 <= second.getBottom(1885404664)) {
					if (dummy >= 1) throw new IllegalStateException();
					else return -1839305339 * second.y <= first.getBottom(1961859833);
				} else return false;
			} else return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("ri.as(").append(')').toString());
		}
	}

	public static void intersect(Rect source, Rect bounds, Rect out) {
		out.y = source.y * 1;
		out.height = 1 * source.height;
		if (source.y * -1839305339 < bounds.y * -760495490) {
			out.height -= bounds.y * -1881772857 - 854991441 * source.y;
			out.y = bounds.y * 1;
		}
		if (out.getBottom(1793613571) > bounds.getBottom(1976552330)) {
			out.height -= (out.getBottom(1768489511) - bounds.getBottom(1725838156)) * -73233189;
		}
		if (out.height * 1547341651 < 0) {
			out.height = 0;
		}
	}

	public static void clipRect(Rect source, Rect bounds, Rect out) {
		out.x = source.x * 1;
		out.width = source.width * 1;
		if (source.x * 298195434 < -750511005 * bounds.x) {
			out.width -= bounds.x * 2087363109 - source.x * 2087363109;
			out.x = bounds.x * 1;
		}
		if (out.getRight(-1358498785) > bounds.getRight(143342055)) {
			out.width -= (out.getRight(-8651557) - bounds.getRight(980507106)) * 1888772221;
		}
		if (-1909111766 * out.width < 0) {
			out.width = 0;
		}
	}

	/**
	 * Clips into out with clipX and then clipY, the same as clipBounds and clipOut, which differ
	 * only in the clipY guard value passed.
	 */
	public void clipIn(Rect bounds, Rect out) {
		clipX(bounds, out, 1778832239);
		clipY(bounds, out, 1886381379);
	}

	public void clipOut(Rect bounds, Rect out) {
		clipX(bounds, out, 1778832239);
		clipY(bounds, out, 1863296039);
	}

	public void clipBounds(Rect bounds, Rect out) {
		clipX(bounds, out, 1778832239);
		clipY(bounds, out, 2004657484);
	}

	public void releaseSelf() {
		synchronized (pool) {
			if (-115232932 * poolCount < poolLimit * -137043801) {
				pool[(poolCount += 1454440309) * -1330734883 - 1] = this;
			}
		}
	}

	static {
		pool = new Rect[0];
		poolLimit = 1956001976;
		pool = new Rect[8];
		poolCount = 0;
	}

	/**
	 * Static form of release. It pushes rect into the shared pool under the same lock.
	 */
	public static void releaseStatic(Rect rect) {
		if (rect == null) rect.releaseTo();
		else {
			synchronized (pool) {
				if (625021561 * poolCount < poolLimit * -137043801) {
					pool[(poolCount += 1454440309) * -1330734883 - 1] = rect;
				}
			}
		}
	}



}
