// Stand-in for the RuneLite API (net.runelite.api.FriendsChatRank): friends chat ranks by their
// rank value.
package net.runelite.api;

public enum FriendsChatRank {
    UNRANKED(-1),
    FRIEND(0),
    RECRUIT(1),
    CORPORAL(2),
    SERGEANT(3),
    LIEUTENANT(4),
    CAPTAIN(5),
    GENERAL(6),
    OWNER(7),
    JMOD(127);

    private final int value;

    FriendsChatRank(int value) {
        this.value = value;
    }

    /**
     * The rank with this value, or null when no rank has it.
     */
    public static FriendsChatRank valueOf(int rank) {
        for (FriendsChatRank r : values()) {
            if (r.value == rank) {
                return r;
            }
        }
        return null;
    }
}
