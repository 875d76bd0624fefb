/*
 * Supplies NameKey layers by role or by id; a static helper sets an entity's owner field.
 */
package unnamed;

public interface LayerSource {
	NameKey getBaseLayer();

	NameKey getLayerAt(int layerId);

	NameKey getOverlayLayer();

	static void setOwner(WorldEntityImpl entity,
			EntityOwner owner) {
		if (entity == null) {
			entity.readShort();
		}
		entity.owner = owner;
	}

	NameKey getTopLayer();
}
