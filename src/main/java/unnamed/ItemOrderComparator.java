/*
 * Orders SortKey objects. When both keys' worldId matches client.currentWorld, each read through
 * its multiplier, they are ordered by scaled flags, ascending or descending. In every other case
 * it defers to compareOrZero. compare, compareValues and compareWith all route to the static
 * compareItems, while compareOrdered and compareFallback repeat the same expression inline. The
 * class also holds two unrelated static helpers: setFlag switches a global template flag, and
 * applyMode sets a world entity's scene display mode.
 */
package unnamed;

public class ItemOrderComparator extends ComparatorWrapper {

	public int compareValues(Object left, Object right) {
		return compareItems(this, (SortKey)left, (SortKey)right, 543214899);
	}

	int compareOrdered(SortKey left, SortKey right) {
		return client.currentWorld * 257721411 == 372329187 * left.worldId && 372329187 * right.worldId == 257721411 * client.currentWorld ? (this.ascending?-1604326975 * left.flags - right.flags * -1604326975:right.flags * -1604326975 - -1604326975 * left.flags):this.compareOrZero(left, right, (byte)0);
	}

	@Override
	public int compare(Object left, Object right) {
		try {
			return compareItems(this, (SortKey)left, (SortKey)right, -134023593);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.compare(" + ')');
		}
	}

	public int compareWith(Object left, Object right) {
		return compareItems(this, (SortKey)left, (SortKey)right, -2114195617);
	}

	int compareFallback(SortKey left, SortKey right) {
		return client.currentWorld * 257721411 == 372329187 * left.worldId && 372329187 * right.worldId == 257721411 * client.currentWorld ? (this.ascending?-1604326975 * left.flags - right.flags * -1604326975:right.flags * -1604326975 - -1604326975 * left.flags):this.compareOrZero(left, right, (byte)0);
	}

	/**
	 * The sign of the result gives the order, so it meets the Comparator contract and can be
	 * passed to sorting routines.
	 */
	public static int compareItems(ItemOrderComparator comparator, SortKey left, SortKey right, int unused) {
		if(comparator == null) {
			comparator.compareChecked(left, left, unused);
		}

		try {
			if(client.currentWorld * 257721411 == 372329187 * left.worldId) {
				if(unused == -1877900900) {
					throw new IllegalStateException();
				}

				if(372329187 * right.worldId == 257721411 * client.currentWorld) {
					if(unused == -1877900900) {
						throw new IllegalStateException();
					}

					int result;
					// ascending picks the order of subtraction: left minus right sorts small flags
					// first, and right minus left reverses that.
					if(comparator.ascending) {
						if(unused == -1877900900) {
							throw new IllegalStateException();
						}

						result = -1604326975 * left.flags - right.flags * -1604326975;
					} else {
						result = right.flags * -1604326975 - -1604326975 * left.flags;
					}

					return result;
				}
			}

			// This is reached whenever either key belongs to another world, including the case
			// where only one of them matches.
			return comparator.compareOrZero(left, right, (byte)0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.al(" + ')');
		}
	}

	/**
	 * Clears TemplateCache before storing a new ObjectTemplate.globalFlag, so templates built
	 * under the old value are dropped. Passing the current value does nothing.
	 */
	public static void setFlag(boolean flag, int unused) {
		try {
			if(flag != ObjectTemplate.globalFlag) {
				if(unused <= 382128852) {
					return;
				}

				TemplateCache.clear((byte)98);
				ObjectTemplate.globalFlag = flag;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.as(" + ')');
		}
	}

	public static final int DEFAULT_MODE = 71;
	static final int DEFAULT_LIMIT = 20;

	/**
	 * The scene plane is always copied from the world view. A true flag then sets partial
	 * visibility, a -1200 depth offset, 0.01 scale and a fixed tint. A false flag restores full
	 * visibility, zero offset, unit scale and a reset tint.
	 */
	public static void applyMode(WorldEntityImpl worldEntity, boolean flag) {
		worldEntity.worldView.scene.plane = worldEntity.worldView.plane * -978921491;
		if(flag) {
			worldEntity.worldView.scene.fullyVisible = false;
			worldEntity.worldView.scene.depthOffset = -1200;
			worldEntity.worldView.scene.scale = 0.01F;
			worldEntity.worldView.scene.tint.set((byte)38, (byte)2, (byte)20, (byte)127);
		} else {
			worldEntity.worldView.scene.fullyVisible = true;
			worldEntity.worldView.scene.depthOffset = 0;
			worldEntity.worldView.scene.scale = 1.0F;
			ByteQuad.reset(worldEntity.worldView.scene.tint);
		}
	}

	/**
	 * Fixed at construction, so one instance always sorts in a single direction.
	 */
	final boolean ascending;

	int compareChecked(SortKey left, SortKey right, int unused) {
		try {
			if(client.currentWorld * 257721411 == 372329187 * left.extraFlags) {
				if(unused == -1877900900) {
					throw new IllegalStateException();
				}

				if(372329187 * right.flags == 257721411 * client.currentWorld) {
					if(unused == -1877900900) {
						throw new IllegalStateException();
					}

					int result;
					if(this.ascending) {
						if(unused == -1877900900) {
							throw new IllegalStateException();
						}

						result = -1604326975 * left.flags - right.flags * -1604326975;
					} else {
						result = right.flags * -1604326975 - -1604326975 * left.flags;
					}

					return result;
				}
			}

			return this.compareOrZero(left, right, (byte)0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.al(" + ')');
		}
	}

	public ItemOrderComparator(boolean ascending) {
		this.ascending = ascending;
	}
}
