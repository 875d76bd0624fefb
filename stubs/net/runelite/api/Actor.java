// Stand-in for the RuneLite API (net.runelite.api.Actor): only the members this client calls or overrides.
package net.runelite.api;

public interface Actor {
}
