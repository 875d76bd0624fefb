/*
 * Component that holds a long stamp and a nullable name: every decode variant reads an optional
 * marker-guarded long and then the name, and every write variant passes both to target.writeStamp.
 * Two unrelated static helpers load a MIDI sequence into a synthesizer and clear a raster cache.
 */
package unnamed;

public class NamedStamp extends ComponentBase {

    final ComponentSet owner;
    /**
     * Kept in scaled form: decoders store the read long times a constant, and writers multiply by
     * a different constant before passing it on.
     */
    long stamp = -8221084250362689925L;
    String name;

    static final int defaultCode = 0;
    static final int limitCode = 13;
    public static final int maskCode = 31;

    @Override
    void encodeLegacy(Collection2 target) {
        target.writeStamp((stamp * -1399546811371497651L), name, 1139947208);
    }

    @Override
    void decodeAlt(Buffer2 buffer) {
        // The do-while(false) lets a 255 marker byte break out early, which skips the stamp read
        // and leaves the previous stamp in place; the name is read either way.
        do {
            int code = buffer.readUByte((byte) 5);
            if (255 == code) {
                break;
            }
            // The position is shifted by a fixed offset before the long is read, and this happens
            // only when the marker was not 255.
            buffer.position = buffer.position + -944624261;
            this.stamp = buffer.readLong((byte) 8) * 8221084250362689925L;
        } while (false);

        // May yield null, matching the constructor's initial null name.
        this.name = buffer.readNullableString((byte) -110);
    }

    @Override
    void apply(Collection2 target, int check) {
        try {
            target.writeStamp((stamp * -1399546811371497651L), name, -57377351);
        } catch (RuntimeException e) {
            // Rethrows with a location tag so the failing method can be told apart in the wrapped
            // error.
            throw ErrorWrapper.wrap(e, "gy.ab(" + ')');
        }
    }

    @Override
    void decodeV3(Buffer2 buffer) {
        do {
            int code = buffer.readUByte((byte) 5);
            if (255 == code) {
                break;
            }
            buffer.position = buffer.position + -944624261;
            this.stamp = buffer.readLong((byte) 8) * 8221084250362689925L;
        } while (false);

        this.name = buffer.readNullableString((byte) -59);
    }

    /**
     * Owner is fixed for the component's lifetime, while name stays null until a decode runs.
     */
    NamedStamp(ComponentSet ownerSet) {
        super();
        this.owner = ownerSet;
        this.name = null;
    }

    @Override
    void decodeLegacy(Buffer2 buffer) {
        do {
            int code = buffer.readUByte((byte) 5);
            if (255 == code) {
                break;
            }
            buffer.position = buffer.position + -944624261;
            this.stamp = buffer.readLong((byte) 8) * 8221084250362689925L;
        } while (false);

        this.name = buffer.readNullableString((byte) 106);
    }

    @Override
    void decode(Buffer2 buffer, int check) {
        try {
            do {
                int code = buffer.readUByte((byte) 5);
                if (255 == code) {
                    break;
                }
                // Only reached after a non-255 marker, so a large check value fails only when a
                // stamp would have been read.
                if (check >= 1974214995) {
                    throw new IllegalStateException();
                }
                buffer.position = buffer.position + -944624261;
                this.stamp = buffer.readLong((byte) 8) * 8221084250362689925L;
            } while (false);

            this.name = buffer.readNullableString((byte) 80);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gy.al(" + ')');
        }
    }

    @Override
    void decodeV2(Buffer2 buffer) {
        do {
            int code = buffer.readUByte((byte) 5);
            if (255 == code) {
                break;
            }
            buffer.position = buffer.position + -944624261;
            this.stamp = buffer.readLong((byte) 8) * 8221084250362689925L;
        } while (false);

        this.name = buffer.readNullableString((byte) -30);
    }

    public static void applyUpdate(final MidiSynthesizer synth, final SequenceRequest request, final boolean loop) {
        if (synth == null) {
            synth.setSequenceAlt(request, loop);
        }
        // Every synthesizer update below happens under synth.lock, so other holders of the lock
        // never see a half-loaded sequence.
        synchronized (synth.lock) {
            // Channels are reset before the new MIDI data replaces the old sequence.
            MidiSynthesizer.resetChannels(synth, 1045924876);
            synth.sequence.load(request.midiData);
            synth.loopEnabled = loop;
            // Clears leftover fractional sample time from the previous sequence.
            synth.sampleRemainder = 0L;
            int count = FloorState.trackCount(synth.sequence);
            int j = 0;
            // For each track, selects it, reads its first delta and saves that position, so every
            // track starts primed.
            while (j < count) {
                synth.sequence.selectTrack(j);
                synth.sequence.readDelta(j);
                synth.sequence.saveTrackPosition(j);
                j = j + 1;
            }
            // The current track is the one nextTrack picks, and its tick count feeds currentTick,
            // which tickToTime turns into the sample time target.
            synth.currentIndex = synth.sequence.nextTrack() * -711603817;
            synth.currentTick = (synth.sequence.trackTicks[synth.currentIndex * -1018608089]) * 442646705;
            synth.sampleTimeTarget = (synth.sequence.tickToTime(synth.currentTick * 1008994385)) * -2046506515239380777L;
        }
    }

    @Override
    void writeAlt(Collection2 target) {
        target.writeStamp((stamp * -1399546811371497651L), name, -1638464484);
    }

    @Override
    void writeFinal(Collection2 target) {
        target.writeStamp((stamp * -1399546811371497651L), name, 1636219130);
    }

    public static void flushRegistry(int check) {
        try {
            // The check argument is not used; this only empties the client's raster cache.
            client.rasterCache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gy.ac(" + ')');
        }
    }
}
