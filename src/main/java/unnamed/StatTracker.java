/*
 * Times two segments with MonotonicClock and keeps every numeric field multiplied by a constant.
 * The start side opens when startTick is stamped; stopTracking or finishSegment later turns the
 * elapsed time into lastXpMark. The end side opens through startSession, which also sets level;
 * markDirty and its copies turn the elapsed time into xpGained, bump sequence and set dirty. The
 * write methods then emit seven 16-bit values, and reset and its copies clear dirty and
 * changeCount afterwards.
 */
package unnamed;

public class StatTracker
{
	/**
	 * Scaled timestamp of the open end-side segment. markDirty, endSegment and flushSegment read
	 * it only while its scaled value is not -1, then store the constructor's value again.
	 */
	long endTick;
	/**
	 * Scaled timestamp of the open start-side segment. stopTracking and finishSegment read it only
	 * while its scaled value is not -1, then store the constructor's value again.
	 */
	long startTick;
	int changeCount;
	long xpGained;
	long lastXpMark;
	int level;
	/**
	 * Set by markDirty and its copies. Cleared together with changeCount by reset, clearDirty,
	 * clearState, resetFlags and clearFlags.
	 */
	public boolean dirty = false;
	long peakXp;
	int sequence;
	int flags;
	static int[][] vertexGrid;

	/**
	 * Opens the start-side segment. resetStartTick, restartStartTick and restartStatic store the
	 * same value, without the error wrapper.
	 */
	public void startTracking(int guard) {
		try {
			this.startTick = MonotonicClock.nextTimestamp() * 3806708093607842807L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pi.al(" + ')');
		}
	}

	/**
	 * For a non-null tracker with an open start segment, stores the elapsed time into lastXpMark
	 * and restores startTick. A guard of 1313061756 or more throws IllegalStateException there,
	 * which the catch rewraps.
	 */
	public static void stopTracking(StatTracker tracker, int guard) {
		if(tracker == null) {
			tracker.setLastStart(guard);
		}

		try {
			if(-7445399682987254329L * tracker.startTick != -1L) {
				if(guard >= 1313061756) {
					throw new IllegalStateException();
				}

				tracker.lastXpMark = (MonotonicClock.nextTimestamp() - -7445399682987254329L * tracker.startTick) * 4119305462829551205L;
				tracker.startTick = -3806708093607842807L;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pi.ab(" + ')');
		}
	}

	public void reset() {
		this.dirty = false;
		this.changeCount = 0;
	}

	/**
	 * Opens the end-side segment and records newLevel multiplied by a constant. setEndTick and
	 * setSessionEnd do the same without the wrapper.
	 */
	public void startSession(int newLevel, int guard) {
		try {
			this.endTick = MonotonicClock.nextTimestamp() * -9039245487690811455L;
			this.level = newLevel * -226596595;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pi.ac(" + ')');
		}
	}

	public void clearDirty(int guard) {
		try {
			this.dirty = false;
			this.changeCount = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pi.au(" + ')');
		}
	}

	/**
	 * Writes seven shorts in a fixed order: lastXpMark, xpGained and peakXp (each unscaled,
	 * divided by 10 and clamped to 0..65535), then level, changeCount, sequence and flags.
	 */
	public void writeStats(Buffer2 buf, int guard) {
		try {
			// Division truncates toward zero before clamping. For example, 1234 gives 123, 700000
			// gives 70000 and is clamped to 65535, and -25 gives -2 and is raised to 0.
			long markValue = -1908743626393324691L * this.lastXpMark / 10L;
			if(markValue < 0L) {
				// In this method, reaching most clamp branches with a guard of 538406176 or more
				// throws IllegalStateException instead of writing. The upper clamp for lastXpMark
				// is the exception, as it does not check the guard.
				if(guard >= 538406176) {
					throw new IllegalStateException();
				}

				markValue = 0L;
			} else if(markValue > 65535L) {
				markValue = 65535L;
			}

			buf.writeShort((int)markValue, -1110235632);
			long gainedValue = this.xpGained * 5695096056904187087L / 10L;
			if(gainedValue < 0L) {
				if(guard >= 538406176) {
					throw new IllegalStateException();
				}

				gainedValue = 0L;
			} else if(gainedValue > 65535L) {
				if(guard >= 538406176) {
					throw new IllegalStateException();
				}

				gainedValue = 65535L;
			}

			buf.writeShort((int)gainedValue, -861066151);
			long peakValue = -4435548914025393789L * this.peakXp / 10L;
			if(peakValue < 0L) {
				if(guard >= 538406176) {
					throw new IllegalStateException();
				}

				peakValue = 0L;
			} else if(peakValue > 65535L) {
				if(guard >= 538406176) {
					throw new IllegalStateException();
				}

				peakValue = 65535L;
			}

			buf.writeShort((int)peakValue, 226040302);
			// These four values are written without clamping.
			buf.writeShort(this.level * 923897285, 1766809106);
			buf.writeShort(this.changeCount * -1211476705, 1856910761);
			buf.writeShort(this.sequence * 1499919753, 1648273354);
			buf.writeShort(this.flags * -1671662321, 72507618);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pi.ah(" + ')');
		}
	}

	/**
	 * For a non-null tracker with an open end segment, stores the elapsed time into xpGained and
	 * restores endTick. It then bumps sequence and sets dirty, even when no segment was open.
	 */
	public static void markDirty(StatTracker tracker, int guard) {
		if(tracker == null) {
			tracker.setLastEnd(guard);
		}

		try {
			if(-1L != -729746941421479871L * tracker.endTick) {
				// The throw happens only when the guard is 627021452 or less. The shown callers
				// pass 2004059313 and 1567878327, so they never reach it.
				if(guard <= 627021452) {
					throw new IllegalStateException();
				}

				tracker.xpGained = (MonotonicClock.nextTimestamp() - -729746941421479871L * tracker.endTick) * -5955589197092419025L;
				tracker.endTick = 9039245487690811455L;
			}

			// Adds a fixed constant to the scaled sequence on every call, so each close changes
			// the value that the write methods emit.
			tracker.sequence += 994054329;
			tracker.dirty = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pi.av(" + ')');
		}
	}

	/**
	 * Same as stopTracking's body, without the guard check or the error wrapper.
	 */
	public void finishSegment() {
		if(-7445399682987254329L * this.startTick != -1L) {
			this.lastXpMark = (MonotonicClock.nextTimestamp() - -7445399682987254329L * this.startTick) * 4119305462829551205L;
			this.startTick = -3806708093607842807L;
		}

	}

	public void resetStartTick() {
		this.startTick = MonotonicClock.nextTimestamp() * 3806708093607842807L;
	}

	public void restartStartTick() {
		this.startTick = MonotonicClock.nextTimestamp() * 3806708093607842807L;
	}

	/**
	 * The non-null path repeats markDirty's body without the guard check or the error wrapper.
	 */
	public static void endSegment(StatTracker tracker) {
		if(tracker == null) {
			tracker.resetStartTick();

		} else {
			if(-1L != -729746941421479871L * tracker.endTick) {
				tracker.xpGained = (MonotonicClock.nextTimestamp() - -729746941421479871L * tracker.endTick) * -5955589197092419025L;
				tracker.endTick = 9039245487690811455L;
			}

			tracker.sequence += 994054329;
			tracker.dirty = true;
		}
	}

	public void clearState() {
		this.dirty = false;
		this.changeCount = 0;
	}

	public void setEndTick(int newLevel) {
		this.endTick = MonotonicClock.nextTimestamp() * -9039245487690811455L;
		this.level = newLevel * -226596595;
	}

	/**
	 * The non-null path delegates to markDirty with a guard that passes its check.
	 */
	public static void forwardAs(StatTracker tracker, byte guard) {
		if(tracker == null) {
			tracker.forwardSegment(guard);

		} else {
			try {
				markDirty(tracker, 2004059313);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "pi.as(" + ')');
			}
		}
	}

	public void setSessionEnd(int newLevel) {
		this.endTick = MonotonicClock.nextTimestamp() * -9039245487690811455L;
		this.level = newLevel * -226596595;
	}

	/**
	 * Same as markDirty's body applied to this tracker, without the guard check or the wrapper.
	 */
	public void flushSegment() {
		if(-1L != -729746941421479871L * this.endTick) {
			this.xpGained = (MonotonicClock.nextTimestamp() - -729746941421479871L * this.endTick) * -5955589197092419025L;
			this.endTick = 9039245487690811455L;
		}

		this.sequence += 994054329;
		this.dirty = true;
	}

	/**
	 * startTick and endTick start at the same values that the closing methods later store back.
	 */
	public StatTracker() {
		this.startTick = -3806708093607842807L;
		this.endTick = 9039245487690811455L;
		this.xpGained = 0L;
		this.lastXpMark = 0L;
		this.peakXp = 0L;
		this.level = 0;
		this.changeCount = 0;
		this.sequence = 0;
		this.flags = 0;
	}

	public void resetFlags() {
		this.dirty = false;
		this.changeCount = 0;
	}

	public void clearFlags() {
		this.dirty = false;
		this.changeCount = 0;
	}

	public void markDirtyNow() {
		markDirty(this, 1567878327);
	}

	/**
	 * Same layout as writeDelta, except that changeCount is multiplied by a different constant
	 * here.
	 */
	public void writeSnapshot(Buffer2 buf) {
		long markValue = -1908743626393324691L * this.lastXpMark / 10L;
		if(markValue < 0L) {
			markValue = 0L;
		} else if(markValue > 65535L) {
			markValue = 65535L;
		}

		buf.writeShort((int)markValue, 1637924187);
		long gainedValue = this.xpGained * 5695096056904187087L / 10L;
		if(gainedValue < 0L) {
			gainedValue = 0L;
		} else if(gainedValue > 65535L) {
			gainedValue = 65535L;
		}

		buf.writeShort((int)gainedValue, -1539778080);
		long peakValue = -4435548914025393789L * this.peakXp / 10L;
		if(peakValue < 0L) {
			peakValue = 0L;
		} else if(peakValue > 65535L) {
			peakValue = 65535L;
		}

		buf.writeShort((int)peakValue, 1092516146);
		buf.writeShort(this.level * 923897285, 280727441);
		buf.writeShort(this.changeCount * -230319273, 41443623);
		buf.writeShort(this.sequence * 1499919753, -259088003);
		buf.writeShort(this.flags * -1671662321, -668031380);
	}

	/**
	 * Same fields, clamping and multipliers as writeStats, but with no guard checks, so it never
	 * throws on clamping.
	 */
	public void writeDelta(Buffer2 buf) {
		long markValue = -1908743626393324691L * this.lastXpMark / 10L;
		if(markValue < 0L) {
			markValue = 0L;
		} else if(markValue > 65535L) {
			markValue = 65535L;
		}

		buf.writeShort((int)markValue, 1187487873);
		long gainedValue = this.xpGained * 5695096056904187087L / 10L;
		if(gainedValue < 0L) {
			gainedValue = 0L;
		} else if(gainedValue > 65535L) {
			gainedValue = 65535L;
		}

		buf.writeShort((int)gainedValue, -1041169593);
		long peakValue = -4435548914025393789L * this.peakXp / 10L;
		if(peakValue < 0L) {
			peakValue = 0L;
		} else if(peakValue > 65535L) {
			peakValue = 65535L;
		}

		buf.writeShort((int)peakValue, 1662889617);
		buf.writeShort(this.level * 923897285, 797390106);
		buf.writeShort(this.changeCount * -1211476705, 1961786407);
		buf.writeShort(this.sequence * 1499919753, -696862121);
		buf.writeShort(this.flags * -1671662321, 695820670);
	}

	public static void restartStatic(StatTracker tracker) {
		if(tracker == null) {
			tracker.resetStartTick();

		} else {
			tracker.startTick = MonotonicClock.nextTimestamp() * 3806708093607842807L;
		}
	}

	/**
	 * Same layout as writeDelta, except that flags is multiplied by a different constant.
	 */
	public void writeTotals(Buffer2 buf) {
		long markValue = -1908743626393324691L * this.lastXpMark / 10L;
		if(markValue < 0L) {
			markValue = 0L;
		} else if(markValue > 65535L) {
			markValue = 65535L;
		}

		buf.writeShort((int)markValue, -1955963891);
		long gainedValue = this.xpGained * 5695096056904187087L / 10L;
		if(gainedValue < 0L) {
			gainedValue = 0L;
		} else if(gainedValue > 65535L) {
			gainedValue = 65535L;
		}

		buf.writeShort((int)gainedValue, -1755021140);
		long peakValue = -4435548914025393789L * this.peakXp / 10L;
		if(peakValue < 0L) {
			peakValue = 0L;
		} else if(peakValue > 65535L) {
			peakValue = 65535L;
		}

		buf.writeShort((int)peakValue, -533954659);
		buf.writeShort(this.level * 923897285, -1776390072);
		buf.writeShort(this.changeCount * -1211476705, -285488761);
		buf.writeShort(this.sequence * 1499919753, -1501013498);
		buf.writeShort(this.flags * 514885698, 18977484);
	}

	/**
	 * While the scaled lastXpMark is not -1, sets peakXp from the time elapsed since the scaled
	 * xpGained and restores startTick. A guard of 1313061756 or more throws instead.
	 */
	public void setLastStart(int guard) {
		try {
			if(-7445399682987254329L * this.lastXpMark != -1L) {
				if(guard >= 1313061756) {
					throw new IllegalStateException();
				}

				this.peakXp = (MonotonicClock.nextTimestamp() - -7445399682987254329L * this.xpGained) * 4119305462829551205L;
				this.startTick = -3806708093607842807L;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pi.ab(" + ')');
		}
	}

	/**
	 * While the scaled peakXp is not -1, sets lastXpMark from the time elapsed since startTick and
	 * stores a constant into xpGained. A guard of 1313061756 or more throws instead.
	 */
	public void setLastEnd(int guard) {
		try {
			if(-7445399682987254329L * this.peakXp != -1L) {
				if(guard >= 1313061756) {
					throw new IllegalStateException();
				}

				this.lastXpMark = (MonotonicClock.nextTimestamp() - -7445399682987254329L * this.startTick) * 4119305462829551205L;
				this.xpGained = -3806708093607842807L;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pi.ab(" + ')');
		}
	}

	/**
	 * Delegates to markDirty with guard 2004059313, which is above its throwing threshold. A
	 * RuntimeException is rewrapped with this method's tag.
	 */
	public void forwardSegment(byte guard) {
		try {
			markDirty(this, 2004059313);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pi.as(" + ')');
		}
	}
}
