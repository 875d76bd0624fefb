/*
 * Sixteen shared ObjectKind constants are built from ordinals 0 to 15, each keeping its ordinal
 * multiplied by a fixed factor. The static helpers work on client state. One adds "here" and
 * direction menu entries for scene worlds ranked by depth. One sums terrain heights for a world
 * and its entity. One tests a bit of client.flags. The direction entry comes from a view ray
 * meeting a horizontal plane; the pooled vectors used for this are released once the work is done.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class ObjectKind {

	static final ObjectKind ZERO;
	static final ObjectKind ONE;
	static final ObjectKind TWO;
	
	  static{
		 
		ZERO = new ObjectKind(0);
		ONE = new ObjectKind(1);
		TWO =  new ObjectKind(2);
		THREE = new ObjectKind(3);
		FOUR = new ObjectKind(4);
		FIVE =  new ObjectKind(5);
		SIX = new ObjectKind(6);
		SEVEN = new ObjectKind(7);
		EIGHT =  new ObjectKind(8);
		NINE = new ObjectKind(9);
		TEN= new ObjectKind(10);
		ELEVEN =  new ObjectKind(11);
		TWELVE = new ObjectKind(12);
		THIRTEEN = new ObjectKind(13);
		FOURTEEN =  new ObjectKind(14);
		FIFTEEN = new ObjectKind(15);
	}
	  
	/**
	 * These blank finals are assigned in the static block above. Java allows this because the
	 * block assigns them by simple name.
	 */
	static final ObjectKind THREE;
	static final ObjectKind FOUR;
	static final ObjectKind FIVE;
	static final ObjectKind SIX;
	static final ObjectKind SEVEN;
	static final ObjectKind EIGHT;
	static final ObjectKind NINE;
	static final ObjectKind TEN;
	static final ObjectKind ELEVEN;
	static final ObjectKind TWELVE;
	static final ObjectKind THIRTEEN;
	static final ObjectKind FOURTEEN;
	static final ObjectKind FIFTEEN;
	
	
	
	
	final static void drawSortedHints(int menuX, int menuY, byte guard) {
		try {
			// The scene count is read twice, once for each array. The arrays line up by index:
			// worldIds[i] belongs with depths[i].
			int[] worldIds = new int[SceneGraph.getCountOf(client.scenes, -1208930073)];
			float[] depths = new float[SceneGraph.getCountOf(client.scenes, -1208930073)];
			int index = 0;

			HashMap firstIds;
			for (Iterator iterator = client.scenes.iterator(); iterator.hasNext(); ++index) {
				if (guard == 0) {
					return;
				}

				SceneWorld world = (SceneWorld) iterator.next();
				worldIds[index] = world.id * 1326880253;
				depths[index] = world.scene.depth;
			}

			// Both arrays go to sortByKey over the whole range 0..length-1, with depths passed as
			// the key array.
			AudioConfig.sortByKey(depths, worldIds, 0, depths.length - 1, (byte) 101);
			firstIds = new HashMap();

			int position;
			// Scanning from the end keeps, for each Category2, the first world id met that has a
			// positive depth or the id -1. Only that id per category gets a menu entry in the next
			// loop.
			for (position = worldIds.length - 1; position >= 0; --position) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				if (depths[position] > 0.0F || -1 == worldIds[position]) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					Category2 category = client.scenes.getFloorAtKey(worldIds[position], (byte) -111);
					if (!firstIds.containsKey(category)) {
						if (guard == 0) {
							return;
						}

						firstIds.put(category, worldIds[position]);
					}
				}
			}

			// Each world is kept only if it is the one recorded for its category. A LOW world gets
			// a "here" entry with type 23 at the menu position. A HIGH world gets a direction
			// entry, but only when the ray below hits the plane.
			for (position = 0; position < worldIds.length; ++position) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				int worldId = worldIds[position];
				Category2 category = client.scenes.getFloorAtKey(worldId, (byte) -32);
				Integer firstId = (Integer) firstIds.get(category);
				if (firstId != null) {
					if (guard == 0) {
						return;
					}

					if (firstId.equals(worldId)) {
						if (Category2.LOW == category) {
							if (guard == 0) {
								return;
							}

							Collection2.addMenuEntry(ColorTextStrings.hereOption, "", 23, 0, menuX, menuY, 0, false, worldId, -1022783875);
						} else if (Category2.HIGH == category) {
							if (guard == 0) {
								throw new IllegalStateException();
							}

							int centerX = client.viewWidth * 1154674157 / 2;
							int centerY = client.viewHeight * -59579967 / 2;
							int zoom = 1182407033 * client.viewportZoom;
							ContextMenu scene = WorldRegistry.topLevelWorld.scene;
							int planeHeight = -1771009949 * client.focusY;
							int originX = 1252753073 * ClientHolder.cameraX;
							int originY = CameraY.value * -562752735;
							int originZ = -232168375 * ViewState.cameraY;
							float epsilon = 1e-05F;
							ProjectionState.invalidate((byte) 67);
							ScreenRay.compute(scene.cameraX, scene.cameraY, scene.cameraZ, scene.cameraOrientation, centerX, centerY, zoom, (byte) -28);
							// intersect the view ray with the horizontal plane at the focus height
							Vector3 up = Vector3.obtain(0.0F, 1.0F, 0.0F);
							float denominator = Vector3.dotProduct(up, RayState.direction);
							Vector3 hit;
							// A denominator near zero means the ray runs parallel to the plane, so
							// there is no hit. For example, with origin y 500, planeHeight 100 and
							// ray y -0.5, the denominator is -0.5 and up·relative is 400. The
							// distance is then -400/-0.5 = 800, and the hit lands at y 500 - 400 =
							// 100.
							if (Math.abs(denominator) < epsilon) {
								up.release((byte) 90);
								hit = null;
							} else {
								Vector3 origin = Vector3.obtain(originX, originY, originZ);
								Vector3 relative = Vector3.obtain(origin.x, origin.y - planeHeight, origin.z);
								float distance = -Vector3.dotProduct(up, relative) / denominator;
								up.release((byte) 76);
								// A negative distance puts the plane behind the ray origin, so
								// that case counts as no hit.
								if (distance < 0.0F) {
									if (guard == 0) {
										throw new IllegalStateException();
									}

									relative.release((byte) 53);
									origin.release((byte) 93);
									hit = null;
								} else {
									Vector3 offset = ItemRefresher.obtainCopy(RayState.direction, 515808655);
									offset.scale(distance, 491510060);
									Vector3 point = Vector3.plus(origin, offset);
									offset.release((byte) 65);
									relative.release((byte) 50);
									origin.release((byte) 83);
									hit = point;
								}
							}

							if (null != hit) {
								if (guard == 0) {
									throw new IllegalStateException();
								}

								Vector3 focus = Vector3.obtain(client.focusX * 2107480755, -1771009949 * client.focusY, client.focusZ * -139590033);
								Vector3 direction = ItemRefresher.obtainCopy(hit, 1781028013);
								direction.subtractAssign(focus, (byte) 120);
								Vector3 normal = Vector3.cross(Vector3.REFERENCE_AXIS, direction);
								// angle in 2048 units, split into 16 sectors
								int angle = (int) ((float) Math.atan2(normal.dotWith(Vector3.NORMAL_AXIS, (byte) 81), Vector3.dotProduct(Vector3.REFERENCE_AXIS, direction)) / 6.283185307179586 * 2048.0) & 0x7ff;
								// The masked angle lies in 0..2047; a negative atan2 result wraps,
								// so -1 becomes 2047. Adding 64 before dividing by 128 centres 16
								// sectors on their headings. For example, angles 1984..2047 wrap
								// to sector 0, and 1983 falls in sector 15.
								angle += 64;
								int sector = (angle & 0x7ff) / 128;
								Collection2.addMenuEntry(ColorTextStrings.directionOption, "", 60, sector, 0, 0, 0, false, worldId, 2035755728);
								focus.release((byte) 97);
								direction.release((byte) 93);
								normal.release((byte) 38);
								hit.release((byte) 90);
							}
						}
					}
				}
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dq.mo(" + ')');
		}
	}

	int value;

	/**
	 * The result is the terrain height of world at the point. If the top-level world's
	 * worldEntities holds an entity under this world's id, the top-level height at that entity's
	 * position is added as well.
	 */
	static int computeLocTotal(SceneWorld world, int x, int y, int z, int guard) {
		try {
			int total = TerrainHeights.getHeight(world, x, y, z, (byte) 1);
			WorldEntityImpl entity = (WorldEntityImpl) WorldRegistry.topLevelWorld.worldEntities.get(world.id * 1326880253);
			if (null != entity) {
				if (guard == 131570002) {
					throw new IllegalStateException();
				}

				total += TerrainHeights.getHeight(WorldRegistry.topLevelWorld, entity.readValue(2006552684), entity.readIntWith((byte) 113), entity.readIntAt(-1261334993), (byte) 1);
			}

			return total;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dq.jb(" + ')');
		}
	}

	/**
	 * True when the value 4 bit of client.flags, taken after the multiplier, is set.
	 */
	static boolean isFlagSet(byte guard) {
		try {
			return 0 != (2119449893 * client.flags & 4);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dq.ju(" + ')');
		}
	}

	ObjectKind(int ordinal) {
		this.value = ordinal * 1167255865;
	}
}
