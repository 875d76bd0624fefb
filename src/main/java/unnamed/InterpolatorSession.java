package unnamed;

/**
 * A named session a remote-content loader opens: its name and the two values it was started
 * with.
 */
public class InterpolatorSession {
    String name;
    String first;
    String second;

    /**
     * Sets all three together, replacing an earlier session's values.
     */
    void init(String name, String first, String second, int guard) {
        this.name = name;
        this.first = first;
        this.second = second;
    }
}
