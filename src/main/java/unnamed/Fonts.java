package unnamed;

/**
 * The plain 12 point font, loaded with the others at start-up.
 */
public class Fonts {

	/**
	 * A static field, so it stays null until something assigns it.
	 */
	static ClipRenderer plain;
}
