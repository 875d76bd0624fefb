// Stand-in for the RuneLite API (net.runelite.api.MidiRequest): only the members this client calls or overrides.
package net.runelite.api;

public interface MidiRequest {
    int getArchiveId();
    boolean isJingle();
}
