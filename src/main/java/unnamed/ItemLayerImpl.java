package unnamed;

import net.runelite.api.ItemLayer;

/**
 * The pile of ground items drawn on one tile (the RuneLite ItemLayer): its tag, local position and
 * height, and the up to three items drawn, the most valuable on top.
 */
public class ItemLayerImpl implements ItemLayer {

	long hash;
	int x;
	int y;
	int z;
	int height;
	SceneRenderable bottom;
	SceneRenderable middle;
	/**
	 * The slots may be null when fewer than three items are drawn.
	 */
	SceneRenderable top;

	public SceneRenderable getTop() {
		return this.top;
	}
}
