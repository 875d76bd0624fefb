// Stand-in for the RuneLite API (net.runelite.api.ScriptEvent): only the members this client calls or overrides.
package net.runelite.api;

public interface ScriptEvent {
}
