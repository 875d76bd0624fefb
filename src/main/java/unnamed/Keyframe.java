/*
 * Holds one keyframe of a curve: a frame number, a value, two tangents and two weights, plus a
 * link to the following key. The three readers take the fields from a Buffer2 in the same order,
 * and the curve readers chain the keys through next. getTypes supplies the type table that the
 * curve readers pass to DefinitionLoader.load.
 */
package unnamed;

public class Keyframe {
	Keyframe next;
	int frame;
	float value;
	/**
	 * Tangents and weights start at Float.MAX_VALUE until a read method overwrites them.
	 */
	float inTangent = Float.MAX_VALUE;
	static final int TYPE_CODE = 53;
	float outTangent = Float.MAX_VALUE;
	float inWeight = Float.MAX_VALUE;
	static final int HASH_SEED = 286331153;
	static CacheEntry sharedCache;
	float outWeight = Float.MAX_VALUE;

	/**
	 * Reads a short frame number, then value, inTangent, outTangent, inWeight and outWeight as
	 * floats, in that order; readLegacy and readCompact read the same order.
	 */
	void readFrom(Buffer2 buffer, int frametime, int pad) {
		try {
			frame = -1191690203 * buffer.readShort(1542010107);
			value = buffer.readFloat(-326165211);
			inTangent = buffer.readFloat(-471788211);
			outTangent = buffer.readFloat(-1476913481);
			inWeight = buffer.readFloat(-1059001941);
			outWeight = buffer.readFloat(-720760115);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fr.al(" + ')');
		}
	}

	void readLegacy(Buffer2 buffer, int frametime) {
		frame = -1191690203 * buffer.readShort(1425446711);
		value = buffer.readFloat(-1655251015);
		inTangent = buffer.readFloat(-1803998315);
		outTangent = buffer.readFloat(-733831513);
		inWeight = buffer.readFloat(-1749852485);
		outWeight = buffer.readFloat(-960490035);
	}

	void readCompact(Buffer2 buffer, int frametime) {
		frame = -1191690203 * buffer.readShort(529638939);
		value = buffer.readFloat(-1803062325);
		inTangent = buffer.readFloat(-2037709949);
		outTangent = buffer.readFloat(-873376596);
		inWeight = buffer.readFloat(-472868909);
		outWeight = buffer.readFloat(-1948112467);
	}

	/**
	 * True when request.lookup finds an entry for i.
	 */
	public static boolean hasValue(BlockRequest request, int i) {
		if (request == null)
			request.restartWithDelay(i, i);
		return request.lookup(i, -2070237362) != null;
	}

	Keyframe() {
	}

	/**
	 * Builds a new four-entry array on each call, in a fixed order that the byte ids read from the
	 * buffer index into.
	 */
	public static KeyframeType[] getTypes(int pad) {
		try {
			return new KeyframeType[]{KeyframeType.FIRST, KeyframeType.SECOND, KeyframeType.THIRD, KeyframeType.FOURTH};
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fr.al(" + ')');
		}
	}
}
