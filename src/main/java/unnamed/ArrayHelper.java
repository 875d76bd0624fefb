/*
 * Holds loosely related static helpers and one small instance type. fillRange writes an arithmetic
 * sequence into the int storage of a typed array. searchGrandExchange posts a
 * GrandExchangeSearched event and, if no listener consumes it, runs its own name search over
 * object templates and sorts the results. sortArrays sorts a keys array, with an optional values
 * array reordered alongside it, by choosing a routine from the pair of element types. Instances
 * only hold an owner, a listener and a ReentrantLock that the constructor creates.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

import net.runelite.api.events.GrandExchangeSearched;

public class ArrayHelper {

	/**
	 * Writes startValue, startValue + delta, and so on, into slots [start, start + length) of the
	 * int storage, clamped to the array. For example, start = -2 becomes 0, and with length = 5
	 * and an array length of 4, end = 5 is cut to 4, so startValue = 10 and delta = 3 give 10, 13,
	 * 16, 19.
	 */
	public static void fillRange(IntLongObjectArray typedArray, int startValue, int delta, int start, int length, int unused) {
		try {
			Props.requireType(typedArray, ValueType.INTEGER, -1477532044);
			if(start < 0) {
				if(unused == -626111064) {
					throw new IllegalStateException();
				}

				start = 0;
			}

			// A negative length, or a sum that overflows int into a negative number, falls through
			// to the else branch, so the fill runs from start to the end of the array.
			int end = length + start;
			if(length >= 0 && end >= 0) {
				if(unused == -626111064) {
					throw new IllegalStateException();
				}

				if(end > typedArray.getLength(1797319809)) {
					if(unused == -626111064) {
						throw new IllegalStateException();
					}

					end = typedArray.getLength(1723524270);
				}
			} else {
				end = typedArray.getLength(1723524270);
			}

			int[] ints = IntLongObjectArray.getIntArrayOf(typedArray, 2116439633);
			int value = startValue;

			for(int i = start; i < end; ++i) {
				if(unused == -626111064) {
					throw new IllegalStateException();
				}

				ints[i] = value;
				// The running value wraps silently on int overflow, and no exception is raised for
				// it.
				value += delta;
			}

		} catch (RuntimeException e) {
			// Any RuntimeException, such as a type-check failure or a bad index, is rethrown
			// through ErrorWrapper.wrap with a fixed label string.
			throw ErrorWrapper.wrap(e, "dz.ap(" + ')');
		}
	}

	public static SceneWorld getItemList(SceneGraph graph) {
		return graph.currentEntry;
	}

	/**
	 * The scan keeps template indices whose name contains term, ignoring case, in a growing short
	 * array. It publishes that array in SearchState.resultIds, then sorts the array together with
	 * the matching names.
	 */
	static void searchGrandExchange(String term, boolean exactOnly, byte unused) {
		GrandExchangeSearched searched = new GrandExchangeSearched();
		ClientHolder.client.getCallbacks().post(searched);
		// A consumed event means a listener has handled the search, so the built-in scan is
		// skipped and the earlier result fields are left as they were.
		if(!searched.isConsumed()) {
			boolean exact = exactOnly;
			String query = term;

			try {
				String lower = query.toLowerCase();
				short[] ids = new short[16];
				int count = 0;

				for(int index = 0; index < Limits.templateCount * 1899808597; ++index) {
					ObjectTemplate entry = ObjectTemplate.get(index);
					// A template is skipped when exactOnly is set and it is not eligible, when its
					// linkedOverlay, read through its multiplier, is not -1, or when its
					// lowercased name does not contain the lowercased term.
					if(exact && !entry.eligible) {
						;
					} else if(-1 != -1013268529 * entry.linkedOverlay) {
						;
					} else if(entry.name.toLowerCase().indexOf(lower) == -1) {
						;
					} else {
						// The 250th match ends the search early: resultIds becomes null and
						// resultCount is set, so no name list is built or sorted.
						if(count >= 250) {
							RequestQueue.resultCount = -1319146687;
							SearchState.resultIds = null;
							return;
						}

						// The array starts at 16 slots and doubles when it is full (16, 32, 64,
						// 128, 256), so with the 250 cap it never grows past 256 slots.
						if(count >= ids.length) {
							short[] ids2 = new short[2 * ids.length];

							for(int i = 0; i < count; ++i) {
								ids2[i] = ids[i];
							}

							ids = ids2;
						}

						ids[count++] = (short)index;
					}
				}

				// The published array can be longer than count, and only its first count slots
				// hold matches. The names array is sized from resultCount as it reads back.
				SearchState.resultIds = ids;
				MathUtil.counter = 0;
				RequestQueue.resultCount = 1319146687 * count;
				String[] names = new String[RequestQueue.resultCount * -607855809];

				for(int j = 0; j < -607855809 * RequestQueue.resultCount; ++j) {
					names[j] = ObjectTemplate.get(ids[j]).name;
				}

				// ids and SearchState.resultIds are the same array here, so the sort works
				// directly on the published results.
				SearchResultSorter.sortByName(names, SearchState.resultIds, 1865094494);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "dz.on(" + ')');
			}
		}
	}

	/**
	 * Does nothing when keys is null or has fewer than two entries. Otherwise it sorts the first
	 * keys.getLength entries, and values must have at least that many entries. The 3 × 4 dispatch
	 * covers INTEGER, LONG or STRING keys against no values, INTEGER, LONG or any other value
	 * type.
	 */
	public static void sortArrays(IntLongObjectArray keys, IntLongObjectArray values, int unused) {
		try {
			if (null != keys) {
				if (unused == 284867039) {
					return;
				}

				if (keys.getLength(1990511379) > 1) {
					ValueSetting.validateNode(keys, null, true, (short)19307);
					if (values != null) {
						if (unused == 284867039) {
							return;
						}

						ValueSetting.validateNode(values, null, true, (short)22495);
					}

					int length = keys.getLength(1798388951);
					if (values != null) {
						if (unused == 284867039) {
							throw new IllegalStateException();
						}

						// A values array shorter than keys throws, and the catch wraps the
						// exception. A longer one is allowed, but only its first length entries
						// move.
						if (values.getLength(2076290255) < length) {
							if (unused == 284867039) {
								throw new IllegalStateException();
							}

							throw new RuntimeException();
						}
					}

					if (ValueType.INTEGER == keys.type) {
						if (unused == 284867039) {
							return;
						}

						if (values == null) {
							if (unused == 284867039) {
								throw new IllegalStateException();
							}

							// With INTEGER keys and no values, ObjectWriter.sharedValues is passed
							// as the partner array, so that shared array's range is handed to the
							// pair sort.
							MathUtil4.quickSortPairs(IntLongObjectArray.getIntArrayOf(keys, 2061158620), ObjectWriter.sharedValues, 0, length - 1, -1257778455);
						} else if (values.type == ValueType.INTEGER) {
							if (unused == 284867039) {
								throw new IllegalStateException();
							}

							MathUtil4.quickSortPairs(IntLongObjectArray.getIntArrayOf(keys, 2134364148), IntLongObjectArray.getIntArrayOf(values, 2033034898), 0, length - 1, -1257778455);
						} else if (ValueType.LONG == values.type) {
							if (unused == 284867039) {
								throw new IllegalStateException();
							}

							DataReader.sortParallel(IntLongObjectArray.getIntArrayOf(keys, 2120018895), values.getLongs((byte)-16), 0, length - 1, -2109785506);
						} else {
							Rect.sortByKey(IntLongObjectArray.getIntArrayOf(keys, 2115245903), values.getObjects(-1671068294), 0, length - 1, 203742730);
						}
					} else if (keys.type == ValueType.LONG) {
						if (unused == 284867039) {
							throw new IllegalStateException();
						}

						if (values == null) {
							if (unused == 284867039) {
								return;
							}

							// Arrays.sort takes an exclusive end (length), while the pair helpers
							// take an inclusive last index (length - 1).
							Arrays.sort(keys.getLongs((byte)-120), 0, length);
						} else if (values.type == ValueType.INTEGER) {
							FileEntry.quickSortLongs(keys.getLongs((byte)27), IntLongObjectArray.getIntArrayOf(values, 2143995032), 0, length - 1, 192707233);
						} else if (values.type == ValueType.LONG) {
							if (unused == 284867039) {
								return;
							}

							LongArraySorter.sortPairs(keys.getLongs((byte)56), values.getLongs((byte)-76), 0, length - 1, -854865357);
						} else {
							ArrayUtils.sortParallel(keys.getLongs((byte)-16), values.getObjects(-1671068294), 0, length - 1, -1633314802);
						}
					} else {
						// Keys of any type other than INTEGER, LONG or STRING raise a
						// RuntimeException, which is then wrapped.
						if (ValueType.STRING != keys.type) {
							throw new RuntimeException();
						}

						if (unused == 284867039) {
							return;
						}

						if (null == values) {
							if (unused == 284867039) {
								return;
							}

							Arrays.sort(keys.getObjects(-1671068294), 0, length);
						} else if (ValueType.INTEGER == values.type) {
							if (unused == 284867039) {
								throw new IllegalStateException();
							}

							// The object storage is cast to String[], so keys marked STRING whose
							// storage is a different Object[] fail with ClassCastException.
							Cache.sortByInts((String[])(String[]) keys.getObjects(-1671068294), IntLongObjectArray.getIntArrayOf(values, 2077469578), 0, length - 1, 98242565);
						} else if (values.type == ValueType.LONG) {
							if (unused == 284867039) {
								return;
							}

							ResourceCache.quickSortKeys((String[])(String[]) keys.getObjects(-1671068294), values.getLongs((byte)-107), 0, length - 1, -1808123669);
						} else {
							StringCodec.sortByKey((String[])(String[]) keys.getObjects(-1671068294), values.getObjects(-1671068294), 0, length - 1, (byte)97);
						}
					}

					return;
				}

				if (unused == 284867039) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dz.aa(" + ')');
		}
	}

	/**
	 * Only when client.connection and its streamHandle are both non-null does it build a TYPE_48
	 * packet. The packet carries one byte from Angles.currentValue and two shorts from
	 * SelectionState.index and client.selectedValue, each read through its multiplier.
	 */
	static void sendExchangeUpdate(byte unused) {
		try {
			if(client.connection != null) {
				if(unused <= 14) {
					throw new IllegalStateException();
				}

				if(client.connection.streamHandle != null) {
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_48, client.connection.streamHandle, -171372256);
					packet.buffer.writeByte(Angles.currentValue(-1632301838), -1694460785);
					packet.buffer.writeShort(SelectionState.index * -1448943647, 2071714279);
					packet.buffer.writeShort(client.selectedValue * -984168365, -1383775603);
					// The packet is handed to the connection's queue rather than written to the
					// socket here.
					client.connection.queuePacket(packet, (byte) -9);
					return;
				}

				if(unused <= 14) {
					throw new IllegalStateException();
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dz.ix(" + ')');
		}
	}

	/**
	 * An unsigned shift, so 8192 gives 2 and a negative input such as -1 gives 1048575, because
	 * zeros fill the top 12 bits.
	 */
	public static int shiftTo12(int value, int unused) {
		try {
			return value >>> 12;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dz.al(" + ')');
		}
	}

	LookupResult listener;
	static final int CHANNEL_COUNT = 2;
	static final int MAX_LENGTH = 10;
	FloatUtil owner;
	ReentrantLock lock;
	static final int SAMPLE_SHIFT = 8;

	ArrayHelper(FloatUtil owner, LookupResult listener) {
		this.owner = owner;
		this.listener = listener;
		// Each instance gets its own lock, so instances never share one.
		this.lock = new ReentrantLock();
	}
}
