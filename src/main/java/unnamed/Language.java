package unnamed;

/**
 * A client language, as far as name collation depends on it: Spanish keeps ñ as a letter of its
 * own, and French compares the accent level from the end of the words (REVERSED is French).
 */
public class Language {

    public static final Language FRENCH = new Language("fr", 2);
    public static final Language SPANISH = new Language("es", 5);
    /**
     * An alias, not a third language: REVERSED == FRENCH, so identity checks against either match
     * the same instance.
     */
    public static final Language REVERSED = FRENCH;
    final String code;
    final int id;

    Language(String code, int id) {
        this.code = code;
        this.id = id;
    }

    /**
     * The language code, e.g. "fr".
     */
    public String getText(byte guard) {
        return this.code;
    }

    public int validate() {
        return this.id;
    }
}
