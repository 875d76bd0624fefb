package unnamed;

/**
 * The note voices of one MidiSynthesizer as a single stream. queue holds the sounding notes in
 * start order; each render block mixes every note's stream, stopping at the note's next envelope
 * step (every 1/100 s, fadeRate frames) to let the synthesizer advance the note. Streams of notes
 * that have ended but are still fading out are handed to mixer, which plays those tails out.
 * <p>
 * A channel with the retrigger bit (controller 81) set restarts each held note's sample
 * periodically, channelPitchScale / outputRate steps of 1/2^20 per frame; holdTime carries the
 * note's phase between blocks.
 */
public class StreamMixer extends AudioStream {

    static final int GUARD = -1768225367;
    final MidiSynthesizer synth;
    final LinkedQueue queue = new LinkedQueue();
    final ChannelGroup mixer = new ChannelGroup();

    StreamMixer(MidiSynthesizer synth) {
        this.synth = synth;
    }

    /**
     * Renders or skips (buffer null) length frames of every note.
     */
    void render(int[] buffer, int offset, int length) {
        if (buffer != null) {
            // Fading tails are mixed first, over the whole block, before the held notes.
            this.mixer.mixInto(buffer, offset, length);
        } else {
            this.mixer.skipSamples(length);
        }
        for (ActiveNote note = (ActiveNote) this.queue.first(); note != null; note = (ActiveNote) this.queue.next()) {
            // A note the synthesizer removes is skipped for this block.
            if (this.synth.tryRemoveNote(note, (byte) 1)) {
                continue;
            }
            int position = offset;
            int remaining = length;
            while (true) {
                // Frames left until the note's next envelope step.
                int step = note.fadeRate * -1701510331;
                // If the block ends first, render the rest and keep the leftover; step 441 with
                // 100 remaining leaves 341 for the next block.
                if (remaining <= step) {
                    this.renderNote(note, buffer, position, remaining, offset + length);
                    note.fadeRate = (step - remaining) * -12970099;
                    break;
                }
                this.renderNote(note, buffer, position, step, offset + length);
                position += step;
                remaining -= step;
                // True means the note ended during the advance and takes no more frames here.
                if (this.synth.advanceNoteWithOutput(note, buffer, position, remaining, GUARD)) {
                    break;
                }
            }
        }
    }

    /**
     * Renders length frames of one note from offset; end is where the block ends.
     */
    void renderNote(ActiveNote note, int[] buffer, int offset, int length, int end) {
        int channel = note.channel * -1158581289;
        // Only a note not yet released (releaseProgress below 0) on a channel with this flag
        // restarts its sample.
        if ((this.synth.channelFlags[channel] & MidiSynthesizer.FLAG_MUTE) != 0 && note.releaseProgress * -982734551 < 0) {
            int step = this.synth.channelPitchScale[channel] / (AudioConfig.sampleRate * 405979319);
            // A step of 0 would never reach the next restart, so it is raised to 1.
            if (step <= 0) {
                step = 1;
            }
            while (true) {
                // Frames until holdTime reaches 2^20 (one period), rounded up; step 1000 from
                // holdTime 0 takes 1049 frames.
                int frames = (step + 1048575 - note.holdTime) / step;
                if (frames > length) {
                    // Too few frames left in this block: advance the phase and carry it into the
                    // next call.
                    note.holdTime += step * length;
                    break;
                }
                this.renderStream(note.stream, buffer, offset, frames);
                offset += frames;
                length -= frames;
                // The overshoot past one period becomes the next phase.
                note.holdTime += step * frames - 1048576;
                // The old stream fades out over at most 1/100 s while a fresh one starts the
                // sample again from its offset.
                int fade = AudioConfig.sampleRate * 405979319 / 100;
                // The fade is also capped at 262144 / step frames, a quarter of a period at this
                // step.
                if (262144 / step < fade) {
                    fade = 262144 / step;
                }
                NoteSoundFactory old = note.stream;
                int key = note.key * -1089515193;
                boolean looping = note.patch.pitchOffsets[key] < 0;
                // With zero velocity scale the new stream starts at the old volume; otherwise it
                // starts silent at the computed sample offset and ramps up to the old volume over
                // the fade.
                if (this.synth.channelVelocityScale[channel] == 0) {
                    // The rate's sign is dropped, so the restart always uses a non-negative rate.
                    note.stream = NoteSoundFactory.create(note.sample, old.rate < 0 ? -old.rate : old.rate, old.volume, old.pan);
                } else {
                    note.stream = NoteSoundFactory.create(note.sample, old.rate < 0 ? -old.rate : old.rate, 0, old.pan);
                    MidiSynthesizer.computeSampleOffset(this.synth, note, looping, (byte) -101);
                    note.stream.rampTo(fade, old.volume, old.pan);
                }
                if (looping) {
                    // Looping samples (negative pitch offset) loop without end.
                    note.stream.setLoops(-1);
                }
                old.fadeOut(fade);
                // The old stream is rendered to the end of this block here, because the mixer was
                // already mixed for this block and only plays it from the next one.
                this.renderStream(old, buffer, offset, end - offset);
                if (old.isActive()) {
                    this.mixer.addStream(old);
                }
            }
        }
        this.renderStream(note.stream, buffer, offset, length);
    }

    void renderStream(NoteSoundFactory stream, int[] buffer, int offset, int length) {
        if (buffer != null) {
            stream.mixInto(buffer, offset, length);
        } else {
            stream.skipSamples(length);
        }
    }

    @Override
    protected void mixInto(int[] buffer, int offset, int length) {
        this.render(buffer, offset, length);
    }

    @Override
    protected void skipSamples(int length) {
        this.render(null, 0, length);
    }

    @Override
    protected void mixChannels(int[] buffer, int offset, int length) {
        this.render(buffer, offset, length);
    }

    @Override
    protected void fillBuffer(int[] buffer, int offset, int length) {
        this.render(buffer, offset, length);
    }

    @Override
    protected void advanceSamples(int length) {
        this.render(null, 0, length);
    }

    @Override
    protected void setLevel(int length) {
        this.render(null, 0, length);
    }

    @Override
    protected AudioStream getNext() {
        return this.mixer;
    }

    @Override
    protected AudioStream copyStream() {
        return this.mixer;
    }

    @Override
    protected AudioStream detachNext() {
        return null;
    }

    @Override
    protected AudioStream cloneStream() {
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

    /**
     * Reads text as an int in radix (2 to 36). A leading '-' negates; a leading '+' is allowed
     * when signed is set. Empty text, a bad digit or overflow throws NumberFormatException.
     */
    static int parseInt(CharSequence text, int radix, boolean signed, byte guard) {
        if (radix < 2 || radix > 36) {
            // A bad radix throws IllegalArgumentException, not NumberFormatException.
            throw new IllegalArgumentException("Invalid radix:" + radix);
        }
        boolean negative = false;
        boolean digits = false;
        int result = 0;
        int length = text.length();
        for (int i = 0; i < length; ++i) {
            char c = text.charAt(i);
            // A sign counts only as the first character; '-' is accepted even when signed is
            // false, and a sign alone has no digits and throws.
            if (i == 0) {
                if (c == '-') {
                    negative = true;
                    continue;
                }
                if (c == '+' && signed) {
                    continue;
                }
            }
            int digit;
            if (c >= '0' && c <= '9') {
                digit = c - '0';
            } else if (c >= 'A' && c <= 'Z') {
                digit = c - 'A' + 10;
            } else if (c >= 'a' && c <= 'z') {
                digit = c - 'a' + 10;
            } else {
                throw new NumberFormatException();
            }
            if (digit >= radix) {
                throw new NumberFormatException();
            }
            // Digits are added with the sign already applied, so -2147483648 parses while
            // 2147483648 does not.
            if (negative) {
                digit = -digit;
            }
            int next = result * radix + digit;
            // Dividing back detects wraparound: 214748364 * 10 + 8 wraps negative and fails this
            // check.
            if (next / radix != result) {
                throw new NumberFormatException();
            }
            result = next;
            digits = true;
        }
        if (!digits) {
            throw new NumberFormatException();
        }
        return result;
    }
}
