// Stand-in for the RuneLite API (net.runelite.api.FriendsChatMember): only the members this client calls or overrides.
package net.runelite.api;

public interface FriendsChatMember extends ChatPlayer {
    FriendsChatRank getRank();
}
