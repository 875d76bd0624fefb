package unnamed;

/**
 * The archive interface components take their fonts and sprites from.
 */
public class Archives {

	/**
	 * This stays null until set; interface components read fonts and sprites through it.
	 */
	static Archive resources;
}
