package unnamed;

/**
 * The listener a graphics object steps its sequence with (client.animationContext). begin places
 * it at a world view and local position, end takes it away again, so that only frames entered
 * between the two belong to that position. The frame sounds a sequence lists for a frame
 * (SequenceDefinition.frameGroups) would be played from here; the client has no sound-effect
 * player for them, so entering a frame has no further effect.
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
        this.world = null;
    }

    @Override
    public void onUpdate(SequenceDefinition sequence, int frame, int guard) {
    }
}
