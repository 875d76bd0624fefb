/*
 * Evaluates keyframed curves at a given time and builds the per-segment cubic coefficients that
 * evaluation later reads back from the Curve. Inside the keyed range, evaluateCurve finds the key
 * at the time and treats the segment as a hold, a step or a cubic. On a dirty curve it stores
 * coefficients either as a parametric Bézier (setCubicSegment, read by evaluateAtX) or as a cubic
 * in elapsed time (read by evaluatePolynomial). evaluateWithExtrapolation folds out-of-range times
 * back into the range and then calls evaluateCurve. Methods suffixed Alt repeat the steps of the
 * method with the same stem.
 */
package unnamed;

public class CurveMath
{
	/**
	 * Math.ulp(1.0f), the gap from 1.0f to the next float. clampControlPoints uses it as a margin
	 * so that adjusted values land just inside a boundary rather than on it.
	 */
	public static final float ulpOne;
	public static final float doubleUlp;
	
	/**
	 * Float roundings of 2/3 and 1/3. setCubicSegment compares normalised control times against
	 * these two with ==, so only control times that round to exactly these values count as the
	 * linear case.
	 */
	static final float twoThirds;
	static final float oneThird;
	
	static int counter;
	
	final static int magicSeed = 1076101603;
	
	
	/**
	 * Every call to the constructor throws, so the class is reached only through its static
	 * members.
	 */
	CurveMath() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Reads ColorTable.longStack directly. Any RuntimeException from the access, such as an
	 * out-of-range index, is handed to ErrorWrapper.wrap, and the result of that call is thrown in
	 * its place.
	 */
	public static long getLongEntry(final int index, final int unused) {
		try {
			return ColorTable.longStack[index];
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ft.ab(" + ')');
		}
	}
	
	// Normalises the inner control times to [0, 1] and stores the time polynomial's coefficients.
	static void setCubicSegment(final Curve curve, float lhsDiff, float firstControlTime, float secondControlTime, float lhsDiff2, float startValue, float firstControlValue, float secondControlValue, final float endValue) {
		// A null curve returns before any field is written, so the curve keeps whatever
		// coefficients it already held.
		if (curve == null) {
			return;
		}
		
		final float rhsDiff = lhsDiff2 - lhsDiff;
		
		// A zero-length segment would divide by zero below, so no coefficients are written.
		// evaluateCurve still clears dirty after this call returns.
		if (0.0f == rhsDiff) {
			return;
		}
		
		final float firstOffset = firstControlTime - lhsDiff;
		final float secondOffset = secondControlTime - lhsDiff;
		
		// Control times become fractions of the segment. Example: a segment from 10 to 20 with
		// control times 12 and 18 gives 0.2 and 0.8.
		final float[] array = { firstOffset / rhsDiff, secondOffset / rhsDiff };
		// With fractions of exactly one and two thirds, the time curve works out to x(t) = t.
		// Setting cacheDirty records this case for evaluateAtX.
		curve.cacheDirty = (array[0] == oneThird && array[1] == twoThirds);
		
		// The raw fractions are kept so the value adjustments below can tell which handle moved,
		// and can rescale by the ratio of its new length to its old length.
		final float rawFirst = array[0];
		final float rawSecond = array[1];
		// The simple bounds come first: the first handle may not precede the segment start, and
		// the second may not pass its end.
		if (array[0] < 0.0f) {
			array[0] = 0.0f;
		}
		if (array[1] > 1.0f) {
			array[1] = 1.0f;
		}
		// clampControlPoints runs only when the first fraction is above 1 or the second is below
		// −1. Handles inside those bounds are left as they are after the simple bounds.
		if (array[0] > 1.0f || array[1] < -1.0f) {
			clampControlPoints(array);
		}
		// When the first control time was clamped, its value is scaled along the line from the
		// start value, so the handle keeps its slope. Example: a raw time of −0.5 clamped to 0
		// makes firstControlValue equal startValue.
		if (rawFirst != array[0]) {
			firstControlTime = array[0] * rhsDiff + lhsDiff;
			if (0.0f != rawFirst) {
				firstControlValue = startValue + array[0] * (firstControlValue - startValue) / rawFirst;
			}
		}
		// The second handle is scaled the same way toward the end value endValue; a raw 1.5 clamped to 1
		// makes secondControlValue equal endValue.
		if (rawSecond != array[1]) {
			secondControlTime = lhsDiff + array[1] * rhsDiff;
			if (1.0f != rawSecond) {
				secondControlValue = endValue - (1.0f - array[1]) * (endValue - secondControlValue) / (1.0f - rawSecond);
			}
		}
		// duration receives the segment start time and lowerBound the end time. evaluateAtX
		// normalises a time against these two fields.
		curve.duration = lhsDiff;
		curve.lowerBound = lhsDiff2;
		final float clampedFirst = array[0];
		final float clampedSecond = array[1];
		// With control fractions a and b, the time curve x(t) = 3a·t + (3b − 6a)·t² + (1 − 3b +
		// 3a)·t³ is stored constant-first in upperBound, tolerance, speed and minTime. Example: a
		// = 0.2 and b = 0.8 give tolerance 0.6, speed 1.2 and minTime −0.8, so x(1) = 0.6 + 1.2 −
		// 0.8 = 1.
		final float firstDelta = clampedFirst;
		final float middleDelta = clampedSecond - clampedFirst;
		final float lastDelta = 1.0f - clampedSecond;
		final float deltaChange = middleDelta - firstDelta;
		
		curve.minTime = lastDelta - middleDelta - deltaChange;
		curve.speed = deltaChange + deltaChange + deltaChange;
		curve.tolerance = firstDelta + firstDelta + firstDelta;
		// The constant term is zero because x(0) = 0. evaluateAtX subtracts the target time from
		// this slot before solving for the parameter.
		curve.upperBound = 0.0f;
		// Passes the four control values, after any rescaling above, to CurveBuilder for the value
		// side of the segment.
		CurveBuilder.setValueCoefficients(startValue, firstControlValue, secondControlValue, endValue, curve, -286155393);
	}
	
	/**
	 * Returns the curve's value at the time passed as lowerBound. Times before the first key or
	 * after the last go to AbstractInterpolator.interpolate, unless the matching mode is CONSTANT,
	 * which returns the end key's value. Times in range use the segment key from findKey. A null
	 * curve, an empty key list or a null key give 0.
	 */
	static float evaluateCurve(final Curve curve, final float lowerBound) {
		if (curve == null || curve.countKeys((byte)80) == 0) {
			return 0.0f;
		}
		
		// Key times are the stored frame numbers multiplied by this constant. The same product is
		// used wherever a key's time is needed in this class.
		if (lowerBound < -1696998483 * curve.keys[0].frame) {
			
			// Before the first key the easing mode decides the result; after the last key the
			// interpolation mode does.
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
			
			boolean hold = false;
			boolean step = false;
			
			if (key != null) {
				
				// Both weights at zero mark a hold key, and the key's own value is returned for
				// the segment.
				if (0.0f == key.inWeight && 0.0f == key.outWeight) {
					
					hold = true;
				}
				else if (key.inWeight == Float.MAX_VALUE && Float.MAX_VALUE == key.outWeight) {
					
					step = true;
				}
				else if (null != key.next) {
					
					// Coefficients are computed only while dirty is set, and dirty is cleared
					// right after. Later calls reuse the stored coefficients until something else
					// sets dirty again.
					if (curve.dirty) {
						
						final float startTime = key.frame * -1696998483;
						final float startValue = key.value;
						// Each handle sits a third of a tangent away from its key. That makes the
						// Bézier's start slope outWeight/inWeight and its end slope
						// next.outTangent/next.inTangent. Example: inWeight 3 and outWeight 6 put
						// the first control point 1 later and 2 higher, a slope of 2.
						final float firstControlTime = startTime + key.inWeight * 0.33333334f;
						final float firstControlValue = startValue + key.outWeight * 0.33333334f;
						final float endTime = -1696998483 * key.next.frame;
						final float value = key.next.value;
						final float secondControlTime = endTime - 0.33333334f * key.next.inTangent;
						final float secondControlValue = value - key.next.outTangent * 0.33333334f;
						// With loop set, the segment is stored as a parametric Bézier for
						// evaluateAtX. Otherwise it is stored as a Hermite cubic in elapsed time
						// for evaluatePolynomial.
						if (curve.loop) {
							
							setCubicSegment(curve, startTime, firstControlTime, secondControlTime, endTime, startValue, firstControlValue, secondControlValue, value);
						}
						else if (null != curve) {
							
							curve.duration = startTime;
							final float span = endTime - startTime;
							final float rise = value - startValue;
							final float startHandle = firstControlTime - startTime;
							float startSlope = 0.0f;
							float endSlope = 0.0f;
							// A zero-length handle gives that end a slope of 0 instead of dividing
							// by zero.
							if (0.0f != startHandle) {
								startSlope = (firstControlValue - startValue) / startHandle;
							}
							final float endHandle = endTime - secondControlTime;
							if (0.0f != endHandle) {
								endSlope = (value - secondControlValue) / endHandle;
							}
							final float inverseSpanSquared = 1.0f / (span * span);
							final float scaledStartSlope = startSlope * span;
							final float scaledEndSlope = endSlope * span;
							// These are the Hermite coefficients in elapsed time e: value =
							// startValue + startSlope·e + tolerance·e² + upperBound·e³, which
							// matches both end values and both slopes. Example: span 2, rise 4 and
							// both slopes 0 give tolerance 3 and upperBound −1, so e = 2 yields 4.
							curve.upperBound = (scaledEndSlope + scaledStartSlope - rise - rise) * inverseSpanSquared / span;
							curve.tolerance = inverseSpanSquared * (rise + (rise + rise) - scaledStartSlope - scaledStartSlope - scaledEndSlope);
							curve.speed = startSlope;
							curve.minTime = startValue;
						}
						curve.dirty = false;
					}
				}
				else {
					// A key with no next key is the last one, so its value is held.
					hold = true;
				}
				final float keyValue = key.value;
				if (hold) {
					return keyValue;
				}
				// A step returns the key's own value only at exactly the key's time. Any other
				// time in the segment returns the next key's value.
				if (step) {
					float stepValue = keyValue;
					if (lowerBound != -1696998483 * key.frame && key.next != null) {
						stepValue = key.next.value;
					}
					return stepValue;
				}
				// The loop flag is checked again here so the evaluator matches the coefficient
				// form stored above.
				if (curve.loop) {
					return evaluateAtX(curve, lowerBound);
				}
				return evaluatePolynomial(curve, lowerBound);
			}
		}
		return 0.0f;
	}
	
	/**
	 * Same branches and results as evaluateCurve. Only the byte and int constants differ, and the
	 * null-key case returns 0 from an explicit else.
	 */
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
			boolean hold = false;
			boolean step = false;
			if (key != null) {
				if (0.0f == key.inWeight && 0.0f == key.outWeight) {
					hold = true;
				}
				else if (key.inWeight == Float.MAX_VALUE && Float.MAX_VALUE == key.outWeight) {
					step = true;
				}
				else if (null != key.next) {
					if (curve.dirty) {
						final float startTime = key.frame * -1696998483;
						final float startValue = key.value;
						final float firstControlTime = startTime + key.inWeight * 0.33333334f;
						final float firstControlValue = startValue + key.outWeight * 0.33333334f;
						final float endTime = -1696998483 * key.next.frame;
						final float value = key.next.value;
						final float secondControlTime = endTime - 0.33333334f * key.next.inTangent;
						final float secondControlValue = value - key.next.outTangent * 0.33333334f;
						if (curve.loop) {
							setCubicSegment(curve, startTime, firstControlTime, secondControlTime, endTime, startValue, firstControlValue, secondControlValue, value);
						}
						else if (null != curve) {
							curve.duration = startTime;
							final float span = endTime - startTime;
							final float rise = value - startValue;
							final float startHandle = firstControlTime - startTime;
							float startSlope = 0.0f;
							float endSlope = 0.0f;
							if (0.0f != startHandle) {
								startSlope = (firstControlValue - startValue) / startHandle;
							}
							final float endHandle = endTime - secondControlTime;
							if (0.0f != endHandle) {
								endSlope = (value - secondControlValue) / endHandle;
							}
							final float inverseSpanSquared = 1.0f / (span * span);
							final float scaledStartSlope = startSlope * span;
							final float scaledEndSlope = endSlope * span;
							curve.upperBound = (scaledEndSlope + scaledStartSlope - rise - rise) * inverseSpanSquared / span;
							curve.tolerance = inverseSpanSquared * (rise + (rise + rise) - scaledStartSlope - scaledStartSlope - scaledEndSlope);
							curve.speed = startSlope;
							curve.minTime = startValue;
						}
						curve.dirty = false;
					}
				}
				else {
					hold = true;
				}
				final float keyValue = key.value;
				if (hold) {
					return keyValue;
				}
				if (step) {
					float stepValue = keyValue;
					if (lowerBound != -1696998483 * key.frame && key.next != null) {
						stepValue = key.next.value;
					}
					return stepValue;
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
	static float evaluateAtX(final Curve curve, final float time) {
		if (null == curve) {
			return 0.0f;
		}
		float parameter;
		float normalized = parameter = 0.0f;
		if (curve.duration != time) {
			if (time == curve.lowerBound) {
				normalized = 1.0f;
				parameter = normalized;
			}
			else {
				// Example: duration 2, lowerBound 6 and time = 3 give 0.25. Hitting either end
				// exactly yields 0 or 1 without rounding.
				normalized = (time - curve.duration) / (curve.lowerBound - curve.duration);
				parameter = normalized;
			}
		}
		// When cacheDirty is set, the normalised time already equals the parameter, because x(t) =
		// t. The root solve is then skipped.
		if (!curve.cacheDirty) {
			float root = 0.0f;
			final float[] roots = new float[5];
			
			// The coefficient array is constant-first, so the roots sought are those of x(t) − normalized
			// between 0 and 1. Only a single reported root is used; any other count leaves the
			// parameter at 0.
			int eval = CubicRootSolver.findRoots(new float[] { curve.upperBound - normalized, curve.tolerance, curve.speed, curve.minTime }, 3, 0.0f, true, 1.0f, true, roots, -157731084);
			
			if (1 == eval) {
				root = roots[0];
			}
			parameter = root;
		}
		// Evaluates the value cubic in Horner form: initialValue + maxTime·p + offset·p² +
		// rate·p³. Example: p = 0.5 with coefficients 0, 3, 0 and −2 gives 1.5 − 0.25 = 1.25.
		return curve.initialValue + (parameter * (curve.offset + parameter * curve.rate) + curve.maxTime) * parameter;
	}
	
	/**
	 * Same steps as evaluateAtX; only the final int passed to the root solver differs.
	 */
	static float evaluateAtXAlt(final Curve curve, final float time) {
		if (null == curve) {
			return 0.0f;
		}
		float parameter;
		float normalized = parameter = 0.0f;
		if (curve.duration != time) {
			if (time == curve.lowerBound) {
				normalized = 1.0f;
				parameter = normalized;
			}
			else {
				normalized = (time - curve.duration) / (curve.lowerBound - curve.duration);
				parameter = normalized;
			}
		}
		if (!curve.cacheDirty) {
			float root = 0.0f;
			final float[] roots = new float[5];
			
			int eval = CubicRootSolver.findRoots(new float[] { curve.upperBound - normalized, curve.tolerance, curve.speed, curve.minTime }, 3, 0.0f, true, 1.0f, true, roots, 486646325);
			
			if (1 == eval) {
				root = roots[0];
			}
			parameter = root;
		}
		return curve.initialValue + (parameter * (curve.offset + parameter * curve.rate) + curve.maxTime) * parameter;
	}
	
	/**
	 * Same steps as evaluateAtX; only the final int passed to the root solver differs.
	 */
	static float evaluateAtXAlt2(final Curve curve, final float time) {
		if (null == curve) {
			return 0.0f;
		}
		float parameter;
		float normalized = parameter = 0.0f;
		if (curve.duration != time) {
			if (time == curve.lowerBound) {
				normalized = 1.0f;
				parameter = normalized;
			}
			else {
				normalized = (time - curve.duration) / (curve.lowerBound - curve.duration);
				parameter = normalized;
			}
		}
		if (!curve.cacheDirty) {
			float root = 0.0f;
			final float[] roots = new float[5];
			
			int eval = CubicRootSolver.findRoots(new float[] { curve.upperBound - normalized, curve.tolerance, curve.speed, curve.minTime }, 3, 0.0f, true, 1.0f, true, roots, -2123736459);
			
			if (1 == eval) {
				root = roots[0];
			}
			parameter = root;
		}
		return curve.initialValue + (parameter * (curve.offset + parameter * curve.rate) + curve.maxTime) * parameter;
	}
	
	/**
	 * Evaluates the cubic stored by evaluateCurve's non-loop branch, in powers of time − duration.
	 */
	static float evaluatePolynomial(final Curve curve, final float time) {
		if (null == curve) {
			return 0.0f;
		}
		// Elapsed time is measured from the segment start that evaluateCurve stored in duration.
		// minTime holds the start value and speed the start slope.
		final float elapsed = time - curve.duration;
		// Example: duration 4 and time 5, with minTime 1, speed 2 and the two higher coefficients
		// 0, give 1 + 2·1 = 3.
		return curve.minTime + ((curve.upperBound * elapsed + curve.tolerance) * elapsed + curve.speed) * elapsed;
	}
	
	/**
	 * Identical to evaluatePolynomial.
	 */
	static float evaluatePolynomialAlt(final Curve curve, final float time) {
		if (null == curve) {
			return 0.0f;
		}
		final float elapsed = time - curve.duration;
		return curve.minTime + ((curve.upperBound * elapsed + curve.tolerance) * elapsed + curve.speed) * elapsed;
	}
	
	/**
	 * Same steps as evaluateAtX; only the final int passed to the root solver differs.
	 */
	static float evaluateAtXAlt3(final Curve curve, final float time) {
		if (null == curve) {
			return 0.0f;
		}
		float parameter;
		float normalized = parameter = 0.0f;
		if (curve.duration != time) {
			if (time == curve.lowerBound) {
				normalized = 1.0f;
				parameter = normalized;
			}
			else {
				normalized = (time - curve.duration) / (curve.lowerBound - curve.duration);
				parameter = normalized;
			}
		}
		if (!curve.cacheDirty) {
			float root = 0.0f;
			final float[] roots = new float[5];
			int eval = CubicRootSolver.findRoots(new float[] { curve.upperBound - normalized, curve.tolerance, curve.speed, curve.minTime }, 3, 0.0f, true, 1.0f, true, roots, 1321530253);
			if (1 == eval) {
				root = roots[0];
			}
			parameter = root;
		}
		return curve.initialValue + (parameter * (curve.offset + parameter * curve.rate) + curve.maxTime) * parameter;
	}
	
	/**
	 * Maps a time back into the keyed range. beforeStart selects the easing mode (before the start) over the
	 * interpolation mode (after the end).
	 */
	static float evaluateWithExtrapolation(final Curve curve, final float time, final boolean beforeStart) {
		// A null curve or one with no keys gives 0.
		if (curve == null || curve.countKeys((byte)70) == 0) {
			return 0.0f;
		}
		final float startTime = curve.keys[0].frame * -1696998483;
		final float endTime = curve.keys[curve.countKeys((byte)90) - 1].frame * -1696998483;
		final float span = endTime - startTime;
		// When the first and last keys share a time there is no span to repeat, so the first key's
		// value is returned.
		if (span == 0.0f) {
			return curve.keys[0].value;
		}
		float rawSpans = 0.0f;
		// After the end, spans are counted from the end time. Otherwise they are counted from the
		// start time, which gives a negative count for times before the start.
		if (time > endTime) {
			rawSpans = (time - endTime) / span;
		}
		else {
			rawSpans = (time - startTime) / span;
		}
		final float spans = rawSpans;
		// The int cast truncates toward zero, so wholeSpans counts whole spans and localTime is the distance into
		// the current span. cycle is the 1-based cycle number, and parity is nonzero when that number
		// is odd. Example: keys at 0 and 10 with time = 25 give 1.5 spans, localTime = 5, cycle = 2 and parity =
		// 0.
		final float wholeSpans = (int)spans;
		float localTime = Math.abs(spans - wholeSpans) * span;
		final float cycle = Math.abs(wholeSpans + 1.0f);
		final float halfCycle = cycle / 2.0f;
		final float parity = halfCycle - (int)halfCycle;
		if (beforeStart) {
			// Ping-pong alternates direction by cycle parity. Example: with keys at 0 and 10, time =
			// −5 lands on 5, as does time = 15 on the other side.
			if (curve.easing == InterpType.PING_PONG) {
				if (parity != 0.0f) {
					localTime += startTime;
				}
				else {
					localTime = endTime - localTime;
				}
			}
			else if (curve.easing == InterpType.LOOP || InterpType.LOOP_OFFSET == curve.easing) {
				// Before the start, a loop counts back from the end. Example: with keys at 0 and
				// 10, time −3 maps to 7.
				localTime = endTime - localTime;
			}
			else if (curve.easing == InterpType.LINEAR) {
				// Before the start, linear extrapolation uses the first key's outTangent/inTangent
				// as the slope and goes back timeBefore. A zero inTangent returns the first value
				// unchanged. Example: value 5, tangents 4 over 2 and time 3 before the start give
				// 5 − 6 = −1.
				final float timeBefore = startTime - time;
				final float inTangent = curve.keys[0].inTangent;
				final float outTangent = curve.keys[0].outTangent;
				float value = curve.keys[0].value;
				if (inTangent != 0.0f) {
					value -= outTangent * timeBefore / inTangent;
				}
				return value;
			}
		}
		else if (InterpType.PING_PONG == curve.interpolation) {
			// After the end, ping-pong runs backward on odd cycles. Example: with keys at 0 and
			// 10, time 13 is in cycle 1, so localTime becomes 7.
			if (0.0f != parity) {
				localTime = endTime - localTime;
			}
			else {
				localTime += startTime;
			}
		}
		else if (InterpType.LOOP == curve.interpolation || InterpType.LOOP_OFFSET == curve.interpolation) {
			// After the end, a plain or offset loop restarts from the start. Example: time 13 with
			// keys at 0 and 10 maps to 3.
			localTime += startTime;
		}
		else if (InterpType.LINEAR == curve.interpolation) {
			// After the end, the last key's outWeight/inWeight is the slope, and a zero inWeight
			// holds the last value. Example: value 2, weights 1 over 2 and time 4 past the end
			// give 2 + 2 = 4.
			final float timeAfter = time - endTime;
			final int keyCount = curve.countKeys((byte)51);
			final float inWeight = curve.keys[keyCount - 1].inWeight;
			final float outWeight = curve.keys[curve.countKeys((byte)108) - 1].outWeight;
			float value2 = curve.keys[curve.countKeys((byte)30) - 1].value;
			if (0.0f != inWeight) {
				value2 += outWeight * timeAfter / inWeight;
			}
			return value2;
		}
		
		float result;
		// The folded local time is evaluated by evaluateCurve like any direct call, so dirty and
		// the cached coefficients apply there too.
		float baseValue = result = evaluateCurve(curve, localTime);
		// LOOP_OFFSET shifts each repeat by the full rise (last value − first value) per cycle, so
		// repeats join end to start. Example: values 0 to 3 over 0..10 with time = 25 adds 6.
		if (beforeStart && InterpType.LOOP_OFFSET == curve.easing) {
			// Before the start, each cycle lowers the repeat by one rise. Example: values 0 to 3
			// over 0..10 with time −3 are in cycle 1, so the result is the value at 7 minus 3.
			result = baseValue - (curve.keys[curve.countKeys((byte)52) - 1].value - curve.keys[0].value) * cycle;
		}
		else {
			result = baseValue;
			if (!beforeStart) {
				result = baseValue;
				if (InterpType.LOOP_OFFSET == curve.interpolation) {
					
					final int keyCount = curve.countKeys((byte)126);
					
					result = baseValue + cycle * (curve.keys[keyCount - 1].value - curve.keys[0].value);
				}
			}
		}
		return result;
	}
	
	/**
	 * Same steps as evaluateWithExtrapolation apart from the byte constants. It calls the same
	 * evaluateCurve.
	 */
	static float evaluateWithExtrapolationAlt(final Curve curve, final float time, final boolean beforeStart) {
		if (curve == null || curve.countKeys((byte)51) == 0) {
			return 0.0f;
		}
		final float startTime = curve.keys[0].frame * -1696998483;
		final float endTime = curve.keys[curve.countKeys((byte)67) - 1].frame * -1696998483;
		final float span = endTime - startTime;
		if (span == 0.0f) {
			return curve.keys[0].value;
		}
		float rawSpans = 0.0f;
		if (time > endTime) {
			rawSpans = (time - endTime) / span;
		}
		else {
			rawSpans = (time - startTime) / span;
		}
		final float spans = rawSpans;
		final float wholeSpans = (int)spans;
		float localTime = Math.abs(spans - wholeSpans) * span;
		final float cycle = Math.abs(wholeSpans + 1.0f);
		final float halfCycle = cycle / 2.0f;
		final float parity = halfCycle - (int)halfCycle;
		if (beforeStart) {
			if (curve.easing == InterpType.PING_PONG) {
				if (parity != 0.0f) {
					localTime += startTime;
				}
				else {
					localTime = endTime - localTime;
				}
			}
			else if (curve.easing == InterpType.LOOP || InterpType.LOOP_OFFSET == curve.easing) {
				localTime = endTime - localTime;
			}
			else if (curve.easing == InterpType.LINEAR) {
				final float timeBefore = startTime - time;
				final float inTangent = curve.keys[0].inTangent;
				final float outTangent = curve.keys[0].outTangent;
				float value = curve.keys[0].value;
				if (inTangent != 0.0f) {
					value -= outTangent * timeBefore / inTangent;
				}
				return value;
			}
		}
		else if (InterpType.PING_PONG == curve.interpolation) {
			if (0.0f != parity) {
				localTime = endTime - localTime;
			}
			else {
				localTime += startTime;
			}
		}
		else if (InterpType.LOOP == curve.interpolation || InterpType.LOOP_OFFSET == curve.interpolation) {
			localTime += startTime;
		}
		else if (InterpType.LINEAR == curve.interpolation) {
			final float timeAfter = time - endTime;
			final int keyCount = curve.countKeys((byte)113);
			final float inWeight = curve.keys[keyCount - 1].inWeight;
			final float outWeight = curve.keys[curve.countKeys((byte)44) - 1].outWeight;
			float value2 = curve.keys[curve.countKeys((byte)32) - 1].value;
			if (0.0f != inWeight) {
				value2 += outWeight * timeAfter / inWeight;
			}
			return value2;
		}
		
		float result;
		float baseValue = result = evaluateCurve(curve, localTime);
		if (beforeStart && InterpType.LOOP_OFFSET == curve.easing) {
			result = baseValue - (curve.keys[curve.countKeys((byte)61) - 1].value - curve.keys[0].value) * cycle;
		}
		else {
			result = baseValue;
			if (!beforeStart) {
				result = baseValue;
				if (InterpType.LOOP_OFFSET == curve.interpolation) {
					
					final int keyCount = curve.countKeys((byte)42);
					
					result = baseValue + cycle * (curve.keys[keyCount - 1].value - curve.keys[0].value);
				}
			}
		}
		return result;
	}
	
	/**
	 * Same steps and results as setCubicSegment.
	 */
	static void setCubicSegmentAlt(final Curve curve, float lhsDiff, float firstControlTime, float secondControlTime, float lhsDiff2, float startValue, float firstControlValue, float secondControlValue, final float endValue) {
		if (curve == null) {
			return;
		}
		
		final float rhsDiff = lhsDiff2 - lhsDiff;
		
		if (0.0f == rhsDiff) {
			return;
		}
		
		final float firstOffset = firstControlTime - lhsDiff;
		final float secondOffset = secondControlTime - lhsDiff;
		
		final float[] array = { firstOffset / rhsDiff, secondOffset / rhsDiff };
		curve.cacheDirty = (array[0] == oneThird && array[1] == twoThirds);
		
		final float rawFirst = array[0];
		final float rawSecond = array[1];
		if (array[0] < 0.0f) {
			array[0] = 0.0f;
		}
		if (array[1] > 1.0f) {
			array[1] = 1.0f;
		}
		if (array[0] > 1.0f || array[1] < -1.0f) {
			clampControlPoints(array);
		}
		if (rawFirst != array[0]) {
			firstControlTime = array[0] * rhsDiff + lhsDiff;
			if (0.0f != rawFirst) {
				firstControlValue = startValue + array[0] * (firstControlValue - startValue) / rawFirst;
			}
		}
		if (rawSecond != array[1]) {
			secondControlTime = lhsDiff + array[1] * rhsDiff;
			if (1.0f != rawSecond) {
				secondControlValue = endValue - (1.0f - array[1]) * (endValue - secondControlValue) / (1.0f - rawSecond);
			}
		}
		curve.duration = lhsDiff;
		curve.lowerBound = lhsDiff2;
		final float clampedFirst = array[0];
		final float clampedSecond = array[1];
		final float firstDelta = clampedFirst;
		final float middleDelta = clampedSecond - clampedFirst;
		final float lastDelta = 1.0f - clampedSecond;
		final float deltaChange = middleDelta - firstDelta;
		
		curve.minTime = lastDelta - middleDelta - deltaChange;
		curve.speed = deltaChange + deltaChange + deltaChange;
		curve.tolerance = firstDelta + firstDelta + firstDelta;
		curve.upperBound = 0.0f;
		CurveBuilder.setValueCoefficients(startValue, firstControlValue, secondControlValue, endValue, curve, -286155393);
	}
	
	static float evaluatePolynomialAlt2(final Curve curve, final float time) {
		if (null == curve) {
			return 0.0f;
		}
		final float elapsed = time - curve.duration;
		return curve.minTime + ((curve.upperBound * elapsed + curve.tolerance) * elapsed + curve.speed) * elapsed;
	}
	
	/**
	 * Same steps and results as setCubicSegment.
	 */
	static void setCubicSegmentAlt2(final Curve curve, float lhsDiff, float firstControlTime, float secondControlTime, float lhsDiff2, float startValue, float firstControlValue, float secondControlValue, final float endValue) {
		if (curve == null) {
			return;
		}
		
		final float rhsDiff = lhsDiff2 - lhsDiff;
		
		if (0.0f == rhsDiff) {
			return;
		}
		
		final float firstOffset = firstControlTime - lhsDiff;
		final float secondOffset = secondControlTime - lhsDiff;
		
		final float[] array = { firstOffset / rhsDiff, secondOffset / rhsDiff };
		curve.cacheDirty = (array[0] == oneThird && array[1] == twoThirds);
		
		final float rawFirst = array[0];
		final float rawSecond = array[1];
		if (array[0] < 0.0f) {
			array[0] = 0.0f;
		}
		if (array[1] > 1.0f) {
			array[1] = 1.0f;
		}
		if (array[0] > 1.0f || array[1] < -1.0f) {
			clampControlPoints(array);
		}
		if (rawFirst != array[0]) {
			firstControlTime = array[0] * rhsDiff + lhsDiff;
			if (0.0f != rawFirst) {
				firstControlValue = startValue + array[0] * (firstControlValue - startValue) / rawFirst;
			}
		}
		if (rawSecond != array[1]) {
			secondControlTime = lhsDiff + array[1] * rhsDiff;
			if (1.0f != rawSecond) {
				secondControlValue = endValue - (1.0f - array[1]) * (endValue - secondControlValue) / (1.0f - rawSecond);
			}
		}
		curve.duration = lhsDiff;
		curve.lowerBound = lhsDiff2;
		final float clampedFirst = array[0];
		final float clampedSecond = array[1];
		final float firstDelta = clampedFirst;
		final float middleDelta = clampedSecond - clampedFirst;
		final float lastDelta = 1.0f - clampedSecond;
		final float deltaChange = middleDelta - firstDelta;
		
		curve.minTime = lastDelta - middleDelta - deltaChange;
		curve.speed = deltaChange + deltaChange + deltaChange;
		curve.tolerance = firstDelta + firstDelta + firstDelta;
		curve.upperBound = 0.0f;
		CurveBuilder.setValueCoefficients(startValue, firstControlValue, secondControlValue, endValue, curve, -286155393);
	}
	
	/**
	 * Adjusts the normalised control times a and b in place. The second is first turned into its
	 * distance from the end, b' = 1 − b, so both handles are measured inward from their own key.
	 * Both are then floored at 0.
	 */
	static void clampControlPoints(final float[] array) {
		array[1] = 1.0f - array[1];
		if (array[0] < 0.0f) {
			array[0] = 0.0f;
		}
		if (array[1] < 0.0f) {
			array[1] = 0.0f;
		}
		// Further work happens only when a handle passes the far end. The test is whether a² + ab
		// + b'² − 2a − 2b' + 1 is above −ulpOne; if it is not, the handles are kept.
		if (array[0] > 1.0f || array[1] > 1.0f) {
			final float secondPart = array[1] * (array[1] - 2.0f);
			final float firstPart = array[0] * (array[0] - 2.0f + array[1]);
			final float constantPart = 1.0f;
			if (ulpOne + (firstPart + secondPart + constantPart) > 0.0f) {
				// For a below 4/3, the quadratic b'² + (a − 2)b' + (a − 1)² has real roots, with
				// discriminant a(4 − 3a), and b' is moved one ulp inside the nearer root. Example:
				// a = 1.3 and b' = 0.6 give roots of about 0.170 and 0.530, so b' becomes just
				// under 0.530 and the returned second time is about 0.470.
				if (ulpOne + array[0] < 1.3333334f) {
					final float linearCoefficient = array[0] - 2.0f;
					final float firstMinusOne = array[0] - 1.0f;
					final float discriminant = linearCoefficient * linearCoefficient - firstMinusOne * (4.0f * firstMinusOne);
					final float sqrt2 = (float)Math.sqrt(discriminant);
					final float upperRoot = (-linearCoefficient + sqrt2) * 0.5f;
					if (ulpOne + array[1] > upperRoot) {
						array[1] = upperRoot - ulpOne;
					}
					else {
						final float lowerRoot = (-linearCoefficient - sqrt2) * 0.5f;
						if (array[1] < ulpOne + lowerRoot) {
							array[1] = ulpOne + lowerRoot;
						}
					}
				}
				else {
					// At a = 4/3 the two roots meet at b' = 1/3. From there on, both values are
					// pinned just below that double root, and the returned second time is about
					// 2/3.
					array[0] = 1.3333334f - ulpOne;
					array[1] = 0.33333334f - ulpOne;
				}
			}
		}
		// Turns b' back into a time measured from the segment start, undoing the first step.
		array[1] = 1.0f - array[1];
	}
	
	/**
	 * Same steps and results as clampControlPoints.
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
			final float secondPart = array[1] * (array[1] - 2.0f);
			final float firstPart = array[0] * (array[0] - 2.0f + array[1]);
			final float constantPart = 1.0f;
			if (ulpOne + (firstPart + secondPart + constantPart) > 0.0f) {
				if (ulpOne + array[0] < 1.3333334f) {
					final float linearCoefficient = array[0] - 2.0f;
					final float firstMinusOne = array[0] - 1.0f;
					final float discriminant = linearCoefficient * linearCoefficient - firstMinusOne * (4.0f * firstMinusOne);
					final float sqrt2 = (float)Math.sqrt(discriminant);
					final float upperRoot = (-linearCoefficient + sqrt2) * 0.5f;
					if (ulpOne + array[1] > upperRoot) {
						array[1] = upperRoot - ulpOne;
					}
					else {
						final float lowerRoot = (-linearCoefficient - sqrt2) * 0.5f;
						if (array[1] < ulpOne + lowerRoot) {
							array[1] = ulpOne + lowerRoot;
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
	 * Same steps and results as clampControlPoints.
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
			final float secondPart = array[1] * (array[1] - 2.0f);
			final float firstPart = array[0] * (array[0] - 2.0f + array[1]);
			final float constantPart = 1.0f;
			if (ulpOne + (firstPart + secondPart + constantPart) > 0.0f) {
				if (ulpOne + array[0] < 1.3333334f) {
					final float linearCoefficient = array[0] - 2.0f;
					final float firstMinusOne = array[0] - 1.0f;
					final float discriminant = linearCoefficient * linearCoefficient - firstMinusOne * (4.0f * firstMinusOne);
					final float sqrt2 = (float)Math.sqrt(discriminant);
					final float upperRoot = (-linearCoefficient + sqrt2) * 0.5f;
					if (ulpOne + array[1] > upperRoot) {
						array[1] = upperRoot - ulpOne;
					}
					else {
						final float lowerRoot = (-linearCoefficient - sqrt2) * 0.5f;
						if (array[1] < ulpOne + lowerRoot) {
							array[1] = ulpOne + lowerRoot;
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
		// The casts and additions leave the operands at exactly 1.0 and 2.0, so ulpOne is 2^-23
		// and doubleUlp is twice that.
		doubleUlp =   (ulpOne  =   Math.ulp(((float)(0.0f + 1.0))))   *   (((float)(0.0f + 2.0)))   ;
		twoThirds = 2.0f / 3.0f;
		oneThird = 1.0f / 3.0f;
	}
}
