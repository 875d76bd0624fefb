/*
 * Abstract base for the component kinds that ComponentSet decodes and applies. Each subclass reads
 * its own payload from a Buffer2 and pushes its state into a Collection2. The owning set calls
 * decode once, right after construction, and later calls apply on every stored component in list
 * order. The static advanceFrame steps an AnimationState forward through a SequenceDefinition's
 * frame lengths and reports the outcome as bit flags.
 */
package unnamed;

public abstract class ComponentBase extends ActorBase {

    public static final int MAX_DEPTH = 90;
    public static final int MIN_DEPTH = 16;
    static final int DEFAULT_DEPTH = 45;
    public static Archive sharedPool;

    /**
     * Adds amount to the time already spent in the current frame, consumes whole frames while that
     * time exceeds the frame's length, then stores frame, leftover time and cycle through
     * setFrameState. Result bit 4 means a frame boundary was crossed, bit 1 means playback ran
     * past the last frame, and bit 2 means the cycle count reached its limit. Example:
     * frameLengths {3,3}, frame 0, offset 2, amount 5 and no positive step gives 7, then 4 at
     * frame 1, then a wrap to frame 0 with time 0. guard must be below 1, or any guarded branch
     * reached throws.
     */
    static int advanceFrame(AnimationState state, int amount, ComponentListener listener, byte guard) {
        try {
            int result = 0;
            SequenceDefinition sequence = state.fetchSequenceDef(-1616844245);
            // With a positive step and total length, a jump longer than the whole sequence is cut
            // to its remainder, e.g. 25 with total length 10 becomes 5.
            if (-258050851 * sequence.frameStep > 0) {
                if (guard >= 1) throw new IllegalStateException();
                if (-1287898425 * sequence.totalLength > 0) {
                    amount %= sequence.totalLength * -1287898425;
                }
            }
            int frame = AnimationState.getFrameStatic(state, -2098557151);
            int offset = state.getFrameIndex(-903300923);
            int cycle = state.getCycleOf((byte) 0);
            // A stored frame past the end of frameIds restarts at frame 0 with zero elapsed time
            // before any frame length is read.
            if (frame >= sequence.frameIds.length) {
                if (guard >= 1) throw new IllegalStateException();
                frame = 0;
                offset = 0;
            }
            int remaining = offset + amount;
            while (remaining > sequence.frameLengths[frame]) {
                if (guard >= 1) throw new IllegalStateException();
                remaining -= sequence.frameLengths[frame];
                frame++;
                result |= 4;
                if (null != listener) {
                    if (guard >= 1) throw new IllegalStateException();
                    // The listener gets the index right after the increment and before the wrap
                    // check, so it can receive frameIds.length when the last frame ends.
                    listener.onUpdate(sequence, frame, -1826818520);
                }
                int stepLimit;
                if (-1 == sequence.frameStep * -258050851) {
                    if (guard >= 1) throw new IllegalStateException();
                    stepLimit = 1;
                } else {
                    stepLimit = sequence.replayMode * -1502412247;
                }
                int step = stepLimit;
                if (frame >= sequence.frameIds.length) {
                    if (guard >= 1) throw new IllegalStateException();
                    cycle++;
                    result |= 1;
                    // A positive step moves the frame back by that step and keeps the leftover
                    // time, e.g. 4 frames with step 2 go from frame 4 to 2; any other outcome
                    // restarts at frame 0 and drops the time.
                    if (-258050851 * sequence.frameStep > 0) {
                        if (guard >= 1) throw new IllegalStateException();
                        frame -= sequence.frameStep * -258050851;
                        if (frame >= 0) {
                            if (guard >= 1) throw new IllegalStateException();
                            if (frame >= sequence.frameIds.length) {
                                if (guard >= 1) throw new IllegalStateException();
                                remaining = 0;
                                frame = 0;
                            }
                        } else {
                            remaining = 0;
                            frame = 0;
                        }
                    } else {
                        remaining = 0;
                        frame = 0;
                    }
                    // Reaching the limit sets bit 2 and skips the post-wrap listener call; the
                    // loop still consumes any time kept by a step jump.
                    if (cycle >= step) {
                        if (guard >= 1) throw new IllegalStateException();
                        result |= 2;
                        continue;
                    }
                    if (listener != null) {
                        if (guard >= 1) throw new IllegalStateException();
                        listener.onUpdate(sequence, frame, -1826818520);
                    }
                }
            }
            AnimationState.setFrameState(state, frame, remaining, cycle);
            return result;
        } catch (RuntimeException e) {
            // Every RuntimeException, including guard failures and index errors, is rethrown
            // through ErrorWrapper.wrap with a fixed tag.
            throw ErrorWrapper.wrap(e, "fm.ab(" + ')');
        }
    }

    abstract void decode(Buffer2 buffer, int variant);

    abstract void apply(Collection2 flags, int variant);

    abstract void decodeV2(Buffer2 buffer);

    abstract void decodeV3(Buffer2 buffer);

    abstract void decodeLegacy(Buffer2 buffer);

    abstract void decodeAlt(Buffer2 buffer);

    abstract void writeFinal(Collection2 flags);

    abstract void writeAlt(Collection2 flags);

    public static int lookupName(int index, int guard) {
        try {
            // An index outside ColorTable.entries throws, and the exception is wrapped; guard is
            // not read.
            return HttpResponse.extractField12(ColorTable.entries[index]);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fm.ap(" + ')');
        }
    }

    abstract void encodeLegacy(Collection2 flags);

    public static int unpackIndex(int packed, byte guard) {
        try {
            // Takes the 11 bits above the low 3, giving 0..2047 even for negative input; e.g.
            // 0x1238 >> 3 is 0x247, so the result is 583.
            return packed >> 3 & 0x7ff;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fm.ac(" + ')');
        }
    }

    public static byte readByte(Buffer2 buffer) {
        // Moves buffer.position and reads buffer.data in one expression, indexing from the updated
        // position minus one.
        return buffer.data[(buffer.position += 944624261) * -602712499 - 1];
    }

    ComponentBase() {
    }
}
