/*
 * Orders CacheEntryInfo objects by their config.xpGained, each multiplied by the same int
 * constant, and returns -1, 0 or 1. The Comparator entry point and every compare variant funnel
 * into compareValue with a guard below its throwing threshold. The class also hosts unrelated
 * static helpers: a pixel blend, a clamp into 128..383, a packet writer that emits 23 ids in a
 * fixed order, and a player-count test.
 */
package unnamed;

import java.util.Comparator;

final class NodeComparator implements Comparator
{
	public static final int MAX_SHIFT = 64;

	/**
	 * With a rasteriser, it picks a palette entry from colorIndex masked by 16256 plus its top
	 * seven bits. Red and blue, then green, are multiplied by shade, masked, summed and shifted
	 * right by 8. Shade 128 turns green 0xFF00 into 0x7F00. The blend takes a depth factor
	 * computed from zBuf[pixel] and depth.
	 */
	public static void blendPixels(Rasteriser rasteriser, int[] rgb, float[] zBuf, int[] palette, int pixel, int shade, int colorIndex, float depth) {
		if(rasteriser == null) {
			rasteriser.fill(rgb, zBuf, rgb, pixel, pixel, pixel, depth);

		} else {
			int color = palette[(colorIndex & 16256) + (colorIndex >>> 25)];
			rasteriser.blend(rgb, zBuf, pixel, ((color & 16711935) * shade & -16711936) + ((color & '\uff00') * shade & 16711680) >> 8, depth, Rasteriser.depthFactor(zBuf[pixel], depth));
		}
	}

	/**
	 * Clamps into 128..383 inclusive, so 50 gives 128, 200 stays 200 and 400 gives 383.
	 */
	static final int clampRange(int value, int guard) {
		try {
			return Math.min(Math.max(value, 128), 383);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pl.ib(" + ')');
		}
	}

	/**
	 * The products are ints and wrap on overflow, so the order follows the wrapped products rather
	 * than the raw xpGained values.
	 */
	int compareByValue(CacheEntryInfo first, CacheEntryInfo second) {
		return 1226304121 * first.config.xpGained < 1226304121 * second.config.xpGained ? -1 : (first.config.xpGained * 1226304121 == second.config.xpGained * 1226304121 ? 0 : 1);
	}

	@Override
	public int compare(Object o, Object o1) {
		try {
			return this.compareValue((CacheEntryInfo)o, (CacheEntryInfo)o1, -1993453542);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pl.compare(" + ')');
		}
	}

	/**
	 * Same three-way result as compareByValue. When guard is -1743770673 or higher, the less-than
	 * and equal branches throw IllegalStateException, which the catch rewraps through
	 * ErrorWrapper.
	 */
	int compareValue(CacheEntryInfo first, CacheEntryInfo second, int guard) {
		try {
			int result;
			if(1226304121 * first.config.xpGained < 1226304121 * second.config.xpGained) {
				if(guard >= -1743770673) {
					throw new IllegalStateException();
				}

				result = -1;
			} else if(first.config.xpGained * 1226304121 == second.config.xpGained * 1226304121) {
				if(guard >= -1743770673) {
					throw new IllegalStateException();
				}

				result = 0;
			} else {
				result = 1;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pl.al(" + ')');
		}
	}

	/**
	 * Like compare, this passes a guard below compareValue's threshold and so never reaches its
	 * IllegalStateException. compareAlt and compareOther do the same with other guards below the
	 * threshold.
	 */
	public int compareReverse(Object o, Object o1) {
		return this.compareValue((CacheEntryInfo)o, (CacheEntryInfo)o1, -1888643618);
	}

	public int compareAlt(Object o, Object o1) {
		return this.compareValue((CacheEntryInfo)o, (CacheEntryInfo)o1, -1822031449);
	}

	/**
	 * For a non-null comparator, the result is Object's identity equality, reached through the
	 * private superEquals.
	 */
	public static boolean equalsSuper(NodeComparator comparator, Object o) {
		if(comparator == null)
			comparator.compareReverse(o, o);

		return comparator.superEquals(o);

	}

	public boolean equalsBase(Object obj) {
		return super.equals(obj);
	}

	public boolean equalsBase2(Object obj) {
		return super.equals(obj);
	}

	public boolean equalsBase3(Object obj) {
		return super.equals(obj);
	}

	/**
	 * Writes 23 ids, each multiplied by -1375450129, mixing writeInt, writeIntLE, writeIntLE4 and
	 * writeIntME3. The ninth value is a literal 0. Changing the order or a writer variant changes
	 * the byte layout produced.
	 */
	static void writeConfig(OutgoingPacket packet, byte guard) {
		try {
			packet.buffer.writeInt(-1375450129 * client.blockRequests[8].id, (byte)75);
			packet.buffer.writeIntLE(Store.ID.id * -1375450129, 58864697);
			packet.buffer.writeIntLE(CameraYaw.ID.id * -1375450129, -258516972);
			packet.buffer.writeIntLE(-1375450129 * Packet.ID.id, -1837332318);
			packet.buffer.writeInt(-1375450129 * SavedState.sharedCache.id, (byte)32);
			packet.buffer.writeIntLE4(-1375450129 * IndexHolder.ID.id, 1760108130);
			packet.buffer.writeInt(-1375450129 * CollisionMap.sharedInstance.id, (byte)122);
			packet.buffer.writeIntLE(PacketStream.ID.id * -1375450129, -1007383496);
			packet.buffer.writeIntLE(0, -1115899235);
			packet.buffer.writeIntLE(-1375450129 * SoundEvent.ID.id, 900300924);
			packet.buffer.writeIntLE4(-1375450129 * Resources.ID.id, -746127362);
			packet.buffer.writeInt(ObjectDefinition2.sharedStream.id * -1375450129, (byte)107);
			packet.buffer.writeIntLE4(-1375450129 * Overlay.ID.id, 1496502729);
			packet.buffer.writeIntLE(-1375450129 * IndexSource.ID.id, 323090050);
			packet.buffer.writeInt(-1375450129 * SoundTrackReader.lock.id, (byte)126);
			packet.buffer.writeInt(IndexProvider.ID.id * -1375450129, (byte)18);
			packet.buffer.writeIntLE4(-1375450129 * IndexKeeper.ID.id, -1287165814);
			packet.buffer.writeIntLE4(Overlay.ALT_ID.id * -1375450129, 793684478);
			packet.buffer.writeIntME3(-1375450129 * SceneHelper.sceneCache.id, 109228456);
			packet.buffer.writeIntLE(EntitySlot.ID.id * -1375450129, -344494521);
			packet.buffer.writeIntME3(BitUtil.sink.id * -1375450129, -1901361641);
			packet.buffer.writeInt(-1375450129 * ReflectionCache.ID.id, (byte)47);
			packet.buffer.writeIntME3(-1375450129 * ObjectLoader.profile.id, 823009852);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pl.hj(" + ')');
		}
	}

	int compareAv(CacheEntryInfo first, CacheEntryInfo second) {
		return 1226304121 * first.config.xpGained < 1226304121 * second.config.xpGained ? -1 : (first.config.xpGained * 1226304121 == second.config.xpGained * 1226304121 ? 0 : 1);
	}

	/**
	 * Keeps Object's identity semantics and only adds the ErrorWrapper tagging.
	 */
	@Override
	public boolean equals(Object obj) {
		try {
			return super.equals(obj);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pl.equals(" + ')');
		}
	}

	public int compareOther(Object o, Object o1) {
		return this.compareValue((CacheEntryInfo)o, (CacheEntryInfo)o1, -1991563121);
	}

	/**
	 * Returns true when client.playerCount times -834774859 is at least 2. On that branch, any
	 * guard other than -404162649 throws IllegalStateException, which the catch rewraps.
	 */
	public static boolean isHighDetail(int guard) {
		try {
			boolean result;
			if(-834774859 * client.playerCount >= 2) {
				if(guard != -404162649) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pl.pr(" + ')');
		}
	}

	private boolean superEquals(Object obj) {
		return super.equals(obj);
	}
}
