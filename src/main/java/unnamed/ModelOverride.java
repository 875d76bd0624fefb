package unnamed;

/**
 * An NPC's model or chathead override sent in an NPC update: replacement model ids (-1 keeps the
 * definition's), recolours and retextures in the order of the definition's arrays (null keeps
 * them) and whether the model is mirrored. The id tells one override from the next, for model
 * caching.
 */
public class ModelOverride {
    final long id;
    final int[] models;
    final short[] recolors;
    final short[] retextures;
    final boolean mirrored;

    /**
     * The arrays are stored themselves, so changing one after construction changes this override.
     */
    ModelOverride(long id, int[] models, short[] recolors, short[] retextures, boolean mirrored) {
        this.id = id;
        this.models = models;
        this.recolors = recolors;
        this.retextures = retextures;
        this.mirrored = mirrored;
    }
}
