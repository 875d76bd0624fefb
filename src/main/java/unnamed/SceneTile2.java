/*
 * Presents one tile of a shared ContextMenu scene through the RuneLite Tile interface. The packed
 * index inde picks this tile's entries out of the scene's parallel arrays and also carries its
 * plane, x and y, which the location methods unpack and shift by sceneOffset. setGroundObject
 * keeps an occupancy bit in step with the stored object, and the static getElement reads one
 * IntLongObjectArray slot by its type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.GroundObject;
import net.runelite.api.Point;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public class SceneTile2 implements Tile {
	public final ContextMenu scene;
	/**
	 * Packed tile key: the plane lies above planeShift, x above xShift and y in the yMask bits,
	 * and the same value indexes every per-tile array.
	 */
	public final int inde;
	public SceneTile2 bridge;

	@Override
	public WallObjectImpl getWallObject() {
		return this.scene.wallObjects[this.inde];
	}

	@Override
	public GroundObjectImpl getGroundObject() {
		return this.scene.groundObjects[this.inde];
	}

	@Override
	public SceneTilePaintImpl getSceneTilePaint() {
		return this.scene.tilePaints[this.inde];
	}

	@Override
	public ItemLayerImpl getItemLayer() {
		return this.scene.itemLayers[this.inde];
	}

	@Override
	public GameObjectImpl[] getGameObjects() {
		// Each tile owns five consecutive gameObjects slots, so index 3 copies slots 15 to 19 into
		// a new five-element array.
		return new GameObjectImpl[]{this.scene.gameObjects[this.inde * 5 + 0], this.scene.gameObjects[this.inde * 5 + 1], this.scene.gameObjects[this.inde * 5 + 2], this.scene.gameObjects[this.inde * 5 + 3], this.scene.gameObjects[this.inde * 5 + 4]};
	}

	public SceneTile2(ContextMenu scene, int index) {
		this.scene = scene;
		this.inde = index;
	}

	@Override
	public LocalPoint getLocalLocation() {
		// For example, if xShift were 8 and both masks 0xFF, index 0x0305 would unpack to x 3 and
		// y 5 before sceneOffset is subtracted.
		int x = this.inde >> this.scene.xShift & this.scene.xMask;
		int y = this.inde & this.scene.yMask;
		return LocalPoint.fromScene(x - this.scene.sceneOffset, y - this.scene.sceneOffset, this.scene);
	}

	@Override
	public WorldPoint getWorldLocation() {
		// Masking with 3 keeps the plane within 0 to 3.
		int plane = (this.inde >> this.scene.planeShift) & 3;
		int x = this.inde >> this.scene.xShift & this.scene.xMask;
		int y = this.inde & this.scene.yMask;
		int sceneX = x - this.scene.sceneOffset;
		int sceneY = y - this.scene.sceneOffset;
		return WorldPoint.fromScene(this.scene, sceneX, sceneY, plane);
	}

	@Override
	public void setGroundObject(GroundObject object) {
		this.scene.groundObjects[this.inde] = (GroundObjectImpl) object;
		// bit 0x800 marks a tile that holds a ground object
		if(object == null) {
			// -2049 is the complement of 2048, so only that bit is cleared and the other occupancy
			// flags stay as they were.
			this.scene.occupancyFlags[this.inde] &= -2049;
		} else {
			this.scene.occupancyFlags[this.inde] |= 2048;
		}

	}

	@Override
	public SceneTileModelImpl getSceneTileModel() {
		return this.scene.tileModels[this.inde];
	}

	@Override
	public Point getSceneLocation() {
		int x = this.inde >> this.scene.xShift & this.scene.xMask;
		int y = this.inde & this.scene.yMask;
		int sceneX = x - this.scene.sceneOffset;
		int sceneY = y - this.scene.sceneOffset;
		return new Point(sceneX, sceneY);
	}

	public int getFlags() {
		return this.scene.flags[this.inde];
	}

	@Override
	public DecorativeObjectImpl getDecorativeObject() {
		return this.scene.decorativeObjects[this.inde];
	}

	public int getLocalX() {
		return (this.inde >> this.scene.xShift & this.scene.xMask) - this.scene.sceneOffset;
	}

	@Override
	public List getGroundItems() {
		ItemLayerImpl itemLayer = this.getItemLayer();
		// No item layer yields null, while a layer whose top is not a TileItem yields an empty
		// list.
		if(itemLayer == null) {
			return null;
		} else {
			ArrayList list = new ArrayList();

			// Stops at the first node that is not a TileItem, a null link included.
			for(ActorBase node = itemLayer.getTop(); node instanceof TileItem; node = node.next) {
				list.add((TileItem) node);
			}

			return list;
		}
	}

	public int getHeight() {
		return this.scene.heightAt(this.inde);
	}

	@Override
	public int getPlane() {
		return this.inde >> this.scene.planeShift & 3;
	}

	public static Object getElement(IntLongObjectArray array, int index) {
		// INTEGER and LONG values are boxed from the primitive arrays; any other type reads
		// objectData.
		return array.type == ValueType.INTEGER ? array.intData[index] : (array.type == ValueType.LONG ? array.longData[index] : array.objectData[index]);
	}

	@Override
	public SceneTile2 getBridge() {
		return this.bridge;
	}

	public int getLocalY() {
		return (this.inde & this.scene.yMask) - this.scene.sceneOffset;
	}

	@Override
	public int getRenderLevel() {
		return this.scene.renderLevelAt(this.inde);
	}
}
