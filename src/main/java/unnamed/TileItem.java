package unnamed;

/**
 * An item lying on a tile, one node of SceneWorld.tileItems' pile there.
 */
public class TileItem extends SceneRenderable implements net.runelite.api.TileItem {
    /**
     * Stored scaled: real = itemId * -672817003.
     */
    int itemId;
    /**
     * Stored scaled: real = quantity * -5181231.
     */
    int quantity;
    /**
     * The scene tile the item lies on and the id of its world view, set before ItemSpawned is
     * posted for it.
     */
    int tileX;
    int tileY;
    /**
     * Plain values, unlike itemId and quantity; client.refreshTileItems fills all three.
     */
    int worldViewId;

    /**
     * Sets the quantity from its real value (stored scaled, as the field's comment says).
     */
    public void setQuantity(int quantity) {
        // This multiplier and the read multiplier in the field comment belong together; change
        // both or neither.
        this.quantity = quantity * -205690831;
    }

    public void setTileX(int tileX) {
        this.tileX = tileX;
    }

    public void setTileY(int tileY) {
        this.tileY = tileY;
    }
}
