package unnamed;

/**
 * A sound effect from the cache: up to ten synthesized instruments (SoundSynth) mixed into one
 * 8-bit sample, with a loop between loopStart and loopEnd ms. A type other than 0 stands for a
 * sound held as a decoded sample instead, which delegate hands out.
 */
public class Source {

    static final int DEFAULT_RATE = 22050;

    SoundSynth[] instruments = new SoundSynth[10];
    int loopStart;
    int loopEnd;
    int type;
    LazyHandle delegate;
    /**
     * The mix at DEFAULT_RATE, once prepare has made it.
     */
    LookupResult prepared;

    Source(Buffer2 buffer) {
        for (int i = 0; i < 10; ++i) {
            // Zero leaves slot i empty.
            int present = buffer.readUByte((byte) 5);
            if (present != 0) {
                buffer.position -= 944624261;
                this.instruments[i] = new SoundSynth();
                this.instruments[i].readVariantA(buffer);
            }
        }
        // The loop bounds are read only after all ten slots.
        this.loopStart = Buffer2.readUnsignedShortStatic(buffer, -1);
        this.loopEnd = Buffer2.readUnsignedShortStatic(buffer, -1);
    }

    /**
     * The effect at group/file of archive, or null when its data is not there.
     */
    static Source lookup(Archive archive, int group, int file) {
        byte[] data = archive.getFile(group, file, -1);
        return data == null ? null : new Source(new Buffer2(data));
    }

    /**
     * The length of the mix in ms: up to the end of the instrument that ends last.
     */
    int duration() {
        int duration = 0;
        for (int i = 0; i < 10; ++i) {
            SoundSynth instrument = this.instruments[i];
            // loopStart is the instrument's length and loopEnd its offset, so it ends at their
            // sum.
            if (instrument != null && instrument.loopStart + instrument.loopEnd > duration) {
                duration = instrument.loopStart + instrument.loopEnd;
            }
        }
        return duration;
    }

    /**
     * Mixes the instruments at rate Hz: each is rendered over its own length (loopStart ms) from
     * its offset (loopEnd ms) and added in, clamped to 8 bits.
     */
    byte[] mix(int rate) {
        int duration = this.duration();
        // With no instruments the sample is empty.
        if (duration == 0) {
            return new byte[0];
        }
        // At 22050 Hz, 500 ms gives 11025 samples.
        byte[] out = new byte[duration * rate / 1000];
        for (int i = 0; i < 10; ++i) {
            SoundSynth instrument = this.instruments[i];
            if (instrument != null) {
                int length = instrument.loopStart * rate / 1000;
                int offset = instrument.loopEnd * rate / 1000;
                int[] samples = instrument.render(length, instrument.loopStart, rate);
                // Rounded lengths and offsets can overrun the total, so samples past the end are
                // dropped.
                for (int j = 0; j < length && j + offset < out.length; ++j) {
                    int value = out[j + offset] + (samples[j] >> 8);
                    // A sum outside -128..127 is clamped: 200 gives 0 ^ 127 = 127 and -200 gives
                    // -1 ^ 127 = -128.
                    if ((value + 128 & ~0xff) != 0) {
                        value = value >> 31 ^ 127;
                    }
                    out[j + offset] = (byte) value;
                }
            }
        }
        return out;
    }

    /**
     * The effect as a sample at rate Hz.
     */
    static LookupResult bind(Source source, int rate) {
        LookupResult result = new LookupResult();
        result.sampleRate = rate;
        result.samples = source.mix(rate);
        // Loop points are converted from ms to samples at the same rate.
        result.loopStart = source.loopStart * rate / 1000;
        result.loopEnd = source.loopEnd * rate / 1000;
        // Never looping, even when loop points are set.
        result.looping = false;
        return result;
    }

    /**
     * Makes the mix at DEFAULT_RATE ahead of use.
     */
    void prepare() {
        if (this.prepared == null) {
            this.prepared = bind(this, DEFAULT_RATE);
        }
    }

    /**
     * The mix at DEFAULT_RATE; a fresh one when fresh is set, else the one made before, if any.
     */
    static LookupResult resolve(Source source, boolean fresh) {
        if (fresh || source.prepared == null) {
            // The old mix is cleared so that prepare builds a new one.
            source.prepared = null;
            source.prepare();
        }
        return source.prepared;
    }
}
