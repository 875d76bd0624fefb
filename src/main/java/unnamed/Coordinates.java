/*
 * Holds four int fields read through getters that each multiply by a fixed constant, and installs
 * an Archive as ArchiveHolder.archive.
 */
package unnamed;

public class Coordinates {
	static final int LIMIT = 2000;
	int y;
	int x;
	int level;
	int plane;
	public static final int SIZE_TAG = 76;

	Coordinates() {
	}

	public int getY() {
		return y * -1101315455;
	}

	public int getLevel() {
		return level * 757047759;
	}

	public int getX() {
		return x * 2021150823;
	}

	public int getPlane() {
		return plane * 2035190653;
	}

	/**
	 * Copies the stored fields directly, so the copy's getters return the same values as the
	 * source.
	 */
	Coordinates(Coordinates other) {
		x = other.x * 1;
		y = 1 * other.y;
		plane = 1 * other.plane;
		level = other.level * 1;
	}

	public static void setActiveArchive(Archive archive, byte b) {
		try {
			ArchiveHolder.archive = archive;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jh.al(" + ')');
		}
	}
}
