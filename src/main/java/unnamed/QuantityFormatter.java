package unnamed;

/**
 * Item quantities as interfaces show them.
 */
public class QuantityFormatter {

	/**
	 * Below 100000 the number itself in yellow, below 10000000 the thousands with the thousands
	 * suffix in white, above that the millions with the millions suffix in green.
	 */
	static String format(int quantity, byte guard) {
		try {
			// Negative quantities also take this branch and print as they are.
			if (quantity < 100000) {
				return "<col=ffff00>" + quantity + "</col>";
			} else if (quantity < 10000000) {
				// Integer division truncates: 150999 shows as 150 with the thousands suffix.
				return "<col=ffffff>" + quantity / 1000 + ColorTextStrings.thousandSuffix + "</col>";
			} else {
				// 12345678 shows as 12 with the millions suffix.
				return "<col=00ff80>" + quantity / 1000000 + ColorTextStrings.millionSuffix + "</col>";
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "QuantityFormatter.format(" + ')');
		}
	}
}
