package unnamed;

public interface ComponentListener
{
    /**
     * Told each time an advancing sequence enters a frame.
     */
    void onUpdate(SequenceDefinition sequence, int frame, int guard);
}
