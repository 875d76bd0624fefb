package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * One world map's area data: the area details (names, origin, background colour, the region
 * bounds spanned by its sections), the whole-region tile data (locations), the chunk tile data
 * (regionsSet) and the element icons placed on the map (areas).
 */
public class MapData {
	int id;
	String internalName;
	String externalName;
	PackedCoord origin;
	int backgroundColour;
	boolean main;
	int zoom;
	int minX = Integer.MAX_VALUE;
	int minY = Integer.MAX_VALUE;
	int maxX = -1;
	int maxY = -1;
	HashSet locations;
	HashSet regionsSet;
	List areas;

	/**
	 * Reads the area details from details and the tile data headers and icons from composite.
	 * Icons marked members-only are kept only when members is set. An unknown section type throws
	 * IllegalStateException.
	 */
	void load(Buffer2 details, Buffer2 composite, int fileId, boolean members, byte guard) {
		this.id = fileId;
		this.internalName = details.readString((byte) 0);
		this.externalName = details.readString((byte) 0);
		this.origin = new PackedCoord(details.readInt((byte) 5));
		this.backgroundColour = details.readInt((byte) 5);
		details.readUByte((byte) 5);
		this.main = details.readUByte((byte) 5) == 1;
		this.zoom = details.readUByte((byte) 5);
		int sections = details.readUByte((byte) 5);
		for (int i = 0; i < sections; ++i) {
			this.readSection(details);
		}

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

	/**
	 * Reads one section, which maps source regions or chunks onto map regions, and widens the
	 * area's region bounds to the map regions it covers.
	 */
	void readSection(Buffer2 buffer) {
		int type = buffer.readUByte((byte) 5);
		// source plane and level count
		buffer.readUByte((byte) 5);
		buffer.readUByte((byte) 5);
		if (type == 0) {
			// source region, map region, then the low and high chunks
			buffer.readUShortStatic();
			buffer.readUShortStatic();
			this.expand(buffer.readUShortStatic(), buffer.readUShortStatic());
			for (int i = 0; i < 4; ++i) {
				buffer.readUByte((byte) 5);
			}
		} else if (type == 1) {
			// source low and high corners, then map low and high corners
			for (int i = 0; i < 4; ++i) {
				buffer.readUShortStatic();
			}
			this.expand(buffer.readUShortStatic(), buffer.readUShortStatic());
			this.expand(buffer.readUShortStatic(), buffer.readUShortStatic());
		} else if (type == 2) {
			// source region, then map region
			buffer.readUShortStatic();
			buffer.readUShortStatic();
			this.expand(buffer.readUShortStatic(), buffer.readUShortStatic());
		} else if (type == 3) {
			// source x with its chunk range, source y with its chunk range, then the same for the
			// map
			int[] values = new int[4];
			for (int i = 0; i < 4; ++i) {
				values[i] = buffer.readUShortStatic();
				buffer.readUByte((byte) 5);
				buffer.readUByte((byte) 5);
			}
			this.expand(values[2], values[3]);
		} else {
			throw new IllegalStateException("");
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
