package unnamed;

/**
 * The kind of player a public chat line comes from: its id in the packet, the
 * mod icon shown before the name (-1 for none), whether its lines are moderator chat, and whether
 * it is an ordinary player whose lines the ignore list filters.
 */
public class ObjectDef implements IndexedValue {
    static final ObjectDef NORMAL = new ObjectDef(0, -1, false, true);
    static final ObjectDef PLAYER_MODERATOR = new ObjectDef(1, 0, true, true);
    static final ObjectDef STAFF_MODERATOR = new ObjectDef(2, 1, true, false);
    static final ObjectDef IRONMAN = new ObjectDef(3, 2, false, true);
    static final ObjectDef ULTIMATE_IRONMAN = new ObjectDef(4, 3, false, true);
    static final ObjectDef HARDCORE_IRONMAN = new ObjectDef(5, 10, false, true);
    static final ObjectDef[] VALUES = {NORMAL, PLAYER_MODERATOR, STAFF_MODERATOR, IRONMAN, ULTIMATE_IRONMAN, HARDCORE_IRONMAN};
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
