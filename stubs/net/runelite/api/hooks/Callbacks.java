// Stand-in for the RuneLite API (net.runelite.api.hooks.Callbacks): only the members this client calls or overrides.
package net.runelite.api.hooks;

import net.runelite.api.WorldView;

public interface Callbacks {
    void post(Object event);
    void postDeferred(Object event);
    void drawAboveOverheads();
    void despawnWorldView(WorldView worldView);
}
