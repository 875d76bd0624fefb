// Stand-in for the RuneLite API (net.runelite.api.FriendContainer): only the members this client calls or overrides.
package net.runelite.api;

public interface FriendContainer extends NameableContainer {
    Deque getPendingLogins();
}
