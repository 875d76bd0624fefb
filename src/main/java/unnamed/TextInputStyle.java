package unnamed;

/**
 * The colours of a text field: its placeholder text, its selection fill and its cursor, each
 * stored scaled (read placeholderColour * 1961953701, selectionColour * 791485867, cursorColour *
 * 48389859).
 */
public class TextInputStyle {

	/**
	 * Raw scaled fields; read each through its multiplier from the class comment before use.
	 */
	int placeholderColour;
	int selectionColour;
	int cursorColour;
}
