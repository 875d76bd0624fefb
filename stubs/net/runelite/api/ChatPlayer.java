// Stand-in for the RuneLite API (net.runelite.api.ChatPlayer): only the members this client calls or overrides.
package net.runelite.api;

public interface ChatPlayer extends Nameable {
    int getWorld();
}
