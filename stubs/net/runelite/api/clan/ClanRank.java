// Stand-in for the RuneLite API (net.runelite.api.clan.ClanRank): a clan member's rank value.
package net.runelite.api.clan;

public final class ClanRank {
    private final int rank;

    public ClanRank(int rank) {
        this.rank = rank;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClanRank && ((ClanRank) o).rank == rank;
    }

    @Override
    public int hashCode() {
        return rank;
    }

    @Override
    public String toString() {
        return "ClanRank(" + rank + ")";
    }
}
