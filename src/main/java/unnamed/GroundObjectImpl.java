/*
 * Represents a scene object placed on a tile and answers the RuneLite TileObject queries for
 * position, id, model and on-screen shapes. Coordinates, config and hash are stored multiplied by
 * fixed constants, so each setter and its getter must be used as a pair. The hash packs the object
 * id and the world view index. Canvas, minimap and clickbox results come from Perspective, using
 * the client in ClientHolder and the model resolved from the renderable. Static helpers for bit
 * masking, slot packing and local index lookup sit alongside.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.GameObject;
import net.runelite.api.GroundObject;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public final class GroundObjectImpl implements GroundObject, TileObject {

	public long hash;
	int x;
	int z;
	public int plane;
	public SceneRenderable renderable;
	int y;
	int config;
	static ContextMenu scene;

	public void setX(int x) {
		this.x = x * -381668549;
	}

	@Override
	public SceneWorld getWorldView() {
		return SceneWorld.findWorldView(this.getEntityIndex());
	}

	@Override
	public SceneRenderable getRenderable() {
		return this.renderable;
	}

	GroundObjectImpl() {
	}

	@Override
	public int getY() {
		return y * -373793125;
	}

	@Override
	public LocalPoint getLocalLocation() {
		return new LocalPoint(this.getX(), this.getY(), this.getEntityIndex());
	}

	@Override
	public int getX() {
		return x * -2142622221;
	}

	@Override
	public int getPlane() {
		return this.plane;
	}

	@Override
	public Shape getConvexHull() {
		Model3 model = this.getModel();
		if (model == null) {
			return null;
		} else {
			return model.getConvexHull(this.getX(), this.getY(), 0, this.getZ());
		}
	}

	@Override
	public int getConfig() {
		return config * 1355434533;
	}

	// Bits 20 and up of the hash hold the object id.
	@Override
	public int getId() {
		// The mask keeps 32 bits, so the id comes from bits 20 to 51, below the world view index
		// in bits 52 and up.
		return (int) (this.getHash() >>> 20 & 4294967295L);
	}

	public void setHash(long hash) {
		this.hash = hash * -4427756847908763601L;
	}

	@Override
	public Shape getClickbox() {
		return Perspective.getClickbox(ClientHolder.client, this.getModel(), 0, this.getX(), this.getY(), this.getZ());
	}

	@Override
	public Polygon getCanvasTilePoly() {
		int width = 1;
		int height = 1;
		// A GameObjectImpl can cover several tiles, so its polygon spans max - min + 1 tiles on
		// each axis; for example, min 10 and max 11 give 2. Every other object covers one tile.
		if ((Object) this instanceof GameObject) {
			GameObjectImpl gameObject = (GameObjectImpl) (GameObject) (Object) this;
			width = gameObject.sceneMaxX() - gameObject.sceneMinX() + 1;
			height = gameObject.sceneMaxY() - gameObject.sceneMinY() + 1;
		}

		return Perspective.getCanvasTileAreaPoly(ClientHolder.client, this.getLocalLocation(), width, height, this.getPlane(), 0);
	}

	public Model3 getModel() {
		SceneRenderable renderable = this.getRenderable();
		if (renderable == null) {
			return null;
		} else if (renderable instanceof Model3) {
			return (Model3) renderable;
		} else {
			return renderable.getModel();
		}
	}

	public void setZ(int z) {
		this.z = z * -1215800693;
	}

	@Override
	public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
		return Perspective.getCanvasTextLocation(ClientHolder.client, graphics, this.getLocalLocation(), text, zOffset);
	}

	@Override
	public long getHash() {
		return this.hash * 5282745047579754191L;
	}

	@Override
	public WorldPoint getWorldLocation() {
		if ((Object) this instanceof GameObject) {
			GameObjectImpl gameObject = (GameObjectImpl) (GameObject) (Object) this;
			int minX = gameObject.sceneMinX();
			int minY = gameObject.sceneMinY();
			int spanX = gameObject.sceneMaxX() - minX;
			int spanY = gameObject.sceneMaxY() - minY;
			// A multi-tile object reports its centre scene tile, rounded down. For example, min 10
			// and max 13 give 10 + 3 / 2 = 11.
			return WorldPoint.fromScene(ClientHolder.client, minX + spanX / 2, minY + spanY / 2, this.getPlane());
		} else {
			return WorldPoint.fromLocal(ClientHolder.client, this.getX(), this.getY(), this.getPlane());
		}
	}

	@Override
	public Point getCanvasLocation(int zOffset) {
		return Perspective.localToCanvas(ClientHolder.client, this.getLocalLocation(), this.getPlane(), zOffset);
	}

	@Override
	public int getZ() {
		return z * 535412003;
	}

	@Override
	public Point getCanvasLocation() {
		return this.getCanvasLocation(0);
	}

	public void setConfig(int config) {
		this.config = config * -336674387;
	}

	public static void fillSlot(EntitySlot slot) {
		// Packs the slot's position through PackedCoord and stores the result in its encoded form.
		slot.packedPos = PackedCoord.packRegionChecked(slot.position, 1266738261) * -618501305;
	}

	public void setY(int y) {
		this.y = y * 1663129491;
	}

	// Clears the bits from low to high (inclusive) in value.
	public static int maskBits(int value, int low, int high, int guard) {
		try {
			return value & ~(BitMath.lowBits(1 + (high - low), -110809451) << low);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "is.ac(" + ')');
		}
	}

	public void setRenderable(SceneRenderable renderable) {
		this.renderable = renderable;
	}

	// The top 12 bits of the hash hold the world view id; 4095 means none.
	public int getEntityIndex() {
		// The mask keeps the value within 0 to 4095 even when the arithmetic shift of a negative
		// hash fills the top bits with ones.
		int index = (int) (this.getHash() >> 52 & 4095L);
		if (index == 4095L) {
			index = -1;
		}

		return index;
	}

	@Override
	public Point getMinimapLocation() {
		return Perspective.localToMinimap(ClientHolder.client, this.getLocalLocation());
	}

	static boolean containsLocalIndex(int index, byte guard) {
		try {
			// Scans only the first localIndexCount entries of client.localIndices. A non-negative
			// guard throws before the first comparison is made.
			for (int i = 0; i < -236764723 * client.localIndexCount; i++) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				if (client.localIndices[i] == index) {
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "is.nq(" + ')');
		}
	}
}
