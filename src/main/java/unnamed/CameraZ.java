package unnamed;

/**
 * Sends the resume-pause-button packet.
 */
public class CameraZ {

    /**
     * Tells the server the player pressed the paused "click here to continue" component: its
     * component id as an int, then the child index as a short.
     */
    static void resumePause(int componentId, int childIndex, int guard) {
        try {
            // The packet body is the int component id, then the short child index; the write order
            // below is the wire order.
            OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_26, client.connection.streamHandle, guard);
            packet.buffer.writeInt(componentId, (byte) 48);
            packet.buffer.writeShort(childIndex, 202469149);
            client.connection.queuePacket(packet, (byte) -31);
        } catch (RuntimeException e) {
            // Rethrown wrapped with the method name, so a failure here can be told apart.
            throw ErrorWrapper.wrap(e, "CameraZ.resumePause(" + ')');
        }
    }
}
