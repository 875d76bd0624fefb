// Stand-in for the RuneLite API (net.runelite.api.events.GraphicsObjectCreated): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.GraphicsObject;

public class GraphicsObjectCreated {
    private final GraphicsObject graphicsObject;

    public GraphicsObjectCreated(GraphicsObject graphicsObject) {
        this.graphicsObject = graphicsObject;
    }
}
