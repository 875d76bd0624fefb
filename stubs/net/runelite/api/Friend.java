// Stand-in for the RuneLite API (net.runelite.api.Friend): only the members this client calls or overrides.
package net.runelite.api;

public interface Friend extends Nameable {
}
