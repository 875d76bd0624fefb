package unnamed;

/**
 * A piecewise-linear envelope of a synthesized sound: segments (duration, level) pairs, both in
 * 1/65536 units, durations giving where each segment ends along the sound and levels the value
 * it reaches there. step walks it sample by sample; the value rises linearly from one level to
 * the next and is returned in 16 bits. start and end scale the value for the caller (pitch in
 * Hz*1000 from start to end, for one); waveType picks the oscillator shape.
 */
public class Envelope {

    int segments = 2;
    int[] durations = {0, 65535};
    int[] levels = {0, 65535};
    int start;
    int end;
    int waveType;
    /**
     * Walk state: the sample the current segment ends at, its index, the value (scaled by 2^15)
     * and its per-sample step, and the samples walked.
     */
    int threshold;
    int segment;
    int step;
    int amplitude;
    int ticks;

    Envelope() {
    }

    /**
     * Reads the wave type, start and end, then the segments.
     */
    final void decode(Buffer2 buffer) {
        this.waveType = buffer.readUByte((byte) 5);
        this.start = buffer.readInt((byte) 5);
        this.end = buffer.readInt((byte) 5);
        this.decodeSegments(buffer);
    }

    /**
     * A count, then that many (duration, level) pairs of unsigned shorts.
     */
    final void decodeSegments(Buffer2 buffer) {
        this.segments = buffer.readUByte((byte) 5);
        this.durations = new int[this.segments];
        this.levels = new int[this.segments];
        for (int i = 0; i < this.segments; ++i) {
            this.durations[i] = Buffer2.readUnsignedShortStatic(buffer, -1);
            this.levels[i] = Buffer2.readUnsignedShortStatic(buffer, -1);
        }
    }

    final void reset() {
        this.threshold = 0;
        this.segment = 0;
        this.step = 0;
        this.amplitude = 0;
        this.ticks = 0;
    }

    /**
     * The next value, for a sound of period samples in all.
     */
    final int step(int period) {
        if (this.ticks >= this.threshold) {
            // The value jumps to the level of the segment just left. The index is clamped to the
            // last segment, so the walk ends on the last level.
            this.amplitude = this.levels[this.segment++] << 15;
            if (this.segment >= this.segments) {
                this.segment = this.segments - 1;
            }
            // For example, duration 32768 of a 1000-sample sound ends the segment at sample 500.
            this.threshold = (int) ((double) this.durations[this.segment] / 65536.0D * (double) period);
            // The guard keeps a segment of zero length from dividing by zero.
            if (this.threshold > this.ticks) {
                this.step = ((this.levels[this.segment] << 15) - this.amplitude) / (this.threshold - this.ticks);
            }
        }
        this.amplitude += this.step;
        ++this.ticks;
        // The value returned is the one before this step's increment, shifted down from its 2^15
        // scaling. For example, 65535 << 15 gives 65535.
        return this.amplitude - this.step >> 15;
    }
}
