package unnamed;

import net.runelite.api.WallObject;

/**
 * A wall location on a tile edge (the RuneLite WallObject): its tag, local position and height,
 * the one or two renderables of its sides and their orientation flags.
 */
public class WallObjectImpl implements WallObject {

	/**
	 * Bit 17 of hash clear marks a wall that can be interacted with (see client.drawTileObjects).
	 */
	long hash;
	int x;
	int y;
	int z;
	int orientationA;
	int orientationB;
	/**
	 * Type in bits 0-4, rotation in bits 6-7.
	 */
	int config;
	SceneRenderable renderableA;
	SceneRenderable renderableB;
}
