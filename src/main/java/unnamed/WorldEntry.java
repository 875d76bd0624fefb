/*
 * Holds one game world's data (id, type bit mask, address, activity text, location, player count,
 * position in the downloaded list) and, in static state, the whole world list with its sort keys
 * and iteration cursor. The load methods request a URL through Cache, poll it until ready, parse a
 * count and then one record per world into worlds, and sort the array with ModelLoader2.sortWorlds
 * using sortFields and sortOrders. setSortPriority and setSecondarySort move a chosen key to the
 * front of those arrays and sort again. Iteration resets cursor to zero, then nextWorld walks the
 * first worldCount entries. Each type predicate tests one Flag bit of the mask, and the World
 * interface methods expose the fields, which are stored multiplied by a constant and read back
 * with a paired one.
 */
package unnamed;

import java.net.URL;
import java.util.EnumSet;

import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.runelite.api.events.WorldListLoad;

public class WorldEntry implements World {
	/**
	 * Stored multiplied by the setter constant; every read in this class multiplies by -387466825,
	 * as getPlayerCount does, so direct readers must use that same factor.
	 */
	int playerCount;
	String address;
	/**
	 * Shared iteration position for nextWorld and nextWorldUnchecked; the borrow methods set it
	 * back to zero so a walk restarts at the first entry.
	 */
	static int cursor;
	int location;
	int id;
	/**
	 * Four sort keys in priority order, as read by partitionWorlds: 1 is player count, 2 is list
	 * index, 3 is the members bit, anything else is id. The default {0,1,2,3} therefore sorts by
	 * id first.
	 */
	static int[] sortFields;
	/**
	 * World count from the list header, stored multiplied by a constant and compared as worldCount
	 * * -1879435535, the same form used to size the worlds array.
	 */
	static int worldCount;
	/**
	 * The parsed world list; null until a load method completes, and the resort methods do nothing
	 * while it is null.
	 */
	static WorldEntry[] worlds;
	String activity;
	/**
	 * Direction for each entry of sortFields at the same position: in partitionWorlds 1 sorts
	 * ascending and 0 descending.
	 */
	static int[] sortOrders;
	/**
	 * World type bits, stored multiplied by -700715915 and read back through -560888867 by
	 * getTypeMask and the flag predicates.
	 */
	int typeMask;

	public static final int MAX_WORLD_COUNT = 256;

	/**
	 * These codes match the field argument of the compare methods: 1 is player count, 2 is
	 * location, 3 is activity text.
	 */
	static final int SORT_BY_PLAYERS = 1;
	static final int SORT_BY_LOCATION = 2;
	static final int SORT_BY_ACTIVITY = 3;
	
	/**
	 * Position of the record in the downloaded order, set during parsing; partitionWorlds uses it
	 * as sort key 2.
	 */
	int index;
	String note;

	static {
		// Default state: no worlds counted, cursor at the start, all four keys ascending, keys in
		// the order id, players, index, members.
		worldCount = 0;
		cursor = 0;
		sortOrders = new int[] { 1, 1, 1, 1 };
		sortFields = new int[] { 0, 1, 2, 3 };
	}

	/**
	 * Compares two worlds on one field code. Code 3 orders an activity of "-" before others when
	 * flag is true and after them when false, and otherwise uses String.compareTo; codes 4 to 7
	 * return 1 when only the first world has the tested bit, -1 when only the second has it, and 0
	 * otherwise.
	 */
	static int compareWorldsByKey(WorldEntry first, WorldEntry second, int field, boolean flag) {
		if (1 == field) {
			int firstValue = first.playerCount * 1467997497;
			int secondValue = -387466825 * second.playerCount;
			if (!flag) {
				if (-1 == firstValue) {
					firstValue = 1708347720;
				}

				if (secondValue == -1) {
					secondValue = 1948734164;
				}
			}

			return firstValue - secondValue;
		} else if (field == 2) {
			return -440821832 * first.location - second.location * 2035366861;
		} else if (field == 3) {
			if (first.activity.equals("-")) {
				if (second.activity.equals("-")) {
					return 0;
				} else {
					return flag ? -1 : 1;
				}
			} else if (second.activity.equals("-")) {
				return flag ? 1 : -1;
			} else {
				return first.activity.compareTo(second.activity);
			}
		} else if (4 == field) {
			return first.isPvpWorld(2072432743) ? (second.isPvpWorld(1299659784) ? 0 : 1)
					: (second.isPvpWorld(1847537696) ? -1 : 0);
		} else if (field == 5) {
			return first.isFirstFlagWorld((short) -4545) ? (second.isFirstFlagWorld((short) -16397) ? 0 : 1)
					: (second.isFirstFlagWorld((short) 1196) ? -1 : 0);
		} else if (field == 6) {
			return isWorldFlaggedFor(first, -1858597107) ? (isWorldFlaggedFor(second, -1910262741) ? 0 : 1)
					: (isWorldFlaggedFor(second, -1634833166) ? -1 : 0);
		} else if (7 == field) {
			return first.isMembersWorld((byte) -28) ? (second.isMembersWorld((byte) -66) ? 0 : 1) : (second.isMembersWorld((byte) -17) ? -1 : 0);
		} else {
			return -1639067657 * first.id - -1153511746 * second.id;
		}
	}
	
	/**
	 * Sorts the whole worlds array on a primary and a secondary field through
	 * ArrayValueCodec.quickSortRange; with no list loaded it returns without sorting.
	 */
	static void resortWorldList(int primaryField, boolean primaryDescending, int secondaryField, boolean secondaryDescending) {
		if (null != worlds) {
			ArrayValueCodec.quickSortRange(0, worlds.length - 1, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
		}

	}

	/**
	 * Sorts the whole worlds array the same way as resortWorldList; with no list loaded it returns
	 * without sorting.
	 */
	static void resortWorlds(int primaryField, boolean primaryDescending, int secondaryField, boolean secondaryDescending) {
		if (null != worlds) {
			ArrayValueCodec.quickSortRange(0, worlds.length - 1, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
		}

	}

	/**
	 * Sets cursor back to zero before delegating to ObjectSender.nextFromStack, so a later
	 * nextWorld call starts from the first entry.
	 */
	static WorldEntry borrowFirstWorld() {
		cursor = 0;
		return ObjectSender.nextFromStack((byte) 103);
	}

	/**
	 * Sets cursor back to zero, then returns whatever ObjectSender.nextFromStack yields.
	 */
	static WorldEntry borrowNextWorld() {
		cursor = 0;
		return ObjectSender.nextFromStack((byte) 92);
	}

	/**
	 * Sorts the whole worlds array on two fields via ArrayValueCodec.quickSortRange; a null list
	 * is left alone.
	 */
	static void resortAllWorlds(int primaryField, boolean primaryDescending, int secondaryField, boolean secondaryDescending) {
		if (null != worlds) {
			ArrayValueCodec.quickSortRange(0, worlds.length - 1, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
		}
	}

	// Quicksort over the given range, ordering by up to four sort keys in priority order.
	static void partitionWorlds(WorldEntry[] entries, int low, int high, int[] fields, int[] orders) {
		// Ranges of zero or one element are already sorted, which ends the recursion.
		if (low < high) {
			// left and right start one step outside the range because each scan pre-increments or
			// pre-decrements before its first comparison.
			int left = low - 1;
			int right = high + 1;
			int middle = (low + high) / 2;
			// The middle element is the pivot and is swapped to low, so the first right-to-left
			// scan can always stop at it.
			WorldEntry pivot = entries[middle];
			entries[middle] = entries[low];
			entries[low] = pivot;

			while (left < right) {
				// advance stays true while the scanned element is on the correct side of the
				// pivot.
				boolean advance = true;

				do {
					--right;

					int currentValue;
					int pivotValue;
					// Keys are checked in priority order; the first key whose values differ
					// decides, and if all four are equal the scan stops at this element.
					for (int key = 0; key < 4; ++key) {
						if (2 == fields[key]) {
							currentValue = 2120750173 * entries[right].index;
							pivotValue = 2120750173 * pivot.index;
						} else if (fields[key] == 1) {
							currentValue = -387466825 * entries[right].playerCount;
							pivotValue = pivot.playerCount * -387466825;
							// In ascending order a player count of -1 becomes 2001, so such worlds
							// sort after every real count.
							if (-1 == currentValue && 1 == orders[key]) {
								currentValue = 2001;
							}

							if (pivotValue == -1 && orders[key] == 1) {
								pivotValue = 2001;
							}
						} else if (3 == fields[key]) {
							currentValue = entries[right].isMembersWorld((byte) -57) ? 1 : 0;
							pivotValue = pivot.isMembersWorld((byte) -126) ? 1 : 0;
						} else {
							currentValue = 1429075557 * entries[right].id;
							pivotValue = pivot.id * 1429075557;
						}

						if (currentValue != pivotValue) {
							// Stops the right scan at an element that belongs left of the pivot.
							// Example, ascending players with pivot 300: an element with 500 is
							// skipped, one with 100 stops the scan.
							if ((1 != orders[key] || currentValue <= pivotValue) && (orders[key] != 0 || currentValue >= pivotValue)) {
								advance = false;
							}
							break;
						}

						if (key == 3) {
							advance = false;
						}
					}
				} while (advance);

				advance = true;

				// Mirror of the right scan: left moves up until it meets an element that belongs
				// right of the pivot, or one equal on all keys.
				do {
					++left;

					int currentValue;
					int pivotValue;
					for (int key = 0; key < 4; ++key) {
						if (fields[key] == 2) {
							currentValue = 2120750173 * entries[left].index;
							pivotValue = 2120750173 * pivot.index;
						} else if (fields[key] == 1) {
							currentValue = entries[left].playerCount * -387466825;
							pivotValue = pivot.playerCount * -387466825;
							if (currentValue == -1 && orders[key] == 1) {
								currentValue = 2001;
							}

							if (-1 == pivotValue && orders[key] == 1) {
								pivotValue = 2001;
							}
						} else if (3 == fields[key]) {
							currentValue = entries[left].isMembersWorld((byte) -40) ? 1 : 0;
							pivotValue = pivot.isMembersWorld((byte) -33) ? 1 : 0;
						} else {
							currentValue = entries[left].id * 1429075557;
							pivotValue = 1429075557 * pivot.id;
						}

						if (currentValue != pivotValue) {
							// For ascending order the left scan stops at a larger value; for
							// descending order it stops at a smaller one.
							if ((1 != orders[key] || currentValue >= pivotValue) && (orders[key] != 0 || currentValue <= pivotValue)) {
								advance = false;
							}
							break;
						}

						if (key == 3) {
							advance = false;
						}
					}
				} while (advance);

				// Once the scans have crossed, right marks the split point and no swap is made.
				if (left < right) {
					WorldEntry swap = entries[left];
					entries[left] = entries[right];
					entries[right] = swap;
				}
			}

			// Both halves, [low, right] and [right + 1, high], are sorted with the same key and
			// order arrays.
			ModelLoader2.sortWorlds(entries, low, right, fields, orders, (byte) -24);
			ModelLoader2.sortWorlds(entries, right + 1, high, fields, orders, (byte) 55);
		}

	}

	static WorldEntry borrowLastWorld() {
		cursor = 0;
		return ObjectSender.nextFromStack((byte) 65);
	}

	/**
	 * Compares two worlds on one field code and returns a negative, zero or positive int. For
	 * player count, when flag is false a count of -1 becomes 2001; example: -1 against 500 returns
	 * 1501, so the unknown count sorts after. Location and id return plain differences; activity
	 * "-" goes first when flag is true and last when false.
	 */
	static int compareWorldsByField(WorldEntry first, WorldEntry second, int field, boolean flag) {
		if (1 == field) {
			int firstValue = first.playerCount * -387466825;
			int secondValue = second.playerCount * -387466825;
			if (!flag) {
				if (-1 == firstValue) {
					firstValue = 2001;
				}

				if (secondValue == -1) {
					secondValue = 2001;
				}
			}

			return firstValue - secondValue;
		} else if (field == 2) {
			return 2035366861 * first.location - second.location * 2035366861;
		} else if (field == 3) {
			if (first.activity.equals("-")) {
				if (second.activity.equals("-")) {
					return 0;
				} else {
					return flag ? -1 : 1;
				}
			} else if (second.activity.equals("-")) {
				return flag ? 1 : -1;
			} else {
				return first.activity.compareTo(second.activity);
			}
		} else if (4 == field) {
			return first.isPvpWorld(1862121045) ? (second.isPvpWorld(1913157781) ? 0 : 1)
					: (second.isPvpWorld(2076519585) ? -1 : 0);
		} else if (field == 5) {
			return first.isFirstFlagWorld((short) -5505) ? (second.isFirstFlagWorld((short) 917) ? 0 : 1)
					: (second.isFirstFlagWorld((short) -4413) ? -1 : 0);
		} else if (field == 6) {
			return isWorldFlaggedFor(first, -1846466405) ? (isWorldFlaggedFor(second, -1507988162) ? 0 : 1)
					: (isWorldFlaggedFor(second, -1247363013) ? -1 : 0);
		} else if (7 == field) {
			return first.isMembersWorld((byte) -50) ? (second.isMembersWorld((byte) -59) ? 0 : 1)
					: (second.isMembersWorld((byte) -113) ? -1 : 0);
		} else {
			return 1429075557 * first.id - 1429075557 * second.id;
		}
	}

	/**
	 * Same field codes and results as compareWorldsByField: player count with the -1 to 2001
	 * substitution when flag is false, location, activity with "-" placement, the four flag
	 * fields, and id.
	 */
	static int compareWorldsByColumn(WorldEntry first, WorldEntry second, int field, boolean flag) {
		if (1 == field) {
			int firstValue = first.playerCount * -387466825;
			int secondValue = second.playerCount * -387466825;
			if (!flag) {
				if (-1 == firstValue) {
					firstValue = 2001;
				}

				if (secondValue == -1) {
					secondValue = 2001;
				}
			}

			return firstValue - secondValue;
		} else if (field == 2) {
			return 2035366861 * first.location - second.location * 2035366861;
		} else if (field == 3) {
			if (first.activity.equals("-")) {
				if (second.activity.equals("-")) {
					return 0;
				} else {
					return flag ? -1 : 1;
				}
			} else if (second.activity.equals("-")) {
				return flag ? 1 : -1;
			} else {
				return first.activity.compareTo(second.activity);
			}
		} else if (4 == field) {
			return first.isPvpWorld(1758005238) ? (second.isPvpWorld(1416521103) ? 0 : 1)
					: (second.isPvpWorld(952814705) ? -1 : 0);
		} else if (field == 5) {
			return first.isFirstFlagWorld((short) 19306) ? (second.isFirstFlagWorld((short) 5029) ? 0 : 1)
					: (second.isFirstFlagWorld((short) -17625) ? -1 : 0);
		} else if (field == 6) {
			return isWorldFlaggedFor(first, -1829633995) ? (isWorldFlaggedFor(second, -1726527428) ? 0 : 1)
					: (isWorldFlaggedFor(second, -1622294402) ? -1 : 0);
		} else if (7 == field) {
			return first.isMembersWorld((byte) -121) ? (second.isMembersWorld((byte) -82) ? 0 : 1)
					: (second.isMembersWorld((byte) -92) ? -1 : 0);
		} else {
			return 1429075557 * first.id - 1429075557 * second.id;
		}
	}

	/**
	 * Compares on one field code with the same branch layout as compareWorldsByField: 1 players, 2
	 * location, 3 activity, 4 to 7 flag bits, otherwise id.
	 */
	static int compareWorlds(WorldEntry first, WorldEntry second, int field, boolean flag) {
		if (1 == field) {
			int firstValue = -1174256407 * first.playerCount;
			int secondValue = -387466825 * second.playerCount;
			if (!flag) {
				if (-1 == firstValue) {
					firstValue = 2001;
				}

				if (secondValue == -1) {
					secondValue = -1306592753;
				}
			}

			return firstValue - secondValue;
		} else if (field == 2) {
			return 488787195 * first.location - second.location * 826586718;
		} else if (field == 3) {
			if (first.activity.equals("-")) {
				if (second.activity.equals("-")) {
					return 0;
				} else {
					return flag ? -1 : 1;
				}
			} else if (second.activity.equals("-")) {
				return flag ? 1 : -1;
			} else {
				return first.activity.compareTo(second.activity);
			}
		} else if (4 == field) {
			return first.isPvpWorld(1078575875) ? (second.isPvpWorld(2082232645) ? 0 : 1)
					: (second.isPvpWorld(1748263653) ? -1 : 0);
		} else if (field == 5) {
			return first.isFirstFlagWorld((short) 3751) ? (second.isFirstFlagWorld((short) 10677) ? 0 : 1)
					: (second.isFirstFlagWorld((short) -13551) ? -1 : 0);
		} else if (field == 6) {
			return isWorldFlaggedFor(first, -1565872791) ? (isWorldFlaggedFor(second, -2057697388) ? 0 : 1)
					: (isWorldFlaggedFor(second, -1834540325) ? -1 : 0);
		} else if (7 == field) {
			return first.isMembersWorld((byte) -41) ? (second.isMembersWorld((byte) -69) ? 0 : 1)
					: (second.isMembersWorld((byte) -5) ? -1 : 0);
		} else {
			return -1547462359 * first.id - 1429075557 * second.id;
		}
	}

	public static boolean isAddressSetWorld(WorldEntry world) {
		if (world == null) {
			world.getAddress();
		}

		// True when the Flag.BIT_9 bit of the world's type mask is set.
		return (Flag.BIT_9.getId(-1964829640) & world.typeMask * -560888867) != 0;
	}

	/**
	 * Returns the type mask in the form the flag predicates test and WorldType.fromMask receives
	 * in getTypes.
	 */
	public int getTypeMask() {
		return typeMask * -560888867;
	}

	/**
	 * Tests Flag.BIT_5 against the index field. When the bit is set and check is at most 888945345
	 * it throws, and any RuntimeException is rethrown through ErrorWrapper.wrap with a method
	 * label.
	 */
	boolean isIndexFlagged(int check) {
		try {
			boolean result;
			if ((Flag.BIT_5.getId(-1768372368) & -560888867 * index) != 0) {
				if (check <= 888945345) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.aa(" + ')');
		}
	}

	/**
	 * True when the Flag.BIT_4 bit is set; a set bit with check of -1 or more throws. Every call
	 * in this class passes a byte of -5 or less, which never throws.
	 */
	boolean isMembersWorld(byte check) {
		try {
			boolean result;
			if ((Flag.BIT_4.getId(605256436) & -560888867 * typeMask) != 0) {
				if (check >= -1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.am(" + ')');
		}
	}

	/**
	 * True when Flag.BIT_5 is set in the type mask; with the bit set, any check other than
	 * 2083937041 throws and is rethrown through ErrorWrapper.
	 */
	boolean isLootWorld(int check) {
		try {
			boolean result;
			if ((Flag.BIT_5.getId(-368450453) & -560888867 * typeMask) != 0) {
				if (check != 2083937041) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ak(" + ')');
		}
	}

	boolean isF2PWorld() {
		return (Flag.BIT_7.getId(-1655964928) & 2056006915 * typeMask) != 0;
	}

	boolean isTrialWorld() {
		return (Flag.BIT_10.getId(-1910987785) & -560888867 * typeMask) != 0;
	}

	/**
	 * Tests Flag.BIT_10, the same bit read by isTrialWorld and isWildernessWorld; check does not
	 * affect the result.
	 */
	boolean hasTenthFlag(int check) {
		try {
			return (Flag.BIT_10.getId(-1183722969) & -560888867 * typeMask) != 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ar(" + ')');
		}
	}

	boolean isNoticeWorld() {
		// Tests Flag.BIT_3, the bit also read by hasThirdFlag, isPvpWorld, isHighRiskWorld and
		// isDeadWorld.
		return (Flag.BIT_3.getId(-1106552032) & -560888867 * typeMask) != 0;
	}

	boolean hasThirdFlag() {
		return (Flag.BIT_3.getId(13031344) & -560888867 * typeMask) != 0;
	}

	boolean isTutorialWorld() {
		return (Flag.BIT_6.getId(907976688) & typeMask * -560888867) != 0;
	}

	/**
	 * True when Flag.BIT_6 is set; a set bit with check of 1 or less throws and is rethrown
	 * through ErrorWrapper.
	 */
	boolean isTournamentWorld(byte check) {
		try {
			boolean result;
			if ((Flag.BIT_6.getId(695284448) & typeMask * -560888867) != 0) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.at(" + ')');
		}
	}

	boolean isNewPlayerWorld() {
		return (Flag.BIT_9.getId(40308130) & typeMask * -199155891) != 0;
	}

	/**
	 * Tests Flag.BIT_2, the bit also read by isSkillWorld, isQuickChatWorld and isWorldFlaggedFor.
	 */
	boolean isLimitedWorld() {
		return (Flag.BIT_2.getId(876597939) & -560888867 * typeMask) != 0;
	}

	boolean isSkillWorld() {
		return (Flag.BIT_2.getId(-168685079) & -560888867 * typeMask) != 0;
	}

	boolean isSkillTotalWorld() {
		return (Flag.BIT_7.getId(-1020900731) & typeMask * -560888867) != 0;
	}

	/**
	 * True when Flag.BIT_3 is set. A set bit with check at or below 888945345 throws; every call
	 * in this class passes a value above that, so the comparators get a plain boolean.
	 */
	boolean isPvpWorld(int check) {
		try {
			boolean result;
			if ((Flag.BIT_3.getId(-1768372368) & -560888867 * typeMask) != 0) {
				if (check <= 888945345) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.aa(" + ')');
		}
	}

	public static boolean isHighlightedWorld(WorldEntry world) {
		if (world == null) {
			return world.isHighRiskWorld();
		} else {
			// For a non-null world, tests the Flag.BIT_2 bit of its type mask.
			return (Flag.BIT_2.getId(-1819396034) & -560888867 * world.typeMask) != 0;
		}
	}

	boolean isHighRiskWorld() {
		return (Flag.BIT_3.getId(-975742472) & -560888867 * typeMask) != 0;
	}

	boolean isPvpArenaWorld() {
		return (Flag.BIT_8.getId(174638595) & typeMask * -560888867) != 0;
	}

	boolean isQuickChatWorld() {
		return (Flag.BIT_2.getId(138645718) & -560888867 * typeMask) != 0;
	}

	/**
	 * Serves as comparator field 6; for a non-null world it returns whether the Flag.BIT_2 bit of
	 * the type mask is set.
	 */
	public static boolean isWorldFlaggedFor(WorldEntry world, int check) {
		if (world == null) {
			return world.isIndexFlagged(check);
		} else {
			try {
				return (Flag.BIT_2.getId(-932332085) & -560888867 * world.typeMask) != 0;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "bg.ay(" + ')');
			}
		}
	}

	/**
	 * True when Flag.BIT_8 is set; a set bit with check of 0 or less throws and is rethrown
	 * through ErrorWrapper.
	 */
	boolean isBountyWorld(byte check) {
		try {
			boolean result;
			if ((Flag.BIT_8.getId(-620278592) & typeMask * -560888867) != 0) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ai(" + ')');
		}
	}

	public static boolean isSpecialWorld(WorldEntry world) {
		if (world == null) {
			return world.isNewPlayerWorld();
		} else {
			// For a non-null world, tests the Flag.BIT_4 bit of its type mask.
			return (Flag.BIT_4.getId(4093978) & -560888867 * world.typeMask) != 0;
		}
	}

	public static boolean isLegacyWorld(WorldEntry world) {
		if (world == null) {
			return world.isFullWorld();
		} else {
			return (Flag.BIT_4.getId(-2010754689) & -1337604966 * world.typeMask) != 0;
		}
	}


	boolean isTwoFactorWorld() {
		return (Flag.BIT_4.getId(-2108971269) & -560888867 * typeMask) != 0;
	}

	/**
	 * Lomuto-style quicksort of worlds[low..high]: the middle pivot is swapped to high, each
	 * element ordered at or before the pivot is swapped down to store, then the pivot goes to
	 * store and both sides are sorted through ArrayValueCodec.quickSortRange.
	 */
	static void quickSortWorldsRange(int low, int high, int primaryField, boolean primaryDescending, int secondaryField, boolean secondaryDescending) {
		if (low < high) {
			int middle = (high + low) / 2;
			int store = low;
			WorldEntry pivot = worlds[middle];
			worlds[middle] = worlds[high];
			worlds[high] = pivot;

			for (int i = low; i < high; ++i) {
				WorldEntry current = worlds[i];
				// The primary result is negated for descending order; only a tie falls through to
				// the secondary field, and secondaryField -1 means there is none.
				int comparison = HttpDownloader.compareWorldsBySort(current, pivot, primaryField, primaryDescending, 119864443);
				int order;
				if (0 != comparison) {
					if (primaryDescending) {
						order = -comparison;
					} else {
						order = comparison;
					}
				} else if (secondaryField == -1) {
					order = 0;
				} else {
					comparison = HttpDownloader.compareWorldsBySort(current, pivot, secondaryField, secondaryDescending, 119864443);
					if (secondaryDescending) {
						order = -comparison;
					} else {
						order = comparison;
					}
				}

				// Elements equal to the pivot also move left. Example: ascending players, pivot
				// 300, element 300, no secondary: order 0, so it is swapped to store.
				if (order <= 0) {
					WorldEntry swap = worlds[i];
					worlds[i] = worlds[store];
					worlds[store++] = swap;
				}
			}

			// The element at store is the first one ordered after the pivot; swapping the pivot
			// into store leaves it in its final position.
			worlds[high] = worlds[store];
			worlds[store] = pivot;
			ArrayValueCodec.quickSortRange(low, store - 1, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
			ArrayValueCodec.quickSortRange(1 + store, high, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
		}

	}

	/**
	 * Same partition as quickSortWorldsRange: middle pivot moved to high, elements ordered at or
	 * before it gathered below store, pivot placed at store, both sides sorted recursively.
	 */
	static void quickSortWorlds(int low, int high, int primaryField, boolean primaryDescending, int secondaryField, boolean secondaryDescending) {
		if (low < high) {
			int middle = (high + low) / 2;
			int store = low;
			WorldEntry pivot = worlds[middle];
			worlds[middle] = worlds[high];
			worlds[high] = pivot;

			for (int i = low; i < high; ++i) {
				WorldEntry current = worlds[i];
				int comparison = HttpDownloader.compareWorldsBySort(current, pivot, primaryField, primaryDescending, 119864443);
				int order;
				if (0 != comparison) {
					if (primaryDescending) {
						order = -comparison;
					} else {
						order = comparison;
					}
				} else if (secondaryField == -1) {
					order = 0;
				} else {
					comparison = HttpDownloader.compareWorldsBySort(current, pivot, secondaryField, secondaryDescending, 119864443);
					if (secondaryDescending) {
						order = -comparison;
					} else {
						order = comparison;
					}
				}

				if (order <= 0) {
					WorldEntry swap = worlds[i];
					worlds[i] = worlds[store];
					worlds[store++] = swap;
				}
			}

			worlds[high] = worlds[store];
			worlds[store] = pivot;
			ArrayValueCodec.quickSortRange(low, store - 1, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
			ArrayValueCodec.quickSortRange(1 + store, high, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
		}

	}

	/**
	 * Partitions worlds[low..high] around the middle element with the primary then the secondary
	 * field, places the pivot at store, and sorts both sides through
	 * ArrayValueCodec.quickSortRange.
	 */
	static void sortWorldRange(int low, int high, int primaryField, boolean primaryDescending, int secondaryField, boolean secondaryDescending) {
		if (low < high) {
			int middle = (high + low) / 2;
			int store = low;
			WorldEntry pivot = worlds[middle];
			worlds[middle] = worlds[high];
			worlds[high] = pivot;

			for (int i = low; i < high; ++i) {
				WorldEntry current = worlds[i];
				int comparison = HttpDownloader.compareWorldsBySort(current, pivot, primaryField, primaryDescending, 119864443);
				int order;
				if (0 != comparison) {
					if (primaryDescending) {
						order = -comparison;
					} else {
						order = comparison;
					}
				} else if (secondaryField == -1) {
					order = 0;
				} else {
					comparison = HttpDownloader.compareWorldsBySort(current, pivot, secondaryField, secondaryDescending, 119864443);
					if (secondaryDescending) {
						order = -comparison;
					} else {
						order = comparison;
					}
				}

				if (order <= 0) {
					WorldEntry swap = worlds[i];
					worlds[i] = worlds[store];
					worlds[store++] = swap;
				}
			}

			worlds[high] = worlds[store];
			worlds[store] = pivot;
			ArrayValueCodec.quickSortRange(low, store - 1, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
			ArrayValueCodec.quickSortRange(1 + store, high, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
		}

	}

	/**
	 * Quicksort step on the shared worlds array: a tie on the primary field uses the secondary
	 * field unless it is -1, and results are negated for descending order.
	 */
	static void sortWorldsInRange(int low, int high, int primaryField, boolean primaryDescending, int secondaryField, boolean secondaryDescending) {
		if (low < high) {
			int middle = (high + low) / 2;
			int store = low;
			WorldEntry pivot = worlds[middle];
			worlds[middle] = worlds[high];
			worlds[high] = pivot;

			for (int i = low; i < high; ++i) {
				WorldEntry current = worlds[i];
				int comparison = HttpDownloader.compareWorldsBySort(current, pivot, primaryField, primaryDescending, 119864443);
				int order;
				if (0 != comparison) {
					if (primaryDescending) {
						order = -comparison;
					} else {
						order = comparison;
					}
				} else if (secondaryField == -1) {
					order = 0;
				} else {
					comparison = HttpDownloader.compareWorldsBySort(current, pivot, secondaryField, secondaryDescending, 119864443);
					if (secondaryDescending) {
						order = -comparison;
					} else {
						order = comparison;
					}
				}

				if (order <= 0) {
					WorldEntry swap = worlds[i];
					worlds[i] = worlds[store];
					worlds[store++] = swap;
				}
			}

			worlds[high] = worlds[store];
			worlds[store] = pivot;
			ArrayValueCodec.quickSortRange(low, store - 1, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
			ArrayValueCodec.quickSortRange(1 + store, high, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
		}

	}

	/**
	 * True when Flag.BIT_7 is set; a set bit with check of -1 or less throws and is rethrown
	 * through ErrorWrapper.
	 */
	boolean isSeventhFlagWorld(byte check) {
		try {
			boolean result;
			if ((Flag.BIT_7.getId(-1572177484) & typeMask * -560888867) != 0) {
				if (check <= -1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.aj(" + ')');
		}
	}

	/**
	 * True when Flag.BIT_9 is set; a set bit with check at or below 1329450564 throws and is
	 * rethrown through ErrorWrapper.
	 */
	boolean isRegionWorldPlaceholderNote(int check) {
		try {
			boolean result;
			if ((Flag.BIT_9.getId(193709175) & typeMask * -560888867) != 0) {
				if (check <= 1329450564) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ax(" + ')');
		}
	}

	public static boolean isFreeWorld(WorldEntry world) {
		if (world == null) {
			world.isDeadmanWorld();
		}

		// For a non-null world, tests the Flag.BIT_5 bit of its type mask.
		return (Flag.BIT_5.getId(-410305764) & -560888867 * world.typeMask) != 0;
	}

	boolean isDeadmanWorld() {
		return (Flag.BIT_5.getId(-2045973055) & -560888867 * typeMask) != 0;
	}

	/**
	 * Sorts the whole worlds array on two fields; does nothing before a list has been loaded.
	 */
	static void resortWorldTable(int primaryField, boolean primaryDescending, int secondaryField, boolean secondaryDescending) {
		if (null != worlds) {
			ArrayValueCodec.quickSortRange(0, worlds.length - 1, primaryField, primaryDescending, secondaryField, secondaryDescending, (byte) 20);
		}

	}

	boolean isWildernessWorld() {
		return (Flag.BIT_10.getId(-1030112701) & -560888867 * typeMask) != 0;
	}

	// Moves the given field to the front of the sort keys and re-sorts the world list.
	static void setSecondarySort(int field, int order) {
		// Fresh arrays are built and then assigned, so the old key order stays readable while the
		// new one is filled.
		int[] newFields = new int[4];
		int[] newOrders = new int[4];
		newFields[0] = field;
		newOrders[0] = order;
		int next = 1;

		// Copies every other key behind the new first key, keeping their relative order. Example:
		// fields {0,1,2,3}, field 2 with order 0 gives fields {2,0,1,3} and orders {0,1,1,1}.
		// field must already be one of the four keys, or the fifth write runs past the arrays and
		// throws.
		for (int i = 0; i < 4; ++i) {
			if (sortFields[i] != field) {
				newFields[next] = sortFields[i];
				newOrders[next] = sortOrders[i];
				++next;
			}
		}

		sortFields = newFields;
		sortOrders = newOrders;
		// Needs a loaded list, since worlds.length is read here.
		ModelLoader2.sortWorlds(worlds, 0, worlds.length - 1, sortFields, sortOrders, (byte) -51);
	}

	/**
	 * Makes field the top sort key with the given order, keeps the other three keys behind it in
	 * their old order, and sorts the loaded worlds again. field must already be among the four
	 * keys, and worlds must not be null.
	 */
	static void setSortPriority(int field, int order) {
		int[] newFields = new int[4];
		int[] newOrders = new int[4];
		newFields[0] = field;
		newOrders[0] = order;
		int next = 1;

		for (int i = 0; i < 4; ++i) {
			if (sortFields[i] != field) {
				newFields[next] = sortFields[i];
				newOrders[next] = sortOrders[i];
				++next;
			}
		}

		sortFields = newFields;
		sortOrders = newOrders;
		ModelLoader2.sortWorlds(worlds, 0, worlds.length - 1, sortFields, sortOrders, (byte) 1);
	}

	static WorldEntry nextWorld() {
		// Compares cursor and count in their decoded form; once cursor reaches the count, null is
		// returned and cursor stays put.
		if (cursor * 116227959 < worldCount * -1879435535) {
			// Advances cursor first and then indexes one below it. Example: cursor 0 returns
			// worlds[0] and leaves cursor at 1.
			return worlds[(cursor += 1808861767) * 116227959 - 1];
		}
		return null;
	}

	boolean isFirstFlagWorld(short check) {
		try {
			boolean result;
			if ((Flag.BIT_1.getId(335961551) & -560888867 * typeMask) != 0) {
				if (check == 223) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ag(" + ')');
		}
	}

	static WorldEntry borrowAnyWorld() {
		cursor = 0;
		return ObjectSender.nextFromStack((byte) 104);
	}

	boolean isDeadWorld() {
		return (Flag.BIT_3.getId(-1878478940) & -560888867 * typeMask) != 0;
	}

	boolean isLootShareWorld() {
		return (Flag.BIT_6.getId(-1888908882) & typeMask * -560888867) != 0;
	}

	boolean isDangerWorld() {
		return (Flag.BIT_9.getId(839137515) & typeMask * -560888867) != 0;
	}

	/**
	 * Tests Flag.BIT_5 against the player count field, not the type mask.
	 */
	boolean isFullWorld() {
		return (Flag.BIT_5.getId(-861139772) & -560888867 * playerCount) != 0;
	}

	boolean isHighPingWorld() {
		return (Flag.BIT_7.getId(-1634289815) & typeMask * -560888867) != 0;
	}

	boolean isRegionWorld() {
		return (Flag.BIT_6.getId(-2073866096) & typeMask * -560888867) != 0;
	}

	boolean isEventWorld() {
		return (Flag.BIT_5.getId(-861139772) & -560888867 * typeMask) != 0;
	}

	/**
	 * id is stored multiplied by -1642280083, the factor setId and the parser use; reading
	 * multiplies by 1429075557, as the comparators and partitionWorlds do.
	 */
	public @Override int getId() {
		return 1429075557 * id;
	}

	public @Override void setId(int id) {
		this.id = id * -1642280083;
	}

	public @Override String getAddress() {
		return address;
	}

	public @Override void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Stores the count with the same factor the parser uses, so getPlayerCount and the comparators
	 * read it back consistently.
	 */
	public @Override void setPlayerCount(int playerCount) {
		this.playerCount = playerCount * -963283961;
	}

	public @Override String getActivity() {
		return activity;
	}

	public @Override void setActivity(String activity) {
		this.activity = activity;
	}

	public @Override int getLocation() {
		return 2035366861 * location;
	}

	/**
	 * Uses the same factor as the parser, so getLocation and compareWorldsByField read it back.
	 */
	public @Override void setLocation(int location) {
		this.location = location * 1613637893;
	}

	public @Override int getIndex() {
		return index * 2120750173;
	}

	/**
	 * Uses the parser's factor; partitionWorlds reads index through 2120750173, as getIndex does.
	 */
	public @Override void setIndex(int index) {
		this.index = index * -724672523;
	}

	/**
	 * Converts the EnumSet to an int mask with WorldType.toMask and stores it through setTypeMask,
	 * so the flag predicates see the change.
	 */
	public @Override void setTypes(EnumSet types) {
		setTypeMask(WorldType.toMask(types));
	}

	public @Override EnumSet getTypes() {
		return WorldType.fromMask(getTypeMask());
	}

	public @Override int getPlayerCount() {
		return -387466825 * playerCount;
	}

	/**
	 * Every writer of typeMask, this method and the parser, uses the factor -700715915 so that
	 * getTypeMask returns the original mask.
	 */
	public void setTypeMask(int mask) {
		typeMask = mask * -700715915;
	}

	/**
	 * Fields stay at their defaults until the parser or the World setters fill them.
	 */
	WorldEntry() {
	}

	// Starts the world list request on the first call; parses and sorts the list once it has arrived.
	// True once it is in, or once its download or parse has failed, so a failed list is asked for once.
	static boolean loadWorldList() {
		try {
			// The pending request is held in MonotonicClock.clockSource; null means none is
			// outstanding, so this call starts one and reports not done.
			if (MonotonicClock.clockSource == null) {
				MonotonicClock.clockSource = Cache.requestUrl(Mode.cache, new URL(NamePair.debugLabel), 301697495);
				return false;
			} else if (!MonotonicClock.clockSource.isReady((byte) 16)) {
				return false;
			} else {
				byte[] data = MonotonicClock.clockSource.getBuffer(1756581844);
				Buffer2 buffer = new Buffer2(data);
				// Skips a leading int of the payload, which is not used here.
				buffer.readInt((byte) 5);
				// An unsigned short gives the world count; the array is sized from it, so a count
				// of 0 leaves an empty list.
				worldCount = Buffer2.readUnsignedShortStatic(buffer, 1916998418) * 1259346449;
				worlds = new WorldEntry[-1879435535 * worldCount];

				for (int i = 0; i < worldCount * -1879435535; ++i) {
					// Record layout in order: unsigned short id, int type mask, address string,
					// activity string, unsigned byte location, short player count.
					WorldEntry world = worlds[i] = new WorldEntry();
					world.id = Buffer2.readUnsignedShortStatic(buffer, 1690850917) * -1642280083;
					world.typeMask = buffer.readInt((byte) 5) * -700715915;
					world.address = buffer.readString((byte) -25);
					world.activity = buffer.readString((byte) 42);
					world.location = buffer.readUByte((byte) 5) * 1613637893;
					world.playerCount = buffer.readShort(761106777) * -963283961;
					// index keeps the download order, which survives later sorts and serves as
					// sort key 2.
					world.index = i * -724672523;
				}

				ModelLoader2.sortWorlds(worlds, 0, worlds.length - 1, sortFields, sortOrders, (byte) 64);
				// Clearing the handle lets the next call start a new request instead of reusing
				// this payload.
				MonotonicClock.clockSource = null;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			MonotonicClock.clockSource = null;
			return true;
		}
	}

	/**
	 * Same request, poll and parse cycle as loadWorldList, but a failure returns false; the handle
	 * is cleared, so the next call issues a new request.
	 */
	static boolean refreshWorldList() {
		try {
			if (MonotonicClock.clockSource == null) {
				MonotonicClock.clockSource = Cache.requestUrl(Mode.cache, new URL(NamePair.debugLabel), 301697495);
				return false;
			} else if (!MonotonicClock.clockSource.isReady((byte) 16)) {
				return false;
			} else {
				byte[] data = MonotonicClock.clockSource.getBuffer(305432574);
				Buffer2 buffer = new Buffer2(data);
				buffer.readInt((byte) 5);
				worldCount = Buffer2.readUnsignedShortStatic(buffer, 1894962562) * 1259346449;
				worlds = new WorldEntry[-1879435535 * worldCount];

				for (int i = 0; i < worldCount * -1879435535; ++i) {
					WorldEntry world = worlds[i] = new WorldEntry();
					world.id = Buffer2.readUnsignedShortStatic(buffer, 405983937) * -1642280083;
					world.typeMask = buffer.readInt((byte) 5) * -700715915;
					world.address = buffer.readString((byte) -106);
					world.activity = buffer.readString((byte) -6);
					world.location = buffer.readUByte((byte) 5) * 1613637893;
					world.playerCount = buffer.readShort(745373482) * -963283961;
					world.index = i * -724672523;
				}

				ModelLoader2.sortWorlds(worlds, 0, worlds.length - 1, sortFields, sortOrders, (byte) -41);
				MonotonicClock.clockSource = null;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			MonotonicClock.clockSource = null;
			return false;
		}
	}

	/**
	 * Requests, polls and parses the world list exactly like refreshWorldList, returning true only
	 * after a successful parse and sort.
	 */
	static boolean reloadWorldList() {
		try {
			if (MonotonicClock.clockSource == null) {
				MonotonicClock.clockSource = Cache.requestUrl(Mode.cache, new URL(NamePair.debugLabel), 301697495);
				return false;
			} else if (!MonotonicClock.clockSource.isReady((byte) 16)) {
				return false;
			} else {
				byte[] data = MonotonicClock.clockSource.getBuffer(-1003351001);
				Buffer2 buffer = new Buffer2(data);
				buffer.readInt((byte) 5);
				worldCount = Buffer2.readUnsignedShortStatic(buffer, 1509542231) * 1259346449;
				worlds = new WorldEntry[-1879435535 * worldCount];

				for (int i = 0; i < worldCount * -1879435535; ++i) {
					WorldEntry world = worlds[i] = new WorldEntry();
					world.id = Buffer2.readUnsignedShortStatic(buffer, 1412123378) * -1642280083;
					world.typeMask = buffer.readInt((byte) 5) * -700715915;
					world.address = buffer.readString((byte) 58);
					world.activity = buffer.readString((byte) 37);
					world.location = buffer.readUByte((byte) 5) * 1613637893;
					world.playerCount = buffer.readShort(776663311) * -963283961;
					world.index = i * -724672523;
				}

				ModelLoader2.sortWorlds(worlds, 0, worlds.length - 1, sortFields, sortOrders, (byte) -45);
				MonotonicClock.clockSource = null;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			MonotonicClock.clockSource = null;
			return false;
		}
	}

	/**
	 * Returns the entry at cursor and advances cursor, or null once every counted world has been
	 * returned.
	 */
	static WorldEntry nextWorldUnchecked() {
		if (cursor * 116227959 < worldCount * -1879435535) {
			return worlds[(cursor += 1808861767) * 116227959 - 1];
		}
		return null;
	}

	// Posts a WorldListLoad event once the last entry of the client's world list is this one.
	public void postWorldListLoad(int value) {
		// Reads the client's current list through ClientHolder.client; the value argument does not
		// affect the outcome.
		WorldEntry[] worldList = ClientHolder.client.getWorldList();
		// The identity check on the last element means an empty or absent list posts nothing, and
		// only the object at the final position triggers the event.
		if (worldList != null && worldList.length > 0 && worldList[worldList.length - 1] == this) {
			WorldListLoad load = new WorldListLoad(worldList);
			ClientHolder.client.getCallbacks().post(load);
		}

	}
}
