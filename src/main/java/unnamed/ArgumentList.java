package unnamed;

import java.util.ArrayList;

/**
 * The arguments of a menu action, in order; MenuActionIndex reads them by index.
 */
public class ArgumentList {
    /**
     * This is a raw list in insertion order; index 0 holds the first argument.
     */
    final ArrayList values = new ArrayList();
}
