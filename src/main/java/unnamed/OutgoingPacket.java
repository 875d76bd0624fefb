package unnamed;

/**
 * One client packet on its way to the server: the ISAAC-keyed buffer that
 * PacketFactory opened with the packet's opcode, and, once PacketStream.queuePacket has taken it,
 * the payload size the flush copies. Spent nodes go back to a small pool through recycle.
 */
public class OutgoingPacket extends ActorBase {
    /**
     * Spent nodes kept for reuse; poolSize of them are filled.
     */
    static final OutgoingPacket[] pool = new OutgoingPacket[300];
    static int poolSize;
    /**
     * The packet bytes: the keyed opcode followed by the payload the caller writes.
     */
    public PacketReader buffer;
    /**
     * The number of bytes to send, stored encoded (read as payloadSize * -1259843157).
     */
    public int payloadSize;

    /**
     * A pooled node when one is left, else a new one.
     */
    static OutgoingPacket take() {
        // Last in, first out. The taken node still holds its old buffer and size until create
        // replaces them.
        return poolSize == 0 ? new OutgoingPacket() : pool[--poolSize];
    }

    /**
     * Hands the spent node back to the pool, which keeps up to 300 of them.
     */
    public void recycle(int guard) {
        try {
            // Once 300 are held, further nodes are simply not kept.
            if (poolSize < pool.length) {
                pool[poolSize++] = this;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ls.ac(" + ')');
        }
    }
}
