package unnamed;

import net.runelite.api.events.AnimationChanged;

/**
 * Playback state for one animation: sequence id, loaded definition, frame, frameCycle, subframe
 * and cycle. Every int field is read back through a multiplier, so compare only the multiplied
 * value, never the raw field.
 */
public class AnimationState {
	/**
	 * Actor told about sequence changes; while null, notifyChanged does nothing.
	 */
	public ActorModel anim2;
	int frame = 728804173;
	int frameCycle;
	int subframe = 0;
	int sequenceID = -1577295315;
	/**
	 * Null means no animation; the isDone variants then report true and the randomize methods
	 * leave the frame alone.
	 */
	SequenceDefinition sequenceDef = null;
	int cycle;

	static final int DEFAULT_PRIORITY = 12;
	public static final int MAX_LOOPS = 30;
	static int counter;

	public AnimationState() {
		this.cycle = 0;
	}

	public int getSequenceIdAlt(int var1) {
		try {
			return 1901052507 * this.sequenceID;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "rk.as(" + ')');
		}
	}

	/**
	 * True when there is no definition or the definition reports a renderable frame.
	 */
	public boolean isDone() {
		return null == this.sequenceDef || this.sequenceDef.isOverrideValid(1425662978);
	}

	public SequenceDefinition getSequenceDef2() {
		return this.sequenceDef;
	}

	public SequenceDefinition fetchSequenceDef(int var1) {
		try {
			return this.sequenceDef;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "rk.au(" + ')');
		}
	}

	public int getSequenceIdValue() {
		return this.sequenceID * 1901052507;
	}

	/**
	 * Copies all six fields; the definition is shared by reference, so both states point at the
	 * same SequenceDefinition.
	 */
	public void copyFrom2(AnimationState var1) {
		this.sequenceDef = var1.sequenceDef;
		this.sequenceID = 1 * var1.sequenceID;
		this.frameCycle = 1 * var1.frameCycle;
		this.frame = var1.frame * 1;
		this.subframe = 1 * var1.subframe;
		this.cycle = var1.cycle * 1;
	}

	public boolean hasSequenceRef() {
		return null != this.sequenceDef;
	}

	public static int getFrameStatic(AnimationState state, int var1) {
		if (state == null) {
			return state.getFrameCycle(var1);
		} else {
			try {
				return state.frame * 1890024059;
			} catch (RuntimeException var3) {
				throw ErrorWrapper.wrap(var3, "rk.ah(" + ')');
			}
		}
	}

	public void copyFrom3(AnimationState var1) {
		this.sequenceDef = var1.sequenceDef;
		this.sequenceID = 1 * var1.sequenceID;
		this.frameCycle = 1 * var1.frameCycle;
		this.frame = var1.frame * 1;
		this.subframe = 1 * var1.subframe;
		this.cycle = var1.cycle * 1;
	}

	public void copyState(AnimationState var1, byte var2) {
		try {
			this.sequenceDef = var1.sequenceDef;
			this.sequenceID = 1 * var1.sequenceID;
			this.frameCycle = 1 * var1.frameCycle;
			this.frame = var1.frame * 1;
			this.subframe = 1 * var1.subframe;
			this.cycle = var1.cycle * 1;
		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "rk.al(" + ')');
		}
	}

	public int getFrameIndex(int var1) {
		try {
			return this.frameCycle * 2116322795;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "rk.ap(" + ')');
		}
	}

	/**
	 * Throws IllegalStateException when a definition is present and var1 is at least 1698175112;
	 * both shown callers pass smaller values.
	 */
	public static boolean hasSequence(AnimationState state, int var1) {
		if (state == null) {
			return state.hasFrameBefore(var1);
		}

		try {
			boolean var2;
			if (null != state.sequenceDef) {
				if (var1 >= 1698175112) {
					throw new IllegalStateException();
				}

				var2 = true;
			} else {
				var2 = false;
			}

			return var2;
		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "rk.av(" + ')');
		}
	}

	public static void setSequenceIdSimple(AnimationState var0, int var1) {
		if (var0 == null) {
			var0.clearSubFrame();
		}

		if (var1 >= 0) {
			if (1901052507 * var0.sequenceID != var1) {
				var0.sequenceID = -615157376 * var1;
				var0.sequenceDef = SequenceDefinition.getSequence(var1);
				var0.cycle = 0;
				if (-1 == var0.frame * 1220861669) {
					var0.frame = 0;
				}
			}
		} else {
			var0.sequenceID = -1631695839;
			var0.sequenceDef = null;
			var0.frame = -750526290;
		}

	}

	void setAll(int var1, int var2, int var3, int var4) {
		try {
			this.frame = var1 * -728804173;
			this.frameCycle = 605321923 * var2;
			this.subframe = -1144697819 * var3;
		} catch (RuntimeException var6) {
			throw ErrorWrapper.wrap(var6, "rk.ar(" + ')');
		}
	}

	void setFrameSub(int var1, int var2, byte var3) {
		try {
			this.frame = var1 * -728804173;
			this.subframe = -1144697819 * var2;
		} catch (RuntimeException var5) {
			throw ErrorWrapper.wrap(var5, "rk.at(" + ')');
		}
	}

	public void setSequenceChecked(int var1, short var2) {
		try {
			if (var1 >= 0) {
				if (var2 >= 2047) {
					throw new IllegalStateException();
				}

				if (1901052507 * this.cycle != var1) {
					if (var2 >= 2047) {
						throw new IllegalStateException();
					}

					this.frameCycle = 1577295315 * var1;
					this.sequenceDef = SequenceDefinition.getSequence(var1);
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

			this.refreshSequence(var1);
		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "rk.ac(" + ')');
		}
	}

	public static void clearStatic(AnimationState var0) {
		if (var0 == null) {
			var0.resetDefault();
		}

		setSequenceId(var0, -1, (short) -24893);
	}

	public void resetDefault() {
		this.resetAll((byte) 69);
	}

	public static int getSubFrameStatic(AnimationState state, int var1) {
		if (state == null) {
			return state.getCycleScaled(var1);
		} else {
			try {
				return -189665363 * state.subframe;
			} catch (RuntimeException var3) {
				throw ErrorWrapper.wrap(var3, "rk.am(" + ')');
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

	public boolean isRemaining(int var1) {
		// True only with a definition and cycle strictly between 0 and var1: with var1 = 10, a
		// cycle of 5 passes but 0 or 10 does not.
		return hasSequence(this, 7479783) && this.cycle * -1589498117 > 0 && this.cycle * -1589498117 < var1;
	}

	public boolean hasFrameBefore(int var1) {
		return hasSequence(this, 7479783) && this.frameCycle * -1589498117 > 0 && this.frameCycle * -1589498117 < var1;
	}

	public void resetSubFrame(int var1) {
		try {
			this.subframe = 0;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "rk.ag(" + ')');
		}
	}

	public static void copyFrom(AnimationState var0, AnimationState var1) {
		if (var0 == null) {
			var0.getCycleValue();
		}

		var0.sequenceDef = var1.sequenceDef;
		var0.sequenceID = 1 * var1.sequenceID;
		var0.frameCycle = 1 * var1.frameCycle;
		var0.frame = var1.frame * 1;
		var0.subframe = 1 * var1.subframe;
		var0.cycle = var1.cycle * 1;
	}

	public int getFrame2() {
		return this.frame * 1890024059;
	}

	public int getFrame4() {
		return this.frame * 1890024059;
	}

	/**
	 * With a definition present, var1 must be above -1440009919 or this throws.
	 */
	public boolean isSequenceReady(int var1) {
		try {
			if (null != this.sequenceDef) {
				if (var1 <= -1440009919) {
					throw new IllegalStateException();
				}

				if (!this.sequenceDef.isOverrideValid(1425662978)) {
					return false;
				}

				if (var1 <= -1440009919) {
					throw new IllegalStateException();
				}
			}

			return true;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "rk.ak(" + ')');
		}
	}

	public int getCycleOf(byte var1) {
		try {
			return this.cycle * -1589498117;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "rk.ay(" + ')');
		}
	}

	void setFramesB(int var1, int var2, int var3) {
		this.frame = var1 * -728804173;
		this.frameCycle = 605321923 * var2;
		this.subframe = -1144697819 * var3;
	}

	void setFrameAndSubframe(int var1, int var2) {
		this.frame = var1 * -728804173;
		this.subframe = -1144697819 * var2;
	}

	void setFrameAndSubframe2(int var1, int var2) {
		this.frame = var1 * -728804173;
		this.subframe = -1144697819 * var2;
	}

	void setFrameAndCycle(int var1, int var2) {
		this.frame = var1 * -728804173;
		this.cycle = -994005965 * var2;
	}

	public void clearSubFrame() {
		this.subframe = 0;
	}

	public boolean isDone2() {
		return null == this.sequenceDef || this.sequenceDef.isOverrideValid(1425662978);
	}

	public void setSequence(int var1) {
		if (var1 >= 0) {
			if (1901052507 * this.sequenceID != var1) {
				this.sequenceID = 1577295315 * var1;
				this.sequenceDef = SequenceDefinition.getSequence(var1);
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
	 * Goes through setSequenceId, so listeners are notified even when the id is unchanged.
	 */
	public void refreshSequence(int var1) {
		setSequenceId(this, var1, (short) 1995);
	}

	public void clearSequence() {
		setSequenceId(this, -1, (short) -2837);
	}

	public void clearSequence2() {
		setSequenceId(this, -1, (short) -5568);
	}

	/**
	 * Clears frame, frameCycle and subframe only; the sequence and cycle stay, and zero raw fields
	 * read back as zero.
	 */
	public void reset(int var1) {
		try {
			this.frame = 0;
			this.frameCycle = 0;
			this.subframe = 0;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "rk.aj(" + ')');
		}
	}

	// Marks the actor for a deferred update while events are deferred, otherwise posts AnimationChanged.
	public void notifyChanged(int id) {
		if (this.anim2 == null) {
			return;
		}
		if (ActorModel.deferEvents) {
			this.anim2.dirtyFlags |= 2;
		} else {
			AnimationChanged e = new AnimationChanged();
			e.setActor(this.anim2);
			ClientHolder.client.getCallbacks().post(e);
		}
	}

	/**
	 * A non-negative id loads a new definition only when it differs from the current one and
	 * restarts cycle at 0. A negative id drops the definition and puts sequenceID and frame back
	 * to the values the field initializers use.
	 */
	public static void setSequenceId(AnimationState var0, int var1, short var2) {
		if (var0 == null) {
			var0.setSequenceChecked(var1, var2);
		}

		try {
			if (var1 >= 0) {
				// Callers must pass var2 below 2047; every shown caller does.
				if (var2 >= 2047) {
					throw new IllegalStateException();
				}

				if (1901052507 * var0.sequenceID != var1) {
					if (var2 >= 2047) {
						throw new IllegalStateException();
					}

					// The id is stored before the definition is loaded, so a failing load leaves
					// the new id paired with the old definition.
					var0.sequenceID = 1577295315 * var1;
					var0.sequenceDef = SequenceDefinition.getSequence(var1);
					// A sequence without frames (its file absent or not yet in) is none.
					if (var0.sequenceDef.frameIds == null && !var0.sequenceDef.hasOverrideAnim(0)) {
						var0.sequenceDef = null;
					}
					var0.cycle = 0;
					// A frame still at -1 would point outside the frame arrays, so it starts at 0.
					if (-1 == 1890024059 * var0.frame) {
						var0.frame = 0;
					}
				}
			} else {
				var0.sequenceID = -1577295315;
				var0.sequenceDef = null;
				var0.frame = 728804173;
			}

			// Runs on every call, including clears and repeats of the current id.
			var0.notifyChanged(var1);
		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "rk.ac(" + ')');
		}
	}

	public static void setCycleStatic(AnimationState var0, int var1, int var2) {
		if (var0 == null) {
			var0.setFrameAndCycle(var1, var1);
		}

		try {
			var0.cycle = -994005965 * var1;
		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "rk.aa(" + ')');
		}
	}

	/**
	 * Math.random() is below 1, so the cast gives 0 to length-1. With 4 frames, the frame is 0 to
	 * 3 and frameCycle falls within that frame's length.
	 */
	public void randomizeFrame() {
		if (this.sequenceDef != null) {
			if (!this.sequenceDef.hasOverrideAnim(-1647384658)) {
				this.frame = (int) (Math.random() * (double) this.sequenceDef.frameIds.length) * -728804173;
				// Must follow the frame assignment because frameLengths is indexed by the frame
				// just chosen.
				this.frameCycle = (int) (Math.random() * (double) this.sequenceDef.frameLengths[1890024059 * this.frame]) * 605321923;
			} else {
				// Override sequences pick a position within the total duration instead, and
				// frameCycle keeps its old value.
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
	 * var2 must be 231 or this throws once a definition is present; isFrameReady passes 231. The
	 * range test matches isRemaining.
	 */
	public static boolean isFrameBeyond(AnimationState state, int var1, short var2) {
		if (state == null) {
			return state.isActive(var1, var2);
		} else {
			try {
				if (hasSequence(state, 99422090)) {
					if (var2 != 231) {
						throw new IllegalStateException();
					}

					if (state.cycle * -1589498117 > 0) {
						if (var2 != 231) {
							throw new IllegalStateException();
						}

						if (state.cycle * -1589498117 < var1) {
							if (var2 != 231) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}

				return false;
			} catch (RuntimeException var4) {
				throw ErrorWrapper.wrap(var4, "rk.ai(" + ')');
			}
		}
	}

	public boolean isActive(int var1, short var2) {
		try {
			if (hasSequence(this, 99422090)) {
				if (var2 != 231) {
					throw new IllegalStateException();
				}

				if (this.sequenceID * -1589498117 > 0) {
					if (var2 != 231) {
						throw new IllegalStateException();
					}

					if (this.frame * -1589498117 < var1) {
						if (var2 != 231) {
							throw new IllegalStateException();
						}

						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "rk.ai(" + ')');
		}
	}

	public boolean isFrameReady(int var1) {
		return isFrameBeyond(this, var1, (short) 231);
	}

	/**
	 * var1 must be -962847969, otherwise this throws when a definition is present. Without a
	 * definition it does nothing, whatever var1 is.
	 */
	public void randomizeFrame2(int var1) {
		try {
			if (this.sequenceDef != null) {
				if (var1 != -962847969) {
					throw new IllegalStateException();
				}

				if (!this.sequenceDef.hasOverrideAnim(-1454293100)) {
					if (var1 != -962847969) {
						return;
					}

					this.frame = (int) (Math.random() * (double) this.sequenceDef.frameIds.length) * -728804173;
					this.frameCycle = (int) (Math.random() * (double) this.sequenceDef.frameLengths[1890024059 * this.frame]) * 605321923;
				} else {
					this.frame = (int) (Math.random() * (double) this.sequenceDef.getTotalDuration((short) -21992)) * -728804173;
				}
			}

		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "rk.ax(" + ')');
		}
	}

	void setFrames(int var1, int var2, int var3) {
		this.frame = var1 * -728804173;
		this.frameCycle = 409365656 * var2;
		this.subframe = -312713703 * var3;
	}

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
	 * Clearing through setSequenceId also posts or flags a change.
	 */
	public void resetAll(byte var1) {
		try {
			setSequenceId(this, -1, (short) -2035);
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "rk.ab(" + ')');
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

	public int getFrameCycle(int var1) {
		try {
			return this.frameCycle * 1890024059;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "rk.ah(" + ')');
		}
	}

	int getCycleScaled(int var1) {
		try {
			return this.cycle * 2116322795;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "rk.ap(" + ')');
		}
	}

	public static int getFrameCycleStatic(AnimationState state) {
		return state.frameCycle * 1366105028;
	}

	public static void setFrameState(AnimationState state, int var1, int var2, int var3) {
		if (state == null) {
			state.resetSubFrame(var1);
			return;
		}

		state.frame = var1 * -728804173;
		state.frameCycle = 605321923 * var2;
		state.cycle = -994005965 * var3;
	}

	void setCycleValue(int var1) {
		this.cycle = -994005965 * var1;
	}

	void setCycleValue2(int var1) {
		this.cycle = -994005965 * var1;
	}

	void setCycleValue3(int var1) {
		this.cycle = -794637649 * var1;
	}

	public int getFrame3() {
		return this.frame * 1890024059;
	}

	/**
	 * The before hook runs outside the try, so its exceptions are not wrapped. The after hook runs
	 * on both branches, but not when the var7 check throws.
	 */
	static final void refreshScene(int var0, int var1, int var2, int var3, int var4, int var5, int var6, int var7) {
		client.beforeDrawGroup(var0, var1, var2, var3, var4, var5, var6);

		try {
			if (!ComponentRegistry2.resourceCache.loadGroup(var0, 1068039244)) {
				if (var7 <= -720850806) {
					throw new IllegalStateException();
				}

				client.afterDrawGroup(var0, var1, var2, var3, var4, var5, var6);
			} else {
				// Draws the whole component list of group var0, index 0 through length-1, once the
				// group has loaded.
				SceneWorld.drawActors(ComponentRegistry2.resourceCache.entries[var0], 0, ComponentRegistry2.resourceCache.entries[var0].length - 1, -1, -1, var1, var2, var3, var4, var5, var6, -1, 899027973);

				client.afterDrawGroup(var0, var1, var2, var3, var4, var5, var6);
			}
		} catch (RuntimeException var10) {
			throw ErrorWrapper.wrap(var10, "rk.ne(" + ')');
		}
	}
}
