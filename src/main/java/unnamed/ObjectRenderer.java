package unnamed;

/**
 * Holder of a cached render resource that SceneGraph.clearCaches drops when the caches are
 * released.
 */
public class ObjectRenderer
{
    static Object rendererCache;

    ObjectRenderer() throws Throwable
    {
        throw new Error();
    }
}
