package unnamed;

/**
 * Unpacks a base-37 name into its display form: each '_' becomes a no-break space, and the first
 * letter and every letter after a space are upper case, so "tall_oak" reads "Tall Oak".
 */
public final class NameCodec {

    NameCodec() {
    }

    /**
     * null when packed is out of range or ends in a '_' digit.
     */
    static String decode(long packed) {
        // Ruling out a final '_' digit also keeps the builder non-empty when the first '_' is met
        // below.
        if (packed <= 0L || packed >= 6582952005840035281L || packed % 37L == 0L) {
            return null;
        }
        StringBuilder builder = new StringBuilder(13);
        while (packed != 0L) {
            long previous = packed;
            packed /= 37L;
            // The remainder is the lowest digit, so characters come out last-first and are
            // reversed below.
            char c = NameAlphabet.characters[(int) (previous - packed * 37L)];
            if (c == '_') {
                int last = builder.length() - 1;
                // This upper-cases the character appended just before the '_', which after
                // reversing is the one that follows the space.
                builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                c = '\u00a0';
            }
            builder.append(c);
        }
        builder.reverse();
        builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
        return builder.toString();
    }
}
