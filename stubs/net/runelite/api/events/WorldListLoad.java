// Stand-in for the RuneLite API (net.runelite.api.events.WorldListLoad): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.World;

public class WorldListLoad {
    private final World[] worlds;

    public WorldListLoad(World[] worlds) {
        this.worlds = worlds;
    }
}
