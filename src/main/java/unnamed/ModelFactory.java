package unnamed;

/**
 * The attack-option settings for players (client.primaryFactory, varp setting 18) and NPCs
 * (client.secondaryFactory, 22), by id; an unknown id gives defaultFactory.
 *
 * <p>Also hosts buildVector (createVector is the same): a point of a world view in top-level
 * scene coordinates.
 */
public enum ModelFactory implements IndexedValue {
    /**
     * The ids run 0 to 4 in declaration order.
     */
    FIRST(0), SECOND(1), THIRD(2), FOURTH(3), FIFTH(4);

    static final ModelFactory defaultFactory = FIRST;

    final int id;

    ModelFactory(int id) {
        this.id = id;
    }

    public int getId(int guard) {
        return this.id;
    }

    /**
     * Local point (x, y) of world in top-level coordinates: unchanged for the top-level world,
     * otherwise carried through the transform of the world entity that shows that world.
     */
    static Vector3 buildVector(SceneWorld world, int x, int y, int guard) {
        // The world's id with its scale removed; -1 is the top-level world, whose points need no
        // transform.
        int id = world.id * 1326880253;
        if (id != -1) {
            // The entity that shows this world is found by the same id among the top-level view's
            // world entities.
            WorldEntityImpl entity = (WorldEntityImpl) SceneWorld.findWorldView(-1).worldEntities.get(id);
            if (entity != null) {
                return entity.buildModelLocal(x, y);
            }
        }
        // For the top-level world, or when no entity is present, the point keeps its own x and y
        // at height 0.
        return GameSettings.obtainPooled(x, 0.0F, y, 1998995038);
    }

    static Vector3 createVector(SceneWorld world, int x, int y, int guard) {
        return buildVector(world, x, y, guard);
    }
}
