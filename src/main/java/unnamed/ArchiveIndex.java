package unnamed;

/**
 * Group names of the world map archive; a map's data is the file named after the map in each.
 */
public class ArchiveIndex {

	/**
	 * These ids must match the archive's group names. The lookup lower-cases a name before hashing
	 * it.
	 */
	static final ArchiveIndex MAP_INDEX = new ArchiveIndex("details");
	static final ArchiveIndex LOCATION_INDEX = new ArchiveIndex("compositemap");
	static final ArchiveIndex ICON_INDEX = new ArchiveIndex("compositetexture");

	public final String id;

	ArchiveIndex(String id) {
		this.id = id;
	}
}
