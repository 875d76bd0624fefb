package unnamed;

/**
 * An item lying on a tile, one node of SceneWorld.tileItems' pile there.
 */
public class TileItem extends SceneRenderable
{
    /**
     * Stored scaled: real = itemId * -672817003.
     */
    int itemId;
    /**
     * Stored scaled: real = quantity * -5181231.
     */
    int quantity;
}
