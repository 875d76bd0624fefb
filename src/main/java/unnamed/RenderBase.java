package unnamed;

/**
 * A config entry decoded from an opcode stream: an optional header, then opcode-tagged entries
 * until a 0 opcode. Subclasses read the header and each entry.
 */
public abstract class RenderBase extends LinkedNode {
    /**
     * The entry's id in its archive group.
     */
    final int id;

    RenderBase(int id) {
        this.id = id;
    }

    /**
     * Reads whatever precedes the first opcode; it runs once, before any entry.
     */
    abstract void skipHeader(Buffer2 buffer, int guard);

    /**
     * Reads the fields of one entry; the opcode passed in is never 0.
     */
    abstract void skipEntry(Buffer2 buffer, int opcode, int guard);

    /**
     * Reads the header, then every entry up to the terminating 0 opcode.
     */
    void read(Buffer2 buffer, int guard) {
        skipHeader(buffer, guard);
        while (true) {
            int opcode = buffer.readUByte((byte) 5);
            // Opcode 0 only ends the entry and has no fields of its own.
            if (opcode == 0) {
                return;
            }
            skipEntry(buffer, opcode, guard);
        }
    }
}
