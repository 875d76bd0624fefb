package unnamed;

/**
 * Holds the wall test of world-map locations.
 */
public class VertexCache {
	/**
	 * True for the wall location types: straight, diagonal corner, L-shaped and square corner
	 * walls, and diagonal walls.
	 */
	static boolean isWall(int type, short guard) {
		// Ids are read scaled: every type from the straight wall to the square corner counts, plus
		// the diagonal.
		return type >= ObjectIds.WALL_STRAIGHT.id * 803457887 && type <= ObjectIds.WALL_SQUARE_CORNER.id * 803457887
				|| type == ObjectIds.WALL_DIAGONAL.id * 803457887;
	}
}
