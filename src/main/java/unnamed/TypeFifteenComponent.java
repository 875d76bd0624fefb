package unnamed;

/**
 * Clan settings update 15: hands the ownership to the member at an index.
 */
public class TypeFifteenComponent extends ClanSettingsOp {

    final ComponentSet owner;
    int index;

    TypeFifteenComponent(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        // Unsigned short, so the index is 0..65535.
        this.index = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        // The index is stored as given.
        settings.owner = this.index;
    }
}
