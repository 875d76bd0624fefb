package unnamed;

/**
 * Component click masks, and the scratch array script sorts move with int keys that have no
 * value array.
 */
public final class ObjectWriter {
    /**
     * A script array is at most IntLongObjectArray.MAX_SIZE long.
     */
    static int[] sharedValues = new int[5000];

    /**
     * The component's click mask: the range the server set for its child index
     * (client.entityTable), else its own decoded flags.
     */
    static int getFlags(Canvas2 widget, int guard) {
        try {
            // Server ranges are looked up by component id, then by child index.
            EntityNode node = NodeOverrides.resolve((EntityNode) NodeHashTable.lookupStatic(client.entityTable, widget.id * -1992961173), widget.childIndex * -64977777, (byte) -91);
            if (node != null) {
                return EntityNode.getOrientation(node, (byte) 40);
            }
            // With no range set, the component's own decoded flags apply.
            return widget.flags * 596869997;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ow.ab(" + ')');
        }
    }
}
