package unnamed;

import net.runelite.api.DecorativeObject;

/**
 * A wall decoration (the RuneLite DecorativeObject): its tag, local position and height, its
 * offsets from the wall and the one or two renderables with their orientation flags.
 */
public class DecorativeObjectImpl implements DecorativeObject {

	long hash;
	int x;
	int y;
	int z;
	int orientation;
	int orientation2;
	int xOffset;
	int yOffset;
	int config;
	/**
	 * A decoration holds one or two renderables, so either of these may be unset.
	 */
	SceneRenderable renderableA;
	SceneRenderable renderableB;
}
