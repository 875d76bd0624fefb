/*
 * Builds, once in the static initializer, fixed-point sine and cosine tables over a 2048-step turn
 * and an atan2 table for small offsets, then serves masked lookups and angle-to-radians
 * conversions from them. copyInto stands apart: it fills a reusable model from another by copying
 * coordinates and sharing most face and skin arrays.
 */
package unnamed;

public class Angles2 {

	static final int[][] atan2Table;
	public static final int ANGLE_COUNT = 2048;
	/**
	 * Steps per radian, 2048 / (2π), so an atan2 result in radians times this gives angle steps.
	 */
	public static final double ANGLE_SCALE = 325.94932345220167;
	public static final int ANGLE_SHIFT = 16;
	public static final int ANGLE_MASK = 2047;
	static final int ANGLE_EIGHTH = 256;
	public static final int ANGLE_SIXTEENTH = 128;
	public static final int ANGLE_LIMIT = 1280;
	static final int ANGLE_QUARTER = 512;

	static final int[] cosTable = new int[2048];
	public static final int[] sinTable = new int[2048];

	static {
		atan2Table = new int[512][512];

		final double radiansPerStep = 0.0030679615757712823D;
		for (int index = 0; index < 2048; index++) {
			// Values are scaled by 65536, so index 0 holds 65536 for cosine and 0 for sine, and
			// index 512 is a quarter turn.
			sinTable[index] = (int) (65536.0D * Math.sin((double) index * radiansPerStep));
			cosTable[index] = (int) (65536.0D * Math.cos((double) index * radiansPerStep));
		}

		// Angle for each offset in [-256, 256), rotated back by a quarter turn
		for (int dy = -256; dy < 256; dy++) {
			for (int dx = -256; dx < 256; dx++) {
				// Example: dy = 0, dx = 1 gives atan2 0, then 0 - 512 masked by 2047 is 1536.
				atan2Table[dy + 256][dx + 256] = (int) Math.round(Math.atan2((double) dy, (double) dx) * 325.94932345220167D) - 512 & 2047;
			}
		}

	}

	public static int cos(int angle) {
		// The mask wraps any int, negatives included, so cos(2048) equals cos(0) = 65536 and
		// cos(-1) reads index 2047.
		return cosTable[angle & 2047];
	}

	Angles2() throws Throwable {
		// Any instantiation throws, so every member is used statically.
		throw new Error();
	}

	public static float angleToRadians(int angle) {
		return (float) ((angle & 0x7ff) / 2048.0F * 6.283185307179586);
	}

	public static float angleToRadiansScaled(int angle) {
		angle &= 0x7ff;
		float fraction = (float) (angle / 2048.0F * 6.283185307179586);
		return fraction;
	}

	/**
	 * dst's coordinate arrays are reused when long enough and otherwise replaced with 100 spare
	 * slots; with reuseFaceInfo false, faceInfoBuffer must hold at least faceCount entries.
	 */
	public static Model3 copyInto(Model3 src, boolean reuseFaceInfo, Model3 dst, byte[] faceInfoBuffer) {
		dst.vertexCount = src.vertexCount;
		dst.faceCount = src.faceCount;
		dst.skinCount = src.skinCount;

		if (dst.vertexX == null || dst.vertexX.length < src.vertexCount) {
			dst.vertexX = new float[src.vertexCount + 100];
			dst.vertexY = new float[src.vertexCount + 100];
			dst.vertexZ = new float[src.vertexCount + 100];
		}

		for (int s = 0; s < src.vertexCount; s++) {
			dst.vertexX[s] = src.vertexX[s];
			dst.vertexY[s] = src.vertexY[s];
			dst.vertexZ[s] = src.vertexZ[s];
		}

		if (reuseFaceInfo) {
			dst.faceInfo = src.faceInfo;
		} else {
			dst.faceInfo = faceInfoBuffer;
			if (src.faceInfo == null) {
				for (int s = 0; s < src.faceCount; s++) {
					dst.faceInfo[s] = 0;
				}
			} else {
				for (int s = 0; s < src.faceCount; s++) {
					dst.faceInfo[s] = src.faceInfo[s];
				}
			}
		}

		dst.faceTypes = src.faceTypes;
		dst.facePriorities = src.facePriorities;
		dst.faceAlphas = src.faceAlphas;
		dst.faceTextures = src.faceTextures;
		dst.vertexLabels = src.vertexLabels;
		dst.vertexSkins = src.vertexSkins;
		dst.texturedFaces = src.texturedFaces;
		dst.texCoords = src.texCoords;
		dst.texFaceA = src.texFaceA;
		dst.texFaceB = src.texFaceB;
		dst.texFaceC = src.texFaceC;
		dst.faceTexIndex = src.faceTexIndex;
		dst.textureIndex = src.textureIndex;
		dst.priorityFaces = src.priorityFaces;
		dst.faceSkins = src.faceSkins;
		dst.vertexGroups = src.vertexGroups;
		dst.groupLabels = src.groupLabels;
		dst.faceBones = src.faceBones;
		dst.boneCount = src.boneCount;
		dst.boneLabels = src.boneLabels;
		dst.boneWeights = src.boneWeights;
		dst.computeBounds();

		return dst;
	}

	public static int cosLookup(int angle) {
		return Angles2.cosTable[angle & 0x7ff];
	}

}
