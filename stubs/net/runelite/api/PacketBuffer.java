// Stand-in for the RuneLite API (net.runelite.api.PacketBuffer): only the members this client calls or overrides.
package net.runelite.api;

public interface PacketBuffer {
}
