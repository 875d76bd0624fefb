package unnamed;

/**
 * Told of each frame a stepping animation enters, so that the frame's sounds can be played.
 */
public interface ComponentListener {
    /**
     * Called once for each frame entered, with that frame's index.
     */
    void onUpdate(SequenceDefinition sequence, int frame, int guard);
}
