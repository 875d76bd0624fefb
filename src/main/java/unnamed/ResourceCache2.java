/*
 * Holds a count and a Position, and offers a static lookup that resolves a Source directly when
 * its type is 0 and otherwise through its delegate.
 */
package unnamed;

public class ResourceCache2 {

	static final int SHIFT_BITS = 32;
	int count;
	static String label;
	public static final int FLAG_COUNT = 6;
	final Position pool = new Position();

	public static LookupResult lookupEntry(Source source) {
		if (source == null) source.prepare();
		return source.type == 0 ? Source.resolve(source, false) : source.delegate.tryResolve(-41513460);
	}

	ResourceCache2() {
	}

}
