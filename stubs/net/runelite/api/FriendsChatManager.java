// Stand-in for the RuneLite API (net.runelite.api.FriendsChatManager): only the members this client calls or overrides.
package net.runelite.api;

public interface FriendsChatManager extends NameableContainer {
    String getOwner();
    String getName();
    FriendsChatRank getKickRank();
    FriendsChatRank getMyRank();
}
