/*
 * Holds a condition as a kind code and an operand, and tests it against a ValueMatcher by
 * switching on the kind. Kind 1 calls acceptShort, 2 acceptIntPair, 3 acceptChar with the operand
 * cast to char, and 4 acceptBoolean with operand == 1; any other kind, or a null matcher, yields
 * false. testCondition, testNegated and evaluate run that switch directly. evaluateWithFlags and
 * evaluateAndReset wrap it in saveFlag and resetFlag, which write the static activeFlag that every
 * instance shares. The class also drains Queues.pending and forwards track events to each listener
 * in Queues.listeners.
 */
package unnamed;

import java.util.Iterator;

public class ConditionEvaluator {

	/**
	 * Case label for kind 2, which is passed to acceptIntPair.
	 */
	static final int KIND_VAR_GREATER = 2;
	static final int KIND_VAR_LESS = 1;
	public static final int KIND_MAX = 9;
	int type;
	/**
	 * Kind 1 is passed to acceptShort; KIND_VAR_LESS has the same value 1, so a switch cannot tell
	 * the two apart.
	 */
	static final int KIND_EQUAL = 1;
	int value;
	public static final int KIND_COUNT = 37;
	/**
	 * Static and shared by all instances: saveFlag copies one instance's flag here and resetFlag
	 * clears it, so evaluations on different instances overwrite each other.
	 */
	public static boolean activeFlag = false;
	public boolean flag;
	/**
	 * Copied into flag by each constructor call, so a change affects only evaluators built
	 * afterwards.
	 */
	public static boolean defaultFlag = false;

	/**
	 * Both arguments are stored multiplied by a constant, and every read multiplies the field by
	 * another fixed constant before use, so new code must read type and value through the same
	 * expressions.
	 */
	ConditionEvaluator(int type, int value) {
		this.flag = defaultFlag;
		this.type = type * -686162241;
		this.value = value * -1042280615;
	}

	boolean testCondition(ValueMatcher matcher) {
		if (null == matcher) {
			return false;
		} else {
			switch (this.type * -623349441) {
				case KIND_EQUAL:
					return matcher.acceptShort(-307672855 * this.value, (short) -21052);
				case KIND_VAR_GREATER:
					return matcher.acceptIntPair(this.value * -307672855, 646363744);
				case 3:
					return matcher.acceptChar((char) (this.value * -307672855), (byte) 25);
				case 4:
					// Only an operand of exactly 1 passes true; 0, 2 or -1 all pass false.
					return matcher.acceptBoolean(-307672855 * this.value == 1, 719302327);
				default:
					return false;
			}
		}
	}

	/**
	 * Calls handleTrack with first and second on each Node2 in Queues.listeners, in iteration
	 * order. With a non-empty list and i at or below 4215 it throws before the first listener. Any
	 * RuntimeException, including one from a listener, is rethrown wrapped, so the listeners after
	 * the failing one are not called.
	 */
	public static void notifyListeners(int first, int second, short i) {
		try {
			Iterator iterator = Queues.listeners.iterator();
			while (iterator.hasNext()) {
				if (i <= 4215) {
					throw new IllegalStateException();
				}

				Node2 listener = (Node2) iterator.next();
				listener.handleTrack(first, second, -2129595373);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bq.ab(" + ')');
		}
	}

	/**
	 * Sets activeFlag from this evaluator's flag before the test and clears it on every normal
	 * return, so activeFlag is true only while the matcher runs and only if flag is true. When the
	 * matcher is null, or the kind is 4 with operand 1, i must be above 1088254274; otherwise the
	 * wrapped IllegalStateException leaves activeFlag as saveFlag set it.
	 */
	public static boolean evaluateAndReset(ConditionEvaluator evaluator, ValueMatcher matcher, int i) {
		// A null evaluator fails here with a NullPointerException.
		if (evaluator == null) {
			return evaluator.evaluateWithFlags(matcher, i);
		}
		evaluator.saveFlag(matcher);
		try {
			if (null == matcher) {
				if (i <= 1088254274) {
					throw new IllegalStateException();
				}

				evaluator.resetFlag(matcher);
				return false;
			} else {
				boolean result;
				switch (-623349441 * evaluator.type) {
					case 1:
						result = matcher.acceptShort(evaluator.value * -307672855, (short) 14585);
						evaluator.resetFlag(matcher);
						return result;
					case 2:
						result = matcher.acceptIntPair(evaluator.value * -307672855, 646363744);
						evaluator.resetFlag(matcher);
						return result;
					case 3:
						result = matcher.acceptChar((char) (evaluator.value * -307672855), (byte) 89);
						evaluator.resetFlag(matcher);
						return result;
					case 4: {
						boolean expected;
						if (-307672855 * evaluator.value == 1) {
							if (i <= 1088254274) {
								throw new IllegalStateException();
							}
							expected = true;
						} else {
							expected = false;
						}
						result = matcher.acceptBoolean(expected, 13804206);
						evaluator.resetFlag(matcher);
						return result;
					}
					default:
						evaluator.resetFlag(matcher);
						return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bq.al(" + ')');
		}
	}

	/**
	 * Ignores its argument and the instance; it clears the static flag for every evaluator.
	 */
	public void resetFlag(ValueMatcher matcher) {
		activeFlag = false;
	}

	/**
	 * Static form of testCondition; a null matcher returns false before the kind is read.
	 */
	public static boolean evaluate(ConditionEvaluator evaluator, ValueMatcher matcher) {
		// A null evaluator fails here with a NullPointerException.
		if (evaluator == null) {
			evaluator.testCondition(matcher);
		}
		if (null == matcher) {
			return false;
		}
		switch (-623349441 * evaluator.type) {
			case KIND_EQUAL:
				return matcher.acceptShort(-307672855 * evaluator.value, (short) -18964);
			case KIND_VAR_GREATER:
				return matcher.acceptIntPair(evaluator.value * -307672855, 646363744);
			case 3:
				return matcher.acceptChar((char) (evaluator.value * -307672855), (byte) 58);
			case 4:
				return matcher.acceptBoolean(-307672855 * evaluator.value == 1, -1240873547);
			default:
				return false;
		}
	}

	/**
	 * Publishes this instance's flag to the static activeFlag; the matcher argument is ignored.
	 */
	public void saveFlag(ValueMatcher matcher) {
		activeFlag = this.flag;
	}

	/**
	 * Switches exactly as testCondition does and does not invert the result, so both give the same
	 * answer for the same matcher.
	 */
	boolean testNegated(ValueMatcher matcher) {
		if (null == matcher) {
			return false;
		}
		switch (-623349441 * this.type) {
			case KIND_EQUAL:
				return matcher.acceptShort(-307672855 * this.value, (short) -23528);
			case KIND_VAR_GREATER:
				return matcher.acceptIntPair(this.value * -307672855, 646363744);
			case 3:
				return matcher.acceptChar((char) (this.value * -307672855), (byte) 18);
			case 4:
				return matcher.acceptBoolean(-307672855 * this.value == 1, -1750871968);
			default:
				return false;
		}
	}

	/**
	 * With flushAll, everything is handed to SceneHelper.flushPending. Otherwise each pending
	 * request takes two calls. The first call marks it active. The next resets its channels,
	 * flushes its events, sets its volume to 0 and removes it; one that AddRequestTask has not yet
	 * given its synthesizer is left to it. i must be above 1296817853.
	 */
	static void processPending(boolean flushAll, int i) {
		try {
			if (flushAll) {
				if (i <= 1296817853) {
					throw new IllegalStateException();
				}

				SceneHelper.flushPending(-305221880);
			} else {
				// index is decremented after each removal so the element that shifts into the
				// freed slot is not skipped.
				for (int index = 0; index < Queues.pending.size(); index++) {
					if (i <= 1296817853) {
						throw new IllegalStateException();
					}

					MusicRequest request = (MusicRequest) Queues.pending.get(index);
					if (null == request) {
						if (i <= 1296817853) {
							throw new IllegalStateException();
						}

						Queues.pending.remove(index);
						index--;
					} else if (request.active && request.midiSource != null) {
						if (i <= 1296817853) {
							throw new IllegalStateException();
						}

						// A positive tempoOffset is lowered by one step before the reset. With i
						// at or below 1296817853 the method returns here instead, leaving this
						// request and every later one untouched.
						if (request.midiSource.tempoOffset * -739832509 > 0) {
							if (i <= 1296817853) {
								return;
							}

							request.midiSource.tempoOffset -= 1716709227;
						}

						MidiSynthesizer.resetChannels(request.midiSource, 479768789 + 566156087);
						request.midiSource.flushEvents(-443183969);
						request.midiSource.setMasterVolume(0, (byte) 11);
						Queues.pending.remove(index);
						index--;
					} else {
						request.active = true;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bq.ar(" + ')');
		}
	}

	/**
	 * Runs in the opposite order to evaluateAndReset: it clears activeFlag first and copies flag
	 * into it after the test. After a normal return activeFlag therefore equals flag, except for
	 * kind 1, which clears it again; a throw leaves it cleared.
	 */
	boolean evaluateWithFlags(ValueMatcher matcher, int i) {
		resetFlag(matcher);
		try {
			if (null == matcher) {
				if (i <= 1088254274) {
					throw new IllegalStateException();
				}

				saveFlag(matcher);
				return false;
			} else {
				boolean result;
				switch (-623349441 * type) {
					case KIND_EQUAL:
						result = matcher.acceptShort(value * -307672855, (short) 14585);
						resetFlag(matcher);
						return result;
					case KIND_VAR_GREATER:
						result = matcher.acceptIntPair(value * -307672855, 646363744);
						saveFlag(matcher);
						return result;
					case 3:
						result = matcher.acceptChar((char) (this.value * -307672855), (byte) 89);
						saveFlag(matcher);
						return result;
					case 4: {
						boolean expected;
						if (-307672855 * value == 1) {
							if (i <= 1088254274) {
								throw new IllegalStateException();
							}
							expected = true;
						} else {
							expected = false;
						}
						result = matcher.acceptBoolean(expected, 13804206);
						saveFlag(matcher);
						return result;
					}
					default:
						saveFlag(matcher);
						return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bq.al(" + ')');
		}
	}
}
