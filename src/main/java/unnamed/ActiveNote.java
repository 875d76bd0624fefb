package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**
 * One playing note of a MidiSynthesizer, queued on its StreamMixer: the patch, sample and
 * envelope it plays from, the stream that renders it, and its running state (pitch and glide,
 * vibrato, decay, the positions in the volume and release envelopes). The int fields are kept
 * scaled the way MidiSynthesizer reads and writes them. fadeRate holds the frames left before the
 * next envelope step, holdTime the retrigger phase (see StreamMixer).
 */
public class ActiveNote extends ActorBase {

    int channel;
    int key;
    int pitch;
    int volume;
    int pan;
    int exclusiveClass;
    SoundTrackReader patch;
    LookupResult sample;
    BitUtils envelope;
    NoteSoundFactory stream;
    int portamentoLevel;
    int portamentoOffset;
    int vibratoTime;
    int vibratoPhase;
    int decayProgress;
    int volumeEnvelopePosition;
    int volumeEnvelopeIndex;
    int releaseProgress;
    int releaseIndex;
    int fadeRate;
    int holdTime;

    /**
     * Drops what the note played from, once it is done.
     */
    void release(byte guard) {
        // Only the references are dropped. The int state stays, so a released note keeps its last
        // pitch and envelope positions.
        this.patch = null;
        this.sample = null;
        this.envelope = null;
        this.stream = null;
    }

    /**
     * The system clipboard that text fields copy to and paste from.
     */
    static Clipboard getClipboard(byte guard) {
        // The default toolkit is asked on each call. In a headless environment this throws
        // HeadlessException.
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }
}
