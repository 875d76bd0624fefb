package unnamed;

import net.runelite.api.Friend;

/**
 * One entry of the friend list: the world, rank and list order come from SortKey, and the two
 * flag bits of the friend-list record are kept beside them.
 */
public class FriendRecord extends SortKey implements Friend {

	/**
	 * Bit 1 of the record's flag byte.
	 */
	boolean chatFlag;
	/**
	 * Bit 0 of the record's flag byte.
	 */
	boolean notifyFlag;

	/**
	 * Both flag bits start false; world, rank and list order live in SortKey.
	 */
	FriendRecord() {
	}
}
