package unnamed;

/**
 * The kind of player a public chat line comes from: its id in the packet, the
 * mod icon shown before the name (-1 for none), whether its lines are moderator chat, and whether
 * it is an ordinary player whose lines the ignore list filters. Kind 0 is an ordinary player; kind
 * 1 is shown with icon 0, its lines are moderator chat and the ignore list passes them.
 */
public class ObjectDef implements IndexedValue {
    /**
     * The constructor arguments are id, modIcon, privileged, user.
     */
    static final ObjectDef ORDINARY = new ObjectDef(0, -1, false, true);
    static final ObjectDef PRIVILEGED = new ObjectDef(1, 0, true, false);
    /**
     * Ordered by id, so VALUES[i].id == i.
     */
    static final ObjectDef[] VALUES = {ORDINARY, PRIVILEGED};
    final int id;
    final int modIcon;
    final boolean privileged;
    final boolean user;

    ObjectDef(int id, int modIcon, boolean privileged, boolean user) {
        this.id = id;
        this.modIcon = modIcon;
        this.privileged = privileged;
        this.user = user;
    }

    public int getId(int guard) {
        return this.id;
    }
}
