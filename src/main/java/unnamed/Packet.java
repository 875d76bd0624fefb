package unnamed;

import net.runelite.api.ScriptEvent;

/**
 * A script event: a widget hook (onLoad, onResize, onOp, a text field's start/stop/change
 * callbacks) waiting to run. args are the hook's arguments, args[0] the script id or a
 * JavaScriptCallback. Events are queued on client.hostCache and run by
 * WorldMapSection.runScriptEvent.
 */
public class Packet extends ActorBase implements ScriptEvent {
    /**
     * One of the cache archives (set when the archives are opened at start-up), closed with the
     * others on release.
     */
    static BlockRequest ID;
    /**
     * The widget the event belongs to.
     */
    Canvas2 widget;
    Object[] args;
    /**
     * Menu op index of an op event, stored scaled (real = opId * 1315775245).
     */
    int opId;
    String targetText;
    /**
     * Event type, stored scaled (real = type * 1350749231); world map element events are told
     * apart by it.
     */
    int type;

    /**
     * Returns the array itself, so changes a caller makes show in the event.
     */
    public Object[] getArguments() {
        return args;
    }

    /**
     * Sets the widget the event belongs to.
     */
    static void writeItem(Packet event, Canvas2 widget, int guard) {
        event.widget = widget;
    }

    /**
     * Sets the hook arguments.
     */
    static void writeValue(Packet event, Object[] args, int guard) {
        event.args = args;
    }
}
