package unnamed;

/**
 * Something that sound and loc effects are played through; EffectPlayer is the one in use.
 */
public interface EffectSink {
}
