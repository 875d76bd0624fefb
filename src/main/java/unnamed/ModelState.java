package unnamed;

/**
 * The draw state a scene object puts its model in for the length of one draw (see
 * SceneRenderable.resolveState). DEFAULT is the plain state every model is left in afterwards.
 */
public class ModelState {

    /**
     * The one shared plain state, so returning to it needs no new object.
     */
    static final ModelState DEFAULT = new ModelState();
}
