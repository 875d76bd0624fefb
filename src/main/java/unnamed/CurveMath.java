package unnamed;

public class CurveMath
{
	public static final float ulpOne;
	public static final float doubleUlp;
	
	static final float twoThirds;
	static final float oneThird;
	
	static int counter;
	
	final static int magicSeed = 1076101603;
	
	
	/**
	 * Throws on every call, so the class is never instantiated; all members are static.
	 */
	CurveMath() throws Throwable {
		throw new Error();
	}
	
	public static long getLongEntry(final int index, final int unused) {
		// Any RuntimeException from the lookup, such as an out-of-range index, is rethrown wrapped
		// by ErrorWrapper.
		try {
			return ColorTable.longStack[index];
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ft.ab(" + ')');
		}
	}
	
	// Normalises the inner control times to [0, 1] and stores the time polynomial's coefficients.
	static void setCubicSegment(final Curve curve, float lhsDiff, float v, float v2, float lhsDiff2, float n5, float n6, float n7, final float n8) {
		if (curve == null) {
			return;
		}
		
		// A zero-length segment leaves the curve untouched instead of dividing by zero.
		final float rhsDiff = lhsDiff2 - lhsDiff;
		
		if (0.0f == rhsDiff) {
			return;
		}
		
		final float n11 = v - lhsDiff;
		final float n12 = v2 - lhsDiff;
		
		final float[] array = { n11 / rhsDiff, n12 / rhsDiff };
		// With control times of exactly 1/3 and 2/3 the time polynomial reduces to x(t) = t, so
		// the evaluateAtX family skips the root solve while this flag is set.
		curve.cacheDirty = (array[0] == oneThird && array[1] == twoThirds);
		
		final float n13 = array[0];
		final float n14 = array[1];
		if (array[0] < 0.0f) {
			array[0] = 0.0f;
		}
		if (array[1] > 1.0f) {
			array[1] = 1.0f;
		}
		if (array[0] > 1.0f || array[1] < -1.0f) {
			clampControlPoints(array);
		}
		// When the first control time was clamped, its value is scaled along the line from the
		// start value n5, so the handle keeps its slope. Example: a raw time of −0.5 clamped to 0
		// makes n6 equal n5.
		if (n13 != array[0]) {
			v = array[0] * rhsDiff + lhsDiff;
			if (0.0f != n13) {
				n6 = n5 + array[0] * (n6 - n5) / n13;
			}
		}
		// The second handle is scaled the same way toward the end value n8; a raw 1.5 clamped to 1
		// makes n7 equal n8.
		if (n14 != array[1]) {
			v2 = lhsDiff + array[1] * rhsDiff;
			if (1.0f != n14) {
				n7 = n8 - (1.0f - array[1]) * (n8 - n7) / (1.0f - n14);
			}
		}
		// These are the segment's start and end, from which the evaluateAtX family maps its
		// argument into [0, 1].
		curve.duration = lhsDiff;
		curve.lowerBound = lhsDiff2;
		final float n15 = array[0];
		final float n16 = array[1];
		final float n17 = n15;
		final float n18 = n16 - n15;
		final float n19 = 1.0f - n16;
		final float n20 = n18 - n17;
		
		// These are the Bezier time polynomial's coefficients in ascending order, with a and b the
		// clamped control times. upperBound is the constant 0, tolerance = 3a, speed = 3b − 6a and
		// minTime = 1 − 3b + 3a. Example: a = 1/3, b = 2/3 gives 0, 1, 0, 0.
		curve.minTime = n19 - n18 - n20;
		curve.speed = n20 + n20 + n20;
		curve.tolerance = n17 + n17 + n17;
		curve.upperBound = 0.0f;
		CurveBuilder.setValueCoefficients(n5, n6, n7, n8, curve, -286155393);
	}
	
	/**
	 * Times before the first key follow the easing mode and times after the last key follow the
	 * interpolation mode. Times in between use the segment starting at the key from findKey. No
	 * curve, no keys or no key found all give 0.
	 */
	static float evaluateCurve(final Curve curve, final float lowerBound) {
		if (curve == null || curve.countKeys((byte)80) == 0) {
			return 0.0f;
		}
		
		if (lowerBound < -1696998483 * curve.keys[0].frame) {
			
			if (InterpType.CONSTANT == curve.easing) {
				return curve.keys[0].value;
			}
			return AbstractInterpolator.interpolate(curve, lowerBound, true, (byte)-43);
		}
		else if (lowerBound > curve.keys[curve.countKeys((byte)77) - 1].frame * -1696998483) {
			
			if (InterpType.CONSTANT == curve.interpolation) {
				return curve.keys[curve.countKeys((byte)121) - 1].value;
			}
			return AbstractInterpolator.interpolate(curve, lowerBound, false, (byte)-24);
		}
		else if (curve.ready) {
			
			return curve.keys[0].value;
		}
		else {
			final Keyframe key = curve.findKey(lowerBound, 1119710805);
			
			boolean b = false;
			boolean b2 = false;
			
			if (key != null) {
				
				// Zero weights on both sides make the key a hold that returns its own value.
				if (0.0f == key.inWeight && 0.0f == key.outWeight) {
					
					b = true;
				}
				else if (key.inWeight == Float.MAX_VALUE && Float.MAX_VALUE == key.outWeight) {
					
					// Both weights at Float.MAX_VALUE make a step: the key's value at its exact
					// time, otherwise the next key's value.
					b2 = true;
				}
				else if (null != key.next) {
					
					// Segment coefficients are rebuilt only while dirty is set, and the flag is
					// cleared afterwards, so later samples reuse them.
					if (curve.dirty) {
						
						final float n3 = key.frame * -1696998483;
						final float n4 = key.value;
						// Inner control points lie one third of the way along each key's handle,
						// as in the usual Hermite-to-Bezier conversion.
						final float n5 = n3 + key.inWeight * 0.33333334f;
						final float n6 = n4 + key.outWeight * 0.33333334f;
						final float n7 = -1696998483 * key.next.frame;
						final float value = key.next.value;
						final float n8 = n7 - 0.33333334f * key.next.inTangent;
						final float n9 = value - key.next.outTangent * 0.33333334f;
						if (curve.loop) {
							
							setCubicSegment(curve, n3, n5, n8, n7, n4, n6, n9, value);
						}
						else if (null != curve) {
							
							curve.duration = n3;
							final float n10 = n7 - n3;
							final float n11 = value - n4;
							final float n12 = n5 - n3;
							float n13 = 0.0f;
							float n14 = 0.0f;
							// A zero-length handle leaves that end's slope at 0 instead of
							// dividing by zero.
							if (0.0f != n12) {
								n13 = (n6 - n4) / n12;
							}
							final float n15 = n7 - n8;
							if (0.0f != n15) {
								n14 = (value - n9) / n15;
							}
							// Hermite cubic in u = x − duration, over span dx with rise dy.
							// upperBound = ((m0 + m1)dx − 2dy)/dx³, tolerance = (3dy − 2m0·dx −
							// m1·dx)/dx², speed = m0 and minTime = start value, as
							// evaluatePolynomial reads them. Example: (0,0) to (2,4) with flat
							// ends gives −1 and 3, so u = 1 yields 2.
							final float n16 = 1.0f / (n10 * n10);
							final float n17 = n13 * n10;
							final float n18 = n14 * n10;
							curve.upperBound = (n18 + n17 - n11 - n11) * n16 / n10;
							curve.tolerance = n16 * (n11 + (n11 + n11) - n17 - n17 - n18);
							curve.speed = n13;
							curve.minTime = n4;
						}
						curve.dirty = false;
					}
				}
				else {
					// A key without a successor holds its value.
					b = true;
				}
				final float n19 = key.value;
				if (b) {
					return n19;
				}
				if (b2) {
					float n20 = n19;
					if (lowerBound != -1696998483 * key.frame && key.next != null) {
						n20 = key.next.value;
					}
					return n20;
				}
				if (curve.loop) {
					return evaluateAtX(curve, lowerBound);
				}
				return evaluatePolynomial(curve, lowerBound);
			}
		}
		return 0.0f;
	}
	
	static float evaluateCurveAlt(final Curve curve, final float lowerBound) {
		if (curve == null || curve.countKeys((byte)54) == 0) {
			return 0.0f;
		}
		if (lowerBound < -1696998483 * curve.keys[0].frame) {
			if (InterpType.CONSTANT == curve.easing) {
				return curve.keys[0].value;
			}
			return AbstractInterpolator.interpolate(curve, lowerBound, true, (byte)-93);
		}
		else if (lowerBound > curve.keys[curve.countKeys((byte)25) - 1].frame * -1696998483) {
			if (InterpType.CONSTANT == curve.interpolation) {
				return curve.keys[curve.countKeys((byte)69) - 1].value;
			}
			return AbstractInterpolator.interpolate(curve, lowerBound, false, (byte)-9);
		}
		else if (curve.ready) {
			return curve.keys[0].value;
		}
		else {
			final Keyframe key = curve.findKey(lowerBound, 800591656);
			boolean b = false;
			boolean b2 = false;
			if (key != null) {
				if (0.0f == key.inWeight && 0.0f == key.outWeight) {
					b = true;
				}
				else if (key.inWeight == Float.MAX_VALUE && Float.MAX_VALUE == key.outWeight) {
					b2 = true;
				}
				else if (null != key.next) {
					if (curve.dirty) {
						final float n3 = key.frame * -1696998483;
						final float n4 = key.value;
						final float n5 = n3 + key.inWeight * 0.33333334f;
						final float n6 = n4 + key.outWeight * 0.33333334f;
						final float n7 = -1696998483 * key.next.frame;
						final float value = key.next.value;
						final float n8 = n7 - 0.33333334f * key.next.inTangent;
						final float n9 = value - key.next.outTangent * 0.33333334f;
						if (curve.loop) {
							setCubicSegment(curve, n3, n5, n8, n7, n4, n6, n9, value);
						}
						else if (null != curve) {
							curve.duration = n3;
							final float n10 = n7 - n3;
							final float n11 = value - n4;
							final float n12 = n5 - n3;
							float n13 = 0.0f;
							float n14 = 0.0f;
							if (0.0f != n12) {
								n13 = (n6 - n4) / n12;
							}
							final float n15 = n7 - n8;
							if (0.0f != n15) {
								n14 = (value - n9) / n15;
							}
							final float n16 = 1.0f / (n10 * n10);
							final float n17 = n13 * n10;
							final float n18 = n14 * n10;
							curve.upperBound = (n18 + n17 - n11 - n11) * n16 / n10;
							curve.tolerance = n16 * (n11 + (n11 + n11) - n17 - n17 - n18);
							curve.speed = n13;
							curve.minTime = n4;
						}
						curve.dirty = false;
					}
				}
				else {
					b = true;
				}
				final float n19 = key.value;
				if (b) {
					return n19;
				}
				if (b2) {
					float n20 = n19;
					if (lowerBound != -1696998483 * key.frame && key.next != null) {
						n20 = key.next.value;
					}
					return n20;
				}
				if (curve.loop) {
					return evaluateAtX(curve, lowerBound);
				}
				return evaluatePolynomial(curve, lowerBound);
			}
			else {
				return 0.0f;
			}
		}
	}
	
	// Solves the time polynomial for the curve parameter, then evaluates the value polynomial at it.
	static float evaluateAtX(final Curve curve, final float n) {
		if (null == curve) {
			return 0.0f;
		}
		float n3;
		float n2 = n3 = 0.0f;
		if (curve.duration != n) {
			if (n == curve.lowerBound) {
				n2 = 1.0f;
				n3 = n2;
			}
			else {
				// Example: duration 2, lowerBound 6 and n = 3 give 0.25. Hitting either end
				// exactly yields 0 or 1 without rounding.
				n2 = (n - curve.duration) / (curve.lowerBound - curve.duration);
				n3 = n2;
			}
		}
		if (!curve.cacheDirty) {
			float n4 = 0.0f;
			final float[] roots = new float[5];
			
			// The coefficient array is constant-first, so the roots sought are those of x(t) − n2
			// between 0 and 1. Only a single reported root is used; any other count leaves the
			// parameter at 0.
			int eval = CubicRootSolver.findRoots(new float[] { curve.upperBound - n2, curve.tolerance, curve.speed, curve.minTime }, 3, 0.0f, true, 1.0f, true, roots, -157731084);
			
			if (1 == eval) {
				n4 = roots[0];
			}
			n3 = n4;
		}
		// This is the value cubic in Horner form: initialValue + maxTime·t + offset·t² + rate·t³.
		return curve.initialValue + (n3 * (curve.offset + n3 * curve.rate) + curve.maxTime) * n3;
	}
	
	/**
	 * Same steps as evaluateAtX.
	 */
	static float evaluateAtXAlt(final Curve curve, final float n) {
		if (null == curve) {
			return 0.0f;
		}
		float n3;
		float n2 = n3 = 0.0f;
		if (curve.duration != n) {
			if (n == curve.lowerBound) {
				n2 = 1.0f;
				n3 = n2;
			}
			else {
				n2 = (n - curve.duration) / (curve.lowerBound - curve.duration);
				n3 = n2;
			}
		}
		if (!curve.cacheDirty) {
			float n4 = 0.0f;
			final float[] roots = new float[5];
			
			int eval = CubicRootSolver.findRoots(new float[] { curve.upperBound - n2, curve.tolerance, curve.speed, curve.minTime }, 3, 0.0f, true, 1.0f, true, roots, 486646325);
			
			if (1 == eval) {
				n4 = roots[0];
			}
			n3 = n4;
		}
		return curve.initialValue + (n3 * (curve.offset + n3 * curve.rate) + curve.maxTime) * n3;
	}
	
	/**
	 * Same steps as evaluateAtX.
	 */
	static float evaluateAtXAlt2(final Curve curve, final float n) {
		if (null == curve) {
			return 0.0f;
		}
		float n3;
		float n2 = n3 = 0.0f;
		if (curve.duration != n) {
			if (n == curve.lowerBound) {
				n2 = 1.0f;
				n3 = n2;
			}
			else {
				n2 = (n - curve.duration) / (curve.lowerBound - curve.duration);
				n3 = n2;
			}
		}
		if (!curve.cacheDirty) {
			float n4 = 0.0f;
			final float[] roots = new float[5];
			
			int eval = CubicRootSolver.findRoots(new float[] { curve.upperBound - n2, curve.tolerance, curve.speed, curve.minTime }, 3, 0.0f, true, 1.0f, true, roots, -2123736459);
			
			if (1 == eval) {
				n4 = roots[0];
			}
			n3 = n4;
		}
		return curve.initialValue + (n3 * (curve.offset + n3 * curve.rate) + curve.maxTime) * n3;
	}
	
	/**
	 * Evaluates the cubic stored by evaluateCurve's non-loop branch, in powers of n − duration.
	 */
	static float evaluatePolynomial(final Curve curve, final float n) {
		if (null == curve) {
			return 0.0f;
		}
		final float n2 = n - curve.duration;
		return curve.minTime + ((curve.upperBound * n2 + curve.tolerance) * n2 + curve.speed) * n2;
	}
	
	/**
	 * Same as evaluatePolynomial.
	 */
	static float evaluatePolynomialAlt(final Curve curve, final float n) {
		if (null == curve) {
			return 0.0f;
		}
		final float n2 = n - curve.duration;
		return curve.minTime + ((curve.upperBound * n2 + curve.tolerance) * n2 + curve.speed) * n2;
	}
	
	/**
	 * Same steps as evaluateAtX.
	 */
	static float evaluateAtXAlt3(final Curve curve, final float n) {
		if (null == curve) {
			return 0.0f;
		}
		float n3;
		float n2 = n3 = 0.0f;
		if (curve.duration != n) {
			if (n == curve.lowerBound) {
				n2 = 1.0f;
				n3 = n2;
			}
			else {
				n2 = (n - curve.duration) / (curve.lowerBound - curve.duration);
				n3 = n2;
			}
		}
		if (!curve.cacheDirty) {
			float n4 = 0.0f;
			final float[] roots = new float[5];
			int eval = CubicRootSolver.findRoots(new float[] { curve.upperBound - n2, curve.tolerance, curve.speed, curve.minTime }, 3, 0.0f, true, 1.0f, true, roots, 1321530253);
			if (1 == eval) {
				n4 = roots[0];
			}
			n3 = n4;
		}
		return curve.initialValue + (n3 * (curve.offset + n3 * curve.rate) + curve.maxTime) * n3;
	}
	
	/**
	 * Maps a time back into the keyed range. b selects the easing mode (before the start) over the
	 * interpolation mode (after the end).
	 */
	static float evaluateWithExtrapolation(final Curve curve, final float n, final boolean b) {
		if (curve == null || curve.countKeys((byte)70) == 0) {
			return 0.0f;
		}
		final float n3 = curve.keys[0].frame * -1696998483;
		final float n4 = curve.keys[curve.countKeys((byte)90) - 1].frame * -1696998483;
		final float n5 = n4 - n3;
		// A single key, or all keys at one time, give a constant curve.
		if (n5 == 0.0f) {
			return curve.keys[0].value;
		}
		float n6 = 0.0f;
		if (n > n4) {
			n6 = (n - n4) / n5;
		}
		else {
			n6 = (n - n3) / n5;
		}
		final float n7 = n6;
		// The int cast truncates toward zero, so n8 counts whole spans and n9 is the distance into
		// the current span. n10 is the 1-based cycle number, and n12 is nonzero when that number
		// is odd. Example: keys at 0 and 10 with n = 25 give 1.5 spans, n9 = 5, n10 = 2 and n12 =
		// 0.
		final float n8 = (int)n7;
		float n9 = Math.abs(n7 - n8) * n5;
		final float n10 = Math.abs(n8 + 1.0f);
		final float n11 = n10 / 2.0f;
		final float n12 = n11 - (int)n11;
		if (b) {
			// Ping-pong alternates direction by cycle parity. Example: with keys at 0 and 10, n =
			// −5 lands on 5, as does n = 15 on the other side.
			if (curve.easing == InterpType.PING_PONG) {
				if (n12 != 0.0f) {
					n9 += n3;
				}
				else {
					n9 = n4 - n9;
				}
			}
			else if (curve.easing == InterpType.LOOP || InterpType.LOOP_OFFSET == curve.easing) {
				n9 = n4 - n9;
			}
			else if (curve.easing == InterpType.LINEAR) {
				// This extrapolates linearly from the first key with slope outTangent / inTangent;
				// a zero inTangent holds the value.
				final float n13 = n3 - n;
				final float inTangent = curve.keys[0].inTangent;
				final float outTangent = curve.keys[0].outTangent;
				float value = curve.keys[0].value;
				if (inTangent != 0.0f) {
					value -= outTangent * n13 / inTangent;
				}
				return value;
			}
		}
		else if (InterpType.PING_PONG == curve.interpolation) {
			if (0.0f != n12) {
				n9 = n4 - n9;
			}
			else {
				n9 += n3;
			}
		}
		else if (InterpType.LOOP == curve.interpolation || InterpType.LOOP_OFFSET == curve.interpolation) {
			n9 += n3;
		}
		else if (InterpType.LINEAR == curve.interpolation) {
			// This does the same after the last key, with slope outWeight / inWeight.
			final float n14 = n - n4;
			final int n15 = curve.countKeys((byte)51);
			final float inWeight = curve.keys[n15 - 1].inWeight;
			final float outWeight = curve.keys[curve.countKeys((byte)108) - 1].outWeight;
			float value2 = curve.keys[curve.countKeys((byte)30) - 1].value;
			if (0.0f != inWeight) {
				value2 += outWeight * n14 / inWeight;
			}
			return value2;
		}
		
		float n16;
		float n17 = n16 = evaluateCurve(curve, n9);
		// LOOP_OFFSET shifts each repeat by the full rise (last value − first value) per cycle, so
		// repeats join end to start. Example: values 0 to 3 over 0..10 with n = 25 adds 6.
		if (b && InterpType.LOOP_OFFSET == curve.easing) {
			n16 = n17 - (curve.keys[curve.countKeys((byte)52) - 1].value - curve.keys[0].value) * n10;
		}
		else {
			n16 = n17;
			if (!b) {
				n16 = n17;
				if (InterpType.LOOP_OFFSET == curve.interpolation) {
					
					final int n18 = curve.countKeys((byte)126);
					
					n16 = n17 + n10 * (curve.keys[n18 - 1].value - curve.keys[0].value);
				}
			}
		}
		return n16;
	}
	
	/**
	 * Same steps as evaluateWithExtrapolation.
	 */
	static float evaluateWithExtrapolationAlt(final Curve curve, final float n, final boolean b) {
		if (curve == null || curve.countKeys((byte)51) == 0) {
			return 0.0f;
		}
		final float n3 = curve.keys[0].frame * -1696998483;
		final float n4 = curve.keys[curve.countKeys((byte)67) - 1].frame * -1696998483;
		final float n5 = n4 - n3;
		if (n5 == 0.0f) {
			return curve.keys[0].value;
		}
		float n6 = 0.0f;
		if (n > n4) {
			n6 = (n - n4) / n5;
		}
		else {
			n6 = (n - n3) / n5;
		}
		final float n7 = n6;
		final float n8 = (int)n7;
		float n9 = Math.abs(n7 - n8) * n5;
		final float n10 = Math.abs(n8 + 1.0f);
		final float n11 = n10 / 2.0f;
		final float n12 = n11 - (int)n11;
		if (b) {
			if (curve.easing == InterpType.PING_PONG) {
				if (n12 != 0.0f) {
					n9 += n3;
				}
				else {
					n9 = n4 - n9;
				}
			}
			else if (curve.easing == InterpType.LOOP || InterpType.LOOP_OFFSET == curve.easing) {
				n9 = n4 - n9;
			}
			else if (curve.easing == InterpType.LINEAR) {
				final float n13 = n3 - n;
				final float inTangent = curve.keys[0].inTangent;
				final float outTangent = curve.keys[0].outTangent;
				float value = curve.keys[0].value;
				if (inTangent != 0.0f) {
					value -= outTangent * n13 / inTangent;
				}
				return value;
			}
		}
		else if (InterpType.PING_PONG == curve.interpolation) {
			if (0.0f != n12) {
				n9 = n4 - n9;
			}
			else {
				n9 += n3;
			}
		}
		else if (InterpType.LOOP == curve.interpolation || InterpType.LOOP_OFFSET == curve.interpolation) {
			n9 += n3;
		}
		else if (InterpType.LINEAR == curve.interpolation) {
			final float n14 = n - n4;
			final int n15 = curve.countKeys((byte)113);
			final float inWeight = curve.keys[n15 - 1].inWeight;
			final float outWeight = curve.keys[curve.countKeys((byte)44) - 1].outWeight;
			float value2 = curve.keys[curve.countKeys((byte)32) - 1].value;
			if (0.0f != inWeight) {
				value2 += outWeight * n14 / inWeight;
			}
			return value2;
		}
		
		float n16;
		float n17 = n16 = evaluateCurve(curve, n9);
		if (b && InterpType.LOOP_OFFSET == curve.easing) {
			n16 = n17 - (curve.keys[curve.countKeys((byte)61) - 1].value - curve.keys[0].value) * n10;
		}
		else {
			n16 = n17;
			if (!b) {
				n16 = n17;
				if (InterpType.LOOP_OFFSET == curve.interpolation) {
					
					final int n18 = curve.countKeys((byte)42);
					
					n16 = n17 + n10 * (curve.keys[n18 - 1].value - curve.keys[0].value);
				}
			}
		}
		return n16;
	}
	
	/**
	 * Same steps as setCubicSegment.
	 */
	static void setCubicSegmentAlt(final Curve curve, float lhsDiff, float v, float v2, float lhsDiff2, float n5, float n6, float n7, final float n8) {
		if (curve == null) {
			return;
		}
		
		final float rhsDiff = lhsDiff2 - lhsDiff;
		
		if (0.0f == rhsDiff) {
			return;
		}
		
		final float n11 = v - lhsDiff;
		final float n12 = v2 - lhsDiff;
		
		final float[] array = { n11 / rhsDiff, n12 / rhsDiff };
		curve.cacheDirty = (array[0] == oneThird && array[1] == twoThirds);
		
		final float n13 = array[0];
		final float n14 = array[1];
		if (array[0] < 0.0f) {
			array[0] = 0.0f;
		}
		if (array[1] > 1.0f) {
			array[1] = 1.0f;
		}
		if (array[0] > 1.0f || array[1] < -1.0f) {
			clampControlPoints(array);
		}
		if (n13 != array[0]) {
			v = array[0] * rhsDiff + lhsDiff;
			if (0.0f != n13) {
				n6 = n5 + array[0] * (n6 - n5) / n13;
			}
		}
		if (n14 != array[1]) {
			v2 = lhsDiff + array[1] * rhsDiff;
			if (1.0f != n14) {
				n7 = n8 - (1.0f - array[1]) * (n8 - n7) / (1.0f - n14);
			}
		}
		curve.duration = lhsDiff;
		curve.lowerBound = lhsDiff2;
		final float n15 = array[0];
		final float n16 = array[1];
		final float n17 = n15;
		final float n18 = n16 - n15;
		final float n19 = 1.0f - n16;
		final float n20 = n18 - n17;
		
		curve.minTime = n19 - n18 - n20;
		curve.speed = n20 + n20 + n20;
		curve.tolerance = n17 + n17 + n17;
		curve.upperBound = 0.0f;
		CurveBuilder.setValueCoefficients(n5, n6, n7, n8, curve, -286155393);
	}
	
	/**
	 * Same as evaluatePolynomial.
	 */
	static float evaluatePolynomialAlt2(final Curve curve, final float n) {
		if (null == curve) {
			return 0.0f;
		}
		final float n2 = n - curve.duration;
		return curve.minTime + ((curve.upperBound * n2 + curve.tolerance) * n2 + curve.speed) * n2;
	}
	
	/**
	 * Same steps as setCubicSegment.
	 */
	static void setCubicSegmentAlt2(final Curve curve, float lhsDiff, float v, float v2, float lhsDiff2, float n5, float n6, float n7, final float n8) {
		if (curve == null) {
			return;
		}
		
		final float rhsDiff = lhsDiff2 - lhsDiff;
		
		if (0.0f == rhsDiff) {
			return;
		}
		
		final float n11 = v - lhsDiff;
		final float n12 = v2 - lhsDiff;
		
		final float[] array = { n11 / rhsDiff, n12 / rhsDiff };
		curve.cacheDirty = (array[0] == oneThird && array[1] == twoThirds);
		
		final float n13 = array[0];
		final float n14 = array[1];
		if (array[0] < 0.0f) {
			array[0] = 0.0f;
		}
		if (array[1] > 1.0f) {
			array[1] = 1.0f;
		}
		if (array[0] > 1.0f || array[1] < -1.0f) {
			clampControlPoints(array);
		}
		if (n13 != array[0]) {
			v = array[0] * rhsDiff + lhsDiff;
			if (0.0f != n13) {
				n6 = n5 + array[0] * (n6 - n5) / n13;
			}
		}
		if (n14 != array[1]) {
			v2 = lhsDiff + array[1] * rhsDiff;
			if (1.0f != n14) {
				n7 = n8 - (1.0f - array[1]) * (n8 - n7) / (1.0f - n14);
			}
		}
		curve.duration = lhsDiff;
		curve.lowerBound = lhsDiff2;
		final float n15 = array[0];
		final float n16 = array[1];
		final float n17 = n15;
		final float n18 = n16 - n15;
		final float n19 = 1.0f - n16;
		final float n20 = n18 - n17;
		
		curve.minTime = n19 - n18 - n20;
		curve.speed = n20 + n20 + n20;
		curve.tolerance = n17 + n17 + n17;
		curve.upperBound = 0.0f;
		CurveBuilder.setValueCoefficients(n5, n6, n7, n8, curve, -286155393);
	}
	
	static void clampControlPoints(final float[] array) {
		// Adjusts both normalised control times in place. The second is measured from the
		// segment's end until the last line flips it back, so both values are distances from their
		// own endpoint and share the same limits.
		array[1] = 1.0f - array[1];
		if (array[0] < 0.0f) {
			array[0] = 0.0f;
		}
		if (array[1] < 0.0f) {
			array[1] = 0.0f;
		}
		if (array[0] > 1.0f || array[1] > 1.0f) {
			final float n = array[1] * (array[1] - 2.0f);
			final float n2 = array[0] * (array[0] - 2.0f + array[1]);
			final float n3 = 1.0f;
			// Only pairs where a² + ab + b² − 2a − 2b + 1 is above zero are moved, with a the
			// first value and b the flipped second one. ulpOne adds slack so that points lying
			// exactly on that boundary are also pulled back.
			if (ulpOne + (n2 + n + n3) > 0.0f) {
				// For a fixed a, the boundary is b² + (a − 2)b + (a − 1)² = 0, whose discriminant
				// −a(3a − 4) is non-negative only up to a = 4/3. Example: a = 1.2 gives roots near
				// 0.746 and 0.054, and b is moved just inside that interval by one ulp.
				if (ulpOne + array[0] < 1.3333334f) {
					final float n4 = array[0] - 2.0f;
					final float n5 = array[0] - 1.0f;
					final float n6 = n4 * n4 - n5 * (4.0f * n5);
					final float sqrt2 = (float)Math.sqrt(n6);
					final float n7 = (-n4 + sqrt2) * 0.5f;
					if (ulpOne + array[1] > n7) {
						array[1] = n7 - ulpOne;
					}
					else {
						final float n8 = (-n4 - sqrt2) * 0.5f;
						if (array[1] < ulpOne + n8) {
							array[1] = ulpOne + n8;
						}
					}
				}
				else {
					// Beyond a = 4/3 no b meets the boundary, so the pair goes to the tangent
					// point (4/3, 1/3), each value pulled back by one ulp.
					array[0] = 1.3333334f - ulpOne;
					array[1] = 0.33333334f - ulpOne;
				}
			}
		}
		array[1] = 1.0f - array[1];
	}
	
	/**
	 * Same steps as clampControlPoints.
	 */
	static void clampControlPointsAlt(final float[] array) {
		array[1] = 1.0f - array[1];
		if (array[0] < 0.0f) {
			array[0] = 0.0f;
		}
		if (array[1] < 0.0f) {
			array[1] = 0.0f;
		}
		if (array[0] > 1.0f || array[1] > 1.0f) {
			final float n = array[1] * (array[1] - 2.0f);
			final float n2 = array[0] * (array[0] - 2.0f + array[1]);
			final float n3 = 1.0f;
			if (ulpOne + (n2 + n + n3) > 0.0f) {
				if (ulpOne + array[0] < 1.3333334f) {
					final float n4 = array[0] - 2.0f;
					final float n5 = array[0] - 1.0f;
					final float n6 = n4 * n4 - n5 * (4.0f * n5);
					final float sqrt2 = (float)Math.sqrt(n6);
					final float n7 = (-n4 + sqrt2) * 0.5f;
					if (ulpOne + array[1] > n7) {
						array[1] = n7 - ulpOne;
					}
					else {
						final float n8 = (-n4 - sqrt2) * 0.5f;
						if (array[1] < ulpOne + n8) {
							array[1] = ulpOne + n8;
						}
					}
				}
				else {
					array[0] = 1.3333334f - ulpOne;
					array[1] = 0.33333334f - ulpOne;
				}
			}
		}
		array[1] = 1.0f - array[1];
	}
	
	/**
	 * Same steps as clampControlPoints.
	 */
	static void clampControlPointsAlt2(final float[] array) {
		array[1] = 1.0f - array[1];
		if (array[0] < 0.0f) {
			array[0] = 0.0f;
		}
		if (array[1] < 0.0f) {
			array[1] = 0.0f;
		}
		if (array[0] > 1.0f || array[1] > 1.0f) {
			final float n = array[1] * (array[1] - 2.0f);
			final float n2 = array[0] * (array[0] - 2.0f + array[1]);
			final float n3 = 1.0f;
			if (ulpOne + (n2 + n + n3) > 0.0f) {
				if (ulpOne + array[0] < 1.3333334f) {
					final float n4 = array[0] - 2.0f;
					final float n5 = array[0] - 1.0f;
					final float n6 = n4 * n4 - n5 * (4.0f * n5);
					final float sqrt2 = (float)Math.sqrt(n6);
					final float n7 = (-n4 + sqrt2) * 0.5f;
					if (ulpOne + array[1] > n7) {
						array[1] = n7 - ulpOne;
					}
					else {
						final float n8 = (-n4 - sqrt2) * 0.5f;
						if (array[1] < ulpOne + n8) {
							array[1] = ulpOne + n8;
						}
					}
				}
				else {
					array[0] = 1.3333334f - ulpOne;
					array[1] = 0.33333334f - ulpOne;
				}
			}
		}
		array[1] = 1.0f - array[1];
	}
	
	static {
		// ulpOne is the float spacing just above 1.0, 2^-23 (about 1.19e-7); doubleUlp is twice
		// that.
		doubleUlp =   (ulpOne  =   Math.ulp(((float)(0.0f + 1.0))))   *   (((float)(0.0f + 2.0)))   ;
		twoThirds = 2.0f / 3.0f;
		oneThird = 1.0f / 3.0f;
	}
}
