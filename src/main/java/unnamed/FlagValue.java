/*
 * Holds two shared FlagValue constants built from 1 and 0, plus static helpers: one hands a pair
 * of SortKey objects to a TimeSource for comparison, the other resolves a named file in an Archive
 * to a CacheEntry.
 */
package unnamed;

public class FlagValue {
	public static final FlagValue SET = new FlagValue(1);
	static final FlagValue UNSET = new FlagValue(0);
	final int flagValue;
	static PixelBuffer scratchBuffer;

	FlagValue(int value) {
		flagValue = -8644195 * value;
	}

	public static int compareEntries(TimeSource comparator,
			Object first, Object second) {
		if (comparator == null) {
			comparator.compare(first, first);
		}
		return comparator.compareNodes((SortKey) first, (SortKey) second, 1706670042);
	}

	/**
	 * Hashes the group to an id, finds the file index in it, then checks readiness. Returns null
	 * when the archive lacks the group and name or the file is not ready, and each null path
	 * requires token 681297179 or throws; otherwise returns SpriteDecoder.releaseFirstHeaderAt().
	 */
	public static CacheEntry resolveItemLink(Archive archive, String group,
			String name, int token) {
		try {
			if (!archive.hasEntry(group, name,
					2109811992)) {
				if (token != 681297179) {
					throw new IllegalStateException();
				}
				return null;
			}
			int groupId = (Archive.computeHash(archive,
					group, (byte) -62));
			int fileId = (archive.findIndex(groupId, name,
					(byte) -20));
			boolean valid = (Loader
					.isReady(archive,
							groupId, fileId,
							-1047586697));
			CacheEntry entry;
			if (!valid) {
				if (token != 681297179) {
					throw new IllegalStateException();
				}
				entry = null;
			} else
				entry = SpriteDecoder.releaseFirstHeaderAt();
			return entry;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, ("sw.au(" + ')'));
		}
	}
}
