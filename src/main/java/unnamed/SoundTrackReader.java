/*
 * Reads a 128-slot table from a byte array into parallel per-slot arrays, then loads each slot's
 * frame data on demand. The constructor decodes the whole layout in one pass: run-length lists,
 * envelope tables, delta-coded pitch bytes, per-slot tags, and piecewise-linear volume and
 * adjustment curves applied on top of the per-slot values. Later, one of the fillSlots methods
 * takes a BitSet of wanted slots and loads data from a LoadContext for each tagged slot. It stores
 * the handle in frames, appends it to pendingFrames and zeroes the tag, so a repeated call only
 * retries slots whose load failed. The nulling methods drop frameTags, and the fill methods index
 * into that array, so they belong after all filling is done. Three static helpers are unrelated to
 * the table: one rewrites markup entities, one picks world-mode texts from client flags, and one
 * sums an int array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

public class SoundTrackReader extends ActorBase {

    public static int counter;

    /**
     * Loaded frame per slot; filled by the fillSlots methods.
     *
     * INITIAL_SIZE tunes the initial capacity for the pending-frame list, not the frame slot count.
     */
    LazyHandle[] frames;

    /**
     * Per-slot value built from two accumulated byte deltas (low and high byte) plus one bit
     * taken from the slot's tag.
     */
    short[] pitchOffsets;

    /**
     * Per-slot volume, scaled by the optional volume curve.
     */
    byte[] volumes;

    /**
     * Per-slot adjustment, shifted by the optional adjustment curve and clamped to 0..128.
     */
    byte[] adjustments;
    /**
     * Per-slot envelope, pointing into the table the constructor builds, so every slot in one
     * envelope run shares the same BitUtils instance; slots with tag 0 stay null.
     */
    BitUtils[] envelopes;
    /**
     * Per-slot value stored as the source byte minus 1; it is set only for slots with a nonzero
     * tag, and the rest stay 0.
     */
    byte[] shifts;

    /**
     * Source tag per slot; a slot's tag is set to 0 once its frame has been loaded.
     */
    int[] frameTags;

    /**
     * Held in the same multiplied form as the other encoded fields: the constructor stores one
     * more than an unsigned byte, times a fixed constant.
     */
    int loopCount;

    static final int INITIAL_SIZE = 8;
    static FriendsChat sharedLoader;
    static BlockRequest lock;
    /**
     * Each successful load appends its handle at the end, so the list keeps load order; a tag that
     * comes back after a different tag is loaded and appended again.
     */
    ArrayList pendingFrames = new ArrayList(INITIAL_SIZE);
    /**
     * Once this is null, the fill methods can no longer index frameTags, so it belongs after all
     * slot filling.
     */
    void clearFrameTags() {
        frameTags = null;
    }

    /**
     * Nulls the given reader's tag array; any RuntimeException is rethrown through
     * ErrorWrapper.wrap with a fixed location string.
     */
    public static void resetFrameTagsStatic(SoundTrackReader reader, int guard) {
		if (reader == null) {
			reader.clearFrameTagsChecked(guard);
		}

		try {
			reader.frameTags = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nq.ab(" + ')');
		}
    }

    void resetLoadState() {
        frameTags = null;
    }

    /**
     * Returns true only if every load tried in this call gave a non-null handle. The last tag seen
     * is cached across the whole walk, so neighbouring slots with the same tag share one load. For
     * example, with bits 0..2 set and tags 5,5,6: tag 5 gives (4 & 1) == 0, so loadBytes(1) fills
     * slots 0 and 1; tag 6 gives 5 & 1 == 1, so loadFrame(1) fills slot 2.
     */
    boolean fillSlots(LoadContext context, BitSet slots) {
        boolean complete = true;
        int frameTag = 0;
        LazyHandle frameBlob = new LazyHandle();
        int endIndex;
        // Walks the BitSet one run at a time: nextSetBit finds where a run begins and nextClearBit
        // finds where it ends, and the next search starts at that end.
        for (int beginIndex = slots.nextSetBit(0); -1 != beginIndex; beginIndex = slots.nextSetBit(endIndex)) {
            endIndex = slots.nextClearBit(beginIndex);
            for (int bit = beginIndex; bit < endIndex; bit++) {
                if (slots.get(bit) && 0 != this.frameTags[bit]) {
                    // frameTag starts at 0 and a tag here is never 0, so the first tagged slot
                    // always triggers a load.
                    if (frameTag != this.frameTags[bit]) {
                        frameTag = this.frameTags[bit];
                        // the low bit of (tag - 1) picks the source, bits 2 and up hold the id
                        if ((frameTag - 1 & 1) == 0) {
                            frameBlob = new LazyHandle(context.loadBytes(frameTag - 1 >> 2, -2103967996));
                        } else {
                            frameBlob = context.loadFrame(frameTag - 1 >> 2, 2101435658);
                        }
                        // On a failed load the handle is not queued and the slots keep their tags,
                        // so a later call retries them. Later slots with the same tag do not retry
                        // in this call, because the cached tag still matches.
                        if (frameBlob.isNull(399884039)) {
                            complete = false;
                        } else {
                            this.pendingFrames.add(this.pendingFrames.size(), frameBlob);
                        }
                    }
                    // This check also guards the slots that reuse a cached handle, so a failed
                    // load never overwrites frames or clears a tag.
                    if (!frameBlob.isNull(399884039)) {
                        this.frames[bit] = frameBlob;
                        this.frameTags[bit] = 0;
                    }
                }
            }
        }
        return complete;
    }

    /**
     * Same algorithm as fillSlots, with the same result and side effects; only the second argument
     * passed to loadFrame differs.
     */
    boolean fillSlotsAlt(LoadContext context, BitSet slots) {
        boolean complete = true;
        int frameTag = 0;
        LazyHandle frameBlob = new LazyHandle();
        int endIndex;
        for (int beginIndex = slots.nextSetBit(0); -1 != beginIndex; beginIndex = slots.nextSetBit(endIndex)) {
            endIndex = slots.nextClearBit(beginIndex);
            for (int bit = beginIndex; bit < endIndex; bit++) {
                if (slots.get(bit) && 0 != this.frameTags[bit]) {
                    if (frameTag != this.frameTags[bit]) {
                        frameTag = this.frameTags[bit];
                        if ((frameTag - 1 & 1) == 0) {
                            frameBlob = new LazyHandle(context.loadBytes(frameTag - 1 >> 2, -2103967996));
                        } else {
                            frameBlob = context.loadFrame(frameTag - 1 >> 2, 1327782839);
                        }
                        if (frameBlob.isNull(399884039)) {
                            complete = false;
                        } else {
                            this.pendingFrames.add(this.pendingFrames.size(), frameBlob);
                        }
                    }
                    if (!frameBlob.isNull(399884039)) {
                        this.frames[bit] = frameBlob;
                        this.frameTags[bit] = 0;
                    }
                }
            }
        }
        return complete;
    }

    /**
     * Same walk as fillSlots; a guard equal to the checked constant throws IllegalStateException
     * at each step, and any RuntimeException is rewrapped by ErrorWrapper with a location string.
     */
    boolean fillSlotsChecked(LoadContext context, BitSet slots, int guard) {
		try {
			boolean complete = true;
			int frameTag = 0;
			LazyHandle frameBlob = new LazyHandle();
			int endIndex;

			for (int beginIndex = slots.nextSetBit(0); -1 != beginIndex; beginIndex = slots.nextSetBit(endIndex)) {
				if (guard == -1977373437) {
					throw new IllegalStateException();
				}

				endIndex = slots.nextClearBit(beginIndex);

				for (int bit = beginIndex; bit < endIndex; bit++) {
					if (guard == -1977373437) {
						throw new IllegalStateException();
					}

					if (slots.get(bit)) {
						if (guard == -1977373437) {
							throw new IllegalStateException();
						}

						if (0 != this.frameTags[bit]) {
							if (guard == -1977373437) {
								throw new IllegalStateException();
							}

							if (frameTag != this.frameTags[bit]) {
								frameTag = this.frameTags[bit];
								if ((frameTag - 1 & 1) == 0) {
									if (guard == -1977373437) {
										throw new IllegalStateException();
									}

									frameBlob = new LazyHandle(context.loadBytes(frameTag - 1 >> 2, -2103967996));
								} else {
									frameBlob = context.loadFrame(frameTag - 1 >> 2, 1495631465);
								}

								if (frameBlob.isNull(399884039)) {
									if (guard == -1977373437) {
										throw new IllegalStateException();
									}

									complete = false;
								} else {
									this.pendingFrames.add(this.pendingFrames.size(), frameBlob);
								}
							}

							if (!frameBlob.isNull(399884039)) {
								if (guard == -1977373437) {
									throw new IllegalStateException();
								}

								this.frames[bit] = frameBlob;
								this.frameTags[bit] = 0;
							}
						}
					}
				}
			}

			return complete;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nq.al(" + ')');
		}
    }
    /**
     * Same effect as clearFrameTags; this and the next two methods do nothing but null frameTags.
     */
    void discardFrameTags() {
        frameTags = null;
    }

    void invalidateFrameTags() {
        frameTags = null;
    }

    void flushFrameTags() {
        frameTags = null;
    }

    /**
     * Sections are read in a fixed order and each depends on counts read earlier: three
     * zero-terminated run lists with the shift and adjustment value blocks skipped, envelope index
     * and size bytes, curve sizes, tag runs, pitch bytes, tags, volumes, loop count, then envelope
     * and curve values, positions and parameters.
     */
    SoundTrackReader(byte[] data) {
        this.frames = new LazyHandle[128];
        this.pitchOffsets = new short[128];
        this.volumes = new byte[128];
        this.adjustments = new byte[128];
        envelopes = new BitUtils[128];
        this.shifts = new byte[128];
        this.frameTags = new int[128];
        Buffer2 buffer = new Buffer2(data);
        // the buffer keeps its position multiplied: -602712499 reads it, 944624261 is one step
        int shiftRunCount;
        // Counts the bytes up to the zero terminator without moving the buffer, so the count is
        // known before the run lengths are read.
        for (shiftRunCount = 0; buffer.data[shiftRunCount + buffer.position * -602712499] != 0; ++shiftRunCount) {
            ;
        }
        byte[] shiftRuns = new byte[shiftRunCount];
        for (int i = 0; i < shiftRunCount; ++i) {
            shiftRuns[i] = buffer.readByte(1843703510);
        }
        // Skips the zero terminator that ended the scan.
        buffer.position += 944624261;
        // There is one more value than listed run lengths, because the final run has no length and
        // gets -1, so it covers every remaining tagged slot. For example, runs 3,2 give three
        // values: the first for 3 tagged slots, the next for 2, the third for the rest.
        ++shiftRunCount;
        // Remembers where the shift values start and jumps past them; the shift loop later reads
        // them straight from data through shiftPos, out of order with the buffer reads.
        int shiftPos = buffer.position * -602712499;
        buffer.position += shiftRunCount * 944624261;

        int adjustmentRunCount;
        for (adjustmentRunCount = 0; buffer.data[adjustmentRunCount + -602712499 * buffer.position] != 0; ++adjustmentRunCount) {
            ;
        }
        byte[] adjustmentRuns = new byte[adjustmentRunCount];
        for (int i = 0; i < adjustmentRunCount; ++i) {
            adjustmentRuns[i] = buffer.readByte(1674816530);
        }
        buffer.position += 944624261;
        ++adjustmentRunCount;
        int adjustmentPos = buffer.position * -602712499;
        buffer.position += adjustmentRunCount * 944624261;

        int envelopeRunCount;
        for (envelopeRunCount = 0; buffer.data[envelopeRunCount + -602712499 * buffer.position] != 0; ++envelopeRunCount) {
            ;
        }
        byte[] envelopeRuns = new byte[envelopeRunCount];
        for (int i = 0; i < envelopeRunCount; ++i) {
            envelopeRuns[i] = buffer.readByte(1671040065);
        }
        buffer.position += 944624261;
        ++envelopeRunCount;
        // Maps each envelope run to an entry in envelopeTable: run 0 uses entry 0 by default and
        // run 1 uses entry 1.
        byte[] envelopeIndices = new byte[envelopeRunCount];
        int envelopeCount;
        if (envelopeRunCount > 1) {
            envelopeIndices[1] = 1;
            int lastIndex = 1;
            envelopeCount = 2;
            for (int i = 2; i < envelopeRunCount; ++i) {
                // A 0 opens a new table entry. A value n from 1 to lastIndex selects entry n - 1,
                // and a larger n stays as it is, so a run can never repeat the previous run's
                // entry. For example, reads 0,1,2 give indices 0,1,2,0,2 and an envelopeCount of
                // 3.
                int index = buffer.readUByte((byte) 5);
                if (index == 0) {
                    lastIndex = envelopeCount++;
                } else {
                    if (index <= lastIndex) {
                        index--;
                    }
                    lastIndex = index;
                }
                envelopeIndices[i] = (byte) lastIndex;
            }
        } else {
            // After the increment above, envelopeRunCount is at least 1, so this branch means a
            // single run using entry 0 and a one-entry table.
            envelopeCount = envelopeRunCount;
        }
        BitUtils[] envelopeTable = new BitUtils[envelopeCount];
        for (int i = 0; i < envelopeTable.length; ++i) {
            // Both arrays hold (position, value) pairs, with positions at even indices and values
            // at odd ones. bytes has one extra pair and its first value preset to 64; the later
            // sections fill both arrays in.
            BitUtils envelope = envelopeTable[i] = new BitUtils();
            int scratchPoints = buffer.readUByte((byte) 5);
            if (scratchPoints > 0) {
                envelope.scratch = new byte[2 * scratchPoints];
            }
            int bytePoints = buffer.readUByte((byte) 5);
            if (bytePoints > 0) {
                envelope.bytes = new byte[bytePoints * 2 + 2];
                envelope.bytes[1] = 64;
            }
        }
        int volumePoints = buffer.readUByte((byte) 5);
        byte[] volumeCurve = volumePoints > 0 ? new byte[volumePoints * 2] : null;
        int adjustmentPoints = buffer.readUByte((byte) 5);
        byte[] adjustmentCurve = adjustmentPoints > 0 ? new byte[2 * adjustmentPoints] : null;
        int tagRunCount;
        for (tagRunCount = 0; 0 != buffer.data[tagRunCount + -602712499 * buffer.position]; ++tagRunCount) {
            ;
        }
        byte[] tagRuns = new byte[tagRunCount];
        for (int i = 0; i < tagRunCount; ++i) {
            tagRuns[i] = buffer.readByte(1818813824);
        }
        buffer.position += 944624261;
        ++tagRunCount;

        // Pitch low bytes are delta-coded: each slot gets the running sum, which is not masked to
        // 8 bits. Deltas 10,2 give 10 and 12.
        int pitchLow = 0;
        for (int i = 0; i < 128; ++i) {
            pitchLow += buffer.readUByte((byte) 5);
            this.pitchOffsets[i] = (short) pitchLow;
        }
        int pitchHigh = 0;
        for (int i = 0; i < 128; ++i) {
            pitchHigh += buffer.readUByte((byte) 5);
            // High bytes are also a running sum and are added shifted left by 8, on top of the low
            // sum already stored.
            this.pitchOffsets[i] += pitchHigh << 8;
        }
        int tagRemaining = 0;
        int tagRunIndex = 0;
        int tag = 0;
        // Tags follow tagRuns, with one variable-length value read per run; the unlisted last run
        // (-1) covers all remaining slots.
        for (int i = 0; i < 128; ++i) {
            if (tagRemaining == 0) {
                if (tagRunIndex < tagRuns.length) {
                    tagRemaining = tagRuns[tagRunIndex++];
                } else {
                    tagRemaining = -1;
                }
                tag = buffer.readVarIntBE(1118951373);
            }
            // Copies bit 1 of (tag - 1) into bit 15 of the pitch offset. Tag 3 adds 0x8000 and tag
            // 5 adds nothing; tag 0 gives -1 & 2 = 2, so untagged slots get the bit as well.
            this.pitchOffsets[i] += (tag - 1 & 2) << 14;
            this.frameTags[i] = tag;
            --tagRemaining;
        }
        int shiftRemaining = 0;
        int shiftRunIndex = 0;
        int shift = 0;
        for (int i = 0; i < 128; ++i) {
            // Shift runs count only tagged slots, so untagged slots neither use a value nor
            // shorten the current run.
            if (this.frameTags[i] != 0) {
                if (0 == shiftRemaining) {
                    if (shiftRunIndex < shiftRuns.length) {
                        shiftRemaining = shiftRuns[shiftRunIndex++];
                    } else {
                        shiftRemaining = -1;
                    }
                    shift = buffer.data[shiftPos++] - 1;
                }
                this.shifts[i] = (byte) shift;
                --shiftRemaining;
            }
        }
        int adjustmentRemaining = 0;
        int adjustmentRunIndex = 0;
        int adjustment = 0;
        for (int i = 0; i < 128; ++i) {
            if (0 != this.frameTags[i]) {
                if (0 == adjustmentRemaining) {
                    if (adjustmentRunIndex < adjustmentRuns.length) {
                        adjustmentRemaining = adjustmentRuns[adjustmentRunIndex++];
                    } else {
                        adjustmentRemaining = -1;
                    }
                    // Addition binds before the shift, so a stored byte b becomes (b + 16) * 4: 0
                    // gives 64, 16 gives 128 and -16 gives 0.
                    adjustment = buffer.data[adjustmentPos++] + 16 << 2;
                }
                this.adjustments[i] = (byte) adjustment;
                --adjustmentRemaining;
            }
        }
        int envelopeRemaining = 0;
        int envelopeRunIndex = 0;
        BitUtils envelope = null;
        for (int i = 0; i < 128; ++i) {
            if (0 != this.frameTags[i]) {
                if (envelopeRemaining == 0) {
                    // The entry is looked up before the run index moves on, so run k uses
                    // envelopeIndices[k]; the final unbounded run uses the last entry.
                    envelope = envelopeTable[envelopeIndices[envelopeRunIndex]];
                    if (envelopeRunIndex < envelopeRuns.length) {
                        envelopeRemaining = envelopeRuns[envelopeRunIndex++];
                    } else {
                        envelopeRemaining = -1;
                    }
                }
                envelopes[i] = envelope;
                --envelopeRemaining;
            }
        }
        int volumeRemaining = 0;
        int volumeRunIndex = 0;
        int volume = 0;
        // Volume runs reuse tagRuns, but a volume byte is read only when the slot opening a run
        // has a positive tag; otherwise the previous volume carries on. The stored value is one
        // more than the byte.
        for (int i = 0; i < 128; ++i) {
            if (0 == volumeRemaining) {
                if (volumeRunIndex < tagRuns.length) {
                    volumeRemaining = tagRuns[volumeRunIndex++];
                } else {
                    volumeRemaining = -1;
                }
                if (this.frameTags[i] > 0) {
                    volume = buffer.readUByte((byte) 5) + 1;
                }
            }
            this.volumes[i] = (byte) volume;
            --volumeRemaining;
        }
        this.loopCount = (buffer.readUByte((byte) 5) + 1) * -1584447911;
        // Reads envelope values into the odd indices. For bytes the loop starts at 3 and stops
        // before the last pair, so the first value keeps its preset 64 and the last value stays 0.
        for (int i = 0; i < envelopeCount; ++i) {
            BitUtils current = envelopeTable[i];
            if (current.scratch != null) {
                for (int j = 1; j < current.scratch.length; j += 2) {
                    current.scratch[j] = buffer.readByte(1852375530);
                }
            }
            if (current.bytes != null) {
                for (int j = 3; j < current.bytes.length - 2; j += 2) {
                    current.bytes[j] = buffer.readByte(1795585730);
                }
            }
        }
        if (null != volumeCurve) {
            for (int i = 1; i < volumeCurve.length; i += 2) {
                volumeCurve[i] = buffer.readByte(1781189634);
            }
        }
        if (adjustmentCurve != null) {
            for (int i = 1; i < adjustmentCurve.length; i += 2) {
                adjustmentCurve[i] = buffer.readByte(1554580905);
            }
        }
        // Positions are running sums with at least +1 per step, so they rise strictly; index 0
        // keeps position 0. Deltas 3,0 give positions 4 and 5.
        for (int i = 0; i < envelopeCount; ++i) {
            BitUtils current = envelopeTable[i];
            if (current.bytes != null) {
                int point = 0;
                for (int j = 2; j < current.bytes.length; j += 2) {
                    point = 1 + point + buffer.readUByte((byte) 5);
                    current.bytes[j] = (byte) point;
                }
            }
        }
        for (int i = 0; i < envelopeCount; ++i) {
            BitUtils current = envelopeTable[i];
            if (null != current.scratch) {
                int point = 0;
                for (int j = 2; j < current.scratch.length; j += 2) {
                    point = point + 1 + buffer.readUByte((byte) 5);
                    current.scratch[j] = (byte) point;
                }
            }
        }
        // The first curve position is read as is and later ones rise strictly. Volumes are then
        // scaled by value/64 with rounding (+32, >> 6): slots before the first point use the first
        // value, slots between points use a linear blend, and slots after the last point use the
        // last value. For example, volume 100 at value 32 gives (3200 + 32) >> 6 = 50.
        if (null != volumeCurve) {
            int point = buffer.readUByte((byte) 5);
            volumeCurve[0] = (byte) point;
            for (int i = 2; i < volumeCurve.length; i += 2) {
                point = point + 1 + buffer.readUByte((byte) 5);
                volumeCurve[i] = (byte) point;
            }
            byte start = volumeCurve[0];
            byte startValue = volumeCurve[1];
            for (int i = 0; i < start; ++i) {
                this.volumes[i] = (byte) (this.volumes[i] * startValue + 32 >> 6);
            }
            for (int i = 2; i < volumeCurve.length; i += 2) {
                byte end = volumeCurve[i];
                byte endValue = volumeCurve[1 + i];
                // The accumulator starts at startValue * span + span / 2 and grows by (endValue -
                // startValue) per slot, so dividing by span steps the scale across the segment.
                // For 0→64 over 4 slots it holds 2, 66, 130, 194, which divide to about 0, 16, 32,
                // 48.
                int accumulated = startValue * (end - start) + (end - start) / 2;
                for (int j = start; j < end; ++j) {
                    int scale = SortComparator.divideRoundUp(accumulated, end - start, 16711935);
                    this.volumes[j] = (byte) (32 + this.volumes[j] * scale >> 6);
                    accumulated += endValue - startValue;
                }
                start = end;
                startValue = endValue;
            }
            for (int i = start; i < 128; ++i) {
                this.volumes[i] = (byte) (32 + this.volumes[i] * startValue >> 6);
            }
            Object cleared = null;
        }
        if (adjustmentCurve != null) {
            int point = buffer.readUByte((byte) 5);
            adjustmentCurve[0] = (byte) point;
            for (int i = 2; i < adjustmentCurve.length; i += 2) {
                point = point + 1 + buffer.readUByte((byte) 5);
                adjustmentCurve[i] = (byte) point;
            }
            byte start = adjustmentCurve[0];
            // Adjustment curve values are doubled and added to the unsigned adjustment, then
            // clamped to 0..128. For example, value -10 with adjustment 64 gives 44.
            int startValue = adjustmentCurve[1] << 1;
            for (int i = 0; i < start; ++i) {
                int value = startValue + (this.adjustments[i] & 255);
                if (value < 0) {
                    value = 0;
                }
                if (value > 128) {
                    value = 128;
                }
                this.adjustments[i] = (byte) value;
            }
            for (int i = 2; i < adjustmentCurve.length; i += 2) {
                byte end = adjustmentCurve[i];
                int endValue = adjustmentCurve[i + 1] << 1;
                int accumulated = (end - start) / 2 + startValue * (end - start);
                for (int j = start; j < end; ++j) {
                    int value = SortComparator.divideRoundUp(accumulated, end - start, 16711935) + (this.adjustments[j] & 255);
                    if (value < 0) {
                        value = 0;
                    }
                    if (value > 128) {
                        value = 128;
                    }
                    this.adjustments[j] = (byte) value;
                    accumulated += endValue - startValue;
                }
                start = end;
                startValue = endValue;
            }
            for (int i = start; i < 128; ++i) {
                int value = startValue + (this.adjustments[i] & 255);
                if (value < 0) {
                    value = 0;
                }
                if (value > 128) {
                    value = 128;
                }
                this.adjustments[i] = (byte) value;
            }
            Object cleared = null;
        }
        // Each envelope's writePos byte is read before the parameter loop below, because that loop
        // tests it.
        for (int i = 0; i < envelopeCount; ++i) {
            envelopeTable[i].writePos = buffer.readUByte((byte) 5) * -446436297;
        }
        // Read order matters here: the capacity and readPos bytes are present only if scratch or
        // bytes exists, and the mark byte only when the writePos test is positive.
        for (int i = 0; i < envelopeCount; ++i) {
            BitUtils current = envelopeTable[i];
            if (current.scratch != null) {
                current.capacity = buffer.readUByte((byte) 5) * 1790612951;
            }
            if (null != current.bytes) {
                current.readPos = buffer.readUByte((byte) 5) * 106020967;
            }
            if (-406615673 * current.writePos > 0) {
                current.mark = buffer.readUByte((byte) 5) * -1942890759;
            }
        }
        for (int i = 0; i < envelopeCount; ++i) {
            envelopeTable[i].flags = buffer.readUByte((byte) 5) * 1425558207;
        }
        // The kind byte exists only where the flags test is positive, and the limit loop below
        // depends on kind in the same way, so these loops must stay in this order.
        for (int i = 0; i < envelopeCount; ++i) {
            BitUtils current = envelopeTable[i];
            if (1239950655 * current.flags > 0) {
                current.kind = buffer.readUByte((byte) 5) * 1702071505;
            }
        }
        for (int i = 0; i < envelopeCount; ++i) {
            BitUtils current = envelopeTable[i];
            if (current.kind * -1965798351 > 0) {
                current.limit = buffer.readUByte((byte) 5) * 271664273;
            }
        }
    }

    /**
     * Copies text and replaces the tags <lt>, <gt> and <br> with <, > and a newline. Any other
     * complete tag is dropped, and a '>' with no open '<' stays as text. For example, "a<br>b<lt>"
     * gives "a\nb<" and "<i>x" gives "x". A guard other than 1 throws IllegalStateException,
     * except that empty text returns "" before any check.
     */
    public static String decodeMarkup(String text, byte guard) {
        try {
            StringBuilder builder = new StringBuilder(text.length());
            int start = 0;
            int tagStart = -1;
            for (int i = 0; i < text.length(); ++i) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                char c = text.charAt(i);
                if (c == '<') {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }

                    builder.append(text.substring(start, i));
                    tagStart = i;
                } else if ('>' == c) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }

                    if (tagStart != -1) {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }

                        String tag = text.substring(tagStart + 1, i);
                        tagStart = -1;
                        if (tag.equals("lt")) {
                            if (guard != 1) {
                                throw new IllegalStateException();
                            }

                            builder.append("<");
                        } else if (tag.equals("gt")) {
                            if (guard != 1) {
                                throw new IllegalStateException();
                            }

                            builder.append(">");
                        } else if (tag.equals("br")) {
                            if (guard != 1) {
                                throw new IllegalStateException();
                            }

                            builder.append("\n");
                        }

                        start = i + 1;
                    }
                }
            }
            if (start < text.length()) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                builder.append(text.substring(start, text.length()));
            }

            return builder.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nq.ai(" + ')');
        }
    }

    /**
     * Picks the prefix, label, action and hint texts from the client's world flags and
     * returns whether any of the checked flags was set.
     */
    static boolean selectWorldMode(int parent) {
		try {
			if ((((client.worldFlags * 397673201) & Flag.BIT_4.getId(299951838)) != 0)) {
				if (parent <= -1302847765) {
					throw new IllegalStateException();
				}

				Settings2.prefix = "";
				Settings2.label = ColorTextStrings.FIRST_LABEL;
				Settings2.action = ColorTextStrings.FIRST_ACTION;
				Settings2.hint = ColorTextStrings.FIRST_HINT;
				EventLog.record(1, 1722914163);
				return true;
			} else if ((((client.worldFlags * 397673201) & Flag.BIT_2.getId(-1626503981)) != 0)) {
				if (parent <= -1302847765) {
					throw new IllegalStateException();
				}

				if ((((client.worldFlags * 397673201) & Flag.BIT_5.getId(-410559932)) != 0)) {
					if (parent <= -1302847765) {
						throw new IllegalStateException();
					}

					Settings2.label = ColorTextStrings.SECOND_LABEL;
					Settings2.action = ColorTextStrings.SECOND_ACTION;
					Settings2.hint = ColorTextStrings.SECOND_HINT;
				} else {
					Settings2.label = ColorTextStrings.THIRD_LABEL;
					Settings2.action = ColorTextStrings.THIRD_ACTION;
					Settings2.hint = ColorTextStrings.THIRD_HINT;
				}

				Settings2.prefix = ColorTextStrings.SHARED_HINT;
				EventLog.record(1, -971699858);
				return true;
			} else if ((((client.worldFlags * 397673201) & Flag.BIT_5.getId(-717712984)) != 0)) {
				if (parent <= -1302847765) {
					throw new IllegalStateException();
				}

				Settings2.label = ColorTextStrings.FOURTH_LABEL;
				Settings2.action = ColorTextStrings.FOURTH_ACTION;
				Settings2.hint = ColorTextStrings.FOURTH_HINT;
				Settings2.prefix = ColorTextStrings.SHARED_HINT;
				EventLog.record(1, -795241143);
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nq.aj(" + ')');
		}
    }

    /**
     * Sums the first getLength entries of the array's int values.
     */
    public static long sumValues(IntLongObjectArray arrayBuilder, int id) {
		try {
			Props.requireType(arrayBuilder, ValueType.INTEGER, -800452869);
			int[] dataArr = IntLongObjectArray.getIntArrayOf(arrayBuilder, 2102173438);
			int len = arrayBuilder.getLength(1736884916);
			long sum = 0L;

			for (int i = 0; i < len; i++) {
				if (id != -1799911663) {
					throw new IllegalStateException();
				}

				sum += (long) dataArr[i];
			}

			return sum;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nq.ak(" + ')');
		}
    }

    /**
     * Nulls frameTags, wrapping any RuntimeException through ErrorWrapper with the same location
     * string as resetFrameTagsStatic.
     */
    void clearFrameTagsChecked(int guard) {
		try {
			this.frameTags = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nq.ab(" + ')');
		}
	}

}
