/*
 * Holds the state of one world view: four planes of tile data (heights, settings, item queues,
 * location queues), one collision map per plane, indexed sets of players, NPCs and world entities,
 * a scene object, and a queue of ambient sound sources built from location definitions. An id that
 * reads back as -1 marks the top-level world, which gets larger actor capacities and non-nested
 * collision maps; other ids are resolved through the client's scene registry. addLocationPending
 * and spawnLocation append a sound source and then post an AmbientSoundEffectCreated event for the
 * queue's last entry, while addLocation only appends; the remove methods rebuild a definition's
 * footprint and sound fields to find one exact match. The reset methods clear actors, caches, tile
 * items, the scene and collision flags but leave the sound queue alone. A static drawActors
 * routine walks a range of interface components, works out each one's position and clip box, draws
 * it by type and recurses into its children.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Actor;
import net.runelite.api.Deque;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.Projectile;
import net.runelite.api.Tile;
import net.runelite.api.WorldView;
import net.runelite.api.events.AmbientSoundEffectCreated;
import net.runelite.api.events.ItemSpawned;

/**
 * Implements WorldView directly on these fields. The integer fields are stored scaled: each getter
 * multiplies the stored value by a fixed constant, and code that needs the plain value (loop
 * bounds, the id handed to AmbientSoundSource) repeats that multiplication inline instead of
 * calling the getter.
 */
public class SceneWorld extends ActorBase implements WorldView {
	/**
	 * Read back as 1326880253 * id; a result of -1 is what isTopLevel, isRoot and isRootScene test
	 * for.
	 */
	int id;
	/**
	 * Supplies the tile array, its bounds and offset, and the hover and menu tile coordinates that
	 * getSelectedSceneTile reads; linkScene points its worldView back at this object.
	 */
	public ContextMenu scene;
	/**
	 * Four entries, one per plane, filled by the constructor and cleared through resetFlags by
	 * every reset method.
	 */
	CollisionMap[] collisionMaps;
	public int sizeY;
	public int sizeX;
	int baseX;
	/**
	 * Created with capacity 25 and reset, together with sceneCache, at the start of each reset
	 * method.
	 */
	IntStack spawnCache;
	int baseY;
	int[][] tileCounts;
	/**
	 * Holds NPC actors; clearNpcFlags and clearLocationFlags cast every entry to Actor2, so a
	 * differently typed entry makes them throw ClassCastException.
	 */
	IntKeyedList npcs;
	public int plane;
	IntKeyedList players;
	/**
	 * Never assigned in this class; getInstanceTemplateChunks hands out whatever reference is
	 * stored, or null.
	 */
	public int[][][] instanceTemplateChunks;
	public int[] mapRegions;
	/**
	 * Queue of AmbientSoundSource entries. Every loop and cast over it in this class assumes that
	 * type, and playAmbientSound reads its last element as the entry just added.
	 */
	LinkedQueue locations;
	IntStack sceneCache;
	public int lastPlane;
	byte[][][] tileSettings;
	/**
	 * Per-tile item queue indexed [plane][x][y]; a null entry means the tile has no items, and the
	 * reset methods set every entry back to null.
	 */
	LinkedQueue[][][] tileItems;
	public boolean isInstance;
	/**
	 * The reset methods replace this queue with a new one instead of clearing it, so code still
	 * holding the old reference keeps the old contents.
	 */
	LinkedQueue pendingLocations;
	/**
	 * Allocated once in the constructor with the same [4][sizeX][sizeY] shape as tileItems and
	 * never reassigned.
	 */
	public final LinkedQueue[][][] tileLocations;
	LinkedQueue graphicsObjects;
	IntKeyedList worldEntities;
	public LinkedQueue tempLocations;
	/**
	 * One entry larger per axis than the tile arrays, [4][sizeX + 1][sizeY + 1]; the constructor
	 * passes this array to the ContextMenu it builds.
	 */
	int[][][] tileHeights;
	static String cachedText;

	@Override
	public int getSizeX() {
		// Returns the stored value multiplied by 1058891635; the constructor stored sizeXIn *
		// 1469257147, and resetInstance and resetScene use the same 1058891635 multiplier for
		// their x loop bound.
		return 1058891635 * sizeX;
	}

	@Override
	public int getSizeY() {
		// Same scheme as getSizeX with 471429473, also used for the y loop bound in resetInstance
		// and resetScene.
		return 471429473 * sizeY;
	}

	@Override
	public int getPlane() {
		// getSelectedSceneTile, postItemSpawns and saveLastPlane all read the current plane
		// through this multiplier.
		return plane * -978921491;
	}

	@Override
	public int getBaseX() {
		return baseX * -793021063;
	}

	@Override
	public int getBaseY() {
		return -1567916071 * baseY;
	}

	@Override
	public int getId() {
		// isTopLevel compares this same product with -1, and new AmbientSoundSource entries are
		// given this value as their world id.
		return 1326880253 * id;
	}

	@Override
	public IndexedObjectSet players() {
		// Returns the live set, not a copy, so callers see later adds and clears, including the
		// clear done by clearNpcFlags.
		return players;
	}

	@Override
	public IndexedObjectSet npcs() {
		return npcs;
	}

	@Override
	public IndexedObjectSet worldEntities() {
		return worldEntities;
	}

	@Override
	public Projectile createProjectile(int projectileId, int plane, int startX, int startY, int startZ,
			int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor owner, int targetX,
			int targetY) {
		// Delegates entirely to the client; nothing about the projectile is recorded on this
		// world.
		return ClientHolder.client.newProjectile(projectileId, plane, startX, startY, startZ, startCycle, endCycle, slope,
				startHeight, endHeight, owner, targetX, targetY);
	}

	@Override
	public Deque getGraphicsObjects() {
		// The same queue the reset methods empty with clear().
		return graphicsObjects;
	}

	@Override
	public ContextMenu getScene() {
		return scene;
	}

	@Override
	public Tile getSelectedSceneTile() {
		// An open right-click menu pins the selection to the tile the menu was opened on;
		// otherwise the tile under the mouse is used. Both coordinates come from the same source,
		// so x and y never mix the two cases.
		int tileX = ClientHolder.client.isMenuOpen() ? scene.menuTileX : scene.hoverTileX;
		int tileY = ClientHolder.client.isMenuOpen() ? scene.menuTileY : scene.hoverTileY;
		// Tiles outside [min, max) give null. Valid coordinates are shifted by sceneOffset to index
		// tileArray.
		return tileX >= scene.minTileX && tileY >= scene.minTileY && tileX < scene.maxTileX
				&& tileY < scene.maxTileY
						? scene.tileArray[this.getPlane()][tileX + scene.sceneOffset][tileY + scene.sceneOffset]
						: null;
	}

	/**
	 * Every per-tile array is sized [4][sizeXIn][sizeYIn] regardless of levelsIn, which is only
	 * handed on to the scene. The scene is built last because it needs tileHeights, and linkScene
	 * needs the scene to exist.
	 */
	SceneWorld(int worldId, int sizeXIn, int sizeYIn, int levelsIn, OrientationMode context) {
		tempLocations = new LinkedQueue();
		// locations is reassigned to a fresh queue two lines down, before anything can read it.
		locations = null;
		tileLocations = new LinkedQueue[4][sizeXIn][sizeYIn];
		locations = new LinkedQueue();
		collisionMaps = new CollisionMap[4];
		pendingLocations = new LinkedQueue();
		graphicsObjects = new LinkedQueue();
		sceneCache = new IntStack(149);
		spawnCache = new IntStack(25);
		id = worldId * -1842483371;
		sizeX = sizeXIn * 1469257147;
		sizeY = sizeYIn * 236122785;
		// The top-level world (worldId -1) gets room for 512 players, 128 NPCs and 32 world
		// entities; every other world starts with 8, 8 and 1.
		players = new IntKeyedList(worldId == -1 ? 512 : 8);
		npcs = new IntKeyedList(worldId == -1 ? 128 : 8);
		worldEntities = new IntKeyedList(worldId == -1 ? 32 : 1);
		tileItems = new LinkedQueue[4][sizeXIn][sizeYIn];
		tileHeights = new int[4][sizeXIn + 1][sizeYIn + 1];
		tileSettings = new byte[4][sizeXIn][sizeYIn];
		tileCounts = new int[sizeXIn][sizeYIn];
		// Any world other than the top-level one counts as nested, and each collision map below is
		// told so.
		boolean nested = worldId != -1;

		for (int level = 0; level < 4; ++level) {
			collisionMaps[level] = new CollisionMap(sizeXIn, sizeYIn, nested);
		}

		// Receives the same tileHeights reference allocated above, plus the context passed to this
		// constructor.
		scene = new ContextMenu(worldId, 4, sizeXIn, sizeYIn, levelsIn, context, tileHeights);
		this.linkScene();
	}

	public static SceneWorld findWorldView(int worldViewId) {
		// Id -1 maps straight to WorldRegistry.topLevelWorld without a lookup; any other id goes
		// through getEntryById on client.scenes, so the top-level world need not be registered
		// there.
		return worldViewId == -1 ? WorldRegistry.topLevelWorld : client.scenes.getEntryById(worldViewId);
	}

	/**
	 * Static form of the reset sequence: caches, actor sets and graphics objects first, then a
	 * fresh pending queue, then tile items on all four planes, then the scene, then the collision
	 * flags. It leaves locations, tileLocations, tileHeights and tileSettings untouched, so sound
	 * sources survive a reset.
	 */
	public static void resetInstance(SceneWorld world) {
		world.sceneCache.reset(1140124957);
		world.spawnCache.reset(2071599297);
		world.players.clear();
		world.npcs.clear();
		world.worldEntities.clear();
		world.graphicsObjects.clear();
		world.pendingLocations = new LinkedQueue();

		for (int plane = 0; plane < 4; ++plane) {
			// Loop bounds are recomputed from the scaled fields on each iteration; with a zero
			// size the loop body never runs.
			for (int x = 0; x < 1058891635 * world.sizeX; ++x) {
				for (int y = 0; y < 471429473 * world.sizeY; ++y) {
					world.tileItems[plane][x][y] = null;
				}
			}
		}

		// Reset after the tile items so the scene is cleared only once the world's own per-tile
		// state is empty.
		ContextMenu.reset(world.scene);

		for (int level = 0; level < 4; ++level) {
			world.collisionMaps[level].resetFlags(1532341047);
		}
	}

	/**
	 * Same steps as resetInstance, but check must be greater than 887481809. Otherwise the first
	 * pass through the tile loop, or the collision loop if the grid is empty, throws
	 * IllegalStateException after the caches, actor sets and pending queue have already been
	 * cleared, so the world is left partly reset.
	 */
	void resetScene(int check) {
		try {
			sceneCache.reset(1910686459);
			spawnCache.reset(1047256705);
			players.clear();
			npcs.clear();
			worldEntities.clear();
			graphicsObjects.clear();
			pendingLocations = new LinkedQueue();

			for (int level = 0; level < 4; ++level) {
				for (int x = 0; x < 1058891635 * sizeX; ++x) {
					// With check 887481809 this throws on the first x column, before any tile item
					// is nulled.
					if (check <= 887481809) {
						throw new IllegalStateException();
					}

					for (int y = 0; y < sizeY * 471429473; ++y) {
						if (check <= 887481809) {
							throw new IllegalStateException();
						}

						tileItems[level][x][y] = null;
					}
				}
			}

			ContextMenu.reset(scene);

			for (int level = 0; level < 4; ++level) {
				if (check <= 887481809) {
					throw new IllegalStateException();
				}

				collisionMaps[level].resetFlags(-624160629);
			}

		} catch (RuntimeException e) {
			// Any RuntimeException, including the IllegalStateException above, is rethrown through
			// ErrorWrapper.wrap tagged with the string "dj.ab()".
			throw ErrorWrapper.wrap(e, "dj.ab(" + ')');
		}
	}

	@Override
	public int[][][] getTileHeights() {
		// Returns the internal array itself; writes by the caller change this world's heights and
		// the scene sees them through the reference it was given.
		return tileHeights;
	}

	@Override
	public byte[][][] getTileSettings() {
		// Also the internal array; its shape is [4][sizeX][sizeY].
		return tileSettings;
	}

	@Override
	public CollisionMap[] getCollisionMaps() {
		// The array of four per-plane maps, returned by reference.
		return collisionMaps;
	}

	@Override
	public int[][][] getInstanceTemplateChunks() {
		return instanceTemplateChunks;
	}

	@Override
	public int[] getMapRegions() {
		return mapRegions;
	}

	void clearNpcFlags(int check) {
		try {
			// Empties the whole player set first, then walks the NPC set without removing anything
			// from it.
			players.clear();
			Iterator iterator = npcs.iterator();

			while (iterator.hasNext()) {
				// The guard sits inside the loop, so with an empty NPC set any check value passes;
				// with at least one NPC, check must be below 1398392051.
				if (check >= 1398392051) {
					throw new IllegalStateException();
				}

				Actor2 actor = (Actor2) iterator.next();
				// Every NPC gets the same movementState, loses its interaction target (-1) and is
				// marked inactive.
				actor.movementState = 1356414649;
				actor.setInteracting(-1);
				actor.active = false;
			}
		} catch (RuntimeException e) {
			// Failures, including a failed Actor2 cast, are rethrown tagged "dj.ac()".
			throw ErrorWrapper.wrap(e, "dj.ac(" + ')');
		}
	}

	/**
	 * Plain indexed lookup in the player set; the second argument is never read, and getPlayerAt,
	 * getPlayerIndex and getPlayerById perform the same lookup.
	 */
	Actor2 findPlayer(int index, int unused) {
		try {
			return (Actor2) players.get(index);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.av(" + ')');
		}
	}

	/**
	 * Same sequence as resetInstance, with no guard argument and no wrapping of exceptions.
	 */
	void reset() {
		sceneCache.reset(793920705);
		spawnCache.reset(1751751431);
		players.clear();
		npcs.clear();
		worldEntities.clear();
		graphicsObjects.clear();
		pendingLocations = new LinkedQueue();

		for (int level = 0; level < 4; ++level) {
			for (int x = 0; x < 225859417 * sizeX; ++x) {
				for (int y = 0; y < sizeY * -1508100365; ++y) {
					tileItems[level][x][y] = null;
				}
			}
		}

		ContextMenu.reset(scene);

		for (int level = 0; level < 4; ++level) {
			collisionMaps[level].resetFlags(1530886866);
		}

	}

	/**
	 * Like clearNpcFlags without the guard: clears all players and marks each NPC inactive with
	 * its own movementState constant, but leaves the NPCs' interaction targets as they are.
	 */
	void clearLocationFlags() {
		players.clear();
		Iterator iterator = npcs.iterator();

		while (iterator.hasNext()) {
			Actor2 actor = (Actor2) iterator.next();
			actor.movementState = 1840908191;
			actor.active = false;
		}

	}

	/**
	 * Appends a sound source for this location, then posts the creation event. The order matters:
	 * playAmbientSound reports locations.last(), which is the entry just appended only because the
	 * append comes first.
	 */
	void addLocationPending(int plane, int x, int y, ColourPalette definition, int orientation, byte check) {
		try {
			// The world id stored in the source is the value getId returns, not the raw field.
			AmbientSoundSource sound = new AmbientSoundSource(1326880253 * id, plane, x, y, orientation, definition);
			locations.addLast(sound);
			this.playAmbientSound(plane, x, y, definition, orientation);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.as(" + ')');
		}
	}

	/**
	 * Appends without posting an AmbientSoundEffectCreated event; use addLocationPending when
	 * listeners must hear about the new source.
	 */
	void addLocation(int plane, int x, int y, ColourPalette definition, int orientation) {
		AmbientSoundSource sound = new AmbientSoundSource(id * 1326880253, plane, x, y, orientation, definition);
		locations.addLast(sound);
	}

	/**
	 * Does nothing unless the definition is non-null and reports a sound. Otherwise it rebuilds
	 * the footprint, sound id and ranges the source would carry, then scans locations for the
	 * first entry equal on all eight fields and calls enqueueSelf on it.
	 */
	void removeLocationCopy(int plane, int x, int y, ColourPalette definition, int orientation) {
		if (null != definition && ColourPalette.hasSound(definition, -345010766)) {
			int width = definition.sizeX * -2138350335;
			int length = 142094165 * definition.sizeY;
			// Orientation 1 or 3 swaps the footprint's width and length; 0, 2 and any other value
			// keep them.
			if (orientation == 1 || orientation == 3) {
				width = 142094165 * definition.sizeY;
				length = -869824580 * definition.sizeX;
			}

			// Both corners of the footprint and both ranges pass through regionToLocal, so they
			// are compared in the same units as the values read back from the source.
			int endX = PackedCoord.regionToLocal(width + x, -751624576);
			int endY = PackedCoord.regionToLocal(length + y, -751624576);
			int startX = PackedCoord.regionToLocal(x, -751624576);
			int startY = PackedCoord.regionToLocal(y, -751624576);
			int soundId = -746581559 * definition.soundId;
			int range = PackedCoord.regionToLocal(definition.soundRange * -1630254790, -751624576);
			int retain = PackedCoord.regionToLocal(1727292052 * definition.soundRetain, -751624576);
			// For a definition with transforms, the sound id and ranges come from the transformed
			// definition when transform returns one; the footprint always uses the base
			// definition's size.
			if (definition.transforms != null) {
				ColourPalette transformed = definition.transform(-1574374989);
				if (null != transformed) {
					soundId = transformed.soundId * -1756982282;
					range = PackedCoord.regionToLocal(transformed.soundRange * -1670246677, -751624576);
					retain = PackedCoord.regionToLocal(transformed.soundRetain * -385839769, -751624576);
				}
			}

			// Only the first match is handled, and the return ends the scan; a second identical
			// source stays in the queue. If nothing matches, the method returns without any
			// change.
			for (AmbientSoundSource sound = (AmbientSoundSource) locations
					.first(); null != sound; sound = (AmbientSoundSource) locations.next()) {
				if (AmbientSoundSource.getPlaneStatic(sound, 430990942) == plane
						&& AmbientSoundSource.getMinXStatic(sound, -742509427) == startX
						&& sound.getMinY(1520841005) == startY
						&& sound.getMaxX((short) 352) == endX
						&& sound.getMaxY(-2290252) == endY
						&& AmbientSoundSource.getSoundEffectIdStatic(sound, -1633299559) == soundId
						&& sound.getMaxRange(640290239) == range
						&& sound.getMinRange(-1985056576) == retain) {
					sound.enqueueSelf(-865405217);
					return;
				}
			}

		}
	}

	/**
	 * Same matching as removeLocationCopy. Worked through with plain sizes: a 2 by 1 definition at
	 * (10, 20) with orientation 1 gets width 1 and length 2, so its end corner is converted from
	 * (11, 22) and its start corner from (10, 20).
	 */
	void removeLocationEntry(int plane, int x, int y, ColourPalette definition, int orientation) {
		if (null != definition && ColourPalette.hasSound(definition, 1285554608)) {
			int width = definition.sizeX * 976061623;
			int length = 142094165 * definition.sizeY;
			if (orientation == 1 || orientation == 3) {
				width = definition.sizeY * 142094165;
				length = 976061623 * definition.sizeX;
			}

			int endX = PackedCoord.regionToLocal(width + x, -751624576);
			int endY = PackedCoord.regionToLocal(length + y, -751624576);
			int startX = PackedCoord.regionToLocal(x, -751624576);
			int startY = PackedCoord.regionToLocal(y, -751624576);
			int soundId = definition.soundId * 1439603373;
			int range = PackedCoord.regionToLocal(definition.soundRange * -1670246677, -751624576);
			int retain = PackedCoord.regionToLocal(-385839769 * definition.soundRetain, -751624576);
			if (definition.transforms != null) {
				ColourPalette transformed = definition.transform(-1495804335);
				if (null != transformed) {
					soundId = transformed.soundId * 1439603373;
					range = PackedCoord.regionToLocal(transformed.soundRange * -1670246677, -751624576);
					retain = PackedCoord.regionToLocal(-385839769 * transformed.soundRetain, -751624576);
				}
			}

			for (AmbientSoundSource sound = (AmbientSoundSource) locations
					.first(); null != sound; sound = (AmbientSoundSource) locations.next()) {
				if (AmbientSoundSource.getPlaneStatic(sound, 430990942) == plane
						&& AmbientSoundSource.getMinXStatic(sound, 351823941) == startX
						&& sound.getMinY(2121233982) == startY
						&& sound.getMaxX((short) 352) == endX
						&& sound.getMaxY(-1807861033) == endY
						&& AmbientSoundSource.getSoundEffectIdStatic(sound, -1633299559) == soundId
						&& sound.getMaxRange(1734104428) == range
						&& sound.getMinRange(-996706137) == retain) {
					// The matched source is enqueued through enqueueSelf, not unlinked; it stays
					// in locations, unlike in removeLocation.
					sound.enqueueSelf(716045640);
					return;
				}
			}

		}
	}

	/**
	 * Same match-and-enqueue as removeLocationEntry written as nested tests, with a guard: check
	 * must differ from -787625250. With that value and a non-null definition the method throws at
	 * once, and the throw is rewrapped as "dj.ap()"; other branches compare against it too and
	 * throw or return early.
	 */
	void removeLocationMatch(int plane, int x, int y, ColourPalette definition, int orientation, int check) {
		try {
			if (null != definition) {
				if (check == -787625250) {
					throw new IllegalStateException();
				}

				if (ColourPalette.hasSound(definition, 1726935737)) {
					if (check == -787625250) {
						throw new IllegalStateException();
					}

					int width = 976061623 * definition.sizeX;
					int length = 142094165 * definition.sizeY;
					// The nested branches give the same result as the orientation test in
					// removeLocationEntry: 1 and 3 swap width and length, and every other value
					// keeps them.
					if (orientation != 1) {
						if (check == -787625250) {
							throw new IllegalStateException();
						}

						if (orientation == 3) {
							if (check == -787625250) {
								return;
							}

							width = definition.sizeY * 142094165;
							length = 976061623 * definition.sizeX;
						}
					} else {
						width = 142094165 * definition.sizeY;
						length = definition.sizeX * 976061623;
					}

					int endX = PackedCoord.regionToLocal(width + x, -751624576);
					int endY = PackedCoord.regionToLocal(length + y, -751624576);
					int startX = PackedCoord.regionToLocal(x, -751624576);
					int startY = PackedCoord.regionToLocal(y, -751624576);
					int soundId = 1439603373 * definition.soundId;
					int range = PackedCoord.regionToLocal(definition.soundRange * -1670246677, -751624576);
					int retain = PackedCoord.regionToLocal(definition.soundRetain * -385839769, -751624576);
					if (definition.transforms != null) {
						if (check == -787625250) {
							throw new IllegalStateException();
						}

						ColourPalette transformed = definition.transform(-1763525174);
						if (null != transformed) {
							if (check == -787625250) {
								return;
							}

							soundId = transformed.soundId * 1439603373;
							range = PackedCoord.regionToLocal(transformed.soundRange * -1670246677, -751624576);
							retain = PackedCoord.regionToLocal(transformed.soundRetain * -385839769, -751624576);
						}
					}

					for (AmbientSoundSource sound = (AmbientSoundSource) locations
							.first(); null != sound; sound = (AmbientSoundSource) locations.next()) {
						// Each field test fails quickly, so a source is rejected by the first
						// field that differs, starting with the plane.
						if (AmbientSoundSource.getPlaneStatic(sound, 430990942) == plane) {
							if (check == -787625250) {
								throw new IllegalStateException();
							}

							if (AmbientSoundSource.getMinXStatic(sound, -945798593) == startX) {
								if (check == -787625250) {
									throw new IllegalStateException();
								}

								if (sound.getMinY(1294145359) == startY) {
									if (check == -787625250) {
										throw new IllegalStateException();
									}

									if (sound.getMaxX((short) 352) == endX) {
										if (check == -787625250) {
											throw new IllegalStateException();
										}

										if (sound.getMaxY(-2006666489) == endY) {
											if (check == -787625250) {
												throw new IllegalStateException();
											}

											if (AmbientSoundSource.getSoundEffectIdStatic(sound, -1633299559) == soundId) {
												if (check == -787625250) {
													return;
												}

												if (sound.getMaxRange(1856585365) == range) {
													if (check == -787625250) {
														throw new IllegalStateException();
													}

													if (sound.getMinRange(-892658102) == retain) {
														if (check == -787625250) {
															throw new IllegalStateException();
														}

														sound.enqueueSelf(-706749813);
														return;
													}
												}
											}
										}
									}
								}
							}
						}
					}

				}
			}
		} catch (RuntimeException e) {
			// Any runtime failure in the scan, such as a non-AmbientSoundSource entry in
			// locations, is wrapped with the "dj.ap()" tag.
			throw ErrorWrapper.wrap(e, "dj.ap(" + ')');
		}
	}

	/**
	 * Finds a match the same way as removeLocationEntry, but releases the matched source and
	 * unlinks it from locations instead of enqueueing it.
	 */
	void removeLocation(int plane, int x, int y, ColourPalette definition, int orientation) {
		if (null != definition && ColourPalette.hasSound(definition, -1058741567)) {
			int width = definition.sizeX * 976061623;
			int length = 142094165 * definition.sizeY;
			if (orientation == 1 || orientation == 3) {
				width = 142094165 * definition.sizeY;
				length = 976061623 * definition.sizeX;
			}

			int endX = PackedCoord.regionToLocal(width + x, -751624576);
			int endY = PackedCoord.regionToLocal(length + y, -751624576);
			int startX = PackedCoord.regionToLocal(x, -751624576);
			int startY = PackedCoord.regionToLocal(y, -751624576);
			int soundId = 1439603373 * definition.soundId;
			int range = PackedCoord.regionToLocal(definition.soundRange * -1670246677, -751624576);
			// as the source stores it: one tile less, at least 0
			int retain = PackedCoord.regionToLocal(Math.max(definition.soundRetain * -385839769 - 1, 0), -751624576);
			// The one-tile reduction applies only to the untransformed retain; a transformed
			// definition's retain is converted unchanged. A plain retain of 3 is therefore matched
			// as 2, and a retain of 0 as max(-1, 0), which is 0.
			if (definition.transforms != null) {
				ColourPalette transformed = definition.transform(-1399132118);
				if (null != transformed) {
					soundId = transformed.soundId * 1439603373;
					range = PackedCoord.regionToLocal(transformed.soundRange * -1670246677, -751624576);
					retain = PackedCoord.regionToLocal(transformed.soundRetain * -385839769, -751624576);
				}
			}

			for (AmbientSoundSource sound = (AmbientSoundSource) locations
					.first(); null != sound; sound = (AmbientSoundSource) locations.next()) {
				if (AmbientSoundSource.getPlaneStatic(sound, 430990942) == plane
						&& AmbientSoundSource.getMinXStatic(sound, 517261240) == startX
						&& sound.getMinY(1268180317) == startY
						&& sound.getMaxX((short) 352) == endX
						&& sound.getMaxY(-2100356981) == endY
						&& AmbientSoundSource.getSoundEffectIdStatic(sound, -1633299559) == soundId
						&& sound.getMaxRange(392151216) == range
						&& sound.getMinRange(-1407367541) == retain) {
					// Both releases run before unlink, while the source is still in the queue; the
					// return right after unlink means the loop never calls next after removing the
					// node it stood on.
					AmbientSoundSource.releasePrimaryStatic(sound, -8451856);
					sound.releaseSecondary();
					sound.unlink();
					return;
				}
			}

		}
	}

	// guard must be 899027973; any other value ends the pass early after the closing hook
	static final void drawActors(Canvas2[] actors, int startIndex, int endIndex, int parentId,
			int rootPassId, int clipL, int clipT, int clipR, int clipB, int originX, int originY,
			int parentRootIndex, int guard) {
		// The before hook fires ahead of clipping and drawing. The after hook fires at the normal
		// end of the pass and before every early return the guard triggers, but an exception skips
		// it and is rethrown tagged "dj.mu()".
		client.beforeComponentsDrawn(actors, startIndex, endIndex, parentId, rootPassId, clipL, clipT, clipR, clipB,
				originX, originY, parentRootIndex);

		try {
			// The clip passed in is installed for the whole range and reinstalled after any step
			// that may change it, so siblings always draw inside the parent's box.
			RenderUtil.setClip(clipL, clipT, clipR, clipB);
			ColorUtils.syncClip();
			// Both bounds are inclusive, so a container with minChildIndex 3 and maxChildIndex 5
			// draws entries 3, 4 and 5 of the shared array.
			for (int index = startIndex; index <= endIndex; ++index) {
				Canvas2 component = actors[index];
				if (null == component) {
					if (guard != 899027973) {
						client.afterComponentsDrawn(actors, startIndex, endIndex, parentId, rootPassId, clipL, clipT,
								clipR, clipB, originX, originY, parentRootIndex);
						return;
					}
				} else {
					// A component belongs to this pass when its parentRef equals parentId and its
					// groupId equals rootPassId. A component that fails either test is drawn only
					// if it is the dragged component and parentId is -1412584499.
					matched: {
						if (component.parentRef * -8451855 == parentId) {
							if (guard != 899027973) {
								client.afterComponentsDrawn(actors, startIndex, endIndex, parentId, rootPassId, clipL,
										clipT, clipR, clipB, originX, originY, parentRootIndex);
								return;
							}

							if (rootPassId == component.groupId * -502912513) {
								break matched;
							}
						}

						// the dragged component is drawn again in the top-level pass
						if (-1412584499 != parentId || component != client.draggedComponent) {
							continue;
						}
					}

					int rootIndex;
					// A top-level call (parentRootIndex -1) records the component's absolute box
					// in the next root slot and advances client.rootCount; rootIndex is taken from
					// the new count minus one. Nested calls reuse the rootIndex their parent
					// passes down, so a whole tree shares one slot.
					if (parentRootIndex == -1) {
						client.rootX[-516585421 * client.rootCount] = component.x * -1685529277 + originX;
						client.rootY[client.rootCount * -516585421] = originY + 1382257165 * component.y;
						client.rootWidth[client.rootCount * -516585421] = component.width * -540565877;
						client.rootHeight[-516585421 * client.rootCount] = -1326764757 * component.height;
						rootIndex = (client.rootCount -= 1729056005) * -516585421 - 1;
					} else {
						rootIndex = parentRootIndex;
					}

					// regionIndex later lets content type 1337 flag this root slot in rootDirty;
					// the cycle stamp marks the component as drawn this client cycle.
					component.regionIndex = rootIndex * 1250626123;
					component.cycle = client.cycle * 1857759575;
					// Components that are not if3 always enter; if3 components whose visibility
					// check reports them hidden are skipped along with their children.
					if (!component.isIf3 || !ComponentVisibility.isHidden(component, 1782613859)) {
						// Any positive content type advances the component's animation before
						// positions are worked out.
						if (component.contentType * -690426589 > 0) {
							ItemComparator.updateAnimation(component, -1957028796);
						}

						int drawX = originX + component.x * -1685529277;
						int drawY = originY + component.y * 1382257165;
						int alpha = component.transparency * 1986507341;
						// The dragged component needs special handling. Outside the top-level
						// pass, if it is not drawn while dragging, the actors array and origin are
						// saved in deferred state and the component is skipped here.
						if (component == client.draggedComponent) {
							if (guard != 899027973) {
								client.afterComponentsDrawn(actors, startIndex, endIndex, parentId, rootPassId, clipL,
										clipT, clipR, clipB, originX, originY, parentRootIndex);
								return;
							}

							if (-1412584499 != parentId) {
								if (guard != 899027973) {
									client.afterComponentsDrawn(actors, startIndex, endIndex, parentId, rootPassId,
											clipL, clipT, clipR, clipB, originX, originY, parentRootIndex);
									return;
								}

								if (!component.drawWhileDragging) {
									InterfaceState.deferredComponents = actors;
									DeferredOriginX.value = originX * 1485745983;
									DeferredOriginY.value = -1486798241 * originY;
									continue;
								}
							}

							// While a drag has moved, the component follows the mouse minus the
							// grab offset, clamped inside dragArea. For example, with dragAreaX
							// 100, area width 200, component width 50 and a raw dragX of 280, the
							// right edge would pass 300, so dragX becomes 100 + 200 - 50 = 250.
							if (client.dragging && client.dragMoved) {
								int mouseX = Mouse.x * 1356785139;
								int mouseY = -1953188989 * Mouse.y;
								int dragX = mouseX - 206032845 * client.dragOffsetX;
								int dragY = mouseY - -166213365 * client.dragOffsetY;
								if (dragX < client.dragAreaX * 402415725) {
									dragX = client.dragAreaX * 402415725;
								}

								if (dragX + -540565877 * component.width > client.dragAreaX * 402415725
										+ -540565877 * client.dragArea.width) {
									dragX = client.dragAreaX * 402415725 + -540565877 * client.dragArea.width
											- -540565877 * component.width;
								}

								if (dragY < -2125285485 * client.dragAreaY) {
									dragY = -2125285485 * client.dragAreaY;
								}

								if (dragY + -1326764757 * component.height > -2125285485 * client.dragAreaY
										+ -1326764757 * client.dragArea.height) {
									dragY = client.dragArea.height * -1326764757 + client.dragAreaY * -2125285485
											- component.height * -1326764757;
								}

								drawX = dragX;
								drawY = dragY;
							}

							// Reaching here without drawWhileDragging is only possible in the
							// top-level pass, where the component is drawn at half opacity (alpha
							// 128).
							if (!component.drawWhileDragging) {
								if (guard != 899027973) {
									client.afterComponentsDrawn(actors, startIndex, endIndex, parentId, rootPassId,
											clipL, clipT, clipR, clipB, originX, originY, parentRootIndex);
									return;
								}

								alpha = 128;
							}
						}

						int left;
						int top;
						int right;
						int bottom;
						// Type 9 boxes can have negative width or height, so the corners are
						// ordered and then widened by one. For example, drawX 50 with width -20
						// gives x1 30 and x2 51 before clipping.
						if (component.type * -1300290173 == 9) {
							int x1 = drawX;
							int y1 = drawY;
							int x2 = component.width * -540565877 + drawX;
							int y2 = component.height * -1326764757 + drawY;
							if (x2 < x1) {
								int swap = x1;
								x1 = x2;
								x2 = swap;
							}

							if (y2 < y1) {
								int swap = y1;
								y1 = y2;
								y2 = swap;
							}

							++x2;
							++y2;
							int clippedLeft;
							// Each edge is intersected with the incoming clip; the result bounds
							// this component's children and decides whether an if3 component is
							// drawn at all.
							if (x1 > clipL) {
								if (guard != 899027973) {
									client.afterComponentsDrawn(actors, startIndex, endIndex, parentId, rootPassId,
											clipL, clipT, clipR, clipB, originX, originY, parentRootIndex);
									return;
								}

								clippedLeft = x1;
							} else {
								clippedLeft = clipL;
							}

							left = clippedLeft;
							top = y1 > clipT ? y1 : clipT;
							right = x2 < clipR ? x2 : clipR;
							bottom = y2 < clipB ? y2 : clipB;
						} else {
							// Other types keep drawX and drawY as the top-left corner; the far
							// edges are cut at clipR and clipB.
							int x2 = drawX + component.width * -540565877;
							int y2 = -1326764757 * component.height + drawY;
							left = drawX > clipL ? drawX : clipL;
							int clippedTop;
							if (drawY > clipT) {
								if (guard != 899027973) {
									client.afterComponentsDrawn(actors, startIndex, endIndex, parentId, rootPassId,
											clipL, clipT, clipR, clipB, originX, originY, parentRootIndex);
									return;
								}

								clippedTop = drawY;
							} else {
								clippedTop = clipT;
							}

							top = clippedTop;
							right = x2 < clipR ? x2 : clipR;
							bottom = y2 < clipB ? y2 : clipB;
						}

						// Components that are not if3 draw even with an empty box; if3 components
						// need left < right and top < bottom.
						if (!component.isIf3 || left < right && top < bottom) {
							if (0 != -690426589 * component.contentType) {
								if (1336 == component.contentType * -690426589) {
									if (Overlays.isFpsShown(FriendSystem.sharedConfig, -885387198)) {
										drawY += 15;
										Fonts.plain.drawRightAligned("Fps:" + 1745632755 * client.fps,
												drawX + -540565877 * component.width, drawY, 16776960, -1);
										drawY += 15;
										Runtime runtime = Runtime.getRuntime();
										int memoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
										int memoryColour = 16776960;
										if (memoryKb > 327680 && !client.highMemory) {
											memoryColour = 16711680;
										}

										Fonts.plain.drawRightAligned("Mem:" + memoryKb + "k",
												drawX + component.width * -540565877, drawY, memoryColour, -1);
										drawY += 15;
									}
									continue;
								}

								// Content type 1337 hands its box to both viewport updates and
								// marks its root slot dirty. The clip is then restored and
								// type-based drawing skipped.
								if (component.contentType * -690426589 == 1337) {
									client.viewportX = 729646235 * drawX;
									client.viewportY = drawY * -597906215;
									ViewportLoader.updateViewport(drawX, drawY, component.width * -540565877,
											component.height * -1326764757, false, (short) 0);
									GameSettings.updateViewport(drawX, drawY, component.width * -540565877,
											component.height * -1326764757, (short) 6638);
									client.rootDirty[-1518473373 * component.regionIndex] = true;
									RenderUtil.setClip(clipL, clipT, clipR, clipB);
									continue;
								}

								if (1338 == -690426589 * component.contentType) {
									MinimapRenderer.drawMinimap(component, drawX, drawY, rootIndex, -1665024579);
									RenderUtil.setClip(clipL, clipT, clipR, clipB);
									continue;
								}

								if (1339 == -690426589 * component.contentType) {
									ObjectDefinition2.drawOverlay(component, drawX, drawY, rootIndex, -544411000);
									RenderUtil.setClip(clipL, clipT, clipR, clipB);
									continue;
								}

								// Content types 1400 to 1402 draw their map or overlay and then
								// fall through to the type-based drawing below, unlike 1336 to
								// 1339, which end with continue.
								if (1400 == -690426589 * component.contentType) {
									WorldMapHolder.worldMap.draw(drawX, drawY, -540565877 * component.width,
											component.height * -1326764757, client.cycle * 939764361,
											FriendSystem.sharedConfig.getMapOption((byte) 91));
								}

								if (1401 == component.contentType * -690426589) {
									WorldMapOverlay.drawOverview(WorldMapHolder.worldMap, drawX, drawY,
											component.width * -540565877, -1326764757 * component.height, (byte) 105);
								}

								if (component.contentType * -690426589 == 1402) {
									OverlayHolder.overlay.draw(drawX, client.cycle * 939764361, (short) 19672);
								}
							}

							// Type 0 is a container. A container that is not if3 is skipped when
							// hidden unless it is the hovered component, and has its scrollY
							// clamped into [0, scrollHeight - height]: with scrollHeight 300,
							// height 100 and scrollY 250, scrollY becomes 200.
							if (component.type * -1300290173 == 0) {
								if (!component.isIf3 && ComponentVisibility.isHidden(component, 1782613859)
										&& component != HoverState.hoveredComponent) {
									continue;
								}

								if (!component.isIf3) {
									if (-58877143 * component.scrollY > -1336709509 * component.scrollHeight
											- -1326764757 * component.height) {
										if (guard != 899027973) {
											client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
													rootPassId, clipL, clipT, clipR, clipB, originX, originY,
													parentRootIndex);
											return;
										}

										component.scrollY = 342250755 * component.scrollHeight
												- 1734845491 * component.height;
									}

									if (component.scrollY * -58877143 < 0) {
										component.scrollY = 0;
									}
								}

								// The children are drawn first from the shared array range,
								// grouped by this component's childIndex, then from the
								// component's own children array with rootPassId -1. Both use the
								// clipped box and an origin shifted up and left by the scroll
								// offsets.
								drawActors(actors, -1983617125 * component.minChildIndex,
										-32189175 * component.maxChildIndex, -1992961173 * component.id,
										component.childIndex * -64977777, left, top, right, bottom,
										drawX - -221183769 * component.scrollX, drawY - -58877143 * component.scrollY,
										rootIndex, 899027973);
								if (null != component.children) {
									drawActors(component.children, 0, component.children.length - 1,
											-1992961173 * component.id, -1, left, top, right, bottom,
											drawX - component.scrollX * -221183769,
											drawY - -58877143 * component.scrollY, rootIndex, 899027973);
								}

								// A component with childIndex -1 may have an interface group
								// attached through client.widgetNodes, keyed by its id; that group
								// is drawn inside the same box and root slot.
								if (component.childIndex * -64977777 == -1) {
									WidgetNodeEntry parent = (WidgetNodeEntry) NodeHashTable.lookupStatic(client.widgetNodes,
											-1992961173 * component.id);
									if (parent != null) {
										if (guard != 899027973) {
											client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
													rootPassId, clipL, clipT, clipR, clipB, originX, originY,
													parentRootIndex);
											return;
										}

										InterfaceDrawer.drawGroup(-993511513 * parent.nodeId, left, top, right, bottom,
												drawX, drawY, rootIndex, -792903551);
									}
								}

								RenderUtil.setClip(clipL, clipT, clipR, clipB);
								ColorUtils.syncClip();
							} else if (11 == component.type * -1300290173) {
								if (ComponentVisibility.isHidden(component, 1782613859)
										&& HoverState.hoveredComponent != component) {
									if (guard != 899027973) {
										client.afterComponentsDrawn(actors, startIndex, endIndex, parentId, rootPassId,
												clipL, clipT, clipR, clipB, originX, originY, parentRootIndex);
										return;
									}
									continue;
								}

								if (component.children != null) {
									drawActors(component.children, 0, component.children.length - 1,
											component.id * -1992961173, -1, left, top, right, bottom,
											drawX - -221183769 * component.scrollX,
											drawY - component.scrollY * -58877143, rootIndex, 899027973);
								}

								RenderUtil.setClip(clipL, clipT, clipR, clipB);
								ColorUtils.syncClip();
							}

							// Scrollbars and the type-specific drawing below run only when
							// everything is being redrawn, this root slot is flagged, or drawMode
							// is above 1.
							if (client.redrawAll || client.rootRedraw[rootIndex] || 2066432327 * client.drawMode > 1) {
								// The scrollbar sits just past the right edge of a non-if3
								// container whose content is taller than its box.
								if (0 == component.type * -1300290173
										&& (!component.isIf3
												&& -1336709509 * component.scrollHeight > component.height
														* -1326764757)) {
									Scrollbars.draw(-540565877 * component.width + drawX, drawY,
											component.scrollY * -58877143, component.height * -1326764757,
											-1336709509 * component.scrollHeight, -1834103823);
								}

								if (-1300290173 * component.type != 1) {
									// Type 3 draws a rectangle. Its colour is activeColour when
									// the alternate state applies, otherwise colour; when hovered,
									// a non-zero hover colour replaces it. Zero means no hover
									// colour, so black cannot be a hover colour.
									if (-1300290173 * component.type == 3) {
										if (guard != 899027973) {
											client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
													rootPassId, clipL, clipT, clipR, clipB, originX, originY,
													parentRootIndex);
											return;
										}

										int colour;
										if (WidgetStates.useAlternate(component, 492997486)) {
											colour = component.activeColour * -466734897;
											if (HoverState.hoveredComponent == component) {
												if (guard != 899027973) {
													client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
															rootPassId, clipL, clipT, clipR, clipB, originX, originY,
															parentRootIndex);
													return;
												}

												if (474903355 * component.activeHoverColour != 0) {
													colour = 474903355 * component.activeHoverColour;
												}
											}
										} else {
											colour = component.colour * -1766903527;
											if (component == HoverState.hoveredComponent
													&& component.hoverColour * -1361785331 != 0) {
												colour = component.hoverColour * -1361785331;
											}
										}

										if (component.filled) {
											// Fill mode 1 is a vertical gradient from colour to
											// activeColour, mode 2 the same with top and bottom
											// opacity of 255 minus each transparency's low byte,
											// and any other mode a flat fill. With alpha 0 the
											// fill is opaque, otherwise its opacity is 256 -
											// (alpha & 255), so alpha 128 gives 128.
											switch (-488888901 * component.fillMode.code) {
												case 1:
													RenderUtil.fillGradient(drawX, drawY, component.width * -540565877,
															component.height * -1326764757,
															-1766903527 * component.colour,
															component.activeColour * -466734897);
													break;
												case 2:
													RenderUtil.fillGradientAlpha(drawX, drawY,
															component.width * -540565877,
															component.height * -1326764757,
															component.colour * -1766903527,
															-466734897 * component.activeColour,
															255 - (component.transparency * 1986507341 & 255),
															255 - (component.transparencyBottom * 975068161 & 255));
													break;
												default:
													if (0 == alpha) {
														RenderUtil.fillRect(drawX, drawY, -540565877 * component.width,
																-1326764757 * component.height, colour);
													} else {
														RenderUtil.fillRectAlpha(drawX, drawY,
																component.width * -540565877,
																-1326764757 * component.height, colour,
																256 - (alpha & 255));
													}
											}
										} else if (0 == alpha) {
											RenderUtil.drawRect(drawX, drawY, -540565877 * component.width,
													component.height * -1326764757, colour);
										} else {
											RenderUtil.drawRectAlpha(drawX, drawY, -540565877 * component.width,
													-1326764757 * component.height, colour, 256 - (alpha & 255));
										}
									} else if (component.type * -1300290173 == 4) {
										ClipRenderer font = component.getFont(Archives.resources, (byte) 5);
										if (font == null) {
											if (Canvas2.reloadMissing) {
												DrawHelpers.markMissing(component, (byte) 2);
											}
										} else {
											String text = component.text;
											int colour;
											if (WidgetStates.useAlternate(component, 1757286734)) {
												colour = -466734897 * component.activeColour;
												if (component == HoverState.hoveredComponent
														&& component.activeHoverColour * 474903355 != 0) {
													colour = component.activeHoverColour * 474903355;
												}

												// In the alternate state the active text replaces
												// the normal text only when it is non-empty.
												if (!component.activeText.isEmpty()) {
													text = component.activeText;
												}
											} else {
												colour = -1766903527 * component.colour;
												if (component == HoverState.hoveredComponent
														&& 0 != -1361785331 * component.hoverColour) {
													if (guard != 899027973) {
														client.afterComponentsDrawn(actors, startIndex, endIndex,
																parentId, rootPassId, clipL, clipT, clipR, clipB,
																originX, originY, parentRootIndex);
														return;
													}

													colour = -1361785331 * component.hoverColour;
												}
											}

											// An if3 text component tied to an item shows the
											// item's name, or the default name when that is null.
											// A quantity suffix " x" plus the formatted count is
											// appended, coloured by tag, when the item stacks or
											// the count is not 1, and the count is not -1. A
											// non-stackable count of 1 shows no suffix; a
											// stackable count of 1 shows one.
											if (component.isIf3 && component.index * -23200605 != -1) {
												ObjectTemplate item = ObjectTemplate
														.get(-23200605 * component.index);
												text = item.name;
												if (null == text) {
													text = Strings.defaultName;
												}

												if (1 == item.stackable * 170263685
														|| 1 != component.extra * 1704537035) {
													if (component.extra * 1704537035 != -1) {
														if (guard != 899027973) {
															client.afterComponentsDrawn(actors, startIndex, endIndex,
																	parentId, rootPassId, clipL, clipT, clipR, clipB,
																	originX, originY, parentRootIndex);
															return;
														}

														text = new StringBuilder()
																.append(AmbientSoundSource.toColorTag(16748608, 514619658))
																.append(text).append(Tags.colourEnd).append(" ")
																.append('x')
																.append(QuantityFormatter.format(
																		component.extra * 1704537035,
																		(byte) -62))
																.toString();
													}
												}
											}

											// While this component is the one being waited on, the
											// waiting text replaces everything above and the base
											// colour is used, ignoring hover.
											if (client.waitingComponent == component) {
												text = Strings.waitingText;
												colour = component.colour * -1766903527;
											}

											// Only components that are not if3 go through text
											// substitution before drawing.
											if (!component.isIf3) {
												text = TextSubstitution.apply(text, component, 1817046756);
											}

											// A shadowed component passes shadow colour 0;
											// otherwise -1 is passed for the shadow.
											font.drawLines(text, drawX, drawY, -540565877 * component.width,
													-1326764757 * component.height, colour,
													component.textShadowed ? 0 : -1,
													AlphaUtil.fromTransparency(1986507341 * component.transparency,
															-2039574943),
													component.textXAlignment * -676729309,
													378779159 * component.textYAlignment,
													component.lineHeight * -1777567141);
										}
									} else if (5 == -1300290173 * component.type) {
										if (!component.isIf3) {
											PixelBuffer sprite = Canvas2.getSprite(component,
													Archives.resources, WidgetStates.useAlternate(component, 818352082),
													SpriteCaches.sprites, (byte) 0);
											if (sprite != null) {
												PixelBuffer.drawAt(sprite, drawX, drawY);
											} else if (Canvas2.reloadMissing) {
												if (guard != 899027973) {
													client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
															rootPassId, clipL, clipT, clipR, clipB, originX, originY,
															parentRootIndex);
													return;
												}

												DrawHelpers.markMissing(component, (byte) 2);
											}
										} else {
											PixelBuffer sprite;
											// An if3 component bound to an item renders the item
											// icon at no less than 36 by 32 pixels; otherwise the
											// component's own sprite is used.
											if (-1 != -23200605 * component.index) {
												sprite = TileMap.renderItemIcon(component.index * -23200605,
														1704537035 * component.extra,
														component.outline * 1796173045,
														component.shadowColour * -1475932345,
														component.itemQuantityMode * -2117727243, false,
														Math.max(36, component.width * -540565877),
														Math.max(32, component.height * -1326764757), (byte) 53);
											} else {
												sprite = Canvas2.getSprite(component, Archives.resources,
														false, SpriteCaches.sprites, (byte) 0);
											}

											if (null != sprite) {
												int spriteWidth = sprite.width;
												int spriteHeight = sprite.height;
												// Tiling clips to the component box and repeats the
												// sprite in whole cells, rounding up. For example,
												// width 100 with a 32-pixel sprite gives (100 + 31)
												// / 32 = 4 columns, the last one cut by the clip,
												// which is restored afterwards.
												if (component.spriteTiling) {
													RenderUtil.intersectClip(drawX, drawY,
															drawX + component.width * -540565877,
															drawY + -1326764757 * component.height);
													int columns = (-540565877 * component.width + (spriteWidth - 1))
															/ spriteWidth;
													int rows = (spriteHeight - 1 + -1326764757 * component.height)
															/ spriteHeight;

													for (int column = 0; column < columns; ++column) {
														for (int row = 0; row < rows; ++row) {
															if (0 != -516211205 * component.spriteAngle) {
																SpriteRotation.drawRotated(sprite,
																		drawX + column * spriteWidth + spriteWidth / 2,
																		spriteHeight / 2 + (row * spriteHeight + drawY),
																		-516211205 * component.spriteAngle, 4096);
															} else if (alpha != 0) {
																sprite.drawAlpha(drawX + column * spriteWidth,
																		drawY + row * spriteHeight,
																		256 - (alpha & 255));
															} else {
																PixelBuffer.drawAt(sprite, spriteWidth * column + drawX,
																		drawY + spriteHeight * row);
															}
														}
													}

													RenderUtil.setClip(clipL, clipT, clipR, clipB);
												} else {
													// Without tiling, a rotated sprite is drawn around
													// the component's centre, a translucent one scaled
													// to the box, and an opaque one drawn directly when
													// its size matches the box exactly and scaled
													// otherwise.
													int scale = component.width * 2045292544 / spriteWidth;
													if (0 != -516211205 * component.spriteAngle) {
														SpriteRotation.drawRotated(sprite,
																-540565877 * component.width / 2 + drawX,
																drawY + -1326764757 * component.height / 2,
																-516211205 * component.spriteAngle, scale);
													} else if (alpha != 0) {
														sprite.drawScaledAlpha(drawX, drawY,
																component.width * -540565877,
																component.height * -1326764757, 256 - (alpha & 255));
													} else {
														if (spriteWidth == component.width * -540565877) {
															if (-1326764757 * component.height == spriteHeight) {
																PixelBuffer.drawAt(sprite, drawX, drawY);
																continue;
															}

															if (guard != 899027973) {
																client.afterComponentsDrawn(actors, startIndex,
																		endIndex, parentId, rootPassId, clipL, clipT,
																		clipR, clipB, originX, originY,
																		parentRootIndex);
																return;
															}
														}

														sprite.drawScaled(drawX, drawY, component.width * -540565877,
																component.height * -1326764757);
													}
												}
											} else if (Canvas2.reloadMissing) {
												DrawHelpers.markMissing(component, (byte) 2);
											}
										}
									} else if (component.type * -1300290173 == 6) {
										SequenceDefinition animation = null;
										int frame = -1;
										boolean active = WidgetStates.useAlternate(component, 1976443078);
										int sequenceId;
										if (active) {
											sequenceId = 275848073 * component.alternateAnimation;
										} else {
											sequenceId = component.animation * 1442885011;
										}

										if (sequenceId != -1) {
											animation = SequenceLoader.getSequence(sequenceId, (byte) -25);
											frame = component.frame * 380104199;
										}

										Model3 model = null;
										int heightOffset = 0;
										// Item-bound components take the item's model for the
										// component's quantity, and half the model's height is
										// added to the vertical offset later; a missing model
										// marks the component missing even without reloadMissing.
										if (-1 != -23200605 * component.index) {
											ObjectTemplate item = ObjectTemplate
													.get(-23200605 * component.index);
											if (item != null) {
												model = item.forQuantity(1704537035 * component.extra, 1282100317)
														.getModel(1, -1828575637);
												if (model != null) {
													model.calculateBounds();
													heightOffset = 1899900991 * model.modelHeight / 2;
												} else {
													DrawHelpers.markMissing(component, (byte) 2);
												}
											}
										} else if (component.modelType * -205925847 == 5) {
											if (guard != 899027973) {
												client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
														rootPassId, clipL, clipT, clipR, clipB, originX, originY,
														parentRootIndex);
												return;
											}

											if (0 == component.modelId * 1297474565) {
												if (guard != 899027973) {
													client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
															rootPassId, clipL, clipT, clipR, clipB, originX, originY,
															parentRootIndex);
													return;
												}

												model = PlayerAppearance.buildModelStatic(client.appearance, null, -1, null, -1,
														(byte) -45);
											} else {
												model = client.localPlayer.getModelInternal((byte) 15);
											}
										} else if (7 == component.modelType * -205925847) {
											if (guard != 899027973) {
												client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
														rootPassId, clipL, clipT, clipR, clipB, originX, originY,
														parentRootIndex);
												return;
											}

											model = PlayerAppearance.buildModelStatic(component.modelAppearance, null, -1,
													SequenceLoader.getSequence(client.localPlayer.sequencePlayer.getSequenceIdValue(),
															(byte) 48),
													AnimationState.getFrameStatic(client.localPlayer.sequencePlayer,
															-1814398460),
													(byte) -25);
										} else if (-205925847 * component.modelType == 8) {
											if (1297474565 * component.modelId != -1) {
												model = ColourPalette.buildModel(
														ColorSpan.loadDefinition(1297474565 * component.modelId, 114381250), 10, 0,
														(int[][]) null, 0, 0, 0, animation, frame, 1487089270);
											}
										} else if (9 == -205925847 * component.modelType) {
											if (-1 != component.modelId * 1297474565) {
												if (guard != 899027973) {
													client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
															rootPassId, clipL, clipT, clipR, clipB, originX, originY,
															parentRootIndex);
													return;
												}

												model = ComponentDef.getAnimatedModel(
														MinimapRenderer.getDefinition(1297474565 * component.modelId,
																(byte) 104),
														animation, frame, null, -1, null, -62934283);
											}
										} else {
											ComponentDef npcDefinition = null;
											ModelOverride override = null;
											// Type 6 looks up an NPC by index in the top-level
											// world's NPC set, even when this call draws another
											// world's interface, and uses its definition,
											// transformed when transforms exist, plus its model
											// override. Type 2 uses the definition for modelId
											// directly.
											if (component.modelType * -205925847 == 6) {
												int npcIndex = 1297474565 * component.modelId;
												if (npcIndex >= 0) {
													Projectile2 npc = (Projectile2) WorldRegistry.topLevelWorld.npcs
															.get(npcIndex);
													if (npc != null && null != npc.definition) {
														npcDefinition = npc.definition;
														if (null != npcDefinition.transforms) {
															npcDefinition = ComponentDef.transform(npcDefinition,
																	1178203682);
														}

														override = npc.getOverride(1822036123);
													}
												}
											} else if (2 == -205925847 * component.modelType) {
												npcDefinition = MinimapRenderer
														.getDefinition(component.modelId * 1297474565, (byte) 27);
												if (npcDefinition.transforms != null) {
													npcDefinition = ComponentDef.transform(npcDefinition, 290420239);
												}
											}

											model = Canvas2.getModel(component, RangeLoadTask.sharedCache,
													animation, frame, active, client.localPlayer.appearance,
													npcDefinition, override, (byte) -125);
											if (null == model) {
												if (guard != 899027973) {
													client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
															rootPassId, clipL, clipT, clipR, clipB, originX, originY,
															parentRootIndex);
													return;
												}

												if (Canvas2.reloadMissing) {
													DrawHelpers.markMissing(component, (byte) 2);
												}
											}
										}

										// The projection centre is the component's middle. Both
										// offsets are table values times zoom shifted right by 16
										// bits; for example a table value of 32768 with zoom 100
										// gives (32768 * 100) >> 16 = 50.
										ColorUtils.setCenter(component.width * -540565877 / 2 + drawX,
												-1326764757 * component.height / 2 + drawY);
										int sineOffset = ColorUtils.sine[-1670967949 * component.rotationX]
												* (888631261 * component.zoom) >> 16;
										int cosineOffset = component.zoom * 888631261
												* ColorUtils.cosine[-1670967949 * component.rotationX] >> 16;
										if (model != null) {
											ColorUtils.setRasterClipping(false);
											// Components that are not if3 render with fixed zero
											// offsets. if3 components first compute bounds, then
											// render orthographically when flagged, using zoom as
											// the scale, or in perspective otherwise, both shifted
											// by the model offsets and height shift.
											if (!component.isIf3) {
												model.render(0, component.rotationY * -1139997191, 0,
														component.rotationX * -1670967949, 0, sineOffset, cosineOffset);
											} else {
												model.calculateBounds();
												if (component.orthographic) {
													if (guard != 899027973) {
														client.afterComponentsDrawn(actors, startIndex, endIndex,
																parentId, rootPassId, clipL, clipT, clipR, clipB,
																originX, originY, parentRootIndex);
														return;
													}

													model.renderOrtho(0, -1139997191 * component.rotationY,
															-648359643 * component.modelOffsetX,
															component.rotationX * -1670967949,
															-1940378351 * component.modelOffsetY,
															component.modelHeightShift * -578503125
																	+ (heightOffset + sineOffset),
															cosineOffset + component.modelHeightShift * -578503125,
															888631261 * component.zoom);
												} else {
													model.render(0, -1139997191 * component.rotationY,
															-648359643 * component.modelOffsetX,
															-1670967949 * component.rotationX,
															-1940378351 * component.modelOffsetY,
															-578503125 * component.modelHeightShift
																	+ (sineOffset + heightOffset),
															cosineOffset + component.modelHeightShift * -578503125);
												}
											}
										}

										// The centre is reset whether or not a model was found, so
										// the next component starts from the default.
										ColorUtils.resetCenter();
									} else if (-1300290173 * component.type == 8) {
										if (InterfaceState.tooltipComponent == component
												&& client.hoverCycle * -1119045371 == client.tooltipCycle * 2053580465) {
											int boxWidth = 0;
											int boxHeight = 0;
											ClipRenderer font = Fonts.plain;
											String remaining = TextSubstitution.apply(component.text, component,
													1817046756);

											while (!remaining.isEmpty()) {
												int breakIndex = remaining.indexOf(Tags.lineBreak);
												String line;
												if (breakIndex != -1) {
													line = remaining.substring(0, breakIndex);
													remaining = remaining.substring(breakIndex + 4);
												} else {
													line = remaining;
													remaining = "";
												}

												int lineWidth = FontMetrics.stringWidth(font, line);
												if (lineWidth > boxWidth) {
													boxWidth = lineWidth;
												}

												boxHeight += font.ascent + 1;
											}

											boxWidth += 6;
											boxHeight += 7;
											// The box is right-aligned 5 pixels inside the
											// component's right edge and placed 5 pixels below it.
											// It is pushed right to at least 5 pixels past the
											// left edge, then pulled back inside clipR and clipB,
											// so the clip wins when both rules conflict.
											int boxX = component.width * -540565877 + drawX - 5 - boxWidth;
											int boxY = 5 + (drawY + component.height * -1326764757);
											if (boxX < 5 + drawX) {
												boxX = 5 + drawX;
											}

											if (boxWidth + boxX > clipR) {
												if (guard != 899027973) {
													client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
															rootPassId, clipL, clipT, clipR, clipB, originX, originY,
															parentRootIndex);
													return;
												}

												boxX = clipR - boxWidth;
											}

											if (boxY + boxHeight > clipB) {
												boxY = clipB - boxHeight;
											}

											RenderUtil.fillRect(boxX, boxY, boxWidth, boxHeight, 16777120);
											RenderUtil.drawRect(boxX, boxY, boxWidth, boxHeight, 0);
											String text = component.text;
											int lineY = 2 + (boxY + font.ascent);
											String lines = TextSubstitution.apply(text, component, 1817046756);

											while (!lines.isEmpty()) {
												int breakIndex = lines.indexOf(Tags.lineBreak);
												String line;
												if (breakIndex != -1) {
													line = lines.substring(0, breakIndex);
													lines = lines.substring(breakIndex + 4);
												} else {
													line = lines;
													lines = "";
												}

												font.drawText(line, 3 + boxX, lineY, 0, -1);
												lineY += font.ascent + 1;
											}
										}
									} else if (9 == -1300290173 * component.type) {
										int startX;
										int startY;
										int endX;
										int endY;
										if (component.mirrored) {
											if (guard != 899027973) {
												client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
														rootPassId, clipL, clipT, clipR, clipB, originX, originY,
														parentRootIndex);
												return;
											}

											startX = drawX;
											startY = drawY + component.height * -1326764757;
											endX = drawX + component.width * -540565877;
											endY = drawY;
										} else {
											startX = drawX;
											startY = drawY;
											endX = drawX + -540565877 * component.width;
											endY = -1326764757 * component.height + drawY;
										}

										if (1 == component.lineWidth * -420118651) {
											if (guard != 899027973) {
												client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
														rootPassId, clipL, clipT, clipR, clipB, originX, originY,
														parentRootIndex);
												return;
											}

											RenderUtil.drawLine(startX, startY, endX, endY,
													component.colour * -1766903527);
										} else {
											MiscUtils.drawLine(startX, startY, endX, endY,
													component.colour * -1766903527, component.lineWidth * -420118651,
													(byte) 5);
										}
									} else if (12 == component.type * -1300290173) {
										if (guard != 899027973) {
											client.afterComponentsDrawn(actors, startIndex, endIndex, parentId,
													rootPassId, clipL, clipT, clipR, clipB, originX, originY,
													parentRootIndex);
											return;
										}

										TextEditor input = component.getTextInput(1886313571);
										TextInputStyle style = component.getTextInputStyle((byte) 53);
										if (input != null && null != style && input.isFocusedInt(-122731800)) {
											ClipRenderer font = component.getFont(Archives.resources, (byte) 5);
											if (null != font) {
												client.textInputRenderer.applyLayout(drawX, drawY,
														-540565877 * component.width, component.height * -1326764757,
														input.getViewY((byte) 15),
														input.getScrollY((byte) 104),
														input.getCaretPos(-1647484601),
														TextEditor.getCaretColumnInt(input, 236684267),
														input.isCaretVisible(-1773528845), (byte) -50);
												// With shadowing the style's shadow colour is used,
												// otherwise -1.
												int shadow = component.textShadowed
														? component.shadowColour * -1475932345
														: -1;
												// an unfocused, empty field shows its placeholder instead
												if (!TextEditor.isEnabledStaticB(input, (byte) 104)
														&& input.getText(-1126371035).isEmpty((byte) 18)) {
													client.textInputRenderer.setInsets(
															style.placeholderColour * 1961953701, shadow,
															style.selectionColour * 791485867,
															48389859 * style.cursorColour, -897170206);
													client.textInputRenderer.renderLayout(input.getUndoBuffer(1500592321),
															font, -66574983);
												} else {
													client.textInputRenderer.setInsets(-1766903527 * component.colour,
															shadow, 791485867 * style.selectionColour,
															style.cursorColour * 48389859, -1602586384);
													client.textInputRenderer.renderLayout(input.getText(-204889106), font,
															-625827952);
												}

												RenderUtil.setClip(clipL, clipT, clipR, clipB);
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// Reached only after every component in the range was handled, so listeners see
			// exactly one after call for each pass that ends without an exception.
			client.afterComponentsDrawn(actors, startIndex, endIndex, parentId, rootPassId, clipL, clipT, clipR, clipB,
					originX, originY, parentRootIndex);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.mu(" + ')');
		}
	}

	/**
	 * Returns the locations queue, not pendingLocations; getLocations, getLocationSet and
	 * getLocationsAt return the same object.
	 */
	LinkedQueue getPendingLocations() {
		return locations;
	}

	/**
	 * Calls enqueueSelf on every sound source in locations without removing any of them, the same
	 * work as clearLocations and resetLocations.
	 */
	void clearNpcFlagsAlt() {
		for (AmbientSoundSource sound = (AmbientSoundSource) locations.first(); null != sound; sound = (AmbientSoundSource) locations.next()) {
			sound.enqueueSelf(459505010);
		}
	}

	void resetLocations(int check) {
		try {
			for (AmbientSoundSource sound = (AmbientSoundSource) locations
					.first(); null != sound; sound = (AmbientSoundSource) locations.next()) {
				// Checked inside the loop, so an empty queue accepts any value; otherwise check
				// must be 285711210 or the first entry throws, rewrapped as "dj.ah()".
				if (check != 285711210) {
					throw new IllegalStateException();
				}

				sound.enqueueSelf(-45814275);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ah(" + ')');
		}
	}

	Actor2 getPlayerAt(int index) {
		return (Actor2) players.get(index);
	}

	Actor2 getPlayerIndex(int index) {
		return (Actor2) players.get(index);
	}

	Actor2 getPlayerById(int index) {
		return (Actor2) players.get(index);
	}

	/**
	 * Same test as isTopLevel and isRootScene.
	 */
	boolean isRoot() {
		return 1326880253 * id == -1;
	}

	LinkedQueue getLocations() {
		return locations;
	}

	LinkedQueue getLocationSet() {
		return locations;
	}

	LinkedQueue getLocationsAt(int unused) {
		try {
			return locations;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.au(" + ')');
		}
	}

	boolean isRootScene(byte unused) {
		try {
			return 1326880253 * id == -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.al(" + ')');
		}
	}

	/**
	 * Static form of addLocationPending acting on the given world: append the source built with
	 * the world's id, then post the event for the queue's last entry.
	 */
	public static void spawnLocation(SceneWorld world, int plane, int x, int y, ColourPalette definition,
			int orientation, byte check) {
		// a null world fails here on purpose
		if (world == null) {
			world.addLocationPending(plane, plane, plane, definition, plane, check);
		}

		try {
			AmbientSoundSource sound = new AmbientSoundSource(world.id * 1326880253, plane, x, y, orientation, definition);
			world.locations.addLast(sound);
			world.playAmbientSound(plane, x, y, definition, orientation);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.as(" + ')');
		}
	}

	/**
	 * Static form of removeLocationMatch for the given world, with the same footprint, transform
	 * and field matching rules and the same meaning of check.
	 */
	public static void removeMatchingLocation(SceneWorld world, int plane, int x, int y,
			ColourPalette definition, int orientation, int check) {
		// a null world fails here on purpose
		if (world == null) {
			world.removeLocationMatch(plane, plane, plane, definition, plane, plane);
			return;
		}

		try {
			if (null != definition) {
				if (check == -787625250) {
					throw new IllegalStateException();
				}

				if (ColourPalette.hasSound(definition, 1726935737)) {
					if (check == -787625250) {
						throw new IllegalStateException();
					}

					int width = 976061623 * definition.sizeX;
					int length = 142094165 * definition.sizeY;
					if (orientation != 1) {
						if (check == -787625250) {
							throw new IllegalStateException();
						}

						if (orientation == 3) {
							if (check == -787625250) {
								return;
							}

							width = definition.sizeY * 142094165;
							length = 976061623 * definition.sizeX;
						}
					} else {
						width = 142094165 * definition.sizeY;
						length = definition.sizeX * 976061623;
					}

					int endX = PackedCoord.regionToLocal(width + x, -751624576);
					int endY = PackedCoord.regionToLocal(length + y, -751624576);
					int startX = PackedCoord.regionToLocal(x, -751624576);
					int startY = PackedCoord.regionToLocal(y, -751624576);
					int soundId = 1439603373 * definition.soundId;
					int range = PackedCoord.regionToLocal(definition.soundRange * -1670246677, -751624576);
					int retain = PackedCoord.regionToLocal(definition.soundRetain * -385839769, -751624576);
					if (definition.transforms != null) {
						if (check == -787625250) {
							throw new IllegalStateException();
						}

						ColourPalette transformed = definition.transform(-1763525174);
						if (null != transformed) {
							if (check == -787625250) {
								return;
							}

							soundId = transformed.soundId * 1439603373;
							range = PackedCoord.regionToLocal(transformed.soundRange * -1670246677, -751624576);
							retain = PackedCoord.regionToLocal(transformed.soundRetain * -385839769, -751624576);
						}
					}

					for (AmbientSoundSource sound = (AmbientSoundSource) world.locations
							.first(); null != sound; sound = (AmbientSoundSource) world.locations.next()) {
						if (AmbientSoundSource.getPlaneStatic(sound, 430990942) == plane) {
							if (check == -787625250) {
								throw new IllegalStateException();
							}

							if (AmbientSoundSource.getMinXStatic(sound, -945798593) == startX) {
								if (check == -787625250) {
									throw new IllegalStateException();
								}

								if (sound.getMinY(1294145359) == startY) {
									if (check == -787625250) {
										throw new IllegalStateException();
									}

									if (sound.getMaxX((short) 352) == endX) {
										if (check == -787625250) {
											throw new IllegalStateException();
										}

										if (sound.getMaxY(-2006666489) == endY) {
											if (check == -787625250) {
												throw new IllegalStateException();
											}

											if (AmbientSoundSource.getSoundEffectIdStatic(sound, -1633299559) == soundId) {
												if (check == -787625250) {
													return;
												}

												if (sound.getMaxRange(1856585365) == range) {
													if (check == -787625250) {
														throw new IllegalStateException();
													}

													if (sound.getMinRange(-892658102) == retain) {
														if (check == -787625250) {
															throw new IllegalStateException();
														}

														sound.enqueueSelf(-706749813);
														return;
													}
												}
											}
										}
									}
								}
							}
						}
					}

				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ap(" + ')');
		}
	}

	/**
	 * Walks the world's sound queue and calls enqueueSelf on every entry; a null world throws
	 * NullPointerException on the first line.
	 */
	public static void clearLocations(SceneWorld world) {
		AmbientSoundSource sound = (AmbientSoundSource) world.locations.first();

		while (sound != null) {
			sound.enqueueSelf(228190807);
			sound = (AmbientSoundSource) world.locations.next();
		}

	}

	@Override
	public boolean isTopLevel() {
		return id * 1326880253 == -1;
	}

	@Override
	public boolean isInstance() {
		return isInstance;
	}

	public void saveLastPlane(int unused) {
		// Stores the plain plane value, the one getPlane returns, not the scaled field.
		lastPlane = -978921491 * plane;
	}

	/**
	 * Posts one ItemSpawned event for each item on the current plane, and does nothing when there
	 * is no local player. It walks a fixed 104 by 104 area, so both the item arrays and the
	 * scene's tile array must be at least that large.
	 */
	public void postItemSpawns() {
		if (ClientHolder.client.getLocalPlayer() != null) {
			Tile[][][] tiles = this.getScene().getTiles();
			LinkedQueue[][] planeItems = this.tileItems[-978921491 * this.plane];

			for (int x = 0; x < 104; ++x) {
				for (int y = 0; y < 104; ++y) {
					LinkedQueue items = planeItems[x][y];
					if (items != null) {
						Tile tile = tiles[this.plane * -978921491][x][y];

						for (TileItem item = (TileItem) items.first(); item != null; item = (TileItem) items
								.next()) {
							// Each item is given its tile coordinates and this world's id before
							// its event is posted, so listeners see a fully placed item.
							item.setTileX(x);
							item.setTileY(y);
							item.worldViewId = this.getId();
							ItemSpawned spawned = new ItemSpawned(tile, item);
							ClientHolder.client.getCallbacks().post(spawned);
						}
					}
				}
			}

		}
	}

	public void linkScene() {
		// Called last in the constructor so the scene can reach its world from its first use.
		this.scene.worldView = this;
	}

	/**
	 * Ignores its parameters and reports whatever source is last in locations, so it must run
	 * right after that source is appended, as addLocationPending and spawnLocation do.
	 */
	public void playAmbientSound(int plane, int x, int y, ColourPalette definition, int orientation) {
		AmbientSoundSource sound = (AmbientSoundSource) this.locations.last();
		AmbientSoundEffectCreated soundEffect = new AmbientSoundEffectCreated(sound);
		ClientHolder.client.getCallbacks().post(soundEffect);
	}
}
