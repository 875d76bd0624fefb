package unnamed;

/**
 * Reads a standard MIDI file track by track for the sequencer. Each track keeps its read
 * position (trackPositions) and the tick of its next event (trackTicks); a caller selects a
 * track, reads its event and next delta, and saves the position again. Running status carries
 * over meta events too, as the cache's packed tracks need. Times are in tick * microseconds per
 * quarter note, summed over the tempo changes met so far, so a tempo change moves every later
 * time. A loaded file is held in buffer; null means none.
 * <p>
 * Other names callers use: count = trackCount, prepare = selectTrack, finish = readDelta, store
 * = saveTrackPosition, size = nextTrack, offsets = trackTicks, timeAt = tickToTime; ColorSpan's
 * isEmpty is !isLoaded and its state.value is buffer.data.
 */
public class FloorState {

    static final int DONE = Integer.MAX_VALUE;

    Buffer2 buffer;
    int division;
    int[] trackStarts;
    int[] trackPositions;
    int[] trackTicks;
    int[] runningStatus;
    int track;
    /**
     * The tempo now in force, the tick it took effect at and the time of that tick.
     */
    int tempo;
    int tempoTick;
    long tempoTime;

    void load(byte[] data) {
        this.buffer = new Buffer2(data);
        // Skips the chunk id, the header length and the format field, landing on the track count
        // and then the division.
        this.buffer.position = 10 * 944624261;
        int tracks = Buffer2.readUnsignedShortStatic(this.buffer, -1);
        this.division = Buffer2.readUnsignedShortStatic(this.buffer, -1);
        // Moves past the 14-byte header chunk to the first chunk after it.
        this.buffer.position = 14 * 944624261;
        this.trackStarts = new int[tracks];
        for (int i = 0; i < tracks; ++i) {
            while (true) {
                // Chunks of any other type are passed over by their length until the next track
                // chunk turns up.
                int chunk = this.buffer.readInt((byte) 5);
                int length = this.buffer.readInt((byte) 5);
                if (chunk == 0x4d54726b) {
                    // The first byte after the track chunk's id and length, where its first delta
                    // lies.
                    this.trackStarts[i] = this.buffer.position * -602712499;
                    this.buffer.position += length * 944624261;
                    break;
                }
                this.buffer.position += length * 944624261;
            }
        }
        // A copy, so reading moves trackPositions while trackStarts keeps each track's start for
        // rewind.
        this.trackPositions = this.trackStarts.clone();
        this.trackTicks = new int[tracks];
        this.runningStatus = new int[tracks];
        // The standard's default of 500000 microseconds per quarter note holds until a tempo event
        // says otherwise.
        this.tempo = 500000;
        this.tempoTick = 0;
        this.tempoTime = 0L;
    }

    void clear() {
        // After this isLoaded is false, and trackCount or any read throws NullPointerException.
        this.buffer = null;
        this.trackStarts = null;
        this.trackPositions = null;
        this.trackTicks = null;
        this.runningStatus = null;
    }

    boolean isLoaded() {
        return this.buffer != null;
    }

    static int trackCount(FloorState state) {
        return state.trackPositions.length;
    }

    void selectTrack(int track) {
        this.track = track;
        this.buffer.position = this.trackPositions[track] * 944624261;
    }

    void saveTrackPosition(int track) {
        this.trackPositions[track] = this.buffer.position * -602712499;
    }

    /**
     * Reads the delta before the track's next event and moves its tick on by it.
     */
    void readDelta(int track) {
        this.trackTicks[track] += this.buffer.readVarIntBE(1000000000);
    }

    /**
     * Reads the event at the track's position: a channel message packed as status | first data
     * byte << 8 | second << 16, 1 at the end of the track, or 0 for any other meta or system
     * event (a tempo change takes effect here).
     */
    int readEvent(int track) {
        byte[] data = this.buffer.data;
        int status = data[this.buffer.position * -602712499];
        // A byte with its top bit set reads negative here and is a new status byte. Any other byte
        // is the first data byte under the last status, so the position stays.
        if (status < 0) {
            status &= 0xff;
            this.runningStatus[track] = status;
            this.buffer.position += 944624261;
        } else {
            status = this.runningStatus[track];
        }
        if (status == 0xf0 || status == 0xf7) {
            int length = this.buffer.readVarIntBE(1000000000);
            this.buffer.position += length * 944624261;
            return 0;
        }
        if (status == 0xff) {
            int type = this.buffer.readUByte((byte) 5);
            int length = this.buffer.readVarIntBE(1000000000);
            int start = this.buffer.position * -602712499;
            this.buffer.position += length * 944624261;
            if (type == 0x2f) {
                return 1;
            }
            // A tempo event with fewer than three data bytes is skipped without effect.
            if (type == 0x51 && length >= 3) {
                int tick = this.trackTicks[track];
                // The time at this tick is taken at the old tempo before the new one replaces it.
                // Swapped, all the time since the last change would be rescaled.
                this.tempoTime = this.tickToTime(tick);
                this.tempoTick = tick;
                // Three big-endian bytes, e.g. 07 A1 20 give 500000.
                this.tempo = (data[start] & 0xff) << 16 | (data[start + 1] & 0xff) << 8 | data[start + 2] & 0xff;
            }
            return 0;
        }
        int kind = status & 0xf0;
        int message = status;
        message |= this.buffer.readUByte((byte) 5) << 8;
        // Program change and channel pressure carry one data byte, the other channel messages two.
        if (kind != 0xc0 && kind != 0xd0) {
            message |= this.buffer.readUByte((byte) 5) << 16;
        }
        return message;
    }

    /**
     * Ends the track selected last.
     */
    void markTrackDone() {
        this.trackTicks[this.track] = DONE;
    }

    boolean allTracksDone() {
        for (int i = 0; i < this.trackTicks.length; ++i) {
            if (this.trackTicks[i] != DONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * The unfinished track whose next event comes first; the lowest index on a tie.
     */
    int nextTrack() {
        // When every track is done nothing beats DONE and 0 comes back, so callers check
        // allTracksDone first.
        int best = 0;
        int bestTick = DONE;
        for (int i = 0; i < this.trackTicks.length; ++i) {
            if (this.trackTicks[i] < bestTick) {
                best = i;
                bestTick = this.trackTicks[i];
            }
        }
        return best;
    }

    long tickToTime(int tick) {
        // The long cast keeps big products: tick 10000 at tempo 500000 is 5,000,000,000, past int
        // range. With tempoTick 0 and tempoTime 0, tick 96 gives 48,000,000.
        return this.tempoTime + (long) (tick - this.tempoTick) * (long) this.tempo;
    }

    /**
     * Starts every track over, for a loop: the file plays again from its first tick, with the new
     * times counting on from time.
     */
    void rewind(long time) {
        this.tempo = 500000;
        this.tempoTick = 0;
        this.tempoTime = time;
        for (int i = 0; i < this.trackTicks.length; ++i) {
            // Positions are reset before selectTrack, which seeks to them.
            this.trackPositions[i] = this.trackStarts[i];
            this.trackTicks[i] = 0;
            this.runningStatus[i] = 0;
            // Reads each track's first delta, so trackTicks holds its first event's tick as
            // nextTrack expects.
            this.selectTrack(i);
            this.readDelta(i);
            this.saveTrackPosition(i);
        }
    }
}
