package unnamed;

/**
 * A holder of one scaled int value (read as value * 1445504885), as SpriteDecoder.getValue reads
 * it. No holder kind is created by the client itself.
 */
public abstract class ValueHolder {
    /**
     * Raw scaled value; read it through the multiplier above.
     */
    int value;

    abstract void check();
}
