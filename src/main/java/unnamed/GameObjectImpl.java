package unnamed;

import net.runelite.api.GameObject;

/**
 * A location placed in the scene that covers one or more whole tiles (the RuneLite GameObject):
 * its tag, plane, local centre and height, rotation, the renderable drawn for it and the span of
 * scene tiles it covers.
 */
public class GameObjectImpl implements GameObject {

	/**
	 * The scene tag; Key.idFromTag reads the id back from its bits 20 to 51.
	 */
	long hash;
	int plane;
	int x;
	int y;
	int z;
	int orientation;
	int config;
	SceneRenderable renderable;
	int startX;
	int endX;
	int startY;
	int endY;

	/**
	 * The span getters return the stored fields with no check against the scene size.
	 */
	public int sceneMinX() {
		return this.startX;
	}

	public int sceneMaxX() {
		return this.endX;
	}

	public int sceneMinY() {
		return this.startY;
	}

	public int sceneMaxY() {
		return this.endY;
	}
}
