// Stand-in for the RuneLite API (net.runelite.api.WorldEntity): only the members this client calls or overrides.
package net.runelite.api;

public interface WorldEntity {
    WorldView getWorldView();
}
