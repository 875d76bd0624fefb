package unnamed;

/**
 * Clan settings update 10: sets a long parameter. The class also hosts two statics: the x
 * component of the picking ray's direction, and the enum lookup of the script enum ops.
 */
public class AxisZ extends ClanSettingsOp {

    /**
     * Half the x extent of the picked box, read as rayDirectionX * -813133927.
     */
    static int rayDirectionX;
    final ComponentSet owner;
    int key;
    long value;

    AxisZ(ComponentSet owner) {
        this.owner = owner;
    }

    /**
     * The enum of the given id, decoded from group 8 of the config archive and cached. A missing
     * file gives an empty enum, which is cached too.
     */
    static EnumDefinition lookupDefinition(int id, int guard) {
        EnumDefinition definition = (EnumDefinition) EnumDefinition.cache.get((long) id);
        if (definition != null) {
            return definition;
        }
        // Enum files live in group 8; a null result means no file exists for this id.
        byte[] data = ParamDefinition.archive.getFile(8, id, -500085843);
        definition = new EnumDefinition();
        if (data != null) {
            definition.decode(new Buffer2(data));
        }
        // The empty default is cached as well, so a missing id does not reach the archive again
        // until it is evicted.
        EnumDefinition.cache.put(definition, (long) id);
        return definition;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        // The key comes first, then the value; the update's encoding must keep this order.
        this.key = buffer.readInt((byte) 5);
        this.value = buffer.readLong((byte) 8);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        settings.setParam(this.key, Long.valueOf(this.value));
    }
}
