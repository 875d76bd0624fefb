/*
 * Holds an area on one plane as the two corner coordinates it was built from, stored as given,
 * with the plane scaled by a constant; isReady forwards to the node list's hasNoNodes.
 */
package unnamed;

public class WorldArea {

	public static final int MAX_SIZE = 65536;

	public PackedCoord lowerCorner;
	public PackedCoord upperCorner;
	public int plane;

	static RegionData regionCache;

	static final int TYPE_LABEL = 19;

	public static boolean isReady(NodeList2 entries) {
		if (entries == null) {
			entries.toObjectArray();
		}

		return entries.hasNoNodes();
	}

	public WorldArea(int plane, PackedCoord corner1OfArea, PackedCoord corner2OfArea) {
		this.plane = plane * 272083423;
		this.lowerCorner = corner1OfArea;
		this.upperCorner = corner2OfArea;
	}
}
