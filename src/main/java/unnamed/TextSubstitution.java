package unnamed;

/**
 * Fills the value markers of an old-style (IF1) component text.
 */
public class TextSubstitution {

	/**
	 * Replaces each "%1" to "%5" by the value of the component's matching condition script, or by
	 * "*" when that value is 999999999 or more.
	 */
	static String apply(String text, Canvas2 component, int guard) {
		try {
			// No '%' at all means no marker can match, so the text comes back as it was.
			if (text.indexOf('%') == -1) {
				return text;
			}

			for (int i = 1; i <= 5; ++i) {
				String marker = "%" + i;
				// The script runs again for each occurrence, so every copy of a marker gets its
				// own reading.
				while (text.indexOf(marker) != -1) {
					int value = WidgetStates.runCs1(component, i - 1);
					String shown = value < 999999999 ? Integer.toString(value) : "*";
					int at = text.indexOf(marker);
					// Every marker is two characters, so the text resumes at at + 2.
					text = text.substring(0, at) + shown + text.substring(at + 2);
				}
			}

			return text;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "TextSubstitution.apply(" + ')');
		}
	}
}
