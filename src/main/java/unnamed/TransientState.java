package unnamed;

/**
 * Clears the spot animation, varbit, varp and varc definition caches.
 */
public final class TransientState {

    TransientState() {
    }

    /**
     * modelCache can be null, so it is the only cache checked before clearing.
     */
    static void reset(byte guard) {
        LocationDefinition.definitionCache.clear();
        if (LocationDefinition.modelCache != null) {
            LocationDefinition.modelCache.clear();
        }
        VarbitDefinition.cache.clear();
        ObjectDefinition.cache.clear();
        ObjectDefinition3.cache.clear();
    }
}
