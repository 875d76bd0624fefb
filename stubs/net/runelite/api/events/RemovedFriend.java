// Stand-in for the RuneLite API (net.runelite.api.events.RemovedFriend): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.Nameable;

public class RemovedFriend {
    private final Nameable nameable;

    public RemovedFriend(Nameable nameable) {
        this.nameable = nameable;
    }
}
