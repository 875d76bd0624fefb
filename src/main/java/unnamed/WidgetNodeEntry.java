/*
 * Holds a widget node's id and modal mode, which the getters return scaled by constants, plus a
 * hidden flag that starts false. It also has a static TLS handshake helper that rethrows any
 * Throwable unchecked.
 */
package unnamed;

import net.runelite.api.WidgetNode;

public class WidgetNodeEntry extends ActorBase implements WidgetNode {

    int nodeId;
    public static final int MODAL_FLAG = 32768;
    boolean hidden;
    static ObjectPool widgetCache;
    int modalMode;
    static ConfigData sharedNodes;

    WidgetNodeEntry() {
        hidden = false;
    }

    @Override
    public int getId() {
        return nodeId * -993511513;
    }

    public static String[] performHandshake(javax.net.ssl.SSLSocket socket) {
        try {
            if (socket == null) {
                socket.startHandshake();
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int getModalMode() {
        return modalMode * -1973101899;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is not checked and the original Throwable propagates unchanged.
        // The RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
