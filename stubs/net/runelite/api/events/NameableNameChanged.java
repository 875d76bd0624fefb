// Stand-in for the RuneLite API (net.runelite.api.events.NameableNameChanged): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.Nameable;

public class NameableNameChanged {
    private final Nameable nameable;

    public NameableNameChanged(Nameable nameable) {
        this.nameable = nameable;
    }
}
