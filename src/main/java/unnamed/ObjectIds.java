package unnamed;

/**
 * Location types drawn on the world map, by their id in the map data: the wall shapes, the two
 * scenery types whose map scenes are drawn, and floor decorations.
 */
public class ObjectIds {
	static final ObjectIds WALL_STRAIGHT = new ObjectIds(0);
	static final ObjectIds WALL_CORNER = new ObjectIds(1);
	static final ObjectIds WALL_L = new ObjectIds(2);
	static final ObjectIds WALL_SQUARE_CORNER = new ObjectIds(3);
	/**
	 * Ids 4 to 8 and 12 to 21 have no constant here.
	 */
	static final ObjectIds WALL_DIAGONAL = new ObjectIds(9);
	static final ObjectIds SCENERY_FIRST = new ObjectIds(10);
	static final ObjectIds SCENERY_LAST = new ObjectIds(11);
	static final ObjectIds FLOOR_DECORATION = new ObjectIds(22);

	final int id;

	ObjectIds(int id) {
		// id holds the map-data id times 1483296927; read it back through the matching multiplier.
		this.id = id * 1483296927;
	}
}
