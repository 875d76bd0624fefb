package unnamed;

/**
 * How far above the ground the scripted camera looks, stored scaled (read as targetHeight *
 * -648383669).
 */
public class FocusHeight {
    /**
     * The raw field is the scaled form, so unscale it before any use.
     */
    static int targetHeight;
}
