package unnamed;

/**
 * An archive whose groups the loading screen waits for, with its group count.
 */
public class ResourceLoader {

	final BlockRequest archive;
	final String name;
	final int totalCount;

	ResourceLoader(BlockRequest archive, String name) {
		this.archive = archive;
		this.name = name;
		// Fixed at construction from the archive's group count; it does not follow later changes.
		this.totalCount = Archive.getGroupCount(archive, 0) * -1662100479;
	}

	static RandomAccessStore openPreferencesFile(String name, String scope, boolean cdnOnly, byte guard) {
		return HttpResponse.openPreferencesFile(name, scope, cdnOnly, guard);
	}
}
