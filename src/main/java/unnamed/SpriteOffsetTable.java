package unnamed;

/**
 * Sprite-sheet decoder output: the y offset of each sprite of the last decoded sheet within its
 * canvas. NamedEntry.loadArchive fills it and the sprite loaders take it, with the x offsets
 * (SpriteDecoder.frameX), widths (MathUtil2.SCRATCH), heights (Buffer2.keyBuffer), palette
 * (SpritePaletteTable.palette) and pixel indices (SpriteDecoder.pixelData).
 * <p>
 * The same table is called Tables.offsetsY and Tables.frameY elsewhere: those callers point here.
 */
public class SpriteOffsetTable {
    /**
     * Indexed by sprite within the last decoded sheet; a later decode replaces what a reader has
     * not yet taken.
     */
    public static int[] frameY;

    SpriteOffsetTable() throws Throwable {
        throw new Error();
    }
}
