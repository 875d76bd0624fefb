/*
 * Keeps keyboard state fed through ValueMatcher callbacks. Press handlers set a key's down and
 * held flags, append its code to pressedCodes and push it into a 128-slot ring queue; character
 * handlers push a char with key code -1 into the same ring. Release handlers clear those flags,
 * set the released flag and append to releasedKeyQueue. nextKeyEvent and pollEvent drain the ring
 * only up to pendingWriteIndex, which flushInputQueues or resetQueuesStatic reassigns from
 * writeIndex; the same flush empties the press and release lists and the held and released flags.
 * A static NPC update packet decoder and two small actor helpers share the class.
 */
package unnamed;

import java.util.Arrays;

public class KeyInputBuffer implements ValueMatcher {

	/**
	 * Release codes in arrival order since the last flush; entries at or past the decoded
	 * releaseCount are stale, and appends stop once 128 are stored.
	 */
	int[] releasedKeyQueue;
	/**
	 * Parallel to keyCodeQueue: both arrays are written at the same ring slot, so one slot index
	 * describes one event; key entries store char 0 and character entries store key code -1.
	 */
	char[] charQueue;
	int[] keyCodeQueue;
	/**
	 * Set on press and cleared only on release, so unlike heldFlags and releasedFlags it survives
	 * flushInputQueues.
	 */
	boolean[] keyDownFlags;
	/**
	 * Set on release and cleared by a later press or by a flush, so it marks keys released since
	 * the last flush.
	 */
	boolean[] releasedFlags;
	/**
	 * Set on press and cleared by release or flush; a key pressed and released between two flushes
	 * ends false here while still listed in pressedCodes.
	 */
	boolean[] heldFlags;

	/**
	 * Ring positions wrap with QUEUE_SIZE - 1 as a mask, which works only while this stays a power
	 * of two; several methods mask with a literal 127, so changing the size means changing them
	 * too.
	 */
	static final int QUEUE_SIZE = 128;
	/**
	 * Plain, unscaled counts of the pressEvents and releasedCodes entries; clearEventCounts zeroes
	 * them and they stop growing at their arrays' lengths.
	 */
	public int pressEventCount;
	public int releaseEventCount;
	/**
	 * Filled by nextKeyEvent and pollEvent from keyCodeQueue, multiplied by a constant on the way
	 * in like the scaled fields.
	 */
	public int currentKeyCode;
	/**
	 * Codes pressed since the last flush, up to 128; the scaled pressCount tells how many are
	 * valid.
	 */
	public int[] pressedCodes;
	public int[] releasedCodes;
	// Counters and ring buffer indices are stored scaled; each use multiplies by its decoding constant.
	public int pressCount;
	/**
	 * Next ring slot to consume; reading stops when its decoded value meets the decoded
	 * pendingWriteIndex.
	 */
	int readIndex;
	int releaseCount;
	/**
	 * Next ring slot to fill; a push is dropped when advancing it would land on the read slot.
	 */
	int writeIndex;
	/**
	 * Limit for readers, reassigned from writeIndex at each flush, so events pushed after a flush
	 * are not read until the next one.
	 */
	int pendingWriteIndex;
	/**
	 * Allocated by allocateBuffers with pressedCodes' length and appended only by the inactive
	 * branch of acceptShort.
	 */
	public int[] pressEvents;
	public char currentChar;

	public KeyInputBuffer() {
		// 128 matches QUEUE_SIZE, which the append guards compare the decoded counts against.
		this.pressedCodes = new int[128];
		this.pressCount = 0;
		releasedKeyQueue = new int[128];
		releaseCount = 0;
		charQueue = new char[128];
		keyCodeQueue = new int[128];
		readIndex = 0;
		writeIndex = 0;
		pendingWriteIndex = 0;

		// The flag arrays are indexed directly by key code, so press and release handlers need
		// codes 0 to 111; press handlers push the code into the ring before the flag write, so a
		// larger code is already queued when ArrayIndexOutOfBoundsException is thrown.
		int flagCount = 112;
		keyDownFlags = new boolean[flagCount];
		heldFlags = new boolean[flagCount];
		releasedFlags = new boolean[flagCount];

		// Must run last: it sizes pressEvents and releasedCodes from pressedCodes and
		// releasedKeyQueue, which are null until the lines above run.
		this.allocateBuffers();
	}

	/**
	 * Sets keyState to CollisionHelper.LEFT when the friends list holds the user's primaryName,
	 * otherwise to RIGHT.
	 */
	public static void setPanelStyle(final FriendsChatUser crownInfo) {
		crownInfo.keyState = Curve.instance.friends.containsKeyPair(crownInfo.primaryName, (byte) 0) ? CollisionHelper.LEFT
				: CollisionHelper.RIGHT;
	}

	@Override
	public boolean acceptShort(final int value, final short index) {
		// With activeFlag set, the code is only appended to pressedCodes: no flag changes and
		// nothing enters the ring queue.
		if (ConditionEvaluator.activeFlag) {
			// Reads the decoded count, stores slot + 1 back through the encoding constant, then
			// writes at slot; e.g. a decoded count of 3 writes slot 3 and leaves the count at 4. A
			// full list drops the code.
			if (this.pressCount * 871671027 < this.pressedCodes.length) {
				final int[] codes = this.pressedCodes;
				final int slot = this.pressCount * 871671027;
				this.pressCount = (slot + 1) * 2048463931;
				codes[slot] = value;
			}
		} else {
			try {
				this.enqueueKeyCode(value, -1516874669);
				this.keyDownFlags[value] = true;
				this.heldFlags[value] = true;
				this.releasedFlags[value] = false;
				// Adding the encoding constant raises the decoded count by one, and the write
				// lands at the new count minus one, that is the old count; at 128 entries the code
				// is not stored.
				if (this.pressCount * 871671027 < QUEUE_SIZE) {
					this.pressedCodes[(this.pressCount += 2048463931)
							* 871671027 - 1] = value;
				}
			} catch (final RuntimeException e) {
				// Any runtime failure here, such as a code of 112 or more reaching the flag
				// arrays, is rethrown wrapped with a label for this method.
				throw ErrorWrapper.wrap(e,
						new StringBuilder().append("kc.al(").append(')')
								.toString());
			}
			final int handled = 1;
			// A second, unscaled press list that clearEventCounts empties independently of
			// pressCount; full at 128 entries.
			if (pressEventCount < pressEvents.length) {
				pressEvents[pressEventCount++] = value;
			}
		}
		return true;
	}

	@Override
	public boolean acceptIntPair(final int value, final int index) {
		if (ConditionEvaluator.activeFlag) {
			// Mirror of the press branch for releases: only releasedKeyQueue is appended and the
			// flags stay untouched.
			if (this.releaseCount * 1853366425 < this.releasedKeyQueue.length) {
				final int[] queue = this.releasedKeyQueue;
				final int slot = this.releaseCount * 1853366425;
				this.releaseCount = (slot + 1) * 1112814505;
				queue[slot] = value;
			}
		} else {
			final int guard = 646363744;
			try {
				// A release clears down and held, sets released and writes no ring entry.
				this.keyDownFlags[value] = false;
				this.heldFlags[value] = false;
				this.releasedFlags[value] = true;
				if (this.releaseCount * 1853366425 < QUEUE_SIZE) {
					if (guard != 646363744) {
						throw new IllegalStateException();
					}
					this.releasedKeyQueue[(this.releaseCount += 1112814505)
							* 1853366425 - 1] = value;
				}
			} catch (final RuntimeException e) {
				throw ErrorWrapper.wrap(e,
						new StringBuilder().append("kc.ab(").append(')')
								.toString());
			}
			final int handled = 1;
			// Unscaled release list read by copyReleasedCodes and emptied by clearEventCounts.
			if (releaseEventCount < releasedCodes.length) {
				releasedCodes[releaseEventCount++] = value;
			}
		}
		return true;
	}

	@Override
	public boolean acceptChar(final char value, final byte index) {
		// Characters are ignored entirely while activeFlag is set, though the method still returns
		// true.
		if (!ConditionEvaluator.activeFlag) {
			final int guard = 89;
			try {
				// The next slot wraps through the mask, e.g. a decoded write slot of 127 gives (1
				// + 127) & 127 = 0. If that equals the read slot the queue is full and the
				// character is dropped, so at most 127 events wait at once.
				int nextIndex = (1 + writeIndex * 1569662997) & QUEUE_SIZE - 1;
				if (-937926805 * readIndex != nextIndex) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					// Key code -1 marks a character-only entry for readers of the queue.
					this.keyCodeQueue[this.writeIndex * 1569662997] = -1;
					this.charQueue[this.writeIndex * 1569662997] = value;
					this.writeIndex = nextIndex * 309815101;
				}
				final int handled = 0;
			} catch (final RuntimeException e) {
				throw ErrorWrapper.wrap(e, new StringBuilder()
						.append("kc.ac(").append(')').toString());
			}
		}
		return true;
	}

	/**
	 * Pushes a key code with char 0 into the ring. When there is room, index must equal
	 * -1516874669 or IllegalStateException is thrown and wrapped; when the ring is full the event
	 * is dropped and index is not checked.
	 */
	void enqueueKeyCode(final int value, final int index) {
		try {
			int nextIndex = (1 + 1569662997 * this.writeIndex) & QUEUE_SIZE - 1;
			if (nextIndex != -937926805 * this.readIndex) {
				if (index != -1516874669) {
					throw new IllegalStateException();
				}
				this.keyCodeQueue[this.writeIndex * 1569662997] = value;
				this.charQueue[this.writeIndex * 1569662997] = 0;
				this.writeIndex = 309815101 * nextIndex;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("kc.ax(").append(')').toString());
		}
	}

	/**
	 * Returns a fresh array of the first releaseEventCount releasedCodes entries; an empty list
	 * gives a zero-length array.
	 */
	public int[] copyReleasedCodes(final int index) {
		final int[] codes = new int[releaseEventCount];

		for (int i = 0; i < releaseEventCount; i++) {
			codes[i] = releasedCodes[i];
		}

		return codes;
	}

	/**
	 * Returns the live array, not a copy, so a caller's writes change the buffer's key state.
	 */
	public boolean[] getKeyDownFlags() {
		return this.keyDownFlags;
	}

	/**
	 * Zeroes the unscaled counts first, then reassigns readIndex from pendingWriteIndex and
	 * pendingWriteIndex from writeIndex, each through its own constant. pressCount and
	 * releaseCount restart at zero and held and released flags clear, while keyDownFlags and the
	 * ring contents stay as they are.
	 */
	public void flushInputQueues(final int index) {
		this.clearEventCounts();
		try {
			this.readIndex = 2096373013 * this.pendingWriteIndex;
			this.pendingWriteIndex = -1778159037 * this.writeIndex;
			this.pressCount = 0;
			releaseCount = 0;
			Arrays.fill(this.heldFlags, false);
			Arrays.fill(this.releasedFlags, false);
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("kc.aq(").append(')').toString());
		}
	}

	/**
	 * Sizes both unscaled lists to match their scaled counterparts, 128 entries each; calling it
	 * again drops anything recorded in them.
	 */
	public void allocateBuffers() {
		this.pressEvents = new int[this.pressedCodes.length];
		releasedCodes = new int[releasedKeyQueue.length];
	}

	/**
	 * A negative keyCode returns false before index is checked; otherwise index must be 16 or
	 * IllegalStateException is thrown and wrapped. Codes at or past heldFlags' length return
	 * false.
	 */
	public boolean isKeyHeldValidated(final int keyCode, final byte index) {
		try {
			if (keyCode >= 0) {
				if (index != 16) {
					throw new IllegalStateException();
				}
				if (keyCode < this.heldFlags.length) {
					return this.heldFlags[keyCode];
				}
				if (index != 16) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("kc.az(").append(')').toString());
		}
	}

	@Override
	public boolean acceptEnabled(final boolean value) {
		return false;
	}

	/**
	 * Same shape as isKeyHeldValidated over releasedFlags, but the check is inverted: it throws
	 * only when index equals -301744151.
	 */
	public boolean isKeyReleasedChecked(final int keyCode, final int index) {
		try {
			if (keyCode >= 0) {
				if (index == -301744151) {
					throw new IllegalStateException();
				}
				if (keyCode < this.releasedFlags.length) {
					return this.releasedFlags[keyCode];
				}
				if (index == -301744151) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("kc.aw(").append(')').toString());
		}
	}

	/**
	 * Empties pressEvents and releasedCodes by count only; the arrays keep their old values beyond
	 * the counts.
	 */
	public void clearEventCounts() {
		pressEventCount = 0;
		releaseEventCount = 0;
	}

	@Override
	public boolean acceptCharAlt(final char value) {
		// Same push as acceptChar without the activeFlag test or wrapping, and it returns false.
		int nextIndex = (1 + this.writeIndex * 1569662997) & 127;
		if (-937926805 * this.readIndex != nextIndex) {
			this.keyCodeQueue[this.writeIndex * 1569662997] = -1;
			this.charQueue[this.writeIndex * 1569662997] = value;
			this.writeIndex = nextIndex * 309815101;
		}

		return false;
	}

	/**
	 * Starts sequence value2 on the actor's sequencePlayer.
	 */
	public static void sendWidgetCommand(final Actor2 cateringSession,
			final int value2) {
		AnimationState.setSequenceId(cateringSession.sequencePlayer, value2, (short) -2346);

	}

	/**
	 * Snapshot of the pressedCodes entries below the decoded pressCount; copyEventCodes and
	 * copyKeyEvents build the same array.
	 */
	public static int[] copyPressedCodes(final KeyInputBuffer keyHandler) {
		int[] codes = new int[keyHandler.pressCount * 871671027];

		for (int index = 0; index < keyHandler.pressCount * 871671027; index++) {
			codes[index] = keyHandler.pressedCodes[index];
		}

		return codes;
	}

	@Override
	public boolean acceptToggle(final boolean value) {
		return false;
	}

	/**
	 * Supplies the constant isKeyPressedValidated requires, so this call never reaches its
	 * IllegalStateException.
	 */
	public boolean isKeyPressedChecked(final int keyCode) {
		return this.isKeyPressedValidated(keyCode, -618438564);
	}

	public boolean isPressedIndex(final int index) {
		if (index >= 0 && index < 1600485127) {
			return this.keyDownFlags[index];
		}

		return false;
	}

	/**
	 * Same press handling as acceptShort's inactive branch, but with no activeFlag test, no
	 * wrapping and no pressEvents entry; acceptValue and acceptIndex do the same.
	 */
	@Override
	public boolean acceptLow(final int value) {
		this.enqueueKeyCode(value, -1516874669);
		this.keyDownFlags[value] = true;
		this.heldFlags[value] = true;
		this.releasedFlags[value] = false;
		if (this.pressCount * 871671027 < QUEUE_SIZE) {
			this.pressedCodes[(this.pressCount += 2048463931)
					* 871671027 - 1] = value;
		}

		return true;
	}

	public static int[] copyEventCodes(final KeyInputBuffer keyHandler) {
		final int[] codes = new int[keyHandler.pressCount * 871671027];

		for (int i = 0; i < keyHandler.pressCount * 871671027; i++) {
			codes[i] = keyHandler.pressedCodes[i];
		}

		return codes;
	}

	/**
	 * Release handling like acceptIntPair's inactive branch, without the activeFlag test, wrapping
	 * or releasedCodes entry; acceptInt and acceptHigh match it.
	 */
	@Override
	public boolean acceptPosition(final int value) {
		this.keyDownFlags[value] = false;
		this.heldFlags[value] = false;
		this.releasedFlags[value] = true;
		if (this.releaseCount * 1853366425 < QUEUE_SIZE) {
			releasedKeyQueue[(this.releaseCount += 1112814505) * 1853366425
					- 1] = value;
		}

		return true;
	}

	/**
	 * Negative codes and codes of 112 or more give false instead of throwing;
	 * isKeyReleasedChecked2 and isKeyReleasedQuiet behave the same.
	 */
	public boolean isKeyReleasedFlag(final int keyCode) {
		if (keyCode >= 0 && keyCode < this.releasedFlags.length) {
			return this.releasedFlags[keyCode];
		} else {
			return false;
		}
	}

	/**
	 * The array length and the loop bound both use the decoded releaseCount.
	 */
	public int[] copyQueuedKeys() {
		final int[] codes = new int[this.releaseCount * 1853366425];

		for (int i = 0; i < 1853366425 * this.releaseCount; i++) {
			codes[i] = this.releasedKeyQueue[i];
		}

		return codes;
	}

	@Override
	public boolean acceptValue(final int value) {
		this.enqueueKeyCode(value, -1516874669);
		final boolean pressed = true;
		this.keyDownFlags[value] = pressed;
		this.heldFlags[value] = pressed;
		this.releasedFlags[value] = false;
		if (this.pressCount * 871671027 < QUEUE_SIZE) {
			this.pressedCodes[(this.pressCount += 2048463931)
					* 871671027 - 1] = value;
		}

		return true;
	}

	/**
	 * Static form of pushEventCode with no index check; 1 + product & 127 adds before masking,
	 * since & binds looser than +.
	 */
	public static void enqueueKeyCodeStatic(final KeyInputBuffer keyHandler,
			final int value) {
		int nextIndex = 1 + 1569662997 * keyHandler.writeIndex & 127;
		if (nextIndex != keyHandler.readIndex * -937926805) {
			keyHandler.keyCodeQueue[keyHandler.writeIndex * 1569662997] = value;
			keyHandler.charQueue[1569662997 * keyHandler.writeIndex] = 0;
			keyHandler.writeIndex = nextIndex * 309815101;
		}
	}

	/**
	 * Same push as acceptCharAlt, including the false result.
	 */
	@Override
	public boolean acceptCharGroup(final char value) {
		int nextIndex = 1 + this.writeIndex * 1569662997 & 127;
		if (-937926805 * this.readIndex != nextIndex) {
			this.keyCodeQueue[this.writeIndex * 1569662997] = -1;
			this.charQueue[this.writeIndex * 1569662997] = value;
			this.writeIndex = nextIndex * 309815101;
		}
		return false;
	}

	@Override
	public boolean acceptCharRange(final char value) {
		int nextIndex = 1 + this.writeIndex * 1569662997 & 127;
		if (-937926805 * this.readIndex != nextIndex) {
			this.keyCodeQueue[this.writeIndex * 1569662997] = -1;
			this.charQueue[this.writeIndex * 1569662997] = value;
			this.writeIndex = nextIndex * 309815101;
		}
		return false;
	}

	public static boolean isKeyHeldStatic(final KeyInputBuffer keyHandler,
			final int keyCode) {
		if (keyHandler == null) {
			keyHandler.copyReleasedCodes(keyCode);
		}

		if (keyCode >= 0 && keyCode < 185614624) {
			return keyHandler.heldFlags[keyCode];
		} else {
			return false;
		}
	}

	@Override
	public boolean acceptCharSet(final char value) {
		int nextIndex = 1 + writeIndex * 1569662997 & 127;
		if (-937926805 * readIndex != nextIndex) {
			keyCodeQueue[writeIndex * 1569662997] = -1;
			charQueue[writeIndex * 1569662997] = value;
			writeIndex = 309815101 * nextIndex;
		}

		return false;
	}

	public static int[] copyKeyEvents(final KeyInputBuffer keyHandler) {
		final int[] codes = new int[keyHandler.pressCount * 871671027];

		for (int i = 0; i < keyHandler.pressCount * 871671027; i++) {
			codes[i] = keyHandler.pressedCodes[i];
		}

		return codes;
	}

	/**
	 * Returns false when the decoded read slot equals the decoded pendingWriteIndex, so no flushed
	 * events remain. Otherwise copies the slot's scaled key code and its char into currentKeyCode
	 * and currentChar and advances the read slot with wrap, e.g. from 127 to 0. Read entries are
	 * not cleared.
	 */
	public final boolean nextKeyEvent() {
		if (-937926805 * this.readIndex == this.pendingWriteIndex * -221580601) {
			return false;
		} else {
			this.currentKeyCode = this.keyCodeQueue[-937926805
					* this.readIndex] * -1090229417;
			this.currentChar = this.charQueue[-937926805 * this.readIndex];
			this.readIndex = -1267608253 * ((1 + this.readIndex * -937926805) & 127);
			return true;
		}
	}

	/**
	 * Same reset as flushInputQueues without clearEventCounts or exception wrapping, so
	 * pressEventCount and releaseEventCount keep their values.
	 */
	public static void resetQueuesStatic(final KeyInputBuffer keyHandler) {
		keyHandler.readIndex = keyHandler.pendingWriteIndex * 2096373013;
		keyHandler.pendingWriteIndex = -1778159037 * keyHandler.writeIndex;
		keyHandler.pressCount = 0;
		keyHandler.releaseCount = 0;
		Arrays.fill(keyHandler.heldFlags, false);
		Arrays.fill(keyHandler.releasedFlags, false);
	}

	/**
	 * Unchecked counterpart of enqueueKeyCode: same slot logic and drop-when-full rule.
	 */
	void pushEventCode(final int value) {
		int nextIndex = 1 + 1569662997 * this.writeIndex & 0x7f;
		if (nextIndex != this.readIndex * -937926805) {
			this.keyCodeQueue[this.writeIndex * 1569662997] = value;
			this.charQueue[this.writeIndex * 1569662997] = 0;
			this.writeIndex = nextIndex * 309815101;
		}
	}

	public static boolean isKeyHeldChecked(final KeyInputBuffer keyHandler,
			final int keyCode) {
		if (keyHandler == null) {
			keyHandler.isKeyReleasedQuiet(keyCode);
		}

		// Bounds use heldFlags.length, so any out-of-range code yields false.
		if (keyCode >= 0 && keyCode < keyHandler.heldFlags.length) {
			return keyHandler.heldFlags[keyCode];
		} else {
			return false;
		}
	}

	@Override
	public boolean acceptFlag(final boolean value) {
		return false;
	}

	@Override
	public boolean acceptBoolean(final boolean value, final int index) {
		try {
			return false;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("kc.av(").append(')').toString());
		}
	}

	@Override
	public boolean acceptIndex(final int value) {
		this.enqueueKeyCode(value, -1516874669);
		final boolean pressed = true;
		this.keyDownFlags[value] = pressed;
		this.heldFlags[value] = pressed;
		this.releasedFlags[value] = false;
		if (this.pressCount * 871671027 < QUEUE_SIZE) {
			this.pressedCodes[(this.pressCount += 2048463931)
					* 871671027 - 1] = value;
		}

		return true;
	}

	/**
	 * Non-throwing held query for any int code.
	 */
	public boolean isKeyHeld(final int keyCode) {
		if (keyCode >= 0 && keyCode < this.heldFlags.length) {
			return this.heldFlags[keyCode];
		} else {
			return false;
		}
	}

	public boolean isKeyPressed(final int keyCode) {
		if (keyCode >= 0 && keyCode < this.keyDownFlags.length) {
			return this.keyDownFlags[keyCode];
		} else {
			return false;
		}
	}

	/**
	 * Same drain step as nextKeyEvent in static form. With an empty queue the result is false
	 * unless index equals 1462295725, which throws IllegalStateException, wrapped like other
	 * failures.
	 */
	public static boolean pollEvent(final KeyInputBuffer buffer,
			final int index) {
		if (buffer == null) {
			return buffer.isKeyReleasedAt(index);
		}

		try {
			if (-937926805 * buffer.readIndex == buffer.pendingWriteIndex
					* -221580601) {
				if (index != 1462295725) {
					return false;
				} else {
					throw new IllegalStateException();
				}
			} else {
				buffer.currentKeyCode = buffer.keyCodeQueue[-937926805
						* buffer.readIndex] * -1090229417;
				buffer.currentChar = buffer.charQueue[-937926805
						* buffer.readIndex];
				buffer.readIndex = -1267608253
						* ((1 + buffer.readIndex * -937926805) & 127);
				return true;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("kc.ao(").append(')').toString());
		}
	}

	/**
	 * For any non-negative keyCode, index must be -618438564 or it throws; negative codes return
	 * false before that check.
	 */
	public boolean isKeyPressedValidated(final int keyCode, final int index) {
		try {
			if (keyCode >= 0) {
				if (index != -618438564) {
					throw new IllegalStateException();
				}
				if (keyCode < this.keyDownFlags.length) {
					return this.keyDownFlags[keyCode];
				}
				if (index != -618438564) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("kc.ad(").append(')').toString());
		}
	}

	@Override
	public boolean acceptInt(final int value) {
		this.keyDownFlags[value] = false;
		this.heldFlags[value] = false;
		this.releasedFlags[value] = true;
		if (this.releaseCount * 1853366425 < QUEUE_SIZE) {
			this.releasedKeyQueue[(this.releaseCount += 1112814505)
					* 1853366425 - 1] = value;
		}

		return true;
	}

	public boolean isKeyReleasedChecked2(final int keyCode) {
		if (keyCode >= 0 && keyCode < this.releasedFlags.length) {
			return this.releasedFlags[keyCode];
		} else {
			return false;
		}
	}

	public boolean isKeyReleasedQuiet(final int keyCode) {
		if (keyCode >= 0 && keyCode < this.releasedFlags.length) {
			return this.releasedFlags[keyCode];
		} else {
			return false;
		}
	}

	@Override
	public boolean acceptHigh(final int value) {
		this.keyDownFlags[value] = false;
		this.heldFlags[value] = false;
		this.releasedFlags[value] = true;
		if (this.releaseCount * 1853366425 < QUEUE_SIZE) {
			this.releasedKeyQueue[(this.releaseCount += 1112814505)
					* 1853366425 - 1] = value;
		}

		return true;
	}

	// Reads the movement bits for each listed NPC, then the masked update blocks of the queued NPCs.
	static final void decodeSceneUpdate(final SceneWorld world,
			final boolean isLarge, final PacketReader reader, final byte index) {
		// The start hook runs before the try block; onNpcUpdateEnd runs on normal completion and
		// on the two early returns, but not when an exception escapes.
		client.onNpcUpdateStart(world, isLarge, reader);
		try {
			// Both lists restart for this packet; the update-block loop and the removal loop read
			// their index arrays only up to these counts.
			client.npcRemovalCount = 0;
			client.npcUpdateCount = 0;
			StructDefinition.applyLocationChanges(world, reader, 1507664363);

			while (true) {
				// The list ends when fewer than 28 bits remain before lastPacketLength, or when
				// the 16-bit index is 65535, all bits set.
				if (PacketReader.bitsAvailable(reader,
						client.connection.lastPacketLength * -404162649, 2050415761) < 28) {
					break;
				}

				int npcIndex = reader.readBitsChecked(16, -1153021558);
				if (65535 == npcIndex) {
					// Every index != 1 test either throws IllegalStateException or ends decoding
					// early, so a full decode needs index 1.
					if (index != 1) {
						throw new IllegalStateException();
					}
					break;
				}

				// created records that the NPC was built here, which decides below whether its
				// orientation is taken from the packet.
				boolean created = false;
				Projectile2 npc = (Projectile2) world.npcs.get(npcIndex);
				if (npc == null) {
					if (index != 1) {
						throw new IllegalStateException();
					}
					npc = new Projectile2(npcIndex);
					created = true;
					world.npcs.put(npc, npcIndex);
				}

				world.sceneCache.pushWithArg(npcIndex, -2032746726);
				// Any NPC listed in this packet loses its removal mark; the final loop disposes
				// only those still marked.
				npc.pendingRemoval = false;
				npc.worldId = world.id * 591472345;
				int deltaX;
				// The x offset is two's complement: 8 bits in large mode give -128 to 127, e.g.
				// 200 - 256 = -56; 6 bits otherwise give -32 to 31, e.g. 40 - 64 = -24.
				if (isLarge) {
					if (index != 1) {
						throw new IllegalStateException();
					}
					deltaX = reader.readBitsChecked(8, -118484409);
					if (deltaX > 127) {
						if (index != 1) {
							client.onNpcUpdateEnd(world, isLarge, reader);
							return;
						}
						deltaX -= 256;
					}
				} else {
					deltaX = reader.readBitsChecked(6, 62058382);
					if (deltaX > 31) {
						if (index != 1) {
							throw new IllegalStateException();
						}
						deltaX -= 64;
					}
				}
				// A set bit queues this NPC for the byte-aligned update blocks read after the bit
				// section; the append raises the scaled count and writes at the old count.
				boolean queued = reader.readBitsChecked(1, -1391461883) == 1;
				if (queued) {
					if (index != 1) {
						throw new IllegalStateException();
					}
					client.npcUpdateIndices[(client.npcUpdateCount += 1633988495)
							* 1355386735 - 1] = npcIndex;
				}

				boolean hasExtra = reader.readBitsChecked(1, -935171969) == 1;
				if (hasExtra) {
					if (index != 1) {
						throw new IllegalStateException();
					}
					// 32 bits are read and discarded so the fields after them stay aligned.
					reader.readBitsChecked(32, 432274490);
				}

				boolean jump = reader.readBitsChecked(1, 1193184854) == 1;
				int deltaY;
				if (isLarge) {
					deltaY = reader.readBitsChecked(8, -1083712458);
					if (deltaY > 127) {
						if (index != 1) {
							throw new IllegalStateException();
						}
						deltaY -= 256;
					}
				} else {
					deltaY = reader.readBitsChecked(6, -1155848914);
					if (deltaY > 31) {
						if (index != 1) {
							throw new IllegalStateException();
						}
						deltaY -= 64;
					}
				}

				// A 3-bit value, 0 to 7, picks the facing from client.directions.
				int direction = client.directions[reader.readBitsChecked(3, -1867700498)];
				if (created) {
					if (index != 1) {
						client.onNpcUpdateEnd(world, isLarge, reader);
						return;
					}
					// Existing NPCs keep their current orientation; only new ones face the sent
					// direction at once.
					npc.currentOrientation = (npc.orientation = direction * 119446865) * -800791079;
				}

				// 14 bits give a definition id from 0 to 16383; the definition is set through
				// setDefinition and on the field before the refresh.
				ComponentDef definition = MinimapRenderer.getDefinition(
						reader.readBitsChecked(14, -1442309354), (byte) 92);
				npc.setDefinition(definition);
				npc.definition = definition;
				ActorUtil.refreshDefinition(npc, (byte) 0);
				// An NPC with rotation speed 0 has its orientation reset to 0.
				if (0 == 749185769 * npc.rotationSpeed) {
					if (index != 1) {
						throw new IllegalStateException();
					}
					npc.orientation = 0;
				}

				// Offsets are added to Resources.baseX and TextEditor.instanceCount, each
				// multiplied by its constant; e.g. a base x of 3200 and an offset of -3 give 3197.
				int x = deltaX + Resources.baseX * -764808697;
				int y = deltaY
						+ TextEditor.instanceCount * 1314718997;
				if (jump && index != 1) {
					throw new IllegalStateException();
				}
				npc.moveTo(x, y, jump, 804056854);
			}

			// Bit reading ends here; the update blocks are byte fields, so the reader skips to the
			// next whole byte first.
			reader.alignToByte((byte) 23);

			for (int i = 0; i < 1355386735 * client.npcUpdateCount; ++i) {
				if (index != 1) {
					throw new IllegalStateException();
				}
				int npcIndex = client.npcUpdateIndices[i];
				Projectile2 npc = (Projectile2) world.npcs.get(npcIndex);
				// The mask grows in up to three bytes: bit 8 brings a second byte shifted by 8,
				// and bit 4096, which lies in that second byte, brings a third shifted by 16. E.g.
				// bytes 0x08, 0x10, 0x01 give 0x08 + 0x1000 + 0x10000 = 0x11008.
				int mask = reader.readUByte((byte) 5);
				if (0 != (mask & 8)) {
					mask += reader.readUByte((byte) 5) << 8;
				}
				if ((mask & 4096) != 0) {
					mask += reader.readUByte((byte) 5) << 16;
				}
				// Blocks are read in this fixed order whatever the bit values; each must match the
				// packet layout, since a skipped or reordered read shifts every later field.
				if (0 != (mask & 16)) {
					ComponentDef definition = MinimapRenderer.getDefinition(
							reader.readUnsignedShortLE((byte) 46), (byte) 56);
					npc.setDefinition(definition);
					npc.definition = definition;
					ActorUtil.refreshDefinition(npc, (byte) 6);
				}

				if (0 != (mask & 64)) {
					// Each hit starts with a type: 32767 means an extended form that reads type,
					// damage, a second type and a second damage; 32766 means no damage and type
					// -1; any other type reads one damage value. Every form ends with a delay.
					int hitCount = reader.readUByte((byte) 5);
					if (hitCount > 0) {
						for (int j = 0; j < hitCount; ++j) {
							int extraType = -1;
							int hitDamage = -1;
							int extraDamage = -1;
							int hitType = Buffer2
									.readSmartStatic4(reader, (byte) -16);
							if (32767 == hitType) {
								hitType = Buffer2.readSmartStatic4(reader,
										(byte) -3);
								hitDamage = Buffer2
										.readSmartStatic4(reader, (byte) 77);
								extraType = Buffer2
										.readSmartStatic4(reader, (byte) 15);
								extraDamage = Buffer2
										.readSmartStatic4(reader, (byte) 16);
							} else if (hitType != 32766) {
								hitDamage = Buffer2.readSmartStatic4(reader,
										(byte) -93);
							} else {
								hitType = -1;
							}

							int hitDelay = Buffer2.readSmartStatic4(reader,
									(byte) -35);
							npc.addHit(hitType, hitDamage, extraType, extraDamage,
									939764361 * client.cycle, hitDelay, 838758847);
						}
					}

					int barCount = reader.readUByte((byte) 5);
					if (barCount > 0) {
						for (int j = 0; j < barCount; ++j) {
							int barId = Buffer2.readSmartStatic4(reader,
									(byte) 1);
							int barDuration = Buffer2.readSmartStatic4(reader,
									(byte) -31);
							// A duration of 32767 removes bar barId; otherwise delay and start
							// value follow, and a target is read only when the duration is above
							// 0, else it equals the start value.
							if (32767 != barDuration) {
								int barDelay = Buffer2.readSmartStatic4(reader,
										(byte) -3);
								int barValue = reader.readUByte(
										(byte) 127);

								int targetValue;
								if (barDuration > 0) {
									targetValue = reader.readUByteAlt(-1972432877);
								} else {
									targetValue = barValue;
								}

								int finalValue = targetValue;
								npc.updateBar(barId, 939764361 * client.cycle, barDuration,
										barDelay, barValue, finalValue, 2000908122);
							} else {
								npc.removeBar(barId, -1215385283);
							}
						}
					}
				}

				if (0 != (mask & 16384)) {
					npc.attachedValue = reader.readIntME((short) -16896) * 385206147;
				}

				// Bits 0x10000 and above come from the third mask byte, so they can only be set
				// when bit 4096 was.
				if (0 != (mask & 524288)) {
					npc.linkedValue = reader.readShortValue() * -1114738761;
					boolean linked = reader.readUByte( (byte) 95) == 1;
					npc.linkedFlag = linked;
				}

				if (0 != (mask & 262144)) {
					int slots = reader.readUByteAlt(-2014401000);
					// A slot mask of 0 clears the appearance; otherwise each of the 8 bits says
					// whether that slot reads an id and a color or gets -1 for both, e.g. 5 fills
					// slots 0 and 2.
					if (slots == 0) {
						npc.clearAppearance(-1668362448);
					} else {
						int[] ids = new int[8];
						short[] colors = new short[8];

						for (int j = 0; j < 8; ++j) {
							if ((slots & 1 << j) != 0) {
								ids[j] = reader.readIntValue();
								colors[j] = (short) Buffer2
										.readSmartMinusOneStatic(reader, 217075401);
							} else {
								ids[j] = -1;
								colors[j] = -1;
							}
						}

						npc.setAppearance(ids, colors, -687356208);
					}
				}

				if ((mask & 32) != 0) {
					npc.attachment = reader.readString((byte) 29);
					npc.onCountdownEnd(-1);
					npc.countdown = -1342266012;
				}

				if (0 != (mask & 256)) {
					// Start and end points arrive as offsets and become absolute by adding the
					// first path position, and the start and end cycles are offsets added to
					// client.cycle; zeroing pathLength drops queued steps.
					npc.moveStartX = reader.readByte(1802361738) * -573952071;
					npc.moveStartY = Buffer2.readNegByteStatic(reader, (byte) -68)
							* -1576015653;
					npc.moveEndX = Buffer2.readNegByteStatic(reader, (byte) -15)
							* -1970855711;
					npc.moveEndY = reader.readByte(-1919380373) * -1255170561;
					npc.moveStartCycle = (Buffer2.readUnsignedShortStatic(reader, 337459440) + client.cycle
							* 939764361) * -690220535;
					npc.moveEndCycle = (reader.readUnsignedShortAlt(-989042065) + client.cycle * 939764361)
							* 1669448783;
					npc.moveDirection = Buffer2.readUnsignedShortStatic(reader, 153268710)
							* -1382304299;
					npc.pathLength = 0;
					npc.animationPathLength = 0;
					npc.moveStartX += -573952071 * npc.pathX[0];
					npc.moveStartY += -1576015653 * npc.pathY[0];
					npc.moveEndX += npc.pathX[0] * -1970855711;
					npc.moveEndY += npc.pathY[0] * -1255170561;
				}

				sequence: {
					if ((mask & 1) != 0) {
						int sequenceId = reader.readUnsignedShortLE((byte) 58);
						// 65535 means no sequence and becomes -1.
						if (65535 == sequenceId) {
							sequenceId = -1;
						}

						int sequenceDelay = reader.readUByte((byte) 5);
						SequenceDefinition current = npc.sequencePlayer
								.fetchSequenceDef(-1868957896);
						// Re-sending the playing sequence never replaces it: restart mode 1
						// restarts it and takes the new delay, mode 2 restarts it keeping the old
						// delay, and any other mode leaves it running.
						if (sequenceId == npc.sequencePlayer.getSequenceIdAlt(-282220433)
								&& sequenceId != -1) {
							int replayMode = -1071401339 * current.restartMode;
							if (replayMode == 1) {
								npc.sequencePlayer.reset(-2099579756);
								npc.sequenceDelay = 1913038705 * sequenceDelay;
							}
							if (replayMode == 2) {
								npc.sequencePlayer
										.reset(-1509152966);
							}
							break sequence;
						}

						// While a sequence is active, the new one is dropped when its replayOffset
						// compares lower than the current one's.
						if (-1 != sequenceId
								&& AnimationState.hasSequence(npc.sequencePlayer,
										1604578951)) {
							if (SequenceLoader.getSequence(sequenceId,
									(byte) -17).replayOffset * -563251451 < current.replayOffset * -563251451) {
								break sequence;
							}
						}

						// Starting a new sequence restarts playback, applies the delay and records
						// the path length at that moment in animationPathLength.
						AnimationState.setSequenceId(npc.sequencePlayer, sequenceId,
								(short) -493);
						npc.sequencePlayer.reset(1365841405);
						npc.sequenceDelay = 1913038705 * sequenceDelay;
						npc.animationPathLength = 1992370133 * npc.pathLength;
					}
				}

				if ((mask & 4) != 0) {
					npc.colorValue = Buffer2.readUnsignedShortStatic(reader, 886230782)
							* -1356414649;
					npc.refreshColor(-1);
					// The color comes in two parts, a short for the low 16 bits and a byte shifted
					// into bits 16 to 23, with refreshColor after each. A combined value of
					// 16777215, all 24 bits set, is replaced by a fixed stored value.
					npc.colorValue += (reader.readUByteAlt(-2035522463)
							<< 16)
							* -1356414649;
					npc.refreshColor(-1);
					if (1760991351 * npc.colorValue == 16777215) {
						npc.colorValue = 1356414649;
						npc.refreshColor(-1);
					}
				}

				if ((mask & 8192) != 0) {
					npc.setLabel(reader.readString((byte) 94), (byte) 36);
				}

				if ((mask & 1024) != 0) {
					// In the flags byte, bit 1 clears the override and skips the rest; otherwise
					// bit 2 brings a model list with 65535 read as -1, bit 4 recolors, bit 8
					// retextures and bit 16 a mirror flag.
					int flags = reader.readByteNeg((byte) -104);
					if ((flags & 1) == 1) {
						npc.clearModelOverride(264443014);
					} else {
						int[] models = null;
						if (2 == (flags & 2)) {
							int count = reader.readUByte(
									(byte) 122);
							models = new int[count];

							for (int j = 0; j < count; ++j) {
								int model = Buffer2.readUnsignedShortStatic(reader,
										426308179);
								models[j] = 65535 == model ? -1 : model;
							}
						}

						short[] recolors = null;
						if (4 == (flags & 4)) {
							int length = 0;
							// The recolor count is not sent: it is the length of the definition's
							// recolor array, 0 when that is null, so the packet must match the
							// definition the NPC holds.
							if (npc.definition.recolors != null) {
								length = npc.definition.recolors.length;
							}

							recolors = new short[length];

							for (int j = 0; j < length; ++j) {
								recolors[j] = (short) Buffer2
										.readUnsignedShortStatic(reader, 427349896);
							}
						}

						short[] retextures = null;
						if (8 == (flags & 8)) {
							int length = 0;
							if (null != npc.definition.retextures) {
								length = npc.definition.retextures.length;
							}

							retextures = new short[length];
							for (int j = 0; j < length; ++j) {
								retextures[j] = (short) Buffer2
										.readUnsignedShortStatic(reader, 228190760);
							}
						}

						boolean mirrored = false;
						if (0 != (flags & 16)) {
							mirrored = reader.readByteNeg((byte) -104) == 1;
						}

						// Each override takes its id from a shared static counter that changes on
						// every call.
						long overrideId = (Projectile2.modelOverrideCounter -= 2079998163) * 1578625189 - 1;
						Projectile2.applyModelOverride(npc,
								new ModelOverride(overrideId, models, recolors, retextures, mirrored),
								(byte) 25);
					}
				}

				if (0 != (mask & 0x10000)) {
					int count = reader.readByteNeg((byte) -104);

					for (int j = 0; j < count; ++j) {
						int slot = reader.readUByte( (byte) 119);
						int animationId = Buffer2
								.readUnsignedShortStatic(reader, 416050469);
						int packed = Buffer2.readIntReversedStatic(reader,
								1006437495);
						// The packed int splits into its high 16 bits, negative when the top bit
						// is set because >> keeps the sign, and its low 16 bits; e.g. 0x00030005
						// gives 3 and 5.
						npc.setSpotAnimation(slot, animationId, packed >> 16, packed & 0xffff,
								(byte) 16);
					}
				}

				if (0 != (mask & 128)) {
					// Values read only to advance the reader.
					reader.readShortValue();
					reader.readIntIME(1877005511);
				}

				if ((mask & 131072) != 0) {
					// Fifteen flag bits, 1 through 16384, each choose whether a movement sequence
					// comes from the packet or from the definition's default; e.g. flags 9 sends
					// stand and walk and keeps the other thirteen defaults.
					int flags = reader.readSignedShortLE((byte) 5);
					int stand;
					if ((flags & 1) != 0) {
						stand = Buffer2.readUnsignedShortStatic(reader, 212289728);
					} else {
						stand = npc.definition.standSequence
								* 1695057683;
					}
					npc.standSequence = stand * -667552709;

					int turnLeft;
					if (0 != (flags & 2)) {
						turnLeft = Buffer2.readUnsignedShortStatic(reader, -313216996);
					} else {
						turnLeft = npc.definition.turnLeftSequence * -318289737;
					}
					npc.turnLeftSequence = turnLeft * 353499999;

					int turnRight;
					if (0 != (flags & 4)) {
						turnRight = reader.readUnsignedShortLE((byte) 12);
					} else {
						turnRight = npc.definition.turnRightSequence * -1518584537;
					}
					npc.turnRightSequence = turnRight * -90309177;

					int walk;
					if (0 != (flags & 8)) {
						walk = reader.readUnsignedShortAlt(1214304815);
					} else {
						walk = 340627351 * npc.definition.walkSequence;
					}
					npc.walkSequence = walk * -338520335;

					int walkBack;
					if (0 != (flags & 16)) {
						walkBack = reader.readUnsignedShortLE((byte) 53);
					} else {
						walkBack = -1973893965 * npc.definition.walkBackSequence;
					}
					npc.walkBackSequence = walkBack * 1433324181;

					int walkLeft;
					if (0 != (flags & 32)) {
						walkLeft = Buffer2.readUnsignedShortStatic(reader, 430201953);
					} else {
						walkLeft = 445382937 * npc.definition.walkLeftSequence;
					}
					npc.walkLeftSequence = walkLeft * -330157755;

					int walkRight;
					if (0 != (flags & 64)) {
						walkRight = Buffer2.readUnsignedShortStatic(reader, 669877826);
					} else {
						walkRight = 1021772805 * npc.definition.walkRightSequence;
					}
					npc.walkRightSequence = walkRight * -608984727;

					int run;
					if (0 != (flags & 128)) {
						run = Buffer2.readUnsignedShortStatic(reader, 445500077);
					} else {
						run = 1632099241 * npc.definition.runSequence;
					}
					npc.runSequence = run * -2080243867;

					int runBack;
					if ((flags & 256) != 0) {
						runBack = reader.readUnsignedShortAlt(-435412982);
					} else {
						runBack = npc.definition.runBackSequence
								* -1375354901;
					}
					npc.runBackSequence = runBack * -25731539;

					int runLeft;
					if ((flags & 512) != 0) {
						runLeft = Buffer2.readUnsignedShortStatic(reader, 2102104307);
					} else {
						runLeft = npc.definition.runLeftSequence * 1759914089;
					}
					npc.runLeftSequence = runLeft * -1655512685;

					int runRight;
					if (0 != (flags & 1024)) {
						runRight = reader.readShortValue();
					} else {
						runRight = npc.definition.runRightSequence * -1374408941;
					}
					npc.runRightSequence = runRight * -1888881127;

					int crawl;
					if (0 != (flags & 2048)) {
						crawl = reader.readUnsignedShortAlt(1098373210);
					} else {
						crawl = npc.definition.crawlSequence * -303520339;
					}
					npc.crawlSequence = crawl * -364773885;

					int crawlBack;
					if ((flags & 4096) != 0) {
						crawlBack = reader.readUnsignedShortLE((byte) 85);
					} else {
						crawlBack = 1169827043 * npc.definition.crawlBackSequence;
					}
					npc.crawlBackSequence = crawlBack * -1407739379;

					int crawlLeft;
					if ((flags & 8192) != 0) {
						crawlLeft = reader.readUnsignedShortLE((byte) 29);
					} else {
						crawlLeft = -2122093263 * npc.definition.crawlLeftSequence;
					}
					npc.crawlLeftSequence = crawlLeft * -1160920095;

					int crawlRight;
					if ((flags & 16384) != 0) {
						crawlRight = reader.readShortValue();
					} else {
						crawlRight = -492206343 * npc.definition.crawlRightSequence;
					}
					npc.crawlRightSequence = crawlRight * 1507892775;
				}

				if (0 != (mask & 0x8000)) {
					// Start and end cycles are packet offsets added to client.cycle, and the four
					// bytes that follow set the color override.
					npc.overrideStartCycle = (939764361
							* client.cycle + reader.readShortValue())
							* -1172579119;
					npc.overrideEndCycle = (client.cycle
							* 939764361 + Buffer2.readUnsignedShortStatic(reader,
							1472109213)) * -1442664291;
					byte hue = reader.readByte(-2077443069);
					byte saturation = reader.readByte(-72150182);
					byte lightness = reader.readByteOffset(374931496);
					byte strength = (byte) reader.readUByte(
							(byte) 75);
					npc.colorOverride.set(hue, saturation, lightness, strength);
				}

				if (0 != (mask & 2)) {
					// Values read and dropped to keep the reader in step.
					reader.readShortValue();
					Buffer2.readUnsignedShortStatic(reader, 1337072896);
					reader.readUByte((byte) 5);
				}

				if (0 != (mask & 2048)) {
					Projectile2.setIndicator(npc,
							reader.readUByteAlt(-2002702358), (byte) -72);
				}

				if (0 != (mask & 512)) {
					// Same layout as the bit-1024 block, but the flags come as an unsigned byte,
					// retextures as little-endian shorts, and the result is applied as a head
					// override with its own counter.
					int flags = reader.readUByte( (byte) 46);
					if (1 == (flags & 1)) {
						npc.clearHeadOverride((byte) 107);
					} else {
						int[] models = null;
						if (2 == (flags & 2)) {
							int count = reader.readUByte(
									(byte) 74);
							models = new int[count];

							for (int j = 0; j < count; ++j) {
								int model = Buffer2.readUnsignedShortStatic(reader,
										-330531183);
								models[j] = model == 65535 ? -1 : model;
							}
						}

						short[] recolors = null;
						if (4 == (flags & 4)) {
							int length = 0;
							if (null != npc.definition.recolors) {
								length = npc.definition.recolors.length;
							}

							recolors = new short[length];

							for (int j = 0; j < length; ++j) {
								recolors[j] = (short) Buffer2.readUnsignedShortStatic(
										reader,
										161279210);
							}
						}

						short[] retextures = null;
						if (8 == (flags & 8)) {
							int length = 0;
							if (null != npc.definition.retextures) {
								length = npc.definition.retextures.length;
							}

							retextures = new short[length];
							for (int j = 0; j < length; ++j) {
								retextures[j] = (short) reader.readUnsignedShortLE((byte) 111);
							}
						}

						boolean mirrored = false;
						if ((flags & 16) != 0) {
							mirrored = reader.readByteNeg((byte) -104) == 1;
						}

						long overrideId = (Projectile2.headOverrideCounter += 188728281)
								* -252801943 - 1;
						Projectile2.applyHeadOverride(npc,
								new ModelOverride(overrideId, models, recolors, retextures, mirrored), (byte) 16);
					}
				}
			}

			// NPCs queued for removal whose mark this packet did not clear lose their definition
			// and are disposed.
			for (int i = 0; i < -1116496431 * client.npcRemovalCount; ++i) {
				int removedIndex = client.npcRemovalIndices[i];
				Projectile2 removed = (Projectile2) world.npcs.get(removedIndex);
				if (removed.pendingRemoval) {
					if (index != 1) {
						throw new IllegalStateException();
					}
					removed.setDefinition((ComponentDef) null);
					removed.definition = null;
					removed.dispose();
				}
			}

			// Every byte of the packet must be consumed; a gap between reader position and packet
			// length throws with both numbers in the message.
			if (reader.position * -602712499 != client.connection.lastPacketLength
					* -404162649) {
				if (index != 1) {
					throw new IllegalStateException();
				}
				throw new RuntimeException(
						new StringBuilder()
								.append(-602712499 * reader.position)
								.append(DrawConstants.separator)
								.append(client.connection.lastPacketLength
										* -404162649)
								.toString());
			}

			client.onNpcUpdateEnd(world, isLarge, reader);
		} catch (final RuntimeException e) {
			// Failures, including the length check above, are rethrown wrapped with this method's
			// label.
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("kc.lp(").append(')').toString());
		}
	}

	/**
	 * Passes -618438564, not -301744151, so isKeyReleasedChecked never throws over the index here.
	 */
	public final boolean isKeyReleasedAt(final int keyCode) {
		return this.isKeyReleasedChecked(keyCode, -618438564);
	}

	/**
	 * The result is sized by pressEventCount, the same bound the loop runs to.
	 */
	public int[] copyEventsSnapshot(final byte index) {
		final int[] codes = new int[pressEventCount];

		for (int i = 0; i < pressEventCount; i++) {
			codes[i] = pressedCodes[i];
		}

		return codes;
	}
}
