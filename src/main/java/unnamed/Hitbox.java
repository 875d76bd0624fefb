package unnamed;

/**
 * The sprites of the hit marks, loaded on demand and dropped with the other sprite caches.
 */
public class Hitbox {

	/**
	 * Entries are filled on demand, so a reader must expect nulls.
	 */
	static PixelBuffer[] hitboxCache;
}
