/*
 * Orders SortKey pairs by whether each belongs to the client's current world, comparing scaled
 * worldId values against the scaled client.currentWorld. When exactly one key matches, the answer
 * is fixed. With descending false, the matching key compares greater (1 when it is tagA, -1 when
 * it is tagB), and descending flips both signs. When both or neither match, the inherited
 * compareOrZero decides. compare and the compareEntries, compareItems and compareValues entry
 * points cast to SortKey and go through compareWorlds. tickIdle, which sends keep-alive packets
 * over client.connection, shares no state with the ordering code.
 */
package unnamed;

import java.io.IOException;

public class DirectionalComparator extends ComparatorWrapper {

	static int counter;
	static final int ORDER = 22;

	/**
	 * Flips only the fixed plus or minus one results for mixed pairs; it does not reverse what
	 * compareOrZero returns when both keys fall in the same group.
	 */
	final boolean descending;

	public int compareEntries(Object tagA, Object tagB) {
		return compareWorlds(this, (SortKey) tagA, (SortKey) tagB, 2065048317);
	}

	@Override
	public int compare(Object tagA, Object tagB) {
		try {
			return compareWorlds(this, (SortKey) tagA, (SortKey) tagB, 136115044);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "el.compare(" + ')');
		}
	}

	// Entries on the current world sort first (or last when descending).
	public static int compareWorlds(DirectionalComparator comparator, SortKey tagA, SortKey tagB, int i) {
		// The guard on i throws at or below -1431181857; the four instance callers pass positive
		// values, so it does not fire for them. Example with descending false: tagA on the current
		// world and tagB elsewhere gives 1; swapped, -1; both on it, compareOrZero.
		if (comparator == null) {
			return comparator.compareWithSeed(tagA, tagA, i);
		}
		try {
			if (257721411 * client.currentWorld == 372329187 * tagA.worldId) {
				if (i <= -1431181857) {
					throw new IllegalStateException();
				}
				// Two keys on the current world do not return 0 here; they fall through to
				// compareOrZero.
				if (tagB.worldId * 372329187 != 257721411 * client.currentWorld) {
					if (i <= -1431181857) {
						throw new IllegalStateException();
					}
					int result;
					if (comparator.descending) {
						if (i <= -1431181857) {
							throw new IllegalStateException();
						}
						result = -1;
					} else {
						result = 1;
					}
					return result;
				}
			} else if (372329187 * tagB.worldId == 257721411 * client.currentWorld) {
				if (i <= -1431181857) {
					throw new IllegalStateException();
				}
				int result;
				if (comparator.descending) {
					if (i <= -1431181857) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = -1;
				}
				return result;
			}
			// Reached when both keys match the current world or neither does.
			return comparator.compareOrZero(tagA, tagB, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "el.al(" + ')');
		}
	}

	/**
	 * Same decision as compareWorlds without the guard on i or the exception wrapping, so runtime
	 * errors propagate unchanged.
	 */
	public static int compareWorldsUnchecked(DirectionalComparator comparator, SortKey tagA, SortKey tagB) {
		if (comparator == null) {
			return comparator.compareDirect(tagA, tagA);
		}
		if (257721411 * client.currentWorld == 372329187 * tagA.worldId) {
			if (tagB.worldId * 372329187 != 257721411 * client.currentWorld) {
				return comparator.descending ? -1 : 1;
			}
		} else if (372329187 * tagB.worldId == 257721411 * client.currentWorld) {
			return comparator.descending ? 1 : -1;
		}
		return comparator.compareOrZero(tagA, tagB, (byte) 0);
	}

	public int compareItems(Object tagA, Object tagB) {
		return compareWorlds(this, (SortKey) tagA, (SortKey) tagB, 939404496);
	}

	/**
	 * Instance form of compareWorldsUnchecked, reading descending from this.
	 */
	int compareDirect(SortKey tagA, SortKey tagB) {
		if (257721411 * client.currentWorld == 372329187 * tagA.worldId) {
			if (tagB.worldId * 372329187 != 257721411 * client.currentWorld) {
				return this.descending ? -1 : 1;
			}
		} else if (372329187 * tagB.worldId == 257721411 * client.currentWorld) {
			return this.descending ? 1 : -1;
		}
		return this.compareOrZero(tagA, tagB, (byte) 0);
	}

	public int compareValues(Object tagA, Object tagB) {
		return compareWorlds(this, (SortKey) tagA, (SortKey) tagB, 1602211386);
	}


	public DirectionalComparator(boolean descending) {
		this.descending = descending;
	}

	/**
	 * Identical in logic to compareDirect.
	 */
	int comparePlain(SortKey tagA, SortKey tagB) {
		if (257721411 * client.currentWorld == 372329187 * tagA.worldId) {
			if (tagB.worldId * 372329187 != 257721411 * client.currentWorld) {
				return this.descending ? -1 : 1;
			}
		} else if (372329187 * tagB.worldId == 257721411 * client.currentWorld) {
			return this.descending ? 1 : -1;
		}
		return this.compareOrZero(tagA, tagB, (byte) 0);
	}

	// Sends a keep-alive packet once every 50 idle cycles, or at once when forced.
	static final void tickIdle(boolean force, byte b) {
		try {
			// Audio is pumped on every call, before the idle check, so it runs even when no packet
			// is sent.
			client.pumpAudio();
			// idleCycles is advanced by a constant and read back through a multiplier; the
			// threshold test uses the read-back value, not the raw field.
			client.connection.idleCycles += 874001973;
			if (client.connection.idleCycles * -549065699 < 50) {
				// With b at 34 or more, a call under the threshold returns even when force is set;
				// below 34, only an unforced call returns here.
				if (b >= 34) {
					return;
				}
				if (!force) {
					if (b >= 34) {
						return;
					}
					return;
				}
			}
			// The count restarts here even when no packet goes out because connectionLost is set
			// or peekSink returns null.
			client.connection.idleCycles = 0;
			if (!client.connectionLost && client.connection.peekSink(-94357609) != null) {
				// Reaching the send with b at 34 or more throws instead of sending.
				if (b >= 34) {
					throw new IllegalStateException();
				}
				OutgoingPacket packet = PacketFactory.create(ComponentType.KEEP_ALIVE, client.connection.streamHandle, 100491759);
				client.connection.queuePacket(packet, (byte) -32);
				try {
					// An IOException while flushing sets connectionLost, which makes later calls
					// skip the send.
					client.connection.flushPending((byte) -31);
				} catch (IOException ioexception) {
					client.connectionLost = true;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "el.ko(" + ')');
		}
	}

	/**
	 * Tests tagA.worldId but tagB.extraFlags against the current world; otherwise it mirrors
	 * compareWorlds, including the guard on i and the wrapping.
	 */
	int compareWithSeed(SortKey tagA, SortKey tagB, int i) {
		try {
			if (257721411 * client.currentWorld == 372329187 * tagA.worldId) {
				if (i <= -1431181857) {
					throw new IllegalStateException();
				}
				if (tagB.extraFlags * 372329187 != 257721411 * client.currentWorld) {
					if (i <= -1431181857) {
						throw new IllegalStateException();
					}
					int result;
					if (this.descending) {
						if (i <= -1431181857) {
							throw new IllegalStateException();
						}
						result = -1;
					} else {
						result = 1;
					}
					return result;
				}
			} else if (372329187 * tagB.extraFlags == 257721411 * client.currentWorld) {
				if (i <= -1431181857) {
					throw new IllegalStateException();
				}
				int result;
				if (this.descending) {
					if (i <= -1431181857) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = -1;
				}
				return result;
			}
			return this.compareOrZero(tagA, tagB, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "el.al(" + ')');
		}
	}

	/**
	 * Same shape as compareWorlds, with the same multiplier on each operand. A key matches only
	 * when these particular products are equal.
	 */
	public static int compareByRank(DirectionalComparator comparator, SortKey key1, SortKey key2) {
		if (comparator == null) {
			return comparator.compareByName(key1, key1);
		} else {
			if (client.currentWorld * 257721411 == 372329187 * key1.worldId) {
				if (key2.worldId * 372329187 == client.currentWorld * 257721411) {
					return comparator.compareOrZero(key1, key2, (byte) 0);
				} else {
					return comparator.descending ? -1 : 1;
				}
			} else {
				// key1 is off the current world: a matching key2 gets the fixed result, otherwise
				// compareOrZero decides.
				return key2.worldId * 372329187 != 257721411 * client.currentWorld ? comparator.compareOrZero(key1, key2, (byte) 0) : (comparator.descending ? 1 : -1);
			}
		}
	}

	/**
	 * Reads l1.extraFlags for the first test, then l2.worldId or l2.flags depending on the branch,
	 * each through the same multiplier.
	 */
	int compareByName(SortKey l1, SortKey l2) {
		if (client.currentWorld * 257721411 == 372329187 * l1.extraFlags) {
			if (l2.worldId * 372329187 == client.currentWorld * 257721411) {
				return this.compareOrZero(l1, l2, (byte) 0);
			} else {
				return this.descending ? -1 : 1;
			}
		} else {
			return l2.flags * 372329187 != client.currentWorld * 257721411 ? this.compareOrZero(l1, l2, (byte) 0) : (this.descending ? 1 : -1);
		}
	}
}
