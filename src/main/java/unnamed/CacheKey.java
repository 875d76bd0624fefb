/*
 * Key that pairs an int hash with a value object and matches another CacheKey only when both hash
 * fields and the values agree. equals, matchesKey, keyMatches and the two static keysEqual forms
 * all run the same test. The constructor stores the hash multiplied by one constant, and hashCode
 * and every comparison read it back through a second constant, so hashing and equality work from
 * the same stored field.
 */
package unnamed;

public class CacheKey {
	public Object value;
	public static final int VERSION = 16;
	/**
	 * The constructor argument multiplied by a constant; equal arguments give equal fields.
	 */
	public final int hash;

	public static boolean keysEqual(CacheKey a, Object b) {
		if (a == null) {
			return a.keyMatches(b);
		}
		if (!(b instanceof CacheKey)) {
			return false;
		}
		CacheKey key = (CacheKey) b;
		// Keys whose values differ in being null are unequal before the hash or equals is
		// consulted.
		if (key.value == null && null != a.value) {
			return false;
		}
		if (null == a.value && key.value != null) {
			return false;
		}
		// Both sides carry the same odd multiplier, which is one-to-one on 32-bit ints, so this
		// compares the two stored hash fields; value.equals runs only after they agree.
		if (-1084673439 * key.hash == a.hash * -1084673439 && key.value.equals(a.value)) {
			return true;
		}
		return false;
	}

	public boolean matchesKey(Object o) {
		if (!(o instanceof CacheKey)) {
			return false;
		}
		CacheKey a = (CacheKey) o;
		if (a.value == null && null != value) {
			return false;
		}
		if (null == value && a.value != null) {
			return false;
		}
		if (-1084673439 * a.hash == hash * -1084673439 && a.value.equals(value)) {
			return true;
		}
		return false;
	}

	public CacheKey(int hash, Object value) {
		this.hash = -692391519 * hash;
		this.value = value;
	}

	public static boolean keysEqualHashed(CacheKey a, Object b) {
		if (a == null) {
			a.hashCode();
		}
		if (!(b instanceof CacheKey)) {
			return false;
		}
		CacheKey key = (CacheKey) b;
		if (key.value == null && null != a.value) {
			return false;
		}
		if (null == a.value && key.value != null) {
			return false;
		}
		if (-1084673439 * key.hash == a.hash * -1084673439 && key.value.equals(a.value)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		try {
			if (!(o instanceof CacheKey)) {
				return false;
			}
			CacheKey a = (CacheKey) o;
			if (a.value == null && null != value) {
				return false;
			}
			if (null == value && a.value != null) {
				return false;
			}
			if (-1084673439 * a.hash == hash * -1084673439 && a.value.equals(value)) {
				return true;
			}
			return false;
		} catch (RuntimeException err) {
			// Any runtime failure inside the comparison, including one thrown by value.equals, is
			// rethrown through ErrorWrapper.wrap with a tag naming the method.
			throw ErrorWrapper.wrap(err, "wq.equals(" + ')');
		}
	}

	/**
	 * The Object identity hash, not the one hashCode derives from hash, which equal keys share.
	 */
	public int identityHash() {
		return super.hashCode();
	}

	/**
	 * Leaves value null; the hash goes through the same multiplier as in the two-argument
	 * constructor.
	 */
	public CacheKey(int hash) {
		this.hash = -692391519 * hash;
	}

	public boolean keyMatches(Object o) {
		if (!(o instanceof CacheKey)) {
			return false;
		}
		CacheKey a = (CacheKey) o;
		if (a.value == null && null != value) {
			return false;
		}
		if (null == value && a.value != null) {
			return false;
		}
		if (-1084673439 * a.hash == hash * -1084673439 && a.value.equals(value)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		try {
			return hash * -1084673439;
		} catch (RuntimeException err) {
			throw ErrorWrapper.wrap(err, "wq.hashCode(" + ')');
		}
	}
}
