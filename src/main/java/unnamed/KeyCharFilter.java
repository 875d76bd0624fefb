package unnamed;

/**
 * Which typed characters text fields take, and the lookup of a constant by id.
 */
public class KeyCharFilter {

	/**
	 * The constant of values with the given id; the same lookup as DefinitionLoader.load.
	 */
	static IndexedValue lookup(IndexedValue[] values, int id, byte guard) {
		return DefinitionLoader.load(values, id, guard);
	}

	/**
	 * True for a character the client's Windows-1252 text can hold and show: printable ASCII,
	 * Latin-1 from 0xA0 up, and the Windows-1252 specials such as the euro sign; control characters
	 * are refused.
	 */
	static boolean isAllowed(char ch, int guard) {
		try {
			// These two ranges are taken without encoding.
			if (ch >= ' ' && ch <= '~' || ch >= '\u00A0' && ch <= '\u00FF') {
				return true;
			}

			// Reached only outside those ranges, so this refuses the control characters up to
			// 0x9F.
			if (ch < ' ' || ch <= '\u009F') {
				return false;
			}

			// Above 0xFF, a character is kept only if Windows-1252 can encode it.
			byte[] encoded = new byte[1];
			Grid.encodeWindows1252(String.valueOf(ch), 0, 1, encoded, 0, (byte) 2);
			// '?' itself is printable ASCII and returned true above, so a '?' here means the
			// character does not map.
			return encoded[0] != '?';
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "KeyCharFilter.isAllowed(" + ')');
		}
	}
}
