/*
 * decode reads an int key and then a string; apply stores that string as the settings parameter
 * for the key.
 */
package unnamed;

/**
 * Clan settings update 11: sets a string parameter.
 */
public class TypeElevenComponent extends ClanSettingsOp {

    final ComponentSet owner;
    int key;
    String value;

    TypeElevenComponent(ComponentSet owner) {
        this.owner = owner;
    }

    @Override
    void decode(Buffer2 buffer, int variant) {
        // The key comes before the string in the encoded update.
        this.key = buffer.readInt((byte) 5);
        this.value = buffer.readString((byte) -18);
    }

    @Override
    void apply(Collection2 settings, int variant) {
        settings.setParam(this.key, this.value);
    }
}
