// Stand-in for the RuneLite API (net.runelite.api.events.AnimationChanged): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.Actor;

public class AnimationChanged {
    private Actor actor;

    public void setActor(Actor actor) {
        this.actor = actor;
    }
}
