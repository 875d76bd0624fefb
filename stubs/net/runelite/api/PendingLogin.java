// Stand-in for the RuneLite API (net.runelite.api.PendingLogin): only the members this client calls or overrides.
package net.runelite.api;

public interface PendingLogin {
    String getName();
    short getWorld();
}
