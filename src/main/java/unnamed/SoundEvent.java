package unnamed;

import java.util.BitSet;

/**
 * What one music track needs of one patch, kept in SequenceRequest.patches under the patch id:
 * the keys played with it (data) and the first tick it sounds at (priority, stored scaled), which
 * orders the loading of its samples.
 */
public class SoundEvent extends ActorBase {

    /**
     * Archives hosted here; ID's id goes into the login packet.
     */
    static BlockRequest ID;
    static BlockRequest instance;

    BitSet data;
    int priority;

    /**
     * The set is kept as given; buildPatches adds keys to it after the event is stored.
     */
    SoundEvent(BitSet keys, int firstTick) {
        this.data = keys;
        this.priority = firstTick * -411579031;
    }

    /**
     * Drops the music tracks decoded so far; they are read from the archive again when next
     * played.
     */
    static void reset(byte guard) {
        // This locks the same object SequenceRequest.read uses, so a clear never interleaves with
        // a put.
        synchronized (SequenceRequest.cache) {
            SequenceRequest.cache.clear();
        }
    }
}
