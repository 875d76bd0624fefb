package unnamed;

/**
 * Clan settings update 12: renames the clan; the int after the name is not kept.
 */
public class TypeTwelveComponent extends ClanSettingsOp {

    final ComponentSet owner;
    String name;

    TypeTwelveComponent(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        this.name = buffer.readString((byte) -18);
        // Read only to keep the buffer in step with the next update.
        buffer.readInt((byte) 5);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        settings.name = this.name;
    }
}
