// Stand-in for the RuneLite API (net.runelite.api.events.AmbientSoundEffectCreated): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.AmbientSoundEffect;

public class AmbientSoundEffectCreated {
    private final AmbientSoundEffect ambientSoundEffect;

    public AmbientSoundEffectCreated(AmbientSoundEffect ambientSoundEffect) {
        this.ambientSoundEffect = ambientSoundEffect;
    }
}
