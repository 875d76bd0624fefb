package unnamed;

/**
 * Decoded interface sprites, keyed by sprite id and flip state, shared by all components.
 */
public class SpriteCaches {

	/**
	 * Capacity of 200 entries, shared by every interface component.
	 */
	static final LruCache sprites = new LruCache(200);
}
