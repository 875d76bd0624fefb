/*
 * Holds static helpers for map hit tests, digit checks and keyframe curve sampling, plus an
 * abstract base whose subclasses resolve render entries by id. The curve sampler folds a time that
 * lies beyond the key range back into that range. It does this using the curve's before-range mode
 * (easing) or after-range mode (interpolation), then evaluates the curve at the folded frame.
 * Offset cycling then shifts that value by whole cycles. Linear mode extrapolates from the
 * boundary key instead. The constructor keeps only the id, scaled by a constant, for subclasses to
 * use.
 */
package unnamed;

public abstract class AbstractInterpolator implements Curve2 {
	protected int id;

	/**
	 * Returns true as soon as the element's footprint test passes; otherwise the answer comes from
	 * the static region test on the same point.
	 */
	public static boolean containsRegion(WorldMapElement element, int x, int y) {
		if (element == null) {
			return element.isInsideFootprint(x, x, 407178580);
		} else if (element.isInsideFootprint(x, y, 407178580)) {
			return true;
		} else {
			return WorldMapElement.isPointInRegion(element, x, y, (byte) 33);
		}
	}

	/**
	 * Reports true only for the characters '0' through '9' (codes 48 to 57). Any exception is
	 * rethrown wrapped with a location tag.
	 */
	public static boolean isDigit(char c, byte guard) {
		try {
			if (c >= 48) {
				if (guard >= 4) {
					throw new IllegalStateException();
				}

				if (c <= 57) {
					if (guard >= 4) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mn.ay(" + ')');
		}
	}

	/**
	 * Samples a keyframe curve at any time and returns 0 when the curve is null or has no keys.
	 * With beforeStart set, the curve's easing field picks the mode. Otherwise its interpolation
	 * field does.
	 */
	static float interpolate(Curve curve, float time, boolean beforeStart, byte guard) {
		try {
			float result = 0.0F;
			if (curve != null) {
				if (curve.countKeys((byte) 102) == 0) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
				} else {
					float startFrame = (float) (curve.keys[0].frame * -1696998483);
					float endFrame = (float) (curve.keys[curve.countKeys((byte) 98) - 1].frame * -1696998483);
					float duration = endFrame - startFrame;
					// A zero-length range has nothing to cycle over, so the first key's value is
					// returned and the divisions below never see a zero duration.
					if (duration == 0.0F) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						result = curve.keys[0].value;
					} else {
						float cycles = 0.0F;
						// Past the end, cycles are counted from endFrame; otherwise from
						// startFrame, which gives a negative count when time is before the start.
						if (time > endFrame) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							cycles = (time - endFrame) / duration;
						} else {
							cycles = (time - startFrame) / duration;
						}

						// The int cast truncates toward zero. Example with start 10, end 30, time
						// 75: cycles 2.25, wholeCycles 2, frame offset 5, cycleCount 3, halfCycles
						// 1.5, parity 0.5.
						float wholeCycles = (float) ((int) cycles);
						float frame = duration * Math.abs(cycles - wholeCycles);
						float cycleCount = Math.abs(wholeCycles + 1.0F);
						float halfCycles = cycleCount / 2.0F;
						float parity = halfCycles - (float) ((int) halfCycles);
						if (beforeStart) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							if (curve.easing == InterpType.CYCLE) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}
								// CYCLE mirrors every other repetition: a nonzero parity (odd
								// cycleCount) counts forward from the start, otherwise it counts
								// back from the end.
								if (parity != 0.0F) {
									if (guard >= 1) {
										throw new IllegalStateException();
									}
									frame = startFrame + frame;
								} else {
									frame = endFrame - frame;
								}

							} else if (curve.easing != InterpType.LOOP) {
								if (InterpType.CYCLE_WITH_OFFSET != curve.easing) {
									if (curve.easing == InterpType.LINEAR) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										// Linear extrapolation before the range: the first key's
										// value minus outTangent times the distance before start,
										// divided by inTangent. The value is left unchanged when
										// inTangent is zero.
										float delta = startFrame - time;
										float inSlope = curve.keys[0].inTangent;
										float outSlope = curve.keys[0].outTangent;
										result = curve.keys[0].value;
										if (inSlope != 0.0F) {
											if (guard >= 1) {
												throw new IllegalStateException();
											}
											result -= outSlope * delta / inSlope;
										}

										return result;
									}
								} else {
									if (guard >= 1) {
										throw new IllegalStateException();
									}
									frame = endFrame - frame;
								}
							} else {
								frame = endFrame - frame;
							}

						} else if (InterpType.CYCLE == curve.interpolation) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							// After the range the mirroring is reversed. In the example above,
							// parity 0.5 gives frame 30 - 5 = 25.
							if (0.0F != parity) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}
								frame = endFrame - frame;
							} else {
								frame += startFrame;
							}

						} else if (InterpType.LOOP != curve.interpolation) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							if (InterpType.CYCLE_WITH_OFFSET != curve.interpolation) {
								if (InterpType.LINEAR == curve.interpolation) {
									if (guard >= 1) {
										throw new IllegalStateException();
									}
									// Linear extrapolation past the end, using the last key's
									// value and its inWeight and outWeight slopes.
									float delta = time - endFrame;
									float inSlope = curve.keys[curve.countKeys((byte) 92) - 1].inWeight;
									float outSlope = curve.keys[curve.countKeys((byte) 110) - 1].outWeight;
									result = curve.keys[curve.countKeys((byte) 47) - 1].value;
									if (0.0F != inSlope) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}
										result += outSlope * delta / inSlope;
									}

									return result;
								}
							} else {
								if (guard >= 1) {
									throw new IllegalStateException();
								}
								frame = startFrame + frame;
							}
						} else {
							frame = startFrame + frame;
						}

						// Every non-linear mode reaches here with a frame inside the key range.
						float value = CurveMath.evaluateCurve(curve, frame);
						if (beforeStart) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							// Before the range, offset cycling lowers the value by cycleCount
							// times the rise from the first key to the last.
							if (InterpType.CYCLE_WITH_OFFSET == curve.easing) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}
								value -= (curve.keys[curve.countKeys((byte) 39) - 1].value - curve.keys[0].value)
										* cycleCount;
							}
						}

						// After the range, offset cycling raises the value instead. In the
						// example, 3 times (last value - first value) is added.
						if (!beforeStart && InterpType.CYCLE_WITH_OFFSET == curve.interpolation) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							value += cycleCount * (curve.keys[curve.countKeys((byte) 101) - 1].value - curve.keys[0].value);
						}

						return value;
					}
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mn.av(" + ')');
		}
	}

	static final int STATE_ACTIVE = 1;

	static final int STATE_IDLE = 0;

	/**
	 * Only the scaled id is kept.
	 */
	protected AbstractInterpolator(Config2 config, ClientHolder holder, int id) {
		this.id = -531308923 * id;
	}

	/**
	 * The entry with the given id, taken from the subclass's cache or decoded into it.
	 */
	protected abstract RenderBase getEntry(int id, int guard);

	protected abstract RenderBase lookupEntry(int id);

	protected abstract RenderBase findEntry(int id);
}
