package unnamed;

import net.runelite.api.SceneTileModel;

/**
 * The shaped surface of a tile (the RuneLite SceneTileModel): its shape and rotation, its vertices
 * and the coloured, optionally textured triangles over them, and its overlay and underlay minimap
 * colours.
 */
public class SceneTileModelImpl implements SceneTileModel {

	/**
	 * There is no constructor, so every field stays 0, null or false until whoever builds the tile
	 * sets it.
	 */
	int shape;
	int rotation;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int[] triangleA;
	int[] triangleB;
	int[] triangleC;
	int[] colorA;
	int[] colorB;
	int[] colorC;
	int[] textures;
	int underlayRgb;
	int overlayRgb;
	boolean flat;
}
