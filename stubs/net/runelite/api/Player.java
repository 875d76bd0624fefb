// Stand-in for the RuneLite API (net.runelite.api.Player): only the members this client calls or overrides.
package net.runelite.api;

public interface Player extends Actor {
}
