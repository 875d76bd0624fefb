// Stand-in for the RuneLite API (net.runelite.api.events.MenuOptionClicked): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.MenuEntry;

public class MenuOptionClicked {
    private final MenuEntry menuEntry;

    public MenuOptionClicked(MenuEntry menuEntry) {
        this.menuEntry = menuEntry;
    }

    /**
     * The stand-in host has no subscribers, so nothing consumes the event.
     */
    public boolean isConsumed() {
        return false;
    }
}
