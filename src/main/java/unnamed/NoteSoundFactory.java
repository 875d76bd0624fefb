package unnamed;

/**
 * Plays one decoded sample (a LookupResult) as a PCM stream: a note of the MIDI synthesizer, a
 * sound effect or an ambient loop. The read position is in 1/256 sample steps and moves by rate
 * per output frame, backwards when rate is negative. At loopEnd the stream loops while loops
 * remain (flags: -1 loops for ever), ping-pong between loopStart and loopEnd when the sample is
 * marked looping, else by jumping back to loopStart; with no loop left it plays on to the end of
 * the sample, ends and leaves the mixer. Volume (0 up to about 2^14) and pan (0..16384, centre
 * 8192) move linearly over a ramp, and a fade-out ramp ends the stream at silence. The
 * from/to/start/duration/curve fields hold an ambient fade that AmbientSoundSource steps in the
 * volume units of create's three-argument form.
 */
public class NoteSoundFactory extends AudioStream {

    LookupResult sample;
    int loopStart;
    int loopEnd;
    /**
     * Loops left: -1 for ever, 0 for none.
     */
    int flags;
    /**
     * Read position in 1/256 sample steps.
     */
    int value;
    int rate;
    int volume;
    int pan;
    int leftVolume;
    int rightVolume;
    int leftTarget;
    int rightTarget;
    int rampLeft;
    boolean fading;
    boolean finished;
    /**
     * The fade AmbientSoundSource runs: from fromValue to toValue over duration ms from startTime,
     * shaped by curve.
     */
    int fromValue;
    int toValue;
    long startTime;
    int duration;
    FadeCurve curve;

    NoteSoundFactory(LookupResult sample, int rate, int volume, int pan) {
        this.sample = sample;
        this.loopStart = sample.loopStart;
        this.loopEnd = sample.loopEnd;
        this.rate = rate;
        this.volume = volume;
        this.pan = pan;
        // Position 0 even when playing backwards; play() is what starts a backwards stream at its
        // end.
        this.value = 0;
        // The channel volumes are copied from the targets, so a new stream starts at its full
        // level with no ramp.
        this.update();
        this.leftVolume = this.leftTarget;
        this.rightVolume = this.rightTarget;
    }

    /**
     * A stream at rate in 1/256 steps per output frame; null for an empty sample.
     */
    static NoteSoundFactory create(LookupResult sample, int rate, int volume, int pan) {
        if (sample == null || sample.samples == null || sample.samples.length == 0) {
            return null;
        }
        return new NoteSoundFactory(sample, rate, volume, pan);
    }

    /**
     * A centred stream at percent of the sample's own speed and volume 0..255.
     */
    static NoteSoundFactory create(LookupResult sample, int percent, int volume) {
        if (sample == null || sample.samples == null || sample.samples.length == 0) {
            return null;
        }
        // Long arithmetic keeps sampleRate * 256 * percent from overflowing. Example: a 22050 Hz
        // sample at 100 percent with 44100 Hz output gives 128, half a sample per frame.
        int rate = (int) ((long) sample.sampleRate * 256L * (long) percent / (long) (AudioConfig.sampleRate * 405979319 * 100));
        // Shifting by 6 turns 0..255 into stream units (255 gives 16320, under 2^14); 8192 is
        // centre pan.
        return new NoteSoundFactory(sample, rate, volume << 6, 8192);
    }

    /**
     * Recomputes the channel volumes from volume and pan; the change takes effect at once.
     */
    void update() {
        if (AudioConfig.stereo) {
            // Equal-power pan: at 8192 each side gets the full volume, and at pan 0 left gets
            // about 1.41 times volume while right gets 0; adding 0.5 rounds.
            this.leftTarget = (int) ((double) this.volume * Math.sqrt((double) (16384 - this.pan) / 8192.0D) + 0.5D);
            this.rightTarget = (int) ((double) this.volume * Math.sqrt((double) this.pan / 8192.0D) + 0.5D);
        } else {
            this.leftTarget = this.volume;
            this.rightTarget = this.volume;
        }
        // With no ramp running the change takes effect at once; during a ramp, render moves toward
        // the new targets.
        if (this.rampLeft == 0) {
            this.leftVolume = this.leftTarget;
            this.rightVolume = this.rightTarget;
        }
    }

    public synchronized void setLoops(int loops) {
        this.flags = loops;
    }

    public synchronized void setRate(int rate) {
        // The current direction is kept; a positive argument takes the stream's present sign.
        this.rate = this.rate < 0 ? -rate : rate;
    }

    public synchronized void setReversed(boolean reversed) {
        // Flips only when the wanted direction differs from the present one.
        if (reversed != this.rate < 0) {
            this.rate = -this.rate;
        }
    }

    public synchronized void setPosition(int position) {
        this.value = position;
    }

    /**
     * Plays from the start: the first frame, or the last one when playing backwards.
     */
    public synchronized void play() {
        // The last 1/256 step of the last sample: 1000 samples give 255999.
        this.value = this.rate < 0 && this.sample != null ? (this.sample.samples.length << 8) - 1 : 0;
        this.finished = false;
    }

    /**
     * The volume in the units of create's three-argument form.
     */
    public synchronized int getVolume() {
        // Undoes the shift by 6; low bits set through rampTo are dropped.
        return this.volume >> 6;
    }

    public synchronized void applyVolume(int volume) {
        this.volume = volume << 6;
        // rampLeft is cleared before update so the new volume applies at once.
        this.rampLeft = 0;
        this.update();
    }

    /**
     * Moves to volume and pan (in the stream's own units) over frames output frames.
     */
    public synchronized void rampTo(int frames, int volume, int pan) {
        this.volume = volume;
        this.pan = pan;
        this.fading = false;
        // Zero or negative frames mean an immediate change.
        this.rampLeft = frames > 0 ? frames : 0;
        this.update();
    }

    /**
     * Ramps down to silence over frames output frames and then ends.
     */
    public synchronized void fadeOut(int frames) {
        // A fade with no length ends the stream at once.
        if (frames <= 0) {
            this.stop();
            return;
        }
        this.volume = 0;
        this.fading = true;
        this.rampLeft = frames;
        this.update();
    }

    /**
     * True while the stream still has sound to give: not ended and not silent for good.
     */
    public synchronized boolean isActive() {
        return !this.finished && (this.rampLeft > 0 || this.leftVolume != 0 || this.rightVolume != 0);
    }

    public synchronized boolean isFinished() {
        return this.finished;
    }

    /**
     * Ends the stream and takes it out of the mixer.
     */
    void stop() {
        // Every shown caller runs this with the stream's lock held.
        this.finished = true;
        this.rampLeft = 0;
        this.leftVolume = 0;
        this.rightVolume = 0;
        // Unlinking is what takes the stream out of the mixer.
        this.unlink();
    }

    public synchronized void clear() {
        this.stop();
        // With no sample, every later render returns false.
        this.sample = null;
    }

    /**
     * Renders or skips length frames from offset; returns false once the stream has ended.
     */
    boolean render(int[] buffer, int offset, int length) {
        if (this.finished || this.sample == null) {
            return false;
        }
        byte[] data = this.sample.samples;
        int start = this.loopStart << 8;
        int end = this.loopEnd << 8;
        // Ping-pong needs a marked sample with a non-empty loop, and it is decided once per call.
        boolean pingPong = this.sample.looping && this.loopStart < this.loopEnd;
        for (int i = 0; i < length; ++i) {
            // This is checked again on each frame, because flags drops as loops are used.
            boolean loop = this.flags != 0 && this.loopStart < this.loopEnd;
            // Going forward, the bound is the loop end while loops remain, else the end of the
            // sample.
            if (this.rate >= 0 && this.value >= (loop ? end : data.length << 8)) {
                if (!loop) {
                    this.stop();
                    return false;
                }
                // -1 is never decremented, so that stream loops for ever.
                if (this.flags > 0) {
                    --this.flags;
                }
                if (pingPong) {
                    // Reflects about the loop end: with end 25600, position 25610 becomes 25589.
                    this.value = end + end - 1 - this.value;
                    this.rate = -this.rate;
                } else {
                    // Jumps back by the loop length and keeps the overshoot: with start 2560 and
                    // end 25600, position 25610 becomes 2570.
                    this.value -= end - start;
                }
            } else if (this.rate < 0 && (this.value < 0 || pingPong && this.value < start && this.flags != 0)) {
                if (this.value < 0 && !pingPong) {
                    this.stop();
                    return false;
                }
                // Reflects about the loop start and plays forward again.
                this.value = start + start - this.value;
                this.rate = -this.rate;
            }
            if (buffer != null) {
                int index = this.value >> 8;
                // A position outside the sample reads silence instead of throwing.
                int sampleValue = index >= 0 && index < data.length ? data[index] : 0;
                if (AudioConfig.stereo) {
                    // Stereo frames are interleaved: frame offset + i uses index 2 * (offset + i)
                    // for left and the next index for right.
                    buffer[offset + i << 1] += sampleValue * this.leftVolume;
                    buffer[(offset + i << 1) + 1] += sampleValue * this.rightVolume;
                } else {
                    buffer[offset + i] += sampleValue * this.leftVolume;
                }
            }
            // The position moves after mixing, so the first frame plays the starting position.
            this.value += this.rate;
            if (this.rampLeft > 0) {
                // Dividing the gap by the frames left reaches the target on the last frame: 100
                // toward 0 over 4 frames gives 75, 50, 25, 0.
                this.leftVolume += (this.leftTarget - this.leftVolume) / this.rampLeft;
                this.rightVolume += (this.rightTarget - this.rightVolume) / this.rampLeft;
                // A fade-out ends the stream when its ramp completes.
                if (--this.rampLeft == 0 && this.fading) {
                    this.stop();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected synchronized void mixInto(int[] buffer, int offset, int length) {
        this.render(buffer, offset, length);
    }

    @Override
    protected synchronized void skipSamples(int length) {
        // Skipping renders into no buffer, so the position, loops and ramps still move as if the
        // frames were mixed.
        this.render(null, 0, length);
    }

    @Override
    protected void mixChannels(int[] buffer, int offset, int length) {
        this.mixInto(buffer, offset, length);
    }

    @Override
    protected void fillBuffer(int[] buffer, int offset, int length) {
        this.mixInto(buffer, offset, length);
    }

    @Override
    protected void advanceSamples(int length) {
        this.skipSamples(length);
    }

    @Override
    protected void setLevel(int length) {
        this.skipSamples(length);
    }

    @Override
    protected AudioStream cloneStream() {
        return null;
    }

    @Override
    protected AudioStream copyStream() {
        return null;
    }

    @Override
    protected AudioStream getNext() {
        return null;
    }

    @Override
    protected AudioStream detachNext() {
        return null;
    }

    @Override
    protected int remainingSamples() {
        return 0;
    }

    @Override
    protected int channelCount() {
        return 0;
    }

    @Override
    protected int getOffset() {
        return 0;
    }
}
