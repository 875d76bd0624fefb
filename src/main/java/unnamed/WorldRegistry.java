package unnamed;

/**
 * The top-level world view (id -1): the current entry of client.scenes, kept here once the client
 * creates it with SceneGraph.addCurrent.
 */
public class WorldRegistry {

	/**
	 * null until setUp runs; resizeViewport and the minimap overlay check for that.
	 */
	static SceneWorld topLevelWorld;
}
