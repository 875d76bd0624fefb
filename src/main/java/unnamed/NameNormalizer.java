package unnamed;

/**
 * Builds the key of a player name (NameKey): separators at either end are dropped, the name must
 * then hold 1 to 12 characters (20 for the login type with id 7), every character must be a
 * letter, a digit, a separator or one of # [ ], and the key is the lower-case name with accents
 * folded and every separator (space, no-break space, '-', '_') turned into '_'. A name that breaks
 * a rule has no key (null).
 */
public final class NameNormalizer {

    NameNormalizer() {
    }

    static boolean isSeparator(char c) {
        return c == ' ' || c == '\u00a0' || c == '-' || c == '_';
    }

    static String normalize(CharSequence name, ModeType type, int guard) {
        if (name == null) {
            return null;
        }
        int start = 0;
        int end = name.length();
        // Leading and trailing separators do not count toward the length.
        while (start < end && isSeparator(name.charAt(start))) {
            ++start;
        }
        while (end > start && isSeparator(name.charAt(end - 1))) {
            --end;
        }
        int length = end - start;
        // The type id is stored scaled; only the real id 7 raises the limit to 20.
        int limit = type != null && type.id * 450161447 == 7 ? 20 : 12;
        // Inner separators count toward the limit.
        if (length < 1 || length > limit) {
            return null;
        }
        StringBuilder key = new StringBuilder(length);
        for (int i = start; i < end; ++i) {
            char c = name.charAt(i);
            if (isSeparator(c)) {
                // Separator runs are not merged, so "a  b" keys as "a__b".
                key.append('_');
            } else if (c == '#' || c == '[' || c == ']') {
                key.append(c);
            } else if (Character.isLetterOrDigit(c) && !Character.isISOControl(c)) {
                // Accents are folded before lower-casing.
                key.append(Character.toLowerCase(TextCollator.foldDiacritic(c, null)));
            } else {
                // One bad character rejects the whole name.
                return null;
            }
        }
        return key.toString();
    }
}
