// Stand-in for the RuneLite API (net.runelite.api.clan.ClanMember): only the members this client calls or overrides.
package net.runelite.api.clan;

import java.time.LocalDate;

public interface ClanMember {
    String getName();
    ClanRank getRank();
    LocalDate getJoinDate();
}
