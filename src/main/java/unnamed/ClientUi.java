package unnamed;

/**
 * The font item icons draw their quantities with (set when the fonts are loaded).
 */
public final class ClientUi {

    /**
     * Null until assigned.
     */
    static ClipRenderer renderer;

    ClientUi() {
    }
}
