package unnamed;

/**
 * Clears the animation caches: sequences, their frame models and their skeletal frame sets.
 */
public final class StaticCaches {

    StaticCaches() {
    }

    static void reset(int guard) {
        // Sequences, frame models and skeletal frame sets are all cleared in the same call.
        SequenceDefinition.sequenceCache.clear();
        SequenceDefinition.modelDataCache.clear();
        SequenceDefinition.frameSetCache.clear();
    }
}
