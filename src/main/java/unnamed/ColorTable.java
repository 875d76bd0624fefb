package unnamed;

/**
 * Shared client state: the script interpreter's long stack, and the origin and flags that
 * BitUtils.resetLoginState sets.
 */
public final class ColorTable {
    /**
     * Stored scaled: originX * inverse(1302201789), originY * inverse(1530918571).
     */
    static int originX;
    static int originY;
    static boolean active;
    static int cursor;
    static boolean locked;
    /**
     * Long values of running scripts; the top is longStackSize, stored scaled (real =
     * longStackSize * -942059985).
     */
    static long[] longStack = new long[1000];
    static int longStackSize;
    /**
     * Scene tags (EntityTag layout) of the renderables found under the mouse, in pick order.
     */
    static long[] entries = new long[1000];
    /**
     * The client flag that script op 7463 sets from the popped int (1 = on).
     */
    static boolean scriptFlag;

    /**
     * Script op 7463: stores the popped flag.
     */
    static void applyFlag(boolean flag, int guard) {
        scriptFlag = flag;
    }

    /**
     * A menu option on an interface component (menu actions 57 and 1007): the component's op
     * hook runs with the option's index and the target text, and the option is sent to the
     * server when the component's flags enable it (bit op).
     */
    static void onTargetClicked(int op, int widgetId, int childIndex, int itemId, String targetText, int guard) {
        // The component can be null. Both steps below test for that on their own.
        Canvas2 component = ComponentRegistry2.resourceCache.getChildEntry(widgetId, childIndex, 1369383496);
        if (component != null && component.listener1409 != null) {
            Packet event = new Packet();
            event.widget = component;
            // opId is stored scaled, like the other multiplied fields.
            event.opId = op * -238132283;
            event.targetText = targetText;
            event.args = component.listener1409;
            SequenceDefinition.applyLimits(event, (byte) 0);
        }
        // Bit op of the component's flags enables sending. Java uses only the low 5 bits of an int
        // shift count, so op 33 tests bit 1.
        if (component != null && (ObjectWriter.getFlags(component, 0) >> op & 1) != 0) {
            OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_67, client.connection.streamHandle, 0);
            // The field order and widths below make up the message: int widget, short child, short
            // item, byte op.
            packet.buffer.writeInt(widgetId, (byte) 0);
            packet.buffer.writeShort(childIndex, 0);
            packet.buffer.writeShort(itemId, 0);
            packet.buffer.writeByte(op, 0);
            client.connection.queuePacket(packet, (byte) 0);
        }
    }
}
