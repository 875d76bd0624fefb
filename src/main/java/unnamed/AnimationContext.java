package unnamed;

/**
 * The listener a graphics object steps its sequence with (client.animationContext). begin places
 * it at a world view and local position, end takes it away again, so that only frames entered
 * between the two belong to that position. Entering a frame plays the sounds the sequence lists
 * for it (SequenceDefinition.frameGroups): each entry's first field (originX) names a sound effect
 * of the effects archive, which is synthesised (Source) and mixed once at the sound-effect volume
 * (ChannelGroup.instance). A position not local is heard only by a local player in the same world
 * view within RegionBounds.DEFAULT_LIMIT tiles; the other fields of an
 * entry are not used.
 */
public class AnimationContext implements ComponentListener {

    SceneWorld world;
    int x;
    int y;
    boolean local;

    void begin(SceneWorld world, int x, int y, boolean local, byte guard) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.local = local;
    }

    void end(byte guard) {
        // Only world is cleared. x, y and local keep the values from the last begin.
        this.world = null;
    }

    @Override
    public void onUpdate(SequenceDefinition sequence, int frame, int guard) {
        // A sequence without frameGroups, or a frame whose entry is null, plays nothing.
        java.util.List sounds = sequence.frameGroups == null ? null : (java.util.List) sequence.frameGroups.get(frame);
        Actor2 player = client.localPlayer;
        // The distance is the larger of the two axis gaps, shifted down by 7 into tiles. A local
        // position skips this check.
        if (sounds == null || client.muted || ChannelGroup.instance == null || Registry.store == null || !this.local
                && (player == null || player.world != this.world || Math.max(Math.abs(player.x * -678502515 - this.x),
                Math.abs(player.y * 502098815 - this.y)) >> 7 > RegionBounds.DEFAULT_LIMIT)) {
            return;
        }
        for (Object entry : sounds) {
            // An id that the store cannot locate, or whose source cannot be looked up, is skipped
            // without stopping the other entries.
            int[] at = LoadContext.locate(Registry.store, ((RegionBounds) entry).originX * 684312437);
            Source source = at == null ? null : Source.lookup(Registry.store, at[0], at[1]);
            NoteSoundFactory sound = source == null ? null : NoteSoundFactory.create(Source.bind(source,
                    NodeList.resolve(FriendSystem.sharedConfig, 0)), 100, FriendSystem.sharedConfig.getSoundEffectVolume());
            if (sound != null) {
                // With zero loops, the effect plays once.
                sound.setLoops(0);
                ChannelGroup.instance.addStream(sound);
                sound.play();
            }
        }
    }
}
