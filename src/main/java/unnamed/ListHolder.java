package unnamed;

import java.util.ArrayList;

/**
 * A watched map position: data holds it and checksum its packed region (see
 * TaskGroup.updateChecksum); listeners are the actors watching it, and id (read as
 * id * 1126224823) is -1 for none. The class also builds the public chat packet and hosts an
 * archive.
 */
public class ListHolder {

    static BlockRequest instance;
    /**
     * The packet a public or channel chat line goes out in: a length byte, then the chat type, the
     * channel when there is one, and the Huffman-coded text.
     */
    static final ComponentType PUBLIC_CHAT = ComponentType.TYPE_72;

    /**
     * -1 in scaled form, so reading it as id * 1126224823 gives -1, the no-watcher value.
     */
    int id = -1 * -428639737;
    int checksum;
    PackedCoord data;
    final ArrayList listeners = new ArrayList();

    /**
     * Recomputes the checksum from data.
     */
    void validate() {
        TaskGroup.updateChecksum(this);
    }

    /**
     * The chat packet for text of chat type type; channel is -1 for public chat.
     */
    static OutgoingPacket create(int type, String text, ClientHolder language, int channel, int guard) {
        OutgoingPacket packet = PacketFactory.create(PUBLIC_CHAT, client.connection.streamHandle, guard);
        // Placeholder for the length byte, filled in once the text is written.
        packet.buffer.writeByte(0, 0);
        // Counting starts after the placeholder, so the length byte does not count itself.
        int start = packet.buffer.position * -602712499;
        packet.buffer.writeByte(type, 0);
        if (channel != -1) {
            packet.buffer.writeByte(channel, 0);
        }
        AudioConfig.writeText(packet.buffer, text, 0);
        // Fills the placeholder with the number of bytes written after it.
        packet.buffer.writeByteBackwardChecked(packet.buffer.position * -602712499 - start, -1131920811);
        return packet;
    }
}
