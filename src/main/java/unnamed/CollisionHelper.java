/*
 * Keeps three shared instances and two static tile helpers: one empties every entry in one level's
 * row of archive tiles, and the other chooses which level a tile position resolves to, based on
 * flag bits in the world's tile settings.
 */
package unnamed;

public class CollisionHelper {

    public static final CollisionHelper DEFAULT;
    public static final CollisionHelper LEFT;
    static final int SIZE_A = 16;
    public static final CollisionHelper RIGHT = new CollisionHelper();
    static final int SIZE_B = 7;

    static {
        DEFAULT = new CollisionHelper();
        LEFT = new CollisionHelper();
    }

    CollisionHelper() {}

    /**
     * Sets each entry of archive.tiles[level] to null; the row array itself stays in place with
     * its length unchanged.
     */
    public static void clearTiles(Archive archive, int level) {
        int index;
        if(archive == null) {
            archive.validate(level, level, level);
        }

        for (index = 0; index < archive.tiles[level].length; ++index) {
            archive.tiles[level][index] = null;
        }

    }

    /**
     * Returns 0 when mask 8 is set in the tile's setting on the given level. Otherwise, for a
     * level above 0, it returns level minus 1 when mask 2 is set in level 1's setting at the same
     * x and y. Otherwise it returns level unchanged. Either changing path throws unless check is
     * 37926091. Example: level 2, with only mask 2 set at level 1, gives 1.
     */
    static int resolveLevel(SceneWorld world, int level, int x, int y, int check) {
        try {
            if(0 != (world.tileSettings[level][x][y] & 8)) {
                if(check != 37926091) {
                    throw new IllegalStateException();
                }

                level = 0;
            } else if(level > 0 && 0 != (world.tileSettings[1][x][y] & 2)) {
                if(check != 37926091) {
                    throw new IllegalStateException();
                }

                --level;
            }

            return level;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ta.ak(" + ')');
        }
    }

}
