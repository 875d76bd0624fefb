package unnamed;

/**
 * Drops the cached item definitions, models and sprites, which depend on the members flag.
 */
public final class TemplateCache {

    TemplateCache() {
    }

    static void clear(byte guard) {
        // All three are cleared together, since each holds entries built under the old members
        // flag.
        ObjectTemplate.primaryCache.clear();
        ObjectTemplate.secondaryCache.clear();
        ObjectTemplate.tertiaryCache.clear();
    }
}
