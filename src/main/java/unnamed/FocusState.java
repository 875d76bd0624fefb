package unnamed;

/**
 * The tile y the scripted camera looks at, stored scaled (read as targetY * -1364486313).
 */
public class FocusState {
    /**
     * The raw field is the scaled form, so unscale it before any use.
     */
    static int targetY;
}
