package unnamed;

/**
 * One change of a clan channel update: RenderContext reads the
 * changes with decode and applies them, in order, to the channel with write.
 */
public abstract class AbstractPacket extends ActorBase {
    /**
     * Reads the change's payload.
     */
    abstract void decode(Buffer2 buffer, int guard);

    /**
     * Applies the change to the channel.
     */
    abstract void write(PacketWriter channel, byte guard);
}
