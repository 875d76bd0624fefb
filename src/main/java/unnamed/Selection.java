package unnamed;

/**
 * The number of identity kits in the kit group, counted when the kit archive is set up; 0 while
 * it is not.
 */
public class Selection {
    static int count;

    /**
     * This always throws, so the class only holds static state.
     */
    Selection() throws Throwable {
        throw new Error();
    }
}
