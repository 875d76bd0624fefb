// Stand-in for the RuneLite API (net.runelite.api.Nameable): only the members this client calls or overrides.
package net.runelite.api;

public interface Nameable {
    String getName();
    String getPrevName();
}
