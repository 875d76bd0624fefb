package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * One world map's area data: the area details (origin and background colour), the
 * whole-region tile data (locations), the chunk tile data (regionsSet), the map regions they span
 * (minX..maxX by minY..maxY) and the element icons placed on the map (areas).
 */
public class MapData implements net.runelite.api.worldmap.WorldMapData {
	PackedCoord origin;
	int backgroundColour;
	/**
	 * Start beyond any real region so the first expand sets both bounds.
	 */
	int minX = Integer.MAX_VALUE;
	int minY = Integer.MAX_VALUE;
	int maxX = -1;
	int maxY = -1;
	HashSet locations;
	HashSet regionsSet;
	List areas;

	/**
	 * Reads the area details from details and the tile data headers and icons from composite.
	 * Icons marked members-only are kept only when members is set.
	 */
	void load(Buffer2 details, Buffer2 composite, int fileId, boolean members, byte guard) {
		// the internal and the shown name come before the origin
		details.readString((byte) 0);
		details.readString((byte) 0);
		this.origin = new PackedCoord(details.readInt((byte) 5));
		this.backgroundColour = details.readInt((byte) 5);

		int count = Buffer2.readUnsignedShortStatic(composite, 1951809423);
		this.locations = new HashSet(count);
		for (int i = 0; i < count; ++i) {
			MapLocation location = new MapLocation();
			try {
				location.readHeader(composite);
				location.readFooter(composite);
			} catch (IllegalStateException e) {
				continue;
			}
			this.locations.add(location);
			// The bounds use the map region the data is drawn in, not its source region.
			this.expand(location.posX * 1371372753, location.posY * 1571400723);
		}

		count = Buffer2.readUnsignedShortStatic(composite, 1951809423);
		this.regionsSet = new HashSet(count);
		for (int i = 0; i < count; ++i) {
			Props chunk = new Props();
			try {
				chunk.readHeader(composite);
				chunk.readFooter(composite);
			} catch (IllegalStateException e) {
				continue;
			}
			this.regionsSet.add(chunk);
			this.expand(chunk.posX * 1371372753, chunk.posY * 1571400723);
		}

		this.areas = new LinkedList();
		count = Buffer2.readUnsignedShortStatic(composite, 1951809423);
		for (int i = 0; i < count; ++i) {
			int elementId = composite.readSmartOrNull(-1676081691);
			PackedCoord coord = new PackedCoord(composite.readInt((byte) 5));
			boolean membersOnly = composite.readUByte((byte) 5) == 1;
			if (members || !membersOnly) {
				this.areas.add(new WorldMapObject(null, coord, elementId, null));
			}
		}
	}

	void expand(int regionX, int regionY) {
		this.minX = Math.min(this.minX, regionX);
		this.maxX = Math.max(this.maxX, regionX);
		this.minY = Math.min(this.minY, regionY);
		this.maxY = Math.max(this.maxY, regionY);
	}

	/** The origin's x, in tiles. */
	int finish(int guard) {
		return this.origin.x * -37082139;
	}

	/** The origin's y, in tiles. */
	int prepare(short guard) {
		return this.origin.y * -118146823;
	}

	/** The origin's plane. */
	int finishIndex(int guard) {
		return this.origin.plane * 1891528233;
	}

	/**
	 * Integer.MAX_VALUE, and the maxima -1, when no tile data was loaded.
	 */
	int getMinX(int guard) {
		return this.minX;
	}

	int getMinY(int guard) {
		return this.minY;
	}

	int getMaxY(int guard) {
		return this.maxY;
	}

	/** The colour drawn where a section has no tile. */
	int getCacheEntries(byte guard) {
		return this.backgroundColour;
	}
}
