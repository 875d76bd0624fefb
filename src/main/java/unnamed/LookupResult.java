package unnamed;

/**
 * A decoded PCM sample as a patch or sound source hands it out: signed 8-bit samples at
 * sampleRate, and the loop from loopStart to loopEnd (played back and forth when looping).
 */
public class LookupResult extends BaseEntry {
    public int sampleRate;
    public byte[] samples;
    public int loopStart;
    public int loopEnd;
    public boolean looping;
}
