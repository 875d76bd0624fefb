/*
 * Represents one scene tile at a plane and x/y position. It holds the paint or model for its
 * floor, five game object slots, single ground, wall, decorative and item-layer objects, and a
 * linked bridge tile. Plane, render level and coordinates are stored encoded and decoded when
 * read. Several Tile API methods throw IllegalStateException instead of answering. Static helpers
 * look up a tile definition, clear the object definition cache and list the five interpolation
 * types.
 */
package unnamed;

import java.util.List;

import net.runelite.api.GroundObject;
import net.runelite.api.Point;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public final class SceneTile extends ActorBase implements Tile {

	boolean drawn;
	SceneTilePaintImpl paint;
	SceneTileModelImpl model;
	int sceneFlags;
	int sizeFlags;
	int y;
	int plane;
	boolean shadowed;
	/**
	 * The object array and the heights array both have five slots, matching GAME_OBJECT_SLOTS.
	 */
	GameObjectImpl[] gameObjects = new GameObjectImpl[5];
	GroundObjectImpl groundObject;
	WallObjectImpl wallObject;
	DecorativeObjectImpl decorativeObject;
	int x;
	int[] heights = new int[5];
	int renderFlags = 0;
	int flags;
	boolean locked;
	ItemLayerImpl itemLayer;
	static final int GAME_OBJECT_SLOTS = 5;
	int renderLevel;
	int originX;
	int originY;
	int originZ;
	SceneTile bridge;
	static CacheEntry cache;

	@Override
	public List getGroundItems() {
		throw new IllegalStateException();
	}

	@Override
	public SceneTilePaintImpl getSceneTilePaint() {
		return paint;
	}

	@Override
	public SceneTileModelImpl getSceneTileModel() {
		return model;
	}

	@Override
	public GroundObjectImpl getGroundObject() {
		return groundObject;
	}

	@Override
	public DecorativeObjectImpl getDecorativeObject() {
		return decorativeObject;
	}

	@Override
	public WallObjectImpl getWallObject() {
		return wallObject;
	}

	@Override
	public Point getSceneLocation() {
		throw new IllegalStateException();
	}

	// Int fields are stored multiplied by fixed constants and decoded on read.
	SceneTile(int level, int y, int x) {
		// renderLevel is built from the plane's stored value, not from the raw level.
		this.renderLevel = (this.plane = level * -631075543) * 502064555;
		this.y = -557762805 * y;
		this.x = 2002717117 * x;
	}

	@Override
	public int getRenderLevel() {
		return renderLevel * 965952075;
	}

	public static FadeCurve getTileDefinition(int id, byte guard) {
		try {
			// An id outside FadeCurve.definitions throws, and the exception is wrapped by
			// ErrorWrapper.
			return FadeCurve.definitions[id];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ip.ac(" + ')');
		}
	}

	@Override
	public int getPlane() {
		return plane * -875667687;
	}

	@Override
	public ItemLayerImpl getItemLayer() {
		return itemLayer;
	}

	@Override
	public void setGroundObject(GroundObject groundObject) {
		// Only a GroundObjectImpl is accepted; any other GroundObject throws ClassCastException,
		// and null is stored as null.
		this.groundObject = (GroundObjectImpl) groundObject;
	}

	public static void assertPresent(javax.net.ssl.SSLSocket holder, boolean flag) {
		if (holder == null) {
			holder.getWantClientAuth();
		}
	}

	@Override
	public SceneTile getBridge() {
		return bridge;
	}

	public static void flushTiles(byte guard) {
		try {
			// Clears only the object definition cache; the tile's own fields are left unchanged.
			ObjectDefinition.cache.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ip.ab(" + ')');
		}
	}

	@Override
	public GameObjectImpl[] getGameObjects() {
		return gameObjects;
	}

	@Override
	public LocalPoint getLocalLocation() {
		throw new IllegalStateException();
	}

	@Override
	public WorldPoint getWorldLocation() {
		throw new IllegalStateException();
	}

	static InterpType[] getTileFlags(int guard) {
		try {
			// A new array is built on each call, so a caller may change it without affecting other
			// callers.
			return new InterpType[] { InterpType.TYPE_0, InterpType.TYPE_1, InterpType.TYPE_2, InterpType.TYPE_3, InterpType.TYPE_4 };
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ip.al(" + ')');
		}
	}
}
