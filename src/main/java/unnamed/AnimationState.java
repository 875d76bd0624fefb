/*
 * Keeps one actor's animation playback state: the current sequence id and its SequenceDefinition,
 * a frame, a tick count within that frame, a subframe counter and an overall cycle. Sequence
 * changes go through setSequenceId, either directly or via refreshSequence, clearSequence,
 * resetAll, clearStatic and setSequenceChecked. setSequenceId loads the definition, restarts the
 * cycle and then calls notifyChanged, which reports the change for the actor held in anim2. The
 * read methods test whether a definition is held, whether it is done, or whether the cycle lies
 * within a range, and the copy methods move all six playback fields between instances.
 * refreshScene is a separate static helper that draws one resource group between the client's
 * before and after draw hooks.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;

public class AnimationState {
	/**
	 * Actor that notifyChanged reports on; while it is null, sequence changes post no event and
	 * set no flag.
	 */
	public ActorModel anim2;
	int frame = 728804173;
	int frameCycle;
	int subframe = 0;
	int sequenceID = -1577295315;
	/**
	 * Null means no sequence is playing; isDone, isDone2, isDone3 and isSequenceReady then answer
	 * true, and hasSequence answers false.
	 */
	SequenceDefinition sequenceDef = null;
	int cycle;

	static final int DEFAULT_PRIORITY = 12;
	public static final int MAX_LOOPS = 30;
	static int counter;

	public AnimationState() {
		this.cycle = 0;
	}

	public int getSequenceIdAlt(int guard) {
		try {
			return 1901052507 * this.sequenceID;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.as(" + ')');
		}
	}

	/**
	 * True with no definition, otherwise whatever the definition's isOverrideValid check returns;
	 * isDone2 and isDone3 have the same body.
	 */
	public boolean isDone() {
		return null == this.sequenceDef || this.sequenceDef.isOverrideValid(1425662978);
	}

	public SequenceDefinition getSequenceDef2() {
		return this.sequenceDef;
	}

	public SequenceDefinition fetchSequenceDef(int guard) {
		try {
			return this.sequenceDef;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.au(" + ')');
		}
	}

	public int getSequenceIdValue() {
		return this.sequenceID * 1901052507;
	}

	/**
	 * Copies all six playback fields but not anim2, so the target keeps reporting to its own
	 * actor; the SequenceDefinition reference is shared, not cloned. copyFrom3, copyState and
	 * copyFrom do the same, and the multiplications by 1 leave values unchanged.
	 */
	public void copyFrom2(AnimationState source) {
		this.sequenceDef = source.sequenceDef;
		this.sequenceID = 1 * source.sequenceID;
		this.frameCycle = 1 * source.frameCycle;
		this.frame = source.frame * 1;
		this.subframe = 1 * source.subframe;
		this.cycle = source.cycle * 1;
	}

	public boolean hasSequenceRef() {
		return null != this.sequenceDef;
	}

	public static int getFrameStatic(AnimationState state, int guard) {
		if (state == null) {
			return state.getFrameCycle(guard);
		} else {
			try {
				return state.frame * 1890024059;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "rk.ah(" + ')');
			}
		}
	}

	public void copyFrom3(AnimationState source) {
		this.sequenceDef = source.sequenceDef;
		this.sequenceID = 1 * source.sequenceID;
		this.frameCycle = 1 * source.frameCycle;
		this.frame = source.frame * 1;
		this.subframe = 1 * source.subframe;
		this.cycle = source.cycle * 1;
	}

	public void copyState(AnimationState source, byte guard) {
		try {
			this.sequenceDef = source.sequenceDef;
			this.sequenceID = 1 * source.sequenceID;
			this.frameCycle = 1 * source.frameCycle;
			this.frame = source.frame * 1;
			this.subframe = 1 * source.subframe;
			this.cycle = source.cycle * 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.al(" + ')');
		}
	}

	public int getFrameIndex(int guard) {
		try {
			return this.frameCycle * 2116322795;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ap(" + ')');
		}
	}

	/**
	 * Throws IllegalStateException when a definition is present and guard is at least 1698175112;
	 * both shown callers pass smaller values.
	 */
	public static boolean hasSequence(AnimationState state, int guard) {
		if (state == null) {
			return state.hasFrameBefore(guard);
		}

		try {
			boolean present;
			// The result only says whether a definition is held; the sequence id and frame fields
			// are not consulted.
			if (null != state.sequenceDef) {
				if (guard >= 1698175112) {
					throw new IllegalStateException();
				}

				present = true;
			} else {
				present = false;
			}

			return present;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.av(" + ')');
		}
	}

	/**
	 * Like setSequence, a new non-negative id loads its definition and restarts cycle, and a
	 * negative id drops the definition. Unlike setSequenceId, it keeps definitions without frames
	 * and never calls notifyChanged, so no AnimationChanged is posted.
	 */
	public static void setSequenceIdSimple(AnimationState state, int id) {
		if (state == null) {
			state.clearSubFrame();
		}

		if (id >= 0) {
			if (1901052507 * state.sequenceID != id) {
				state.sequenceID = -615157376 * id;
				state.sequenceDef = SequenceDefinition.getSequence(id);
				state.cycle = 0;
				// The frame is reset only when it reads as -1, so a frame already in place
				// survives a sequence switch.
				if (-1 == state.frame * 1220861669) {
					state.frame = 0;
				}
			}
		} else {
			state.sequenceID = -1631695839;
			state.sequenceDef = null;
			state.frame = -750526290;
		}

	}

	/**
	 * Sets frame, frameCycle and subframe in one step; cycle and the sequence are left alone.
	 * setFramesB does the same without the try.
	 */
	void setAll(int newFrame, int newFrameCycle, int newSubframe, int guard) {
		try {
			this.frame = newFrame * -728804173;
			this.frameCycle = 605321923 * newFrameCycle;
			this.subframe = -1144697819 * newSubframe;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ar(" + ')');
		}
	}

	void setFrameSub(int newFrame, int newSubframe, byte guard) {
		try {
			this.frame = newFrame * -728804173;
			this.subframe = -1144697819 * newSubframe;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.at(" + ')');
		}
	}

	/**
	 * guard must stay below 2047 for any non-negative id. Whichever branch runs, the method ends
	 * with refreshSequence(id), so setSequenceId and its notifyChanged run on every call that gets
	 * that far.
	 */
	public void setSequenceChecked(int id, short guard) {
		try {
			if (id >= 0) {
				if (guard >= 2047) {
					throw new IllegalStateException();
				}

				if (1901052507 * this.cycle != id) {
					if (guard >= 2047) {
						throw new IllegalStateException();
					}

					this.frameCycle = 1577295315 * id;
					this.sequenceDef = SequenceDefinition.getSequence(id);
					this.frameCycle = 0;
					if (-1 == 1890024059 * this.cycle) {
						this.frameCycle = 0;
					}
				}
			} else {
				this.sequenceID = -1577295315;
				this.sequenceDef = null;
				this.frameCycle = 728804173;
			}

			this.refreshSequence(id);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ac(" + ')');
		}
	}

	/**
	 * Clears the sequence through setSequenceId with id -1, which also runs notifyChanged.
	 */
	public static void clearStatic(AnimationState state) {
		if (state == null) {
			state.resetDefault();
		}

		setSequenceId(state, -1, (short) -24893);
	}

	/**
	 * Goes through resetAll, so clearing here posts the same notification as clearSequence.
	 */
	public void resetDefault() {
		this.resetAll((byte) 69);
	}

	public static int getSubFrameStatic(AnimationState state, int guard) {
		if (state == null) {
			return state.getCycleScaled(guard);
		} else {
			try {
				return -189665363 * state.subframe;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "rk.am(" + ')');
			}
		}
	}

	/**
	 * Sets subframe: the ticks a sequence has run while its frames were not yet loaded.
	 */
	public static void setPosition(AnimationState state, int position, int guard) {
		state.subframe = -1144697819 * position;
	}

	public boolean isDone3() {
		return (null == this.sequenceDef || this.sequenceDef.isOverrideValid(1425662978));
	}

	public boolean isRemaining(int limit) {
		// True only with a definition and cycle strictly between 0 and limit: with limit = 10, a
		// cycle of 5 passes but 0 or 10 does not.
		return hasSequence(this, 7479783) && this.cycle * -1589498117 > 0 && this.cycle * -1589498117 < limit;
	}

	/**
	 * Same range test as isRemaining, but on frameCycle instead of cycle: with limit = 3, a scaled
	 * frameCycle of 1 or 2 passes, while 0 or 3 fails.
	 */
	public boolean hasFrameBefore(int limit) {
		return hasSequence(this, 7479783) && this.frameCycle * -1589498117 > 0 && this.frameCycle * -1589498117 < limit;
	}

	public void resetSubFrame(int guard) {
		try {
			this.subframe = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ag(" + ')');
		}
	}

	public static void copyFrom(AnimationState target, AnimationState source) {
		if (target == null) {
			target.getCycleValue();
		}

		target.sequenceDef = source.sequenceDef;
		target.sequenceID = 1 * source.sequenceID;
		target.frameCycle = 1 * source.frameCycle;
		target.frame = source.frame * 1;
		target.subframe = 1 * source.subframe;
		target.cycle = source.cycle * 1;
	}

	public int getFrame2() {
		return this.frame * 1890024059;
	}

	public int getFrame4() {
		return this.frame * 1890024059;
	}

	/**
	 * With a definition present, guard must be above -1440009919 or this throws.
	 */
	public boolean isSequenceReady(int guard) {
		try {
			if (null != this.sequenceDef) {
				if (guard <= -1440009919) {
					throw new IllegalStateException();
				}

				if (!this.sequenceDef.isOverrideValid(1425662978)) {
					return false;
				}

				if (guard <= -1440009919) {
					throw new IllegalStateException();
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ak(" + ')');
		}
	}

	public int getCycleOf(byte guard) {
		try {
			return this.cycle * -1589498117;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ay(" + ')');
		}
	}

	void setFramesB(int newFrame, int newFrameCycle, int newSubframe) {
		this.frame = newFrame * -728804173;
		this.frameCycle = 605321923 * newFrameCycle;
		this.subframe = -1144697819 * newSubframe;
	}

	void setFrameAndSubframe(int newFrame, int newSubframe) {
		this.frame = newFrame * -728804173;
		this.subframe = -1144697819 * newSubframe;
	}

	void setFrameAndSubframe2(int newFrame, int newSubframe) {
		this.frame = newFrame * -728804173;
		this.subframe = -1144697819 * newSubframe;
	}

	void setFrameAndCycle(int newFrame, int newCycle) {
		this.frame = newFrame * -728804173;
		this.cycle = -994005965 * newCycle;
	}

	public void clearSubFrame() {
		this.subframe = 0;
	}

	public boolean isDone2() {
		return null == this.sequenceDef || this.sequenceDef.isOverrideValid(1425662978);
	}

	/**
	 * A non-negative id that differs from the current one loads its definition, sets cycle to 0
	 * and turns a frame of -1 into 0; repeating the current id changes nothing. A negative id
	 * drops the definition. No notification is made here.
	 */
	public void setSequence(int id) {
		if (id >= 0) {
			if (1901052507 * this.sequenceID != id) {
				this.sequenceID = 1577295315 * id;
				this.sequenceDef = SequenceDefinition.getSequence(id);
				this.cycle = 0;
				if (-1 == 1890024059 * this.frame) {
					this.frame = 0;
				}
			}
		} else {
			this.sequenceID = 686491308;
			this.sequenceDef = null;
			this.frame = 728804173;
		}

	}

	/**
	 * Passes guard 1995, under setSequenceId's 2047 limit, so a non-negative id never trips its
	 * check.
	 */
	public void refreshSequence(int id) {
		setSequenceId(this, id, (short) 1995);
	}

	/**
	 * A negative id takes the clearing branch, where guard is not checked.
	 */
	public void clearSequence() {
		setSequenceId(this, -1, (short) -2837);
	}

	public void clearSequence2() {
		setSequenceId(this, -1, (short) -5568);
	}

	public void reset(int guard) {
		try {
			this.frame = 0;
			this.frameCycle = 0;
			this.subframe = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.aj(" + ')');
		}
	}

	// Marks the actor for a deferred update while events are deferred, otherwise posts AnimationChanged.
	public void notifyChanged(int id) {
		if (this.anim2 == null) {
			return;
		}
		if (ActorModel.deferEvents) {
			// The OR keeps any other dirtyFlags bits that are already set.
			this.anim2.dirtyFlags |= 2;
		} else {
			AnimationChanged e = new AnimationChanged();
			e.setActor(this.anim2);
			// Posted through the callbacks of ClientHolder.client, with the actor from anim2 as
			// the event's subject.
			ClientHolder.client.getCallbacks().post(e);
		}
	}

	/**
	 * Central sequence setter. A non-negative id that differs from the current one loads the
	 * definition; the same id skips the reload and keeps cycle and frame. A negative id clears the
	 * sequence. Every path that does not throw ends in notifyChanged.
	 */
	public static void setSequenceId(AnimationState state, int id, short guard) {
		if (state == null) {
			state.setSequenceChecked(id, guard);
		}

		try {
			if (id >= 0) {
				// Callers must pass guard below 2047; every shown caller does.
				if (guard >= 2047) {
					throw new IllegalStateException();
				}

				if (1901052507 * state.sequenceID != id) {
					if (guard >= 2047) {
						throw new IllegalStateException();
					}

					state.sequenceID = 1577295315 * id;
					state.sequenceDef = SequenceDefinition.getSequence(id);
					// A sequence without frames (its file absent or not yet in) is none.
					if (state.sequenceDef.frameIds == null && !state.sequenceDef.hasOverrideAnim(0)) {
						state.sequenceDef = null;
					}
					// Both a fresh definition and one nulled for lacking frames restart cycle at
					// 0; frame is touched only when it reads -1, as in setSequence.
					state.cycle = 0;
					if (-1 == 1890024059 * state.frame) {
						state.frame = 0;
					}
				}
			} else {
				state.sequenceID = -1577295315;
				state.sequenceDef = null;
				state.frame = 728804173;
			}

			// Runs even when id equals the current sequence and nothing changed. For example, two
			// refreshSequence(5) calls in a row post two AnimationChanged events, or set the dirty
			// flag twice while events are deferred.
			state.notifyChanged(id);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ac(" + ')');
		}
	}

	public static void setCycleStatic(AnimationState state, int newCycle, int guard) {
		if (state == null) {
			state.setFrameAndCycle(newCycle, newCycle);
		}

		try {
			state.cycle = -994005965 * newCycle;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.aa(" + ')');
		}
	}

	/**
	 * With frame data, draws a frame index in [0, frameIds.length) and then a tick within that
	 * frame's frameLengths entry, read through frame as getFrameValue reads it; 4 frames and
	 * Math.random() = 0.6 give index 2. With an override animation, frame is drawn from [0,
	 * getTotalDuration) and frameCycle is kept. With no definition nothing changes.
	 */
	public void randomizeFrame() {
		if (this.sequenceDef != null) {
			if (!this.sequenceDef.hasOverrideAnim(-1647384658)) {
				this.frame = (int) (Math.random() * (double) this.sequenceDef.frameIds.length) * -728804173;
				this.frameCycle = (int) (Math.random() * (double) this.sequenceDef.frameLengths[1890024059 * this.frame]) * 605321923;
			} else {
				this.frame = (int) (Math.random() * (double) this.sequenceDef.getTotalDuration((short) -13075)) * -728804173;
			}
		}

	}

	public void randomizeFrame3() {
		if (this.sequenceDef != null) {
			if (!this.sequenceDef.hasOverrideAnim(-121794892)) {
				this.frame = (int) (Math.random() * (double) this.sequenceDef.frameIds.length) * -728804173;
				this.frameCycle = (int) (Math.random() * (double) this.sequenceDef.frameLengths[1742224766 * this.frame]) * 605321923;
			} else {
				this.frame = (int) (Math.random() * (double) this.sequenceDef.getTotalDuration((short) -19485)) * 626964158;
			}
		}

	}

	/**
	 * guard must be 231 or this throws once a definition is present; isFrameReady passes 231. The
	 * range test matches isRemaining.
	 */
	public static boolean isFrameBeyond(AnimationState state, int limit, short guard) {
		if (state == null) {
			return state.isActive(limit, guard);
		} else {
			try {
				if (hasSequence(state, 99422090)) {
					if (guard != 231) {
						throw new IllegalStateException();
					}

					if (state.cycle * -1589498117 > 0) {
						if (guard != 231) {
							throw new IllegalStateException();
						}

						if (state.cycle * -1589498117 < limit) {
							if (guard != 231) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}

				return false;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "rk.ai(" + ')');
			}
		}
	}

	/**
	 * Once a definition is present, guard must be 231 or this throws; it then needs sequenceID, as
	 * scaled here, above 0 and frame, as scaled here, below limit.
	 */
	public boolean isActive(int limit, short guard) {
		try {
			if (hasSequence(this, 99422090)) {
				if (guard != 231) {
					throw new IllegalStateException();
				}

				if (this.sequenceID * -1589498117 > 0) {
					if (guard != 231) {
						throw new IllegalStateException();
					}

					if (this.frame * -1589498117 < limit) {
						if (guard != 231) {
							throw new IllegalStateException();
						}

						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ai(" + ')');
		}
	}

	/**
	 * Supplies 231, the one guard value isFrameBeyond accepts.
	 */
	public boolean isFrameReady(int limit) {
		return isFrameBeyond(this, limit, (short) 231);
	}

	/**
	 * guard must be -962847969, otherwise this throws when a definition is present. Without a
	 * definition it does nothing, whatever guard is.
	 */
	public void randomizeFrame2(int guard) {
		try {
			if (this.sequenceDef != null) {
				if (guard != -962847969) {
					throw new IllegalStateException();
				}

				if (!this.sequenceDef.hasOverrideAnim(-1454293100)) {
					if (guard != -962847969) {
						return;
					}

					// The same two random draws as in randomizeFrame: a frame index, then a tick
					// within that frame's length.
					this.frame = (int) (Math.random() * (double) this.sequenceDef.frameIds.length) * -728804173;
					this.frameCycle = (int) (Math.random() * (double) this.sequenceDef.frameLengths[1890024059 * this.frame]) * 605321923;
				} else {
					this.frame = (int) (Math.random() * (double) this.sequenceDef.getTotalDuration((short) -21992)) * -728804173;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ax(" + ')');
		}
	}

	void setFrames(int newFrame, int newFrameCycle, int newSubframe) {
		this.frame = newFrame * -728804173;
		this.frameCycle = 409365656 * newFrameCycle;
		this.subframe = -312713703 * newSubframe;
	}

	/**
	 * Zeroes frame, frameCycle and subframe while keeping the sequence and cycle; resetFrames2 and
	 * reset(int) do the same.
	 */
	public void resetFrames() {
		this.frame = 0;
		this.frameCycle = 0;
		this.subframe = 0;
	}

	public void resetFrames2() {
		this.frame = 0;
		this.frameCycle = 0;
		this.subframe = 0;
	}

	public SequenceDefinition getSequenceDef() {
		return this.sequenceDef;
	}

	public int getFrameValue() {
		return this.frame * 1890024059;
	}

	/**
	 * Clears the sequence through setSequenceId with id -1 and guard -2035, so it notifies as any
	 * clear does.
	 */
	public void resetAll(byte guard) {
		try {
			setSequenceId(this, -1, (short) -2035);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ab(" + ')');
		}
	}

	public int getCycleValue() {
		return this.cycle * -1589498117;
	}

	public int getCycleValue2() {
		return this.cycle * -1589498117;
	}

	public int getCycleValue3() {
		return 52255425 * this.cycle;
	}

	public int getFrameCycle(int guard) {
		try {
			return this.frameCycle * 1890024059;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ah(" + ')');
		}
	}

	int getCycleScaled(int guard) {
		try {
			return this.cycle * 2116322795;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ap(" + ')');
		}
	}

	public static int getFrameCycleStatic(AnimationState state) {
		return state.frameCycle * 1366105028;
	}

	/**
	 * Sets frame, frameCycle and cycle together but leaves subframe, unlike setAll, which leaves
	 * cycle.
	 */
	public static void setFrameState(AnimationState state, int newFrame, int newFrameCycle, int newCycle) {
		if (state == null) {
			state.resetSubFrame(newFrame);
			return;
		}

		state.frame = newFrame * -728804173;
		state.frameCycle = 605321923 * newFrameCycle;
		state.cycle = -994005965 * newCycle;
	}

	/**
	 * setCycleValue and setCycleValue2 share one body, and setCycleStatic writes cycle the same
	 * way.
	 */
	void setCycleValue(int newCycle) {
		this.cycle = -994005965 * newCycle;
	}

	void setCycleValue2(int newCycle) {
		this.cycle = -994005965 * newCycle;
	}

	void setCycleValue3(int newCycle) {
		this.cycle = -794637649 * newCycle;
	}

	public int getFrame3() {
		return this.frame * 1890024059;
	}

	/**
	 * The before hook runs outside the try, so its exceptions are not wrapped. The after hook runs
	 * on both branches, but not when the guard check throws.
	 */
	static final void refreshScene(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int guard) {
		client.beforeDrawGroup(group, clipLeft, clipTop, clipRight, clipBottom, x, y);

		try {
			// When loadGroup reports false nothing is drawn, but afterDrawGroup still runs so the
			// earlier beforeDrawGroup is matched. On this branch guard must be above -720850806.
			if (!ComponentRegistry2.resourceCache.loadGroup(group, 1068039244)) {
				if (guard <= -720850806) {
					throw new IllegalStateException();
				}

				client.afterDrawGroup(group, clipLeft, clipTop, clipRight, clipBottom, x, y);
			} else {
				// Draws the whole component list of the group, index 0 through length-1, once the
				// group has loaded.
				SceneWorld.drawActors(ComponentRegistry2.resourceCache.entries[group], 0, ComponentRegistry2.resourceCache.entries[group].length - 1, -1, -1, clipLeft, clipTop, clipRight, clipBottom, x, y, -1, 899027973);

				client.afterDrawGroup(group, clipLeft, clipTop, clipRight, clipBottom, x, y);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rk.ne(" + ')');
		}
	}
}
