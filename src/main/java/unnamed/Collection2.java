package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The settings of one clan: its members (hash, name, rank, flag bits, join day, muted flag), the
 * banned names, the ranks needed to talk, kick, share loot and share coins, and keyed int, long
 * and string parameters. id and revision tie it to the delta updates of a ComponentSet, which
 * apply only to the settings they were made for. id is kept scaled (read as id *
 * -1186111715057065761L) and so is revision (read as revision * 8461853).
 */
public class Collection2 {

	long id;
	int revision;
	String name;
	boolean useHashes;
	boolean useNames;
	int memberCount;
	long[] memberHashes;
	String[] memberNames;
	byte[] memberRanks;
	int[] memberFlags;
	/**
	 * Days since the clan epoch; ClanMemberView adds 11745 to get an epoch day.
	 */
	int[] joinDays;
	/**
	 * The muted flag of each member.
	 */
	boolean[] changed;
	int bannedCount;
	long[] bannedHashes;
	String[] bannedNames;
	/**
	 * Index of the member that owns the clan (rank 126), or -1.
	 */
	int owner = -1;

	/**
	 * Appends a row to the right-click menu (client.menu); a full menu takes no more. Hosted here
	 * for the world map's menu options (ObjectKind).
	 */
	static void addMenuEntry(String option, String target, int type, int identifier, int param0, int param1, int itemId, boolean leftClick, int worldViewId, int guard) {
		client.menu.setEntry(option, target, type, identifier, param0, param1, itemId, leftClick, worldViewId, guard);
	}
	/**
	 * Guests may join the channel.
	 */
	boolean enabledFlag;
	/**
	 * Ranks needed to talk, to kick, to share loot and to share coins.
	 */
	byte levelValue;
	byte modeValue;
	byte channelValue;
	byte variantValue;
	/**
	 * Parameter values (Integer, Long or String) by key.
	 */
	final HashMap params = new HashMap();

	/**
	 * Decodes the full settings: version byte (1 to 6), flag byte (1 = hashes, 2 = names), id
	 * long, revision int, member count, banned count, name, guests flag and the four ranks, then
	 * the members, the banned names and, from version 3, the parameters.
	 */
	public Collection2(Buffer2 buffer) {
		// The version is checked before anything else is read; an out-of-range one throws with the
		// version as message.
		int version = buffer.readUByte((byte) 5);
		if (version < 1 || version > 6) {
			throw new RuntimeException("" + version);
		}
		int flags = buffer.readUByte((byte) 5);
		// Only the low two flag bits are used; others are ignored.
		this.useHashes = (flags & 1) != 0;
		this.useNames = (flags & 2) != 0;
		this.id = buffer.readLong((byte) 8) * -6002263705466463457L;
		this.revision = buffer.readInt((byte) 5) * 1754043445;
		int members = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
		int banned = buffer.readUByte((byte) 5);
		this.name = buffer.readString((byte) -18);
		this.enabledFlag = buffer.readUByte((byte) 5) == 1;
		this.levelValue = buffer.readByte(1904643497);
		this.modeValue = buffer.readByte(1904643497);
		this.channelValue = buffer.readByte(1904643497);
		this.variantValue = buffer.readByte(1904643497);
		// Each member's fields come in this fixed order; a field added by a later version is
		// absent from earlier ones and defaults to 0 or false.
		for (int i = 0; i < members; ++i) {
			long hash = this.useHashes ? buffer.readLong((byte) 8) : -1L;
			String memberName = this.useNames ? buffer.readNullableString((byte) 16) : null;
			byte rank = buffer.readByte(1904643497);
			int memberFlags = version >= 2 ? buffer.readInt((byte) 5) : 0;
			int joinDay = version >= 5 ? Buffer2.readUnsignedShortStatic(buffer, 1284899885) : 0;
			boolean muted = version >= 6 && buffer.readUByte((byte) 5) == 1;
			// addEntry throws when hash or name presence disagrees with the flags, and sets rank,
			// flags and muted to its own defaults, which the next lines overwrite.
			this.addEntry(hash, memberName, joinDay, (byte) 0);
			this.memberRanks[i] = rank;
			this.memberFlags[i] = memberFlags;
			this.changed[i] = muted;
		}
		// Must follow the loop: addEntry made member 0 the owner whatever its decoded rank was.
		this.findOwner();
		for (int i = 0; i < banned; ++i) {
			long hash = this.useHashes ? buffer.readLong((byte) 8) : -1L;
			this.writeStamp(hash, this.useNames ? buffer.readNullableString((byte) 16) : null, 0);
		}
		if (version >= 3) {
			for (int count = Buffer2.readUnsignedShortStatic(buffer, 1284899885); count > 0; --count) {
				// The top two bits give the type and the low 30 the key: head 0x40000005 is a long
				// under key 5.
				int head = buffer.readInt((byte) 5);
				Integer key = Integer.valueOf(head & 0x3fffffff);
				int type = head >>> 30;
				if (type == 0) {
					this.params.put(key, Integer.valueOf(buffer.readInt((byte) 5)));
				} else if (type == 1) {
					this.params.put(key, Long.valueOf(buffer.readLong((byte) 8)));
				} else if (type == 2) {
					this.params.put(key, buffer.readString((byte) -18));
				}
			}
		}
	}

	public String[] getMemberNames() {
		return this.memberNames;
	}

	public byte[] getMemberRanks() {
		return this.memberRanks;
	}

	/**
	 * Makes room for at least size members.
	 */
	void grow(int size) {
		// memberRanks alone measures capacity; hash and name arrays exist only when their flag is
		// set. copyOf pads new slots with 0, false or null.
		if (this.memberRanks == null || this.memberRanks.length < size) {
			if (this.useHashes) {
				this.memberHashes = this.memberHashes == null ? new long[size] : Arrays.copyOf(this.memberHashes, size);
			}
			if (this.useNames) {
				this.memberNames = this.memberNames == null ? new String[size] : Arrays.copyOf(this.memberNames, size);
			}
			this.memberRanks = this.memberRanks == null ? new byte[size] : Arrays.copyOf(this.memberRanks, size);
			this.memberFlags = this.memberFlags == null ? new int[size] : Arrays.copyOf(this.memberFlags, size);
			this.joinDays = this.joinDays == null ? new int[size] : Arrays.copyOf(this.joinDays, size);
			this.changed = this.changed == null ? new boolean[size] : Arrays.copyOf(this.changed, size);
		}
	}

	/**
	 * Adds a member. A positive hash is given exactly when the clan keeps hashes and a name
	 * exactly when it keeps names. The first member of an empty clan becomes its owner.
	 */
	void addEntry(long hash, String name, int joinDay, byte guard) {
		// An empty name counts as none, so with names kept it throws below.
		if (name != null && name.length() == 0) {
			name = null;
		}
		// A hash of zero or less counts as none, so the decoder's -1 passes only when hashes are
		// off.
		if (this.useHashes != hash > 0L || this.useNames != (name != null)) {
			throw new RuntimeException("");
		}
		// Room for the count plus five, so the slot at memberCount always exists.
		this.grow(this.memberCount + 5);
		if (this.memberHashes != null) {
			this.memberHashes[this.memberCount] = hash;
		}
		if (this.memberNames != null) {
			this.memberNames[this.memberCount] = name;
		}
		// Any member added while no one holds rank 126 becomes owner, not only the first.
		if (this.owner == -1) {
			this.owner = this.memberCount;
			this.memberRanks[this.memberCount] = 126;
		} else {
			this.memberRanks[this.memberCount] = 0;
		}
		this.memberFlags[this.memberCount] = 0;
		this.joinDays[this.memberCount] = joinDay;
		this.changed[this.memberCount] = false;
		++this.memberCount;
	}

	/**
	 * Removes the member at index; the owner is looked up again.
	 */
	void setValue(int index, int guard) {
		if (index < 0 || index >= this.memberCount) {
			throw new RuntimeException("");
		}
		--this.memberCount;
		// Counted after the decrement: count 5, index 1 leaves 4 and moves the 3 entries at 2 to 4
		// down to 1 to 3.
		int tail = this.memberCount - index;
		if (this.memberHashes != null) {
			System.arraycopy(this.memberHashes, index + 1, this.memberHashes, index, tail);
		}
		if (this.memberNames != null) {
			System.arraycopy(this.memberNames, index + 1, this.memberNames, index, tail);
		}
		System.arraycopy(this.memberRanks, index + 1, this.memberRanks, index, tail);
		System.arraycopy(this.memberFlags, index + 1, this.memberFlags, index, tail);
		System.arraycopy(this.joinDays, index + 1, this.joinDays, index, tail);
		System.arraycopy(this.changed, index + 1, this.changed, index, tail);
		// Removing the owner passes ownership to the first remaining rank 126, or none.
		this.findOwner();
	}

	/**
	 * The owner is the first member of rank 126, or -1 when there is none.
	 */
	void findOwner() {
		this.owner = -1;
		// The break makes the lowest index win when several hold rank 126.
		for (int i = 0; i < this.memberCount; ++i) {
			if (this.memberRanks[i] == 126) {
				this.owner = i;
				break;
			}
		}
	}

	/**
	 * Adds a banned name, under the same hash and name rules as addEntry.
	 */
	void writeStamp(long hash, String name, int guard) {
		if (name != null && name.length() == 0) {
			name = null;
		}
		if (this.useHashes != hash > 0L || this.useNames != (name != null)) {
			throw new RuntimeException("");
		}
		// These arrays grow only when full, by five: count 5 with length 5 gives length 10.
		int size = this.bannedCount + 5;
		if (this.useHashes && (this.bannedHashes == null || this.bannedHashes.length <= this.bannedCount)) {
			this.bannedHashes = this.bannedHashes == null ? new long[size] : Arrays.copyOf(this.bannedHashes, size);
		}
		if (this.useNames && (this.bannedNames == null || this.bannedNames.length <= this.bannedCount)) {
			this.bannedNames = this.bannedNames == null ? new String[size] : Arrays.copyOf(this.bannedNames, size);
		}
		if (this.bannedHashes != null) {
			this.bannedHashes[this.bannedCount] = hash;
		}
		if (this.bannedNames != null) {
			this.bannedNames[this.bannedCount] = name;
		}
		++this.bannedCount;
	}

	/**
	 * Removes the banned name at index.
	 */
	static void addValue(Collection2 clan, int index, int guard) {
		if (index < 0 || index >= clan.bannedCount) {
			throw new RuntimeException("");
		}
		// Decremented first so that count minus index is the number of entries after index.
		--clan.bannedCount;
		if (clan.bannedHashes != null) {
			System.arraycopy(clan.bannedHashes, index + 1, clan.bannedHashes, index, clan.bannedCount - index);
		}
		if (clan.bannedNames != null) {
			System.arraycopy(clan.bannedNames, index + 1, clan.bannedNames, index, clan.bannedCount - index);
		}
	}

	/**
	 * Sets the muted flag of the member at index; returns index when it changed, else -1.
	 */
	int applySetting(int index, boolean muted, byte guard) {
		// Callers must pass an index below memberCount; only the array bound is checked.
		if (this.changed[index] == muted) {
			return -1;
		}
		this.changed[index] = muted;
		return index;
	}

	/**
	 * Sets the rank of the member at index (127 counts as -1) and moves the ownership with rank
	 * 126; returns index when it changed, else -1.
	 */
	int setRank(int index, byte rank) {
		// 127 is turned into -1 before the comparison, so it equals a stored -1.
		if (rank == 127) {
			rank = -1;
		}
		if (this.memberRanks[index] == rank) {
			return -1;
		}
		this.memberRanks[index] = rank;
		// A rescan, so giving 126 to a later member leaves an earlier 126 as owner, and lowering
		// the owner's rank hands ownership on or clears it.
		this.findOwner();
		return index;
	}

	/**
	 * Writes value into bits start..end of the member's flags; returns index when they changed,
	 * else -1.
	 */
	int setMemberBits(int index, int value, int start, int end) {
		int mask = bitMask(start, end);
		// Excess high bits are dropped: start 4, end 7, value 0x13 gives 0x30.
		value = value << start & mask;
		int bits = this.memberFlags[index];
		if ((bits & mask) == value) {
			return -1;
		}
		this.memberFlags[index] = bits & ~mask | value;
		return index;
	}

	static int bitMask(int start, int end) {
		// End 31 is special because a Java int shift uses the count mod 32, so 1 << 32 would be 1.
		// Start 4, end 7 gives 0xF0.
		int high = end == 31 ? -1 : (1 << end + 1) - 1;
		return high ^ (1 << start) - 1;
	}

	/**
	 * Sets the int parameter key; true when the stored value changed.
	 */
	static boolean setPair(Collection2 clan, int key, int value, int guard) {
		Object old = clan.params.put(Integer.valueOf(key), Integer.valueOf(value));
		// put gives the old value or null, so a new key always counts as changed.
		return !Integer.valueOf(value).equals(old);
	}

	/**
	 * Writes value into bits start..end of the int parameter key; true when it changed.
	 */
	boolean setParamBits(int key, int value, int start, int end) {
		int mask = bitMask(start, end);
		Object old = this.params.get(Integer.valueOf(key));
		// A missing key or a non-Integer value counts as 0 and is replaced by an Integer.
		int bits = old instanceof Integer ? ((Integer) old).intValue() : 0;
		int updated = bits & ~mask | value << start & mask;
		return setPair(this, key, updated, 0);
	}

	/**
	 * Sets a long or string parameter; true when the stored value changed.
	 */
	boolean setParam(int key, Object value) {
		Object old = this.params.put(Integer.valueOf(key), value);
		// value must not be null; an equal value of another type, an Integer replaced by a Long,
		// counts as changed.
		return !value.equals(old);
	}
}
