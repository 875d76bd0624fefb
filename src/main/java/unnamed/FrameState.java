/*
 * Empties up to six static caches in a single call, three of them held by ObjectDefinition4.
 */
package unnamed;

/**
 * Clears the hitsplat, floor colour and inventory definition caches.
 */
public final class FrameState {

    FrameState() {
    }

    static void reset(int guard) {
        ObjectDefinition4.definitionCache.clear();
        ObjectDefinition4.modelCache.clear();
        ObjectDefinition4.spriteCache.clear();
        HslColour.cache.clear();
        // ColorDefinition's cache may be null, and is then skipped; the others are cleared
        // unchecked.
        if (ColorDefinition.definitionCache != null) {
            ColorDefinition.definitionCache.clear();
        }
        CachedConfig.cache.clear();
    }
}
