package unnamed;

/**
 * Clears the NPC, world entity and database row caches.
 */
public final class LoadState {

    LoadState() {
    }

    static void reset(int guard) {
        MinimapRenderer.cache.clear();
        // These two caches may not exist yet, so only they are null-checked.
        if (ObjectDefinition2.cache != null) {
            ObjectDefinition2.cache.clear();
        }
        if (WidgetData.cache != null) {
            WidgetData.cache.clear();
        }
    }
}
