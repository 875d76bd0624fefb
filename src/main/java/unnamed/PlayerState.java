package unnamed;

/**
 * One member of a clan channel: the name, the world (kept scaled, read as revision *
 * -1315999179) and the rank. The class also hosts the type the chat script ops last selected
 * (current).
 */
public class PlayerState {

    static TypeDef current;
    NameKey username;
    int revision;
    byte kind;

    PlayerState() {
    }

    /**
     * revision holds the world only in scaled form, so any write must scale it to match this read.
     */
    public int getWorld() {
        return this.revision * -1315999179;
    }
}
