package unnamed;

import java.util.ArrayList;

import net.runelite.api.Scene;
import net.runelite.api.events.VarbitChanged;

/**
 * Stand-in for the 3D renderer's scene draw: it keeps the scene and draws nothing in 3D (see below).
 * <p>
 * The scene of a world view: what stands on each of its tiles (paint or shaped model, walls, wall
 * decorations, ground decoration, item pile and up to five game objects), the occluders of each
 * plane, and the state the scene is drawn with (plane, visibility, offset, scale and tint of a
 * world entity's scene, camera, selection). The tiles are kept in flat arrays indexed by
 * plane << planeShift | x << xShift | y, x and y counted from the padding border (sceneOffset
 * tiles) around the world view's sizeX by sizeY tiles.
 * <p>
 * Drawing the scene in 3D belongs to the renderer, which this client does not hold (Model3 draws
 * nothing either); the scene keeps the data and the occlusion tests it would draw with.
 * <p>
 * WorldScene is this class. Other names callers use: level is plane, visible is fullyVisible,
 * heightOffset is depthOffset, tileOffset is sceneOffset, addLocation is addEntity.
 */
public class ContextMenu implements Scene {
	/**
	 * The overlay shapes' masks at the minimap's 4 by 4 pixels a tile (SpriteLoader2.covers, the
	 * rule the world map draws with too).
	 */
	static final SpriteLoader2 SHAPES = new SpriteLoader2(4);

	static {
		// The masks are built once, when the class loads, before drawTile reads SHAPES.masks for
		// any tile.
		SHAPES.init(0);
	}

	/**
	 * Tiles each way from the camera tile that the occlusion window covers.
	 */
	static final int VIEW_RADIUS = 25;

	final int worldViewId;
	final int planes;
	final int sizeX;
	final int sizeY;
	final int sceneOffset;
	final int xShift;
	final int planeShift;
	final int xMask;
	final int yMask;
	final int xStride;
	final int yStride;
	final int planeStride;
	final int[][][] tileHeights;
	SceneWorld worldView;

	final WallObjectImpl[] wallObjects;
	final GroundObjectImpl[] groundObjects;
	final SceneTilePaintImpl[] tilePaints;
	final SceneTileModelImpl[] tileModels;
	final ItemLayerImpl[] itemLayers;
	final DecorativeObjectImpl[] decorativeObjects;
	/**
	 * Five game object slots per tile, from index * 5.
	 */
	final GameObjectImpl[] gameObjects;
	/**
	 * Per tile: the plane the tile is drawn at (bridges are drawn one plane lower), and what it
	 * holds (0x800 a ground decoration).
	 */
	final int[] flags;
	final int[] occupancyFlags;
	final SceneTile2[][][] tileArray;
	/**
	 * The tiles of the world view itself, without the padding border: tiles[plane][x][y].
	 */
	final SceneTile2[][][] tiles;
	/**
	 * Game objects added for one client cycle only (actors, projectiles); they are taken out when
	 * the next cycle adds its own.
	 */
	final ArrayList<GameObjectImpl> tempObjects = new ArrayList<>();
	int tempCycle = -1;

	/**
	 * How a world entity's scene is shown: the plane drawn, whether it is drawn fully or shrunk
	 * with a depth offset, its scale and tint, and the footprint (width by height) it takes.
	 */
	int plane;
	boolean fullyVisible = true;
	int depthOffset;
	float scale = 1.0F;
	final ByteQuad tint = new ByteQuad();
	int width;
	int height;
	int depth;
	int groundDetail;

	/**
	 * The tile under the mouse and the one a menu was opened on, and the tile bounds drawn.
	 */
	int hoverTileX = -1;
	int hoverTileY = -1;
	int menuTileX = -1;
	int menuTileY = -1;
	int minTileX;
	int minTileY;
	int maxTileX;
	int maxTileY;
	/**
	 * A walk by clicking the scene: enabled while the click is to be turned into a walk, targetId
	 * the tile x it picked (-1 until one is picked).
	 */
	boolean enabled;
	int targetId = -1;
	/**
	 * The screen area (x, y, width, height) the scene is drawn in.
	 */
	final int[] area = new int[4];

	int cameraX;
	int cameraY;
	int cameraZ;
	int cameraTileX;
	int cameraTileZ;
	int cameraOrientation;
	int viewRadius = VIEW_RADIUS;
	final boolean[][] visibleTiles = new boolean[VIEW_RADIUS * 2 + 1][VIEW_RADIUS * 2 + 1];
	final int[] planeCounts;
	final SpriteEntry[][] planeEntries;
	int visibleCount;
	final SpriteEntry[] visibleEntries = new SpriteEntry[500];
	final int[][][] tileVisibility;
	int visibilityCycle;

	ContextMenu(int worldViewId, int planes, int sizeX, int sizeY, int padding, OrientationMode mode, int[][][] tileHeights) {
		this.worldViewId = worldViewId;
		this.planes = planes;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sceneOffset = padding;
		this.tileHeights = tileHeights;
		int fullX = sizeX + padding * 2;
		int fullY = sizeY + padding * 2;
		// These are the bits that hold every y from 0 to fullY - 1. Example: sizeY 104 with
		// padding 2 gives fullY 108; 107 needs 7 bits, so yMask is 127 and xShift is 7. The max(1,
		// ...) keeps at least one bit when the full size is 1.
		int yBits = 32 - Integer.numberOfLeadingZeros(Math.max(1, fullY - 1));
		int xBits = 32 - Integer.numberOfLeadingZeros(Math.max(1, fullX - 1));
		this.xShift = yBits;
		this.planeShift = yBits + xBits;
		this.yMask = (1 << yBits) - 1;
		this.xMask = (1 << xBits) - 1;
		this.yStride = 1;
		this.xStride = 1 << yBits;
		this.planeStride = 1 << this.planeShift;
		// There is one slot for every index the shifts can form, so full sizes that are not powers
		// of two leave unused slots. Example: 4 planes with 7 + 7 bits gives 65536 slots.
		int count = planes << this.planeShift;
		this.wallObjects = new WallObjectImpl[count];
		this.groundObjects = new GroundObjectImpl[count];
		this.tilePaints = new SceneTilePaintImpl[count];
		this.tileModels = new SceneTileModelImpl[count];
		this.itemLayers = new ItemLayerImpl[count];
		this.decorativeObjects = new DecorativeObjectImpl[count];
		this.gameObjects = new GameObjectImpl[count * 5];
		this.flags = new int[count];
		this.occupancyFlags = new int[count];
		this.tileArray = new SceneTile2[planes][fullX][fullY];
		for (int p = 0; p < planes; ++p) {
			for (int x = 0; x < fullX; ++x) {
				for (int y = 0; y < fullY; ++y) {
					int index = this.indexOf(p, x, y);
					this.tileArray[p][x][y] = new SceneTile2(this, index);
					// Each tile starts out drawn at its own plane, and reset restores the same
					// value.
					this.flags[index] = p;
				}
			}
		}
		this.tiles = new SceneTile2[planes][sizeX][sizeY];
		for (int p = 0; p < planes; ++p) {
			for (int x = 0; x < sizeX; ++x) {
				// The tiles array holds the same SceneTile2 objects as tileArray, shifted by
				// padding each way, not copies of them.
				System.arraycopy(this.tileArray[p][x + padding], padding, this.tiles[p][x], 0, sizeY);
			}
		}
		this.maxTileX = sizeX;
		this.maxTileY = sizeY;
		this.planeCounts = new int[planes];
		this.planeEntries = new SpriteEntry[planes][500];
		this.tileVisibility = new int[planes][fullX + 1][fullY + 1];
		// This marks the whole occlusion window visible and starts visibilityCycle at 1.
		this.invalidate();
	}

	/**
	 * The flat index of scene tile (x, y) of a plane, x and y counted from the padding border.
	 */
	int indexOf(int plane, int x, int y) {
		// The x and y fields only stay apart while x < fullX and y < fullY; nothing is checked
		// here, so callers test with inScene first.
		return plane << this.planeShift | x << this.xShift | y;
	}

	/**
	 * x and y count from the world view's first tile, so padding tiles have negative values or
	 * values of size or more.
	 */
	boolean inScene(int plane, int x, int y) {
		return plane >= 0 && plane < this.planes && x >= -this.sceneOffset && y >= -this.sceneOffset
				&& x < this.sizeX + this.sceneOffset && y < this.sizeY + this.sceneOffset;
	}

	/**
	 * The index of scene tile (x, y), counted from the world view's own first tile.
	 */
	int tileIndex(int plane, int x, int y) {
		return this.indexOf(plane, x + this.sceneOffset, y + this.sceneOffset);
	}

	/**
	 * Empties every tile and drops the occluders and the selection.
	 */
	static void reset(ContextMenu scene) {
		java.util.Arrays.fill(scene.wallObjects, null);
		java.util.Arrays.fill(scene.groundObjects, null);
		java.util.Arrays.fill(scene.tilePaints, null);
		java.util.Arrays.fill(scene.tileModels, null);
		java.util.Arrays.fill(scene.itemLayers, null);
		java.util.Arrays.fill(scene.decorativeObjects, null);
		java.util.Arrays.fill(scene.gameObjects, null);
		java.util.Arrays.fill(scene.occupancyFlags, 0);
		for (int index = 0; index < scene.flags.length; ++index) {
			// index >> planeShift is the plane the index belongs to, the same value the
			// constructor stored.
			scene.flags[index] = index >> scene.planeShift;
		}
		scene.tempObjects.clear();
		java.util.Arrays.fill(scene.planeCounts, 0);
		scene.visibleCount = 0;
		scene.enabled = false;
		scene.targetId = -1;
		scene.hoverTileX = scene.hoverTileY = scene.menuTileX = scene.menuTileY = -1;
	}

	/**
	 * Adds a renderable standing at fine (x, y) and height z, covering the tiles within size of
	 * it, for this client cycle only. A boundary object facing a side also covers the tile on that
	 * side. False when it does not fit.
	 */
	boolean addEntity(int plane, int x, int y, int z, int size, SceneRenderable renderable, int orientation, long tag, boolean boundary) {
		// A null renderable counts as added, but nothing is stored.
		if (renderable == null) {
			return true;
		}
		int minX = x - size;
		int minY = y - size;
		int maxX = x + size;
		int maxY = y + size;
		if (boundary) {
			// Each side is reached over a span of 768 orientation units, so a facing between two
			// sides reaches both. Example: 1280 lies in 640..1408 and in 1152..1920, so both maxY
			// and maxX grow.
			if (orientation > 640 && orientation < 1408) {
				maxY += 128;
			}
			if (orientation > 1152 && orientation < 1920) {
				maxX += 128;
			}
			if (orientation > 1664 || orientation < 384) {
				minY -= 128;
			}
			if (orientation > 128 && orientation < 896) {
				minX -= 128;
			}
		}
		// Integer division truncates toward zero, so a small negative fine value such as -64 lands
		// on tile 0, not on tile -1.
		minX /= 128;
		minY /= 128;
		maxX /= 128;
		maxY /= 128;
		return this.addObject(plane, minX, minY, maxX, maxY, x, y, z, renderable, orientation, tag);
	}

	boolean addLocation(int plane, int x, int y, int z, int size, SceneRenderable renderable, int orientation, long tag, boolean boundary) {
		return this.addEntity(plane, x, y, z, size, renderable, orientation, tag, boundary);
	}

	/**
	 * Adds a renderable at fine (x, y), height z, over the tiles minX..maxX by minY..maxY, for
	 * this client cycle only.
	 */
	static boolean addEntity(ContextMenu scene, int plane, int x, int y, int z, int size, SceneRenderable renderable, int orientation, long tag,
			int minX, int minY, int maxX, int maxY) {
		return renderable == null || scene.addObject(plane, minX, minY, maxX, maxY, x, y, z, renderable, orientation, tag);
	}

	boolean addObject(int plane, int minX, int minY, int maxX, int maxY, int x, int y, int z, SceneRenderable renderable, int orientation, long tag) {
		int cycle = client.cycle * 939764361;
		// The first add of a new client cycle takes out every object the previous cycle added.
		if (cycle != this.tempCycle) {
			this.clearTempObjects();
			this.tempCycle = cycle;
		}
		// Every tile is checked before any slot is written, so a failed add leaves nothing half
		// placed.
		for (int tx = minX; tx <= maxX; ++tx) {
			for (int ty = minY; ty <= maxY; ++ty) {
				// One tile outside the scene, or with all five slots taken, refuses the whole
				// object.
				if (!this.inScene(plane, tx, ty) || this.freeSlot(this.tileIndex(plane, tx, ty)) < 0) {
					return false;
				}
			}
		}
		GameObjectImpl object = new GameObjectImpl();
		object.hash = tag;
		object.plane = plane;
		object.x = x;
		object.y = y;
		object.z = z;
		object.renderable = renderable;
		object.orientation = orientation;
		object.startX = minX;
		object.startY = minY;
		object.endX = maxX;
		object.endY = maxY;
		for (int tx = minX; tx <= maxX; ++tx) {
			for (int ty = minY; ty <= maxY; ++ty) {
				int index = this.tileIndex(plane, tx, ty);
				// The free slot is looked up again for each tile, because the free slot can differ
				// from tile to tile.
				this.gameObjects[index * 5 + this.freeSlot(index)] = object;
			}
		}
		this.tempObjects.add(object);
		return true;
	}

	/**
	 * This returns the first empty one of the tile's five slots, or -1 when all five are full.
	 */
	int freeSlot(int index) {
		for (int slot = 0; slot < 5; ++slot) {
			if (this.gameObjects[index * 5 + slot] == null) {
				return slot;
			}
		}
		return -1;
	}

	void clearTempObjects() {
		for (GameObjectImpl object : this.tempObjects) {
			for (int tx = object.startX; tx <= object.endX; ++tx) {
				for (int ty = object.startY; ty <= object.endY; ++ty) {
					int index = this.tileIndex(object.plane, tx, ty);
					for (int slot = 0; slot < 5; ++slot) {
						// Only the slots holding this very object are cleared; other objects on
						// the same tiles stay.
						if (this.gameObjects[index * 5 + slot] == object) {
							this.gameObjects[index * 5 + slot] = null;
						}
					}
				}
			}
		}
		this.tempObjects.clear();
	}

	/**
	 * Puts the item pile of a tile: top is the most valuable item, drawn highest.
	 */
	void addItemPile(int plane, int x, int y, int height, SceneRenderable top, long tag, SceneRenderable middle, SceneRenderable bottom) {
		ItemLayerImpl layer = new ItemLayerImpl();
		layer.top = top;
		layer.middle = middle;
		layer.bottom = bottom;
		// The pile stands at the tile's centre in fine units. Example: tile 3 gives 3 * 128 + 64 =
		// 448.
		layer.x = x * 128 + 64;
		layer.y = y * 128 + 64;
		layer.z = height;
		layer.hash = tag;
		// Any pile already on the tile is replaced.
		this.itemLayers[this.tileIndex(plane, x, y)] = layer;
	}

	void removeItemPile(int plane, int x, int y) {
		this.itemLayers[this.tileIndex(plane, x, y)] = null;
	}

	/**
	 * The tag of the ground decoration on a tile, or 0.
	 */
	long getObjectTag(int plane, int x, int y) {
		GroundObjectImpl object = this.groundObjects[this.tileIndex(plane, x, y)];
		return object == null ? 0L : object.getHash();
	}

	/**
	 * Draws a tile into the minimap as 4 by 4 pixels from pixels[offset], rows stride apart: a flat
	 * tile in its minimap colour, a shaped tile in its underlay colour with the overlay over the
	 * pixels its shape covers, turned by its rotation. A tile with neither is left as it is.
	 */
	void drawTile(int[] pixels, int offset, int stride, int plane, int x, int y) {
		int index = this.tileIndex(plane, x, y);
		SceneTilePaintImpl paint = this.tilePaints[index];
		if (paint != null) {
			int rgb = paint.rgb;
			// A paint with rgb 0 leaves the pixels as they are, and the tile model is still not
			// drawn.
			if (rgb != 0) {
				for (int row = 0; row < 4; ++row) {
					pixels[offset] = rgb;
					pixels[offset + 1] = rgb;
					pixels[offset + 2] = rgb;
					pixels[offset + 3] = rgb;
					offset += stride;
				}
			}
			return;
		}
		SceneTileModelImpl model = this.tileModels[index];
		if (model == null) {
			return;
		}
		// Shapes count from 1. Only the low two bits of rotation are used, which gives four turns.
		byte[] mask = SHAPES.masks[model.shape - 1][model.rotation & 3];
		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				boolean overlay = mask[column + row * 4] != 0;
				if (overlay) {
					pixels[offset + column] = model.overlayRgb;
				} else if (model.underlayRgb != 0) {
					pixels[offset + column] = model.underlayRgb;
				}
			}
			offset += stride;
		}
	}

	/**
	 * A click on the scene: walk (walk true) to the tile picked under the mouse.
	 */
	void select(boolean walk) {
		this.enabled = walk;
		this.targetId = -1;
	}

	/**
	 * The click goes to the tile the menu was opened on.
	 */
	void deselect() {
		// targetId is left as it is, so a tile already picked stays picked.
		this.enabled = true;
	}

	/**
	 * The viewport changed: the occlusion window is rebuilt and every cached tile visibility
	 * expires.
	 */
	void invalidate() {
		for (boolean[] column : this.visibleTiles) {
			java.util.Arrays.fill(column, true);
		}
		++this.visibilityCycle;
	}

	void refresh() {
		this.invalidate();
	}

	void setGroundDetail(int detail) {
		this.groundDetail = detail;
	}

	/**
	 * The ground height at a tile's south-west corner.
	 */
	int heightAt(int index) {
		// Only two bits of the plane are read.
		int plane = index >> this.planeShift & 3;
		int x = (index >> this.xShift & this.xMask) - this.sceneOffset;
		int y = (index & this.yMask) - this.sceneOffset;
		// x equal to sizeX, or y equal to sizeY, still passes: that is the far corner of the last
		// tile. Padding tiles read 0.
		if (x < 0 || y < 0 || x > this.sizeX || y > this.sizeY) {
			return 0;
		}
		return this.tileHeights[plane][x][y];
	}

	int renderLevelAt(int index) {
		return this.flags[index];
	}

	/**
	 * Whether tile (x, z) of the camera window (0 to 2 * viewRadius each way) can be seen.
	 */
	boolean isTileVisible(int x, int z) {
		// The window is VIEW_RADIUS * 2 + 1 = 51 tiles each way. Anything outside it reads false.
		return x >= 0 && z >= 0 && x < this.visibleTiles.length && z < this.visibleTiles.length && this.visibleTiles[x][z];
	}

	/**
	 * Whether the point at fine (x, z), height y, lies behind one of the occluders kept for the
	 * current camera.
	 */
	boolean isPointVisible(int x, int y, int z) {
		for (int i = 0; i < this.visibleCount; ++i) {
			SpriteEntry o = this.visibleEntries[i];
			int mode = o.mode * -518371837;
			int minX = o.minX * -1572372041;
			int maxX = o.maxX * 118736907;
			int minZ = o.minZ * 1901785051;
			int maxZ = o.maxZ * -631571575;
			int minY = o.minY * -1075972829;
			int maxY = o.maxY * -361424135;
			int distance;
			// Modes 1 and 2 face along x, modes 3 and 4 along z, and mode 5 along y. A point
			// counts only when it lies at a distance greater than 0 past the occluder.
			if (mode == 1 || mode == 2) {
				distance = mode == 1 ? minX - x : x - minX;
				// Each bound moves by its delta times the distance, shifted right 8 bits (the
				// delta over 256).
				if (distance > 0 && z >= minZ + (o.minZDelta * 2088531503 * distance >> 8) && z <= maxZ + (o.maxZDelta * -1710977545 * distance >> 8)
						&& y >= minY + (o.minYDelta * 2013500371 * distance >> 8) && y <= maxY + (o.maxYDelta * 1022023155 * distance >> 8)) {
					return true;
				}
			} else if (mode == 3 || mode == 4) {
				distance = mode == 3 ? minZ - z : z - minZ;
				if (distance > 0 && x >= minX + (o.minXDelta * -2095835569 * distance >> 8) && x <= maxX + (o.maxXDelta * -1094593375 * distance >> 8)
						&& y >= minY + (o.minYDelta * 2013500371 * distance >> 8) && y <= maxY + (o.maxYDelta * 1022023155 * distance >> 8)) {
					return true;
				}
			} else if (mode == 5) {
				distance = y - minY;
				if (distance > 0 && x >= minX + (o.minXDelta * -2095835569 * distance >> 8) && x <= maxX + (o.maxXDelta * -1094593375 * distance >> 8)
						&& z >= minZ + (o.minZDelta * 2088531503 * distance >> 8) && z <= maxZ + (o.maxZDelta * -1710977545 * distance >> 8)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sets the screen area the scene is drawn in.
	 */
	void resize(int x, int y, int width, int height) {
		this.area[0] = x;
		this.area[1] = y;
		this.area[2] = width;
		this.area[3] = height;
	}

	/**
	 * Whether the rectangle (x, y, width, height) overlaps an area (x, y, width, height).
	 */
	boolean intersects(int[] area, int x, int y, int width, int height) {
		// The comparisons are strict, so rectangles that only touch at an edge, or have zero width
		// or height, never overlap.
		return x < area[0] + area[2] && area[0] < x + width && y < area[1] + area[3] && area[1] < y + height;
	}

	/**
	 * A client setting (varp) changed: tells the RuneLite host.
	 */
	static void onVarChanged(int varpId) {
		VarbitChanged event = new VarbitChanged();
		event.setVarpId(varpId);
		ClientHolder.client.getCallbacks().post(event);
	}

	public SceneTile2[][][] getTiles() {
		return this.tiles;
	}

	@Override
	public int getBaseX() {
		// This reads 0 while no world view is set.
		return this.worldView == null ? 0 : this.worldView.baseX * -793021063;
	}

	@Override
	public int getBaseY() {
		return this.worldView == null ? 0 : this.worldView.baseY * -1567916071;
	}

	@Override
	public int getWorldViewId() {
		return this.worldViewId;
	}
}
