package unnamed;

/**
 * Per colour slot of a player's look, the model colour that RenderMode.table's palette for that
 * slot replaces (the second of PlayerAppearance's two recolour tables).
 */
public class TextureColors {

    /**
     * Model colours 5 to 9, one per slot, next after the ones PlayerAppearance.overrideTextures
     * names.
     */
    public static short[] sourceColors = {5, 6, 7, 8, 9};
}
