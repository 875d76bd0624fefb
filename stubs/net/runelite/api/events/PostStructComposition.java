// Stand-in for the RuneLite API (net.runelite.api.events.PostStructComposition): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.StructComposition;

public class PostStructComposition {
    private StructComposition structComposition;

    public void setStructComposition(StructComposition structComposition) {
        this.structComposition = structComposition;
    }
}
