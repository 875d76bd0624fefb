package unnamed;

/**
 * The message lines of the login screen: prefix heads it ("Warning!" before a special world),
 * label, action and hint are the three lines under it. RuntimeConfig's primaryValue,
 * secondaryValue and tertiaryValue are label, action and hint.
 */
public class Settings2 {

    /**
     * These start empty rather than null, so they can be joined and drawn at once.
     */
    static String prefix = "";
    static String label = "";
    static String action = "";
    static String hint = "";
}
