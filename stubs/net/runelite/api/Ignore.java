// Stand-in for the RuneLite API (net.runelite.api.Ignore): only the members this client calls or overrides.
package net.runelite.api;

public interface Ignore extends Nameable {
}
