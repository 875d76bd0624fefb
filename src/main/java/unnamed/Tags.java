package unnamed;

/**
 * Text markup tags.
 */
public class Tags {

	/**
	 * Closes the colour opened by a col tag.
	 */
	static final String colourEnd = "</col>";
	static final String lineBreak = "<br>";
}
