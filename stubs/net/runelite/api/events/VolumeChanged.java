// Stand-in for the RuneLite API (net.runelite.api.events.VolumeChanged): an event the client posts to the host.
package net.runelite.api.events;

public class VolumeChanged {
    private final Type type;

    public VolumeChanged(Type type) {
        this.type = type;
    }

    public enum Type {
        EFFECTS,
        AREA,
        MUSIC
    }
}
