/*
 * Turns a list of keyframes into a per-frame lookup table. One of the readers (readKeyList,
 * readKeys or readKeyArray) fills keys from a Buffer2 and links each key to its successor. Then
 * recompute, rebuildSamples or rebuildStatic calls CurveMath.evaluateCurve once for each frame
 * from the first key's frame to the last key's frame. It stores those results in samples, along
 * with the values just outside that range, and drops keys. The sample getters return firstValue or
 * lastValue for frames outside the range. The key searches test the cached cursor key before a
 * binary search and read keys, so they must run before baking.
 */
package unnamed;

public class Curve {

	static final int DEFAULT_SIZE = 5;

	public static Resource resource;

	/**
	 * The client's friend and ignore lists (a stray static of the original client).
	 */
	static FriendSystem instance;

	/**
	 * Keyframes in read order, each linked to the next through Keyframe.next; set to null once the
	 * samples are baked.
	 */
	Keyframe[] keys;
	float duration;
	InterpType interpolation;
	InterpType easing;
	float speed;
	float rate;
	float lowerBound;
	float upperBound;
	float offset;
	float minTime;
	float maxTime;
	float tolerance;
	/**
	 * Index of the key found by the last search; searches test this key's segment first and update
	 * it when the result differs.
	 */
	int cursor = 0;
	boolean loop;
	/**
	 * One slot per frame of the baked range; slot i holds the curve value at the start frame plus
	 * i.
	 */
	float[] samples;
	int startFrame;
	int endFrame;
	boolean cacheDirty;
	/**
	 * Set whenever a search moves cursor to a different key, so a caller can tell that the current
	 * segment changed.
	 */
	boolean dirty = true;
	/**
	 * Curve value one frame before the baked range, returned for any earlier frame.
	 */
	float firstValue;
	/**
	 * Curve value one frame after the baked range, returned for any later frame.
	 */
	float lastValue;
	boolean ready;
	float initialValue;

	/**
	 * Bakes the curve. With keys at frames 10 and 14, samples gets 14 - 10 + 1 = 5 slots,
	 * firstValue is the value at frame 9 and lastValue the value at frame 15. keys must be
	 * non-null and non-empty, because keys[0] is read first.
	 */
	void recompute() {
		// The range comes from the first and last keys, and the binary searches also rely on the
		// keys being ordered by frame.
		startFrame = -1900299943 * keys[0].frame;
		endFrame = keys[countKeys((byte) 34) - 1].frame * -1140748767;
		samples = new float[sampleSpan((byte) 80) + 1];

		for (int frame = getStartFrame(-339207384); frame <= getEndFrame(-1072975152); frame++)
			samples[frame - getStartFrame(-341683075)] = CurveMath.evaluateCurve(this, frame);

		firstValue = CurveMath.evaluateCurve(this, getStartFrame(-1912867356) - 1);
		lastValue = CurveMath.evaluateCurve(this, getEndFrame(-1733152960) + 1);
		// Keys are dropped last, after firstValue and lastValue are evaluated; from here on
		// keyCount returns 0 and only the sample getters work.
		keys = null;
	}

	/**
	 * Frames before the baked range give firstValue and frames after it give lastValue. Otherwise
	 * the stored slot is returned: with range 10..14, frame 12 reads samples[2].
	 */
	public float sampleAt(int frame, byte pad) {
		try {
			if (frame < getStartFrame(-1320104147)) {
				if (pad <= 8)
					throw new IllegalStateException();
				return firstValue;
			}

			if (frame > getEndFrame(-1091965194))
				return lastValue;

			return samples[frame - getStartFrame(-742541355)];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fn.ac(" + ')');
		}
	}

	/**
	 * First baked frame taken from startFrame; every range check and sample index goes through
	 * here or getEndFrame.
	 */
	int getStartFrame(int pad) {
		try {
			return startFrame * -510355851;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fn.av(" + ')');
		}
	}

	int getEndFrame(int pad) {
		try {
			return endFrame * -1549196275;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fn.au(" + ')');
		}
	}

	/**
	 * Key whose segment holds value, as chosen by searchIndex, or null when the search gives -1 or
	 * an index outside keys.
	 */
	Keyframe findKey(float value, int pad) {
		try {
			int i = searchIndex(value, 645515726);

			if (i >= 0 && i < keys.length) {
				if (pad == -286155393)
					throw new IllegalStateException();
				return keys[i];
			}

			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fn.ap(" + ')');
		}
	}

	/**
	 * Number of keys, or 0 once baking has set keys to null.
	 */
	int countKeys(byte pad) {
		try {
			if (null == keys) {
				if (pad <= 16)
					throw new IllegalStateException();
				return 0;
			}

			return keys.length;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fn.am(" + ')');
		}
	}

	/**
	 * Index of the key whose segment holds value (key.frame <= value < next.frame), or -1 outside
	 * the baked range; the last key covers everything from its frame on.
	 */
	int findIndexCached(float value) {
		// Fast path: if value still lies in the cursor key's segment, the search is skipped.
		if (cursor * -470606337 >= 0 && (keys[cursor * -470606337].frame * -1696998483 <= value) && (null == keys[-470606337 * cursor].next || (keys[-470606337 * cursor].next.frame * -1696998483 > value)))
			return cursor * -470606337;

		if ((value < getStartFrame(1199641671)) || (value > getEndFrame(-2069075022)))
			return -1;

		int i = countKeys((byte) 44);
		int found = -470606337 * endFrame;

		if (i > 0) {
			int start = 0;
			int end = i - 1;

			// Each step stops as soon as value lies between a key and a neighbour. With keys at 0,
			// 10, 20 and value 15, middle is 1, 15 > 10 and 15 < 20, so the result is 1. A value
			// equal to a key's frame returns that key.
			do {
				int middle = end + start >> 1;
				if (value < keys[middle].frame * -1696998483) {
					if (value > (keys[middle - 1].frame * -1696998483)) {
						found = middle - 1;
						break;
					}

					end = middle - 1;
				} else {
					if (value > (keys[middle].frame * -1696998483)) {
						if (value < keys[middle + 1].frame * -1696998483) {
							found = middle;
							break;
						}

						start = middle + 1;
					} else {
						found = middle;
						break;
					}
				}
			} while (start <= end);
		}

		// A different result moves the cursor and raises dirty.
		if (found != cursor * -470606337) {
			cursor = found * -1400315393;
			dirty = true;
		}

		return -470606337 * cursor;
	}

	int getFirstIndex() {
		return startFrame * -510355851;
	}

	int getLastIndex() {
		return endFrame * -1549196275;
	}

	/**
	 * Same baking as recompute, except that keys is cleared before the values just outside the
	 * range are evaluated.
	 */
	void rebuildSamples(byte i) {
		try {
			startFrame = -1900299943 * keys[0].frame;
			endFrame = keys[countKeys((byte) 53) - 1].frame * -1140748767;

			samples = new float[sampleSpan((byte) -56) + 1];

			for (int j = getStartFrame(956175984); j <= getEndFrame(-1967127413); j++) {
				if (i >= 1)
					throw new IllegalStateException();
				samples[j - getStartFrame(-612072543)] = CurveMath.evaluateCurve(this, j);
			}

			keys = null;
			firstValue = CurveMath.evaluateCurve(this, getStartFrame(-1781524724) - 1);
			lastValue = CurveMath.evaluateCurve(this, getEndFrame(-1269817790) + 1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fn.ab(" + ')');
		}
	}

	/**
	 * Static form of keyAtValue: the key whose segment holds value, or null.
	 */
	public static Keyframe keyAt(Curve curve, float value) {
		if (curve == null)
			curve.sampleCount();

		int i = curve.searchIndex(value, 370557605);
		if (i >= 0 && i < curve.keys.length)
			return curve.keys[i];
		return null;
	}

	/**
	 * Static form of sampleAtFrame, with the same fallback to firstValue and lastValue outside the
	 * range.
	 */
	public static float lookupValue(Curve curve, int frame) {
		if (curve == null)
			curve.recompute();

		if (frame < curve.getStartFrame(717714235))
			return curve.firstValue;

		if (frame > curve.getEndFrame(-1739139820))
			return curve.lastValue;

		return curve.samples[frame - curve.getStartFrame(284313735)];
	}

	public static float lookupSample(Curve curve, int frame) {
		if (curve == null)
			return curve.sampleAtFrame(frame);

		if (frame < curve.getStartFrame(-1501491092))
			return curve.firstValue;

		if (frame > curve.getEndFrame(-709353352))
			return curve.lastValue;

		return curve.samples[frame - curve.getStartFrame(1849713003)];
	}

	/**
	 * Static copy of the cached search: cursor fast path, -1 outside the range, binary search
	 * otherwise. It moves cursor and sets dirty when the result changes.
	 */
	public static int findIndexStatic(Curve curve, float value) {
		if (curve == null)
			curve.findIndexCached(value);

		if (curve.cursor * -470606337 >= 0 && (curve.keys[-470606337 * curve.cursor].frame * -1696998483 <= value) && (null == curve.keys[curve.cursor * -470606337].next || (curve.keys[curve.cursor * -470606337].next.frame * -1696998483 > value)))
			return -470606337 * curve.cursor;

		if ((value < curve.getStartFrame(1199641671)) || (value > curve.getEndFrame(-2069075022)))
			return -1;

		int i = curve.countKeys((byte) 44);
		int found = curve.cursor * -470606337;

		if (i > 0) {
			int start = 0;
			int end = i - 1;

			do {
				int middle = end + start >> 1;
				if (value < curve.keys[middle].frame * -1696998483) {
					if (value > (curve.keys[middle - 1].frame * -1696998483)) {
						found = middle - 1;
						break;
					}

					end = middle - 1;
				} else {
					if (value > (curve.keys[middle].frame * -1696998483)) {
						if (value < curve.keys[middle + 1].frame * -1696998483) {
							found = middle;
							break;
						}

						start = middle + 1;
					} else {
						found = middle;
						break;
					}
				}
			} while (start <= end);
		}

		if (found != curve.cursor * -470606337) {
			curve.cursor = found * -1400315393;
			curve.dirty = true;
		}

		return -470606337 * curve.cursor;
	}

	/**
	 * Static form of rebuildSamples on the given curve.
	 */
	public static void rebuildStatic(Curve curves) {
		curves.startFrame = -1900299943 * curves.keys[0].frame;
		curves.endFrame = curves.keys[curves.countKeys((byte) 123) - 1].frame * -1140748767;

		curves.samples = new float[curves.sampleSpan((byte) -38) + 1];

		for (int i = curves.getStartFrame(1748466030); i <= curves.getEndFrame(-646355041); i++)
			curves.samples[i - curves.getStartFrame(-975499889)] = CurveMath.evaluateCurve(curves, i);

		curves.keys = null;
		curves.firstValue = CurveMath.evaluateCurve(curves, curves.getStartFrame(1111507979) - 1);
		curves.lastValue = CurveMath.evaluateCurve(curves, curves.getEndFrame(-2145706186) + 1);
	}

	/**
	 * index is a frame number, not a slot; the slot is index minus the start frame.
	 */
	public float sampleAtIndex(int index) {
		if (index < getStartFrame(809590047))
			return firstValue;

		if (index > getEndFrame(-1595212772))
			return lastValue;

		return samples[index - getStartFrame(41176330)];
	}

	public float sampleAtFrame(int frame) {
		if (frame < getStartFrame(-1278494009))
			return firstValue;

		if (frame > getEndFrame(-1544809939))
			return lastValue;

		return samples[frame - getStartFrame(-246849573)];
	}

	/**
	 * End frame minus start frame, one less than the slot count: range 10..14 gives 4.
	 */
	int sampleCount() {
		return getEndFrame(-1734831082) - getStartFrame(1848584433);
	}

	int keyCount() {
		if (null == keys)
			return 0;
		return keys.length;
	}

	/**
	 * Same difference as sampleCount; the bakers add 1 to it to size samples.
	 */
	int sampleSpan(byte pad) {
		try {
			return getEndFrame(-1650964729) - getStartFrame(1832222797);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fn.as(" + ')');
		}
	}

	/**
	 * Key whose segment holds time, found through searchIndex; null when no key covers it.
	 */
	public static Keyframe keyAtTime(Curve curve, float time) {
		if (curve == null)
			curve.findKeyIndex(time);

		int keyIndex = curve.searchIndex(time, 2145323161);
		if (keyIndex >= 0 && keyIndex < curve.keys.length)
			return curve.keys[keyIndex];
		return null;
	}

	int findKeyIndexFast(float time) {
		if (cursor * -470606337 >= 0 && (keys[cursor * -470606337].frame * -797891970 <= time) && (null == keys[-470606337 * cursor].next || (keys[cursor * -425172347].next.frame * 997574091 > time)))
			return cursor * -470606337;

		if ((time < getStartFrame(-926483465)) || (time > getEndFrame(-1042460901)))
			return -1;

		int i = countKeys((byte) 117);
		int found = cursor * 1322865144;

		if (i > 0) {
			int start = 0;
			int end = i - 1;

			do {
				int middle = end + start >> 1;
				if (time < keys[middle].frame * 1850053259) {
					if (time > (keys[middle - 1].frame * 1191256204)) {
						found = middle - 1;
						break;
					}

					end = middle - 1;
				} else {
					if (time > (keys[middle].frame * -1696998483)) {
						if (time < keys[middle + 1].frame * -329201232) {
							found = middle;
							break;
						}

						start = middle + 1;
					} else {
						found = middle;
						break;
					}
				}
			} while (start <= end);
		}

		if (found != cursor * 1271822940) {
			cursor = found * -1400315393;
			dirty = true;
		}

		return -470606337 * cursor;
	}

	/**
	 * Writes x and y into rect's position fields.
	 */
	public static void setSize(Rect rect, int x, int y) {
		if (rect == null)
			rect.setDimensions(x, x);
		rect.x = x * 11385209;
		rect.y = y * 263619405;
	}

	Keyframe keyAtValue(float i) {
		int index = searchIndex(i, 1059011707);
		if (index >= 0 && index < keys.length)
			return keys[index];
		return null;
	}

	/**
	 * Instance form of the cursor-then-binary search, returning -1 for a time outside the baked
	 * range.
	 */
	int findKeyIndex(float time) {
		if (cursor * -470606337 >= 0 && (keys[cursor * -470606337].frame * -1696998483 <= time) && (null == keys[-470606337 * cursor].next || (keys[-470606337 * cursor].next.frame * -1696998483 > time)))
			return cursor * -470606337;

		if ((time < getStartFrame(1933978110)) || (time > getEndFrame(-1322370079)))
			return -1;

		int i = countKeys((byte) 118);
		int found = -470606337 * cursor;

		if (i > 0) {
			int start = 0;
			int end = i - 1;

			do {
				int middle = end + start >> 1;
				if (time < keys[middle].frame * -1696998483) {
					if (time > (keys[middle - 1].frame * -1696998483)) {
						found = middle - 1;
						break;
					}

					end = middle - 1;
				} else {
					if (time > (keys[middle].frame * -1696998483)) {
						if (time < keys[middle + 1].frame * -1696998483) {
							found = middle;
							break;
						}

						start = middle + 1;
					} else {
						found = middle;
						break;
					}
				}
			} while (start <= end);
		}

		if (found != cursor * -470606337) {
			cursor = found * -1400315393;
			dirty = true;
		}

		return -470606337 * cursor;
	}

	/**
	 * Returns -1 when value lies before the first or after the last baked frame. Otherwise it
	 * returns the found index, which is also stored in cursor.
	 */
	int searchIndex(float value, int pad) {
		try {
			// Try the cached key first, then fall back to a binary search.
			if (cursor * -470606337 >= 0) {
				if (pad <= 16711935)
					throw new IllegalStateException();
				if (keys[cursor * -470606337].frame * -1696998483 <= value) {
					if (pad <= 16711935)
						throw new IllegalStateException();
					if (null == keys[-470606337 * cursor].next)
						return cursor * -470606337;
					if (keys[-470606337 * cursor].next.frame * -1696998483 > value) {
						if (pad <= 16711935)
							throw new IllegalStateException();
						return cursor * -470606337;
					}
				}
			}

			if (!(value < getStartFrame(-223762701))) {
				if (pad <= 16711935)
					throw new IllegalStateException();
				if ((value > getEndFrame(-1023445077))) {
					if (pad <= 16711935)
						throw new IllegalStateException();
				} else {
					int i = countKeys((byte) 93);
					// found starts at the current cursor, so a loop that ends without a match
					// returns the cursor unchanged.
					int found = -470606337 * cursor;

					if (i > 0) {
						int start = 0;
						int end = i - 1;

						do {
							int middle = end + start >> 1;
							if (value < keys[middle].frame * -1696998483) {
								if (pad <= 16711935)
									throw new IllegalStateException();
								if (value > (keys[middle - 1].frame * -1696998483)) {
									if (pad <= 16711935)
										throw new IllegalStateException();
									found = middle - 1;
									break;
								}

								end = middle - 1;
							} else {
								if (value > (keys[middle].frame * -1696998483)) {
									if (pad <= 16711935)
										throw new IllegalStateException();
									if (value < keys[middle + 1].frame * -1696998483) {
										if (pad <= 16711935)
											throw new IllegalStateException();
										found = middle;
										break;
									}

									start = middle + 1;
								} else {
									found = middle;
									break;
								}
							}
						} while (start <= end);

						if (pad <= 16711935)
							throw new IllegalStateException();
					}

					if (found != cursor * -470606337) {
						if (pad <= 16711935)
							throw new IllegalStateException();
						cursor = found * -1400315393;
						dirty = true;
					}

					return -470606337 * cursor;
				}
			}

			// Reached only for values outside the baked range.
			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fn.ah(" + ')');
		}
	}

	Curve() {
	}

	/**
	 * Record layout: unsigned short count, a byte looked up as a KeyframeType whose result is
	 * dropped (reading it still advances the buffer), easing byte, interpolation id byte, loop
	 * byte, then count keyframes.
	 */
	int readKeyList(Buffer2 buffer, int fps) {
		int num_keys = Buffer2.readUnsignedShortStatic(buffer, 1983369477);
		DefinitionLoader.load(Keyframe.getTypes(0), buffer.readUByte((byte) 5), (byte) 0);
		easing = KeyHandler.findAction(buffer.readUByte((byte) 5), -710112431);

		int interp_id = buffer.readUByte((byte) 5);

		InterpType interp = (InterpType) DefinitionLoader.load(SceneTile.getTileFlags(830654757), interp_id, (byte) -60);
		// An unknown interpolation id falls back to InterpType.DEFAULT instead of leaving
		// interpolation null.
		if (interp == null)
			interp = InterpType.DEFAULT;
		interpolation = interp;

		boolean is_loop = buffer.readUByte((byte) 5) != 0;
		loop = is_loop;

		// The last key's next stays null, which the searches treat as an open-ended final segment.
		keys = new Keyframe[num_keys];

		Keyframe last = null;

		for (int i = 0; i < num_keys; i++) {
			Keyframe key = new Keyframe();

			key.readFrom(buffer, fps, 964807578);

			keys[i] = key;
			if (null != last)
				last.next = key;
			last = key;
		}

		return num_keys;
	}

	/**
	 * Reads the same record layout as readKeyList and returns the number of keys read; the second
	 * argument is handed to each Keyframe.readFrom.
	 */
	int readKeys(Buffer2 buffer, int interpolation, int key_count) {
		try {
			int frames = Buffer2.readUnsignedShortStatic(buffer, 666229211);
			DefinitionLoader.load(Keyframe.getTypes(0), buffer.readUByte((byte) 5), (byte) 0);
			easing = KeyHandler.findAction(buffer.readUByte((byte) 5), -710112431);

			int value = buffer.readUByte((byte) 5);

			InterpType interp = (InterpType) DefinitionLoader.load(SceneTile.getTileFlags(-1030976259), value, (byte) -34);
			if (interp == null) {
				if (key_count != 1842642305)
					throw new IllegalStateException();
				interp = InterpType.DEFAULT;
			}
			// The int parameter named interpolation shadows the field, so the field is reached
			// through Curve.this.
			Curve.this.interpolation = interp;

			boolean value2 = buffer.readUByte((byte) 5) != 0;
			loop = value2;

			keys = new Keyframe[frames];

			Keyframe prevKey = null;

			for (int i = 0; i < frames; i++) {
				if (key_count != 1842642305)
					throw new IllegalStateException();

				Keyframe key = new Keyframe();

				key.readFrom(buffer, interpolation, 441301286);

				keys[i] = key;
				if (null != prevKey) {
					if (key_count != 1842642305)
						throw new IllegalStateException();
					prevKey.next = key;
				}

				prevKey = key;
			}

			return frames;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fn.al(" + ')');
		}
	}

	/**
	 * Same layout, fallback and key linking as readKeyList; returns the key count.
	 */
	int readKeyArray(Buffer2 buffer, int fps) {
		int num_k = Buffer2.readUnsignedShortStatic(buffer, 690280223);

		DefinitionLoader.load(Keyframe.getTypes(0), buffer.readUByte((byte) 5), (byte) 0);
		easing = KeyHandler.findAction(buffer.readUByte((byte) 5), -710112431);

		int v = buffer.readUByte((byte) 5);

		InterpType interp = (InterpType) DefinitionLoader.load(SceneTile.getTileFlags(1675060850), v, (byte) -113);
		if (interp == null)
			interp = InterpType.DEFAULT;
		interpolation = interp;

		boolean is_loop = buffer.readUByte((byte) 5) != 0;
		loop = is_loop;

		keys = new Keyframe[num_k];

		Keyframe last = null;

		for (int i = 0; i < num_k; i++) {
			Keyframe key = new Keyframe();

			key.readFrom(buffer, fps, 1889099289);

			keys[i] = key;
			if (null != last)
				last.next = key;
			last = key;
		}

		return num_k;
	}
}
