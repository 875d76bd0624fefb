// Stand-in for the RuneLite API (net.runelite.api.events.ItemSpawned): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.Tile;
import net.runelite.api.TileItem;

public class ItemSpawned {
    private final Tile tile;
    private final TileItem item;

    public ItemSpawned(Tile tile, TileItem item) {
        this.tile = tile;
        this.item = item;
    }
}
