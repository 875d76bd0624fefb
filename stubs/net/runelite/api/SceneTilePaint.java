// Stand-in for the RuneLite API (net.runelite.api.SceneTilePaint): only the members this client calls or overrides.
package net.runelite.api;

public interface SceneTilePaint {
}
