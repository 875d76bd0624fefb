package unnamed;

/**
 * An action and its id.
 */
public class Action {

    /**
     * Not set in this class, so it stays 0 until assigned.
     */
    int actionId;

    public int getActionId() {
        return this.actionId;
    }
}
