package unnamed;

/**
 * Per colour slot of a player's look, the model colour that RenderMode.table's palette for that
 * slot replaces (the second of PlayerAppearance's two recolour tables).
 */
public class TextureColors {

    public static short[] sourceColors;
}
