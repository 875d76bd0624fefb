/*
 * Static helpers with no shared state: a projective point transform into a pooled vector, a
 * quicksort of long keys that carries a parallel object array along, a container quantity lookup,
 * and setters that clear the sprite cache or store a session on CameraY. Every method but
 * transformPoint rethrows runtime failures through ErrorWrapper, tagged with its own name string.
 */
package unnamed;

public class ArrayUtils {

	public static final int MODE_2 = 2;

	public static final int MODE_1 = 1;

	static final int CODE_419 = 419;

	public static Vector3 transformPoint(Matrix4 matrix, float x, float y, float z) {
		// The m3x row gives the divisor w, so with m31..m33 zero and m30 one, w is 1 and this is a
		// plain affine transform; each output row uses its mN0 entry as the constant term.
		float w = 1.0f / (x * matrix.m31 + y * matrix.m32 + matrix.m33 * z + matrix.m30);
		float resultX = (w * (x * matrix.m01 + y * matrix.m02 + matrix.m03 * z + matrix.m00));
		float resultY = (w * (y * matrix.m12 + x * matrix.m11 + matrix.m13 * z + matrix.m10));
		float resultZ = (w * (z * matrix.m23 + (x * matrix.m21 + y * matrix.m22) + matrix.m20));
		return GameSettings.obtainPooled(resultX, resultY, resultZ, 1998995038);
	}

	ArrayUtils() throws Throwable {
		throw new Error();
	}

	public static void clearSpriteCache(byte dummy) {
		try {
			Queues.spriteCache.clear();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "mc.am(" + ')');
		}
	}

	static void setSession(int id, String sessionHex, int dummy) {
		try {
			CameraY.session = sessionHex;
			CameraY.sessionId = -1485743793 * id;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "mc.ae(" + ')');
		}
	}

	// Quicksort on the keys, moving the objects along in parallel.
	public static void sortParallel(long[] liveNumbers, Object[] objects, int leftStart, int rightStart, int dummy) {
		try {
			if (leftStart < rightStart) {
				if (dummy >= 194892891) {
					throw new IllegalStateException();
				}
				// The middle element becomes the pivot and is parked at rightStart, so the loop
				// below partitions leftStart..rightStart-1 and leftIndex marks where the next
				// smaller key goes.
				int pivotIndex = (rightStart + leftStart) / 2;
				int leftIndex = leftStart;
				long pivot = liveNumbers[pivotIndex];
				liveNumbers[pivotIndex] = liveNumbers[rightStart];
				liveNumbers[rightStart] = pivot;
				Object pivotObject = objects[pivotIndex];
				objects[pivotIndex] = objects[rightStart];
				objects[rightStart] = pivotObject;
				// On odd indices a key equal to the pivot also counts as smaller, so runs of equal
				// keys split between both sides instead of all landing on one; for a
				// Long.MAX_VALUE pivot the mask is 0 so pivot + 1 cannot overflow.
				int tieBreakMask = pivot == Long.MAX_VALUE ? 0 : 1;
				for (int index = leftStart; index < rightStart; ++index) {
					if (dummy >= 194892891) {
						throw new IllegalStateException();
					}
					if (liveNumbers[index] < pivot + (index & tieBreakMask)) {
						if (dummy >= 194892891) {
							throw new IllegalStateException();
						}
						long tempNumber = liveNumbers[index];
						liveNumbers[index] = liveNumbers[leftIndex];
						liveNumbers[leftIndex] = tempNumber;
						Object tempObject = objects[index];
						objects[index] = objects[leftIndex];
						objects[leftIndex++] = tempObject;
					}
				}
				// The pivot moves into its final slot at leftIndex and both sides recurse without
				// it; e.g. keys [3,1,2] over 0..2 take pivot 1, leave leftIndex 0, become [1,2,3],
				// then sort 1..2 alone.
				liveNumbers[rightStart] = liveNumbers[leftIndex];
				liveNumbers[leftIndex] = pivot;
				objects[rightStart] = objects[leftIndex];
				objects[leftIndex] = pivotObject;
				ArrayUtils.sortParallel(liveNumbers, objects, leftStart, leftIndex - 1, -699517317);
				ArrayUtils.sortParallel(liveNumbers, objects, 1 + leftIndex, rightStart, -1118954406);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "mc.ay(" + ')');
		}
	}

	static int getArrayValue(int id, int index, int dummy) {
		try {
			// A container missing from the cache, or an index outside its quantities array, gives
			// 0 instead of failing.
			ItemContainerImpl irc = (ItemContainerImpl) NodeHashTable.lookupStatic(ItemContainerImpl.caches, id);
			if (null == irc) {
				if (dummy <= -109417076) {
					throw new IllegalStateException();
				}
				return 0;
			}
			if (index >= 0) {
				if (dummy <= -109417076) {
					throw new IllegalStateException();
				}
				if (index < irc.quantities.length) {
					return irc.quantities[index];
				}
				if (dummy <= -109417076) {
					throw new IllegalStateException();
				}
			}
			return 0;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "mc.ab(" + ')');
		}
	}
}
