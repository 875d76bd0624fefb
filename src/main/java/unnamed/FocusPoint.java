package unnamed;

/**
 * The tile x the scripted camera looks at, stored scaled (read as targetX * 253812281).
 */
public class FocusPoint {
    /**
     * The raw field is the scaled form, so unscale it before any use.
     */
    static int targetX;
}
