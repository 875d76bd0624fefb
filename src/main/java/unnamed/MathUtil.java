/*
 * Collects static float helpers (2×2 determinants, a sum of products, and two reciprocal curves),
 * a fixed-point dot product, and three client actions: marking a friends-chat user by ignore-list
 * membership, sending a request from the local player's tile position, and checking whether the
 * first pending music request matches an archive id. The constructor throws Error, so only the
 * static members are usable.
 */
package unnamed;

public class MathUtil {

	public static final int UNIT = 1;
	public static Archive activeArchive;
	static final int SLOT_COUNT = 27;
	static int counter;

	public static final float inverseScale(float value) {
		return 150.75377F / (value - 1.0100503F) / 14925.0F / 1.0100503F;
	}

	static final int fixedDot(int a, int b, int c, int d) {
		// Sums a*c and d*b, then drops 16 fractional bits: a=3, c=65536, b=d=0 gives 3; products
		// beyond int range wrap before the shift.
		return (a * c + d * b) >> 16;
	}

	static final float determinant(float a, float b, float c, float d) {
		return a * c - b * d;
	}

	static final float determinantB(float a, float b, float c, float d) {
		return a * c - b * d;
	}

	public static void applyMode(FriendsChatUser user) {
		// Sets LEFT when the user's primary name is in the ignore list, RIGHT otherwise.
		user.dirtyState = Curve.instance.ignores.containsKeyPair(user.primaryName, (byte) 0) ? CollisionHelper.LEFT : CollisionHelper.RIGHT;
	}

	static final float determinantC(float a, float b, float c, float d) {
		return a * c - b * d;
	}

	static final float sumProducts(float a, float b, float c, float d) {
		return b * d + a * c;
	}

	static final float curveAdjust(float value) {
		// Has a pole at value 75; value 225 gives about 1.0100503 + 150.75377/151.51 ≈ 2.005.
		return 1.0100503F + 150.75377F / (1.0100503F * (value - 75.0F));
	}

	static final float curveAdjustB(float value) {
		return 1.0100503F + 150.75377F / (1.0100503F * (value - 75.0F));
	}

	static final float curveAdjustC(float value) {
		return 1.0100503F + 150.75377F / (1.0100503F * (value - 75.0F));
	}

	static final float curveAdjustD(float value) {
		return 1.0100503F + 150.75377F / (1.0100503F * (value - 75.0F));
	}

	MathUtil() throws Throwable {
		throw new Error();
	}

	public static final float inverseScaleCopy(float value) {
		return 150.75377F / (value - 1.0100503F) / 14925.0F / 1.0100503F;
	}
	static void sendRequest(int id, PackedCoord coord, boolean flag, byte b) {
		try {
			IndexHolder holder = ChannelBuffer.current.lookup(id, (short)-21750);
			// origin: plane plus fine coordinates shifted down to tiles and offset by the base
			int plane = -1060680325 * client.localPlayer.pathStep;
			// Shifting by 7 turns fine units into tiles of 128, so a scaled fine x of 6400 is tile
			// 50 before the base is added.
			int x = (-678502515 * client.localPlayer.x >> 7) + WorldRegistry.topLevelWorld.baseX * -793021063;
			int y = -1567916071 * WorldRegistry.topLevelWorld.baseY + (client.localPlayer.y * 502098815 >> 7);
			PackedCoord origin = new PackedCoord(plane, x, y);
			ChannelBuffer.current.send(holder, origin, coord, flag, -2121412804);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jf.cn(" + ')');
		}
	}
	public static boolean hasHeadMatching(int archiveId, int check) {
		try {
			// Only the head of Queues.pending is checked: an empty queue or a null head gives
			// false, and a wrong check value throws before the comparison.
			if (!Queues.pending.isEmpty()) {
				if (check != -1396170113) {
					throw new IllegalStateException();
				}
				MusicRequest head = (MusicRequest)Queues.pending.get(0);
				if (null != head) {
					if (check != -1396170113) {
						throw new IllegalStateException();
					}
					if (head.archiveId * -1905748077 == archiveId) {
						if (check != -1396170113) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
				return false;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jf.ah(" + ')');
		}
	}

}
