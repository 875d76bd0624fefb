package unnamed;

/**
 * Sprite-sheet decoder output: the palette of the last decoded sheet. Entry 0 is the transparent
 * colour 0; a stored 0 elsewhere is read as 1. See SpriteOffsetTable for the other tables.
 * <p>
 * The same table is called Offsets.palette elsewhere: those callers point here.
 */
public class SpritePaletteTable {
    /**
     * Pixel index 0 always maps to the transparent colour, so those pixels draw nothing.
     */
    public static int[] palette;

    SpritePaletteTable() throws Throwable {
        throw new Error();
    }
}
