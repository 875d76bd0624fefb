package unnamed;

/**
 * Menu options on world map elements (menu actions 1008 to 1012).
 */
public class WorldMapMenu {
    static final WorldMapMenu instance = new WorldMapMenu();

    /**
     * Runs the element's script for the option: event type 10 to 14 for actions 1008 to 1012,
     * with the element and the two map coordinates as its argument.
     */
    void handleAction(int action, int elementId, PackedCoord from, PackedCoord to, int guard) {
        Packet event = new Packet();
        event.args = new Object[] { new WorldArea(elementId, from, to) };
        // Subtracting 998 takes actions 1008..1012 to types 10..14; the type is stored scaled.
        event.type = (action - 998) * -1713767729;
        SequenceDefinition.applyLimits(event, (byte) 0);
    }
}
