package unnamed;

/**
 * A decoded PCM sample as a patch or sound source hands it out: signed 8-bit samples at
 * sampleRate, and, when looping, the loop that starts at loopStart.
 */
public class LookupResult extends BaseEntry
{
    public int sampleRate;
    public byte[] samples;
    public int loopStart;
    public boolean looping;
}
