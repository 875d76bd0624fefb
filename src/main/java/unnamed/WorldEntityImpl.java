/*
 * Keeps an entity's position, a ten-slot queue of waypoint targets and the scene view it owns, and
 * moves the entity along that queue over time. The move methods (moveTo, moveWithin,
 * moveToChecked) push a target onto the front of the queue through advancePath when its chunk
 * coordinates lie in 0..103, and otherwise snap the location and slot 0 to it through resetTo. The
 * per-tick methods (stepMovement, updateMovement, advanceMovement) start the movement tween toward
 * slot 0 when none is running and let it move the location. When advanceSmooth returns true they
 * subtract from the stored count and clear started. The coordinate methods build a transform from
 * the location and its rotation and add or remove region offsets derived from the world view size
 * and region dimensions. Many methods are near-identical pairs that differ only in argument
 * constants or in wrapping runtime errors through ErrorWrapper.
 */
package unnamed;

import java.util.Map;

import net.runelite.api.WorldEntity;

public class WorldEntityImpl extends ActorBase implements Reader, WorldEntity {

   /**
    * Owner reference. The constructor sets it to EntityOwner.defaultInstance, so it is non-null
    * unless a setter stores null.
    */
   EntityOwner owner;
   /**
    * Holds the same value the display-state methods write to scene.depthOffset when the shrunken
    * state is enabled; those methods use the literal, not this field.
    */
   static final int DEFAULT_OFFSET = -1200;
   static final byte DEFAULT_DURATION = 38;
   static final byte DEFAULT_STEP = 2;
   public final Position location = new Position();
   /**
    * Holds the same value the display-state methods store in scene.scale. isScaled relies on that
    * exact float to detect the shrunken state.
    */
   static final float MIN_SCALE = 0.01F;
   public int sequenceId = 0;
   public SceneWorld worldView;
   public ObjectDefinition2 region;
   /**
    * Ten reusable slot objects, all created in the constructor, so shifts and resets can
    * dereference any slot. Slot 0 is always the most recently queued target, and resets also copy
    * into it.
    */
   ResourceCache2[] waypoints = new ResourceCache2[10];
   /**
    * Kept in stored form: every read multiplies it by -1270356363, and every change adds or
    * subtracts 1164327389. It is not a plain slot count, and the multiplications are int and wrap.
    */
   int waypointCount = 0;
   static final byte DEFAULT_LAYER = 127;
   /**
    * readIntAt and readByte treat this field times -1162347163 equal to -1 as "no linked view" and
    * fall back to the top-level world's plane.
    */
   public int worldViewIndex = -13692013;
   /**
    * Tween that drives the location toward slot 0. It is translated together with the slots
    * whenever the entity is shifted, so a running tween stays aligned with them.
    */
   RasterizerBase movement;
   /**
    * Set once movement.begin has run for the current front slot. It is cleared by every reset and
    * whenever advanceSmooth returns true, so the next tick begins a fresh tween.
    */
   boolean started;

   /**
    * Reads the rotation stored in location through Position.getPlaneStatic. It matches
    * getRotation, getFacing and getAngle apart from the wrapped error tag.
    */
   public static int getRotationOf(WorldEntityImpl worldEntity, int i) {
      if (worldEntity == null) {
         worldEntity.getRotation(i);
      }

      try {
         return Position.getPlaneStatic(worldEntity.location, (short)9551);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.au(" + ')');
      }
   }

   /**
    * Snaps both the location and slot 0 to position, empties the queue and clears started, so the
    * next tick does not resume an old tween. The same steps appear in resetTo, clearPath,
    * resetTrail, initTrail, resetToLocation and resetLocation.
    */
   public static void resetPositions(WorldEntityImpl worldEntity, Position position) {
      worldEntity.location.copyFromChecked(position, (short) 27848);
      worldEntity.waypoints[0].pool.copyFromChecked(position, (short) 14170);
      worldEntity.waypointCount = 0;
      worldEntity.started = false;
   }

   /**
    * X region offset: worldView.sizeX times a constant plus the region's scaled width. It has the
    * same formula as getRegionOffsetX, getRegionOffsetY and getWorldOffsetXAlt.
    */
   public int getWorldOffsetX() {
      return this.worldView.sizeX * -950412096 + this.region.getWidthScaled((short) 152);
   }

   @Override
   public int readValue(int i) {
      try {
         return this.location.getX(761635057);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.dt(" + ')');
      }
   }

   /**
    * Reads the location through Position.getYStatic, like getPlaneZ, getFloor, getLayer and
    * getPlaneOf.
    */
   public int getLevel(byte b) {
      try {
         return Position.getYStatic(this.location, (byte) 87);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.av(" + ')');
      }
   }
 
   /**
    * Maps a world point into the entity's frame. It sets the rotation from location on the group
    * origin and places the body at location x/z. It then subtracts the region offsets from the
    * point and applies the forward matrix built from the group. buildModelLocal runs these steps
    * in reverse.
    */
   public Vector3 buildModel(int x, int z) {
      ModelGroup modelGroup = new ModelGroup();
      // Matrix taken from RenderContext; it is handed back with release once the point is
      // transformed.
      Matrix4 matrix = RenderContext.obtainMatrix(-1407755186);
      RenderUtil.setRotation(modelGroup.origin, Angles.fromRotation(Position.getPlaneStatic(this.location, (short) 24685), (byte) 2), 0.0F, 0.0F, (byte) 14);
      modelGroup.bodyModel.set(this.location.getX(761635057), 0.0F, this.location.getZ(1945283955), -1827711953);
      // Makes the point relative to the region offsets before the matrix is applied; the reverse
      // methods add the same offsets after the inverted matrix.
      int localX = x - getRegionOffsetX(this, 498667193);
      int localZ = z - getWorldOffsetYOf(this, -1258841942);
      matrix.setTransform(modelGroup, 1117655575);
      modelGroup.animate(-2053808224);
      // Y is passed as 0, so only the horizontal x/z plane is mapped.
      Vector3 vector = Matrix4.transformPoint(matrix, localX, 0.0F, localZ, 1259825260);
      matrix.release((byte) 13);
      return vector;
   }

   @Override
   public int readIntAt(int i) {
      try {
         // Uses the plane of the scene registered under the linked index when there is one, else
         // the top-level world's plane. A stale index whose lookup returns null also falls back.
         if(this.worldViewIndex * -1162347163 != -1) {
            // Throws unless i is -1261334993; readDefault passes exactly that value.
            if(i != -1261334993) {
               throw new IllegalStateException();
            }

            SceneWorld sceneWorld = client.scenes.getEntryById(-1162347163 * this.worldViewIndex);
            if(null != sceneWorld) {
               if(i != -1261334993) {
                  throw new IllegalStateException();
               }

               return -978921491 * sceneWorld.plane;
            }
         }

         return WorldRegistry.topLevelWorld.plane * -978921491;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.al(" + ')');
      }
   }

   /**
    * With an empty queue the entity is where it stands, so location is returned; otherwise slot 0,
    * the newest queued target.
    */
   public Position getActiveLocation(int i) {
      try {
         return -1270356363 * this.waypointCount == 0?this.location:this.waypoints[0].pool;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.as(" + ')');
      }
   }

   /**
    * Stores the region and resizes the world view's scene to the region's scaled width and height,
    * matching assignRegion and updateRegion.
    */
   public void setRegion(ObjectDefinition2 region, int i) {
      try {
         this.region = region;
         this.worldView.scene.width = region.getWidthScaled((short) 9);
         this.worldView.scene.height = ObjectDefinition2.getHeightOf(region, 1682935534);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.ah(" + ')');
      }
   }

   public EntityOwner getOwner(int i) {
      try {
         return this.owner;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.ap(" + ')');
      }
   }

   public void setOwnerChecked(EntityOwner owner, int i) {
      try {
         this.owner = owner;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.am(" + ')');
      }
   }

   /**
    * Both chunk coordinates must lie in 0..103 inclusive to queue a step. For example, chunkX 50
    * with chunkZ 104 fails the test, and the entity is snapped to the position instead.
    */
   public final void moveTo(Position position) {
      int chunkX = position.getChunkX(1445057426);
      int chunkZ = position.getChunkZ(-1972050185);
      if(chunkX >= 0 && chunkX < 104 && chunkZ >= 0 && chunkZ < 104) {
         // Absolute distances are measured from slot 0, the last queued target, not from the
         // current location.
         int deltaX = position.getX(761635057) - this.waypoints[0].pool.getX(761635057);
         int deltaZ = position.getZ(1087691417) - this.waypoints[0].pool.getZ(-1196217605);
         this.advancePath(position, Math.abs(deltaX), Math.abs(deltaZ), (byte) 29);
      } else {
         this.resetTo(position, (short) -256);
      }
   }

   public void setOwner(EntityOwner owner) {
      this.owner = owner;
   }

   /**
    * Offsets every slot, the location and the tween by the same (x, z), so positions stay
    * consistent relative to one another. The check on i2 returns before any change when i2 is at
    * most 1337069835; shiftBy passes 2133095573, which is above it.
    */
   public void shiftAll(int x, int z, int i2) {
      try {
         for(int index = 0; index < this.waypoints.length; ++index) {
            if(i2 <= 1337069835) {
               return;
            }

            this.waypoints[index].pool.offsetXZChecked(x, z, (byte) 123);
         }

         this.location.offsetXZChecked(x, z, (byte) 79);
         this.movement.translate(x, z, -466918095);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.ay(" + ')');
      }
   }

   public void resetTo(Position position, short s) {
      try {
         this.location.copyFromChecked(position, (short) 2137);
         this.waypoints[0].pool.copyFromChecked(position, (short) 20678);
         this.waypointCount = 0;
         this.started = false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.ai(" + ')');
      }
   }

   /**
    * Inserts position as the new front waypoint and stamps it with the current client cycle.
    */
   void advancePath(Position position, int dx, int dz, byte b) {
      try {
         // The count is only grown while its read value is below 9. When the queue is full, the
         // slot object at the count index is rotated to the front and overwritten, so the oldest
         // target is dropped.
         if(-1270356363 * this.waypointCount < 9) {
            // Throws when b is 8 or less; the callers in this class pass 29, 63 and 30.
            if(b <= 8) {
               throw new IllegalStateException();
            }

            this.waypointCount += 1164327389;
         }

         // move every waypoint one slot back so the new one goes in front
         for(int k = -1270356363 * this.waypointCount; k > 0; --k) {
            if(b <= 8) {
               throw new IllegalStateException();
            }

            // Swapping, not copying, keeps all ten slot objects in the array while the object at
            // the count index moves to slot 0 and the others move up one.
            ResourceCache2 swap = this.waypoints[k];
            this.waypoints[k] = this.waypoints[k - 1];
            this.waypoints[k - 1] = swap;
         }

         this.waypoints[0].pool.copyFromChecked(position, (short) 8806);
         // Records client.cycle, multiplied by a constant, on the new front slot as the time it
         // was queued.
         this.waypoints[0].count = -1221571851 * client.cycle;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.ak(" + ')');
      }
   }

   public WorldEntityImpl(int sequence, SceneWorld worldView) {
      this.owner = EntityOwner.defaultInstance;
      this.movement = new PathTween();
      this.started = false;
      // The sequence is stored multiplied by -1076171107, like the other stored-form fields.
      this.sequenceId = sequence * -1076171107;
      this.worldView = worldView;
      this.waypointCount = 0;

      // Fills all ten slots so that no slot is ever null.
      for(int index = 0; index < 10; ++index) {
         this.waypoints[index] = new ResourceCache2();
      }
   }
   
   /**
    * Clears the chars of the given TextLayout; it touches no entity state.
    */
   public static void clearBuffer(TextLayout buffer) {
	   buffer.chars.clear();
   }

   /**
    * Same steps as buildModel, with runtime errors wrapped; buildModelFor delegates here.
    */
   public Vector3 buildModelAt(int x, int z, int level) {
      try {
         ModelGroup modelGroup = new ModelGroup();
         Matrix4 matrix = RenderContext.obtainMatrix(-1420134384);
         RenderUtil.setRotation(modelGroup.origin, Angles.fromRotation(Position.getPlaneStatic(this.location, (short) 17985), (byte) 2), 0.0F, 0.0F, (byte) 5);
         modelGroup.bodyModel.set(this.location.getX(761635057), 0.0F, this.location.getZ(-346816595), -1908524076);
         int localX = x - getRegionOffsetX(this, 498667193);
         int localZ = z - getWorldOffsetYOf(this, -1866881955);
         matrix.setTransform(modelGroup, 1614917395);
         modelGroup.animate(-1283727884);
         Vector3 vector = Matrix4.transformPoint(matrix, localX, 0.0F, localZ, 192598217);
         matrix.release((byte) 10);
         return vector;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.at(" + ')');
      }
   }

   /**
    * Same as setRegion without the error wrapping.
    */
   public void assignRegion(ObjectDefinition2 region) {
      this.region = region;
      this.worldView.scene.width = region.getWidthScaled((short) -26824);
      this.worldView.scene.height = ObjectDefinition2.getHeightOf(region, 1991055755);
   }

   @Override
   public int readChar() {
      return this.location.getX(761635057);
   }

   /**
    * Always copies the world view's plane into its scene first. When enabled, it shrinks the scene
    * to scale 0.01, clears fullyVisible, sets depthOffset to -1200 and sets the tint; disabled
    * restores scale 1, depthOffset 0 and a reset tint. When enabled and i is -1176438949, it
    * returns right after the plane copy.
    */
   public void setInterpolation(boolean enabled, int i) {
      try {
         this.worldView.scene.plane = this.worldView.plane * -978921491;
         if(enabled) {
            if(i == -1176438949) {
               return;
            }

            this.worldView.scene.fullyVisible = false;
            this.worldView.scene.depthOffset = -1200;
            this.worldView.scene.scale = 0.01F;
            this.worldView.scene.tint.set((byte) 38, (byte) 2, (byte) 20, (byte) 127);
         } else {
            this.worldView.scene.fullyVisible = true;
            this.worldView.scene.depthOffset = 0;
            this.worldView.scene.scale = 1.0F;
            ByteQuad.reset(this.worldView.scene.tint);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.ab(" + ')');
      }
   }

   @Override
   public int readUnsigned() {
      return this.location.getX(761635057);
   }

   /**
    * Shifts every slot, then the location and the tween, by (x, z); it matches applyDelta,
    * applyShift and applyOffsetFinal.
    */
   public void applyOffset(int x, int z) {
      int index = 0;

      while(true) {
         if(index >= this.waypoints.length) {
            this.location.offsetXZChecked(x, z, (byte) 110);
            this.movement.translate(x, z, 1059169954);
            break;
         }

         this.waypoints[index].pool.offsetXZChecked(x, z, (byte) 118);
         ++index;
      }

   }

   /**
    * Same state switch as setInterpolation, without the early-return check.
    */
   public void setDisplayState(boolean enabled) {
      this.worldView.scene.plane = this.worldView.plane * -978921491;
      if(enabled) {
         this.worldView.scene.fullyVisible = false;
         this.worldView.scene.depthOffset = -1200;
         this.worldView.scene.scale = 0.01F;
         this.worldView.scene.tint.set((byte) 38, (byte) 2, (byte) 20, (byte) 127);
      } else {
         this.worldView.scene.fullyVisible = true;
         this.worldView.scene.depthOffset = 0;
         this.worldView.scene.scale = 1.0F;
         ByteQuad.reset(this.worldView.scene.tint);
      }
   }

   /**
    * Identical to setDisplayState.
    */
   public void setVisibleState(boolean visible) {
      this.worldView.scene.plane = this.worldView.plane * -978921491;
      if(visible) {
         this.worldView.scene.fullyVisible = false;
         this.worldView.scene.depthOffset = -1200;
         this.worldView.scene.scale = 0.01F;
         this.worldView.scene.tint.set((byte) 38, (byte) 2, (byte) 20, (byte) 127);
      } else {
         this.worldView.scene.fullyVisible = true;
         this.worldView.scene.depthOffset = 0;
         this.worldView.scene.scale = 1.0F;
         ByteQuad.reset(this.worldView.scene.tint);
      }
   }
   
   /**
    * Passes a constant above shiftAll's threshold, so the full shift always runs.
    */
   public void shiftBy(int x, int z) {
      this.shiftAll(x, z, 2133095573);
   }

   public void assignOwner(EntityOwner owner) {
      this.owner = owner;
   }

   public int getPlaneZ() {
      return Position.getYStatic(this.location, (byte) 59);
   }

   public int getFloor() {
      return Position.getYStatic(this.location, (byte) 71);
   }

   public int getWorldOffsetXAlt() {
      return this.worldView.sizeX * -950412096 + this.region.getWidthScaled((short) -5538);
   }

   /**
    * Rotation read from location, as getRotation returns.
    */
   public int getFacing() {
      return Position.getPlaneStatic(this.location, (short) 30176);
   }

   public int getLayer() {
      return Position.getYStatic(this.location, (byte) 9);
   }

   public void updateRegion(ObjectDefinition2 region) {
      this.region = region;
      this.worldView.scene.width = region.getWidthScaled((short) -28623);
      this.worldView.scene.height = ObjectDefinition2.getHeightOf(region, 2119219738);
   }

   public EntityOwner getOwnerRef() {
      return this.owner;
   }

   /**
    * Z region offset: worldView.sizeY times a constant plus the region's height. The model methods
    * use it as the z offset.
    */
   public static int getWorldOffsetYOf(WorldEntityImpl worldEntity, int i) {
      if (worldEntity == null) {
         return worldEntity.getRegionOffsetZ(i);
      }

      try {
         return 106715200 * worldEntity.worldView.sizeY + ObjectDefinition2.getHeightOf(worldEntity.region, 2120971921);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.ag(" + ')');
      }
   }

   /**
    * Static form of advancePath without the byte checks: it grows the count below 9, rotates slots
    * down and writes position and the cycle into slot 0.
    */
   public static void advanceTo(WorldEntityImpl worldEntity, Position position, int i, int i1) {
	   if (worldEntity == null) {
		   worldEntity.isScaled(i);
	   }
 
      if(worldEntity.waypointCount * -1270356363 < 9) {
         worldEntity.waypointCount += 1164327389;
      }

      for(int k = worldEntity.waypointCount * -1270356363; k > 0; --k) {
         ResourceCache2 swap = worldEntity.waypoints[k];
         worldEntity.waypoints[k] = worldEntity.waypoints[k - 1];
         worldEntity.waypoints[k - 1] = swap;
      }

      worldEntity.waypoints[0].pool.copyFromChecked(position, (short) 17548);
      worldEntity.waypoints[0].count = -1221571851 * client.cycle;
   }

   /**
    * The marker is above 2027728292, so none of its checks throw or return. The remaining logic
    * matches stepMovement and advanceMovement.
    */
   public void updateMovement(int i) {
	   int time = i;
	   WorldEntityImpl worldEntity = this;
	   int marker = 2100920520;
      try {
         // With nothing queued, the location is snapped to slot 0, which holds the last target. An
         // entity whose tween ended therefore lands exactly on that target.
         if(worldEntity.waypointCount * -1270356363 == 0) {
            if (marker <= 2027728292) {
            	throw new IllegalStateException();
            }
            worldEntity.resetTo(worldEntity.waypoints[0].pool, (short) -256);
         } else {
            if(!worldEntity.started) {
               if (marker <= 2027728292) {
               	return;
               }
               // Starts a tween from the current location toward slot 0 at the given time, only
               // once per front target.
               worldEntity.movement.begin(worldEntity.location, worldEntity.waypoints[0], time, 1180625178);
               worldEntity.started = true;
            }

            // advanceSmooth moves the location and receives the current read count. When it
            // returns true, the count shrinks and started is cleared so the next tick begins a new
            // tween.
            if(worldEntity.movement.advanceSmooth(worldEntity.location, time, -1270356363 * worldEntity.waypointCount, (byte) 116)) {
               if (marker <= 2027728292) {
            	   throw new IllegalStateException();
               }
               worldEntity.waypointCount -= 1164327389;
               worldEntity.started = false;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.ar(" + ')');
      }
   }

   public void attachOwner(EntityOwner owner) {
      this.owner = owner;
   }

   @Override
   public int readLong() {
      return this.location.getZ(-1312801980);
   }

   @Override
   public int readIntWith(byte b) {
      try {
         return this.location.getZ(-1319561534);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.du(" + ')');
      }
   }

 /**
  * Both objects are cast to Map.Entry, so passing anything else throws ClassCastException. The
  * comparison itself is done by comparator.compareValues.
  */
 public static int compareEntries(FloatEntryComparator comparator, Object first, Object second) {
 if (comparator == null) {
	 comparator.compareObjects(first, first);
 }

 return comparator.compareValues((Map.Entry) first, (Map.Entry) second, -1190318289);
}

/**
 * Static form of getActiveLocation: returns location when the queue is empty, else slot 0.
 */
public static Position getActiveLocationOf(WorldEntityImpl worldEntity) {
    return -1270356363 * worldEntity.waypointCount == 0 ? worldEntity.location : worldEntity.waypoints[0].pool;
}

public static void clearPath(WorldEntityImpl worldEntity, Position position) {
    worldEntity.location.copyFromChecked(position, (short)26927);
    worldEntity.waypoints[0].pool.copyFromChecked(position, (short)18020);
    worldEntity.waypointCount = 0;
    worldEntity.started = false;
}

/**
 * Same bounds as moveTo, written as nested checks. Any failed bound falls through to resetTo; b of
 * 0 throws IllegalStateException on the paths that reach a check.
 */
public final void moveWithin(Position position, byte b) {
    try {
        int chunkX = position.getChunkX(1445057426);
        int chunkZ = position.getChunkZ(-1972050185);
        if(chunkX >= 0) {
            if(b == 0) {
               throw new IllegalStateException();
            }

            if(chunkX < 104) {
               if(b == 0) {
                  throw new IllegalStateException();
               }

               if(chunkZ >= 0) {
                  if(chunkZ < 104) {
                     int deltaX = position.getX(761635057) - this.waypoints[0].pool.getX(761635057);
                     int deltaZ = position.getZ(-1040866092) - this.waypoints[0].pool.getZ(-724308199);
                     this.advancePath(position, Math.abs(deltaX), Math.abs(deltaZ), (byte) 63);
                     return;
                  }

                  if(b == 0) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         this.resetTo(position, (short) -256);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.aa(" + ')');
      }
   }

   /**
    * Compares scale to exactly 0.01F, which is the value setDisplayState and its twins store. Any
    * other scale, including 1.0F, gives false. When it matches, i must be 629319418 or the method
    * throws.
    */
   public boolean isScaled(int i) {
      try {
         boolean scaled;
         if(0.01F == this.worldView.scene.scale) {
            if(i != 629319418) {
               throw new IllegalStateException();
            }

            scaled = true;
         } else {
            scaled = false;
         }

         return scaled;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tz.ac(" + ')');
      }
   }
   
   /**
    * Same formula as getWorldOffsetYOf and getRegionOffsetZ.
    */
   public int getWorldOffsetY() {
      return 106715200 * this.worldView.sizeY + ObjectDefinition2.getHeightOf(this.region, 1856951549);
   }

   public void applyDelta(int x, int z) {
      int index = 0;

      while(true) {
         if(index >= this.waypoints.length) {
            this.location.offsetXZChecked(x, z, (byte) 66);
            this.movement.translate(x, z, -944814499);
            break;
         }

         this.waypoints[index].pool.offsetXZChecked(x, z, (byte) 108);
         ++index;
      }

   }

   /**
    * With an empty queue, snaps to slot 0. Otherwise it begins a tween if none is started and
    * advances it, dropping the front target when advanceSmooth returns true.
    */
   public final void stepMovement(int time) {
      if(this.waypointCount * -1270356363 == 0) {
         this.resetTo(this.waypoints[0].pool, (short) -256);
      } else {
         if(!this.started) {
            this.movement.begin(this.location, this.waypoints[0], time, 1180625178);
            this.started = true;
         }

         if(this.movement.advanceSmooth(this.location, time, -1270356363 * this.waypointCount, (byte) 96)) {
            this.waypointCount -= 1164327389;
            this.started = false;
         }
      }

   }

   public void resetToLocation(Position position) {
      this.location.copyFromChecked(position, (short) 1237);
      this.waypoints[0].pool.copyFromChecked(position, (short) 6515);
      this.waypointCount = 0;
      this.started = false;
   }

   /**
    * Reverse of buildModel: it inverts the matrix, transforms the local point, then adds the
    * region offsets back. Feeding it the output of buildModel for the same location and rotation
    * gives back the original point, apart from float rounding.
    */
   public Vector3 buildModelLocal(int x, int z) {
      ModelGroup modelGroup = new ModelGroup();
      Matrix4 matrix = RenderContext.obtainMatrix(-920616801);
      RenderUtil.setRotation(modelGroup.origin, Angles.fromRotation(Position.getPlaneStatic(this.location, (short) 6181), (byte) 2), 0.0F, 0.0F, (byte) 41);
      modelGroup.bodyModel.set(this.location.getX(761635057), 0.0F, this.location.getZ(-514876213), -1505272522);
      matrix.setTransform(modelGroup, 842394208);
      matrix.invert((byte) 3);
      modelGroup.animate(-1643008221);
      Vector3 vector = Matrix4.transformPoint(matrix, x, 0.0F, z, 1943327889);
      // The offsets are added after the inverted transform, mirroring their subtraction before the
      // forward transform in buildModel.
      Vector3.translateStatic(vector, getRegionOffsetX(this, 498667193), 0.0F, getWorldOffsetYOf(this, -1753033804), (byte) -81);
      matrix.release((byte) 65);
      return vector;
   }

 /**
  * Static form of buildModelRotated, mapping an entity-local point back to world space.
  */
 public static Vector3 buildModelOf(WorldEntityImpl worldEntity, int x, int z, int level) {
 if (worldEntity == null) {
	 return worldEntity.buildModelRotated(x, x, x);
 }

 try {
     ModelGroup modelGroup = new ModelGroup();
     Matrix4 matrix = RenderContext.obtainMatrix(-1699754054);
     RenderUtil.setRotation(modelGroup.origin, Angles.fromRotation(Position.getPlaneStatic(worldEntity.location, (short)16494), (byte)2), 0.0F, 0.0F, (byte)82);
     modelGroup.bodyModel.set(worldEntity.location.getX(761635057), 0.0F, worldEntity.location.getZ(1686701352), -1396818697);
     matrix.setTransform(modelGroup, 418911304);
     matrix.invert((byte)3);
     modelGroup.animate(-1262570789);
     Vector3 vector = Matrix4.transformPoint(matrix, x, 0.0F, z, -2037833777);
     Vector3.translateStatic(vector, getRegionOffsetX(worldEntity, 498667193), 0.0F, getWorldOffsetYOf(worldEntity, -1172488082), (byte)-86);
     matrix.release((byte)54);
     return vector;
 } catch (RuntimeException e) {
     throw ErrorWrapper.wrap(e, "tz.ax(" + ')');
 }
}

/**
 * Static form of moveTo: the same 0..103 chunk test chooses between queueing a step and snapping.
 */
public static void moveToChecked(WorldEntityImpl worldEntity, Position position) {
    if (worldEntity == null) {
    	worldEntity.readIntDefault();
    }

    int chunkX = position.getChunkX(1445057426);
    int chunkZ = position.getChunkZ(-1972050185);
    if(chunkX >= 0 && chunkX < 104 && chunkZ >= 0 && chunkZ < 104) {
        int deltaX = position.getX(761635057) - worldEntity.waypoints[0].pool.getX(761635057);
        int deltaZ = position.getZ(2122026203) - worldEntity.waypoints[0].pool.getZ(-327624398);
        worldEntity.advancePath(position, Math.abs(deltaX), Math.abs(deltaZ), (byte)30);
    } else {
       worldEntity.resetTo(position, (short) -256);
    }
}

public void resetLocation(Position position) {
 this.location.copyFromChecked(position, (short)25376);
 this.waypoints[0].pool.copyFromChecked(position, (short)14672);
 this.waypointCount = 0;
 this.started = false;
}

public int getAngle() {
    return Position.getPlaneStatic(this.location, (short)27236);
}

@Override
public int readByte() {
    if(this.worldViewIndex * -1162347163 != -1) {
       SceneWorld sceneWorld = client.scenes.getEntryById(-1162347163 * this.worldViewIndex);
       if(null != sceneWorld) {
          return -978921491 * sceneWorld.plane;
       }
    }

    return WorldRegistry.topLevelWorld.plane * -978921491;
 }

/**
 * Another copy of stepMovement; the argument is the time passed to the tween.
 */
public final void advanceMovement(int i) {
 if(this.waypointCount * -1270356363 == 0) {
    this.resetTo(this.waypoints[0].pool, (short) -256);
 } else {
    if(!this.started) {
       this.movement.begin(this.location, this.waypoints[0], i, 1180625178);
       this.started = true;
    }

    if(this.movement.advanceSmooth(this.location, i, -1270356363 * this.waypointCount, (byte) 99)) {
       this.waypointCount -= 1164327389;
       this.started = false;
    }
 }

}

public static void resetTrail(WorldEntityImpl worldEntity, Position position) {
    worldEntity.location.copyFromChecked(position, (short)16714);
    worldEntity.waypoints[0].pool.copyFromChecked(position, (short)21560);
    worldEntity.waypointCount = 0;
    worldEntity.started = false;
}

@Override
public SceneWorld getWorldView() {
 return this.worldView;
}

public Vector3 buildModelFor(int x, int z) {
 return this.buildModelAt(x, z, 2136749503);
}

public static void initTrail(WorldEntityImpl worldEntity, Position position) {
    worldEntity.location.copyFromChecked(position, (short)22633);
    worldEntity.waypoints[0].pool.copyFromChecked(position, (short)8285);
    worldEntity.waypointCount = 0;
    worldEntity.started = false;
}

@Override
public int readShort() {
 return this.location.getZ(794226931);
}

/**
 * Returns null when the archive lacks the group and file or when Loader.isReady is false; both
 * null paths require mode 1175007091 or they throw. Otherwise it builds one CacheEntry per frame
 * from static arrays in SpriteDecoder and related classes.
 */
public static CacheEntry[] loadTiles(Archive archive, String groupName, String fileName, int mode) {
    try {
       if(!archive.contains(groupName, fileName, 1812134831)) {
          if(mode != 1175007091) {
             throw new IllegalStateException();
          }

          return null;
       }

       int headerId = Archive.getGroupId(archive, groupName, (byte) 21);
       CacheEntry[] result;
       CacheEntry[] entries;
       int index;
       CacheEntry entry;
       if(!Loader.isReady(archive, headerId, archive.getFileId(headerId, fileName, (byte) -14), -559822333)) {
          if(mode != 1175007091) {
             throw new IllegalStateException();
          }

          result = null;
       } else {
          // The array length is SpriteDecoder.spriteCount times 194679809, the same bound the loop
          // uses.
          entries = new CacheEntry[SpriteDecoder.spriteCount * 194679809];

          for(index = 0; index < 194679809 * SpriteDecoder.spriteCount; ++index) {
             if(mode != 1175007091) {
                throw new IllegalStateException();
             }

             // Each entry gets the shared canvas size and its own frame offset, size and pixels.
             // The pixels and the palette are stored as references, so every entry shares the same
             // palette array.
             entry = entries[index] = new CacheEntry();
             entry.fullWidth = 208987771 * SpriteDecoder.canvasWidth;
             entry.fullHeight = 1630794425 * SpriteDecoder.canvasHeight;
             entry.offsetX = SpriteDecoder.frameX[index];
             entry.offsetY = SpriteOffsetTable.frameY[index];
             entry.width = MathUtil2.SCRATCH[index];
             entry.height = Buffer2.keyBuffer[index];
             entry.palette = SpritePaletteTable.palette;
             entry.pixels = SpriteDecoder.pixelData[index];
          }

          // the decoder's shared buffers are released once copied
          SpriteDecoder.frameX = null;
          SpriteOffsetTable.frameY = null;
          MathUtil2.SCRATCH = null;
          Buffer2.keyBuffer = null;
          SpritePaletteTable.palette = null;
          SpriteDecoder.pixelData = null;
          result = entries;
       }

       return result;
    } catch (RuntimeException e) {
       throw ErrorWrapper.wrap(e, "tz.av(" + ')');
    }
 }

/**
 * Static form of applyShift: shifts all slots, then the location and the tween.
 */
public static void applyShiftOf(WorldEntityImpl worldEntity, int x, int z) {
	if (worldEntity == null) {
		worldEntity.applyShift(x, x);
		return;
	}

    for(int index = 0; index < worldEntity.waypoints.length; ++index) {
        worldEntity.waypoints[index].pool.offsetXZChecked(x, z, (byte)52);
    }

    worldEntity.location.offsetXZChecked(x, z, (byte)16);
    worldEntity.movement.translate(x, z, 374220088);
}

@Override
public int readIntDefault() {
 return this.readValue(1626965421);
}

@Override
public int readInt() {
 return this.readIntWith((byte) 33);
}

@Override
public int readDefault() {
 return this.readIntAt(-1261334993);
}

@Override
public float readFloatAlt() {
 return this.location.x * 885615569;
}

/**
 * X offset used by the model transforms: worldView.sizeX times a constant plus the region's scaled
 * width.
 */
public static int getRegionOffsetX(WorldEntityImpl worldEntity, int i) {
	if (worldEntity == null) {
		worldEntity.getRegionOffsetY(i);
	}
    
    try {
        return worldEntity.worldView.sizeX * -950412096 + worldEntity.region.getWidthScaled((short) -30827);
    } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "tz.aj(" + ')');
    }
}

@Override
public float readFloat() {
 return this.location.z * 1886997969;
}

/**
 * Despite its name, it computes the same x offset as getRegionOffsetX, from sizeX and the region
 * width.
 */
public int getRegionOffsetY(int i) {
	try {
		return worldView.sizeX * -950412096 + region.getWidthScaled((short) -30827);
	} catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, "tz.aj(" + ')');
	}
}

public int getRotation(int i) {
 try {
    return Position.getPlaneStatic(this.location, (short) 9551);
 } catch (RuntimeException e) {
    throw ErrorWrapper.wrap(e, "tz.au(" + ')');
 }
}

/**
 * Instance form of buildModelOf: inverted transform, then region offsets added.
 */
public Vector3 buildModelRotated(int x, int z, int level) {
 try {
     ModelGroup modelGroup = new ModelGroup();
     Matrix4 matrix = RenderContext.obtainMatrix(-1699754054);
     RenderUtil.setRotation(modelGroup.origin, Angles.fromRotation(Position.getPlaneStatic(this.location, (short)16494), (byte)2), 0.0F, 0.0F, (byte)82);
     modelGroup.bodyModel.set(this.location.getX(761635057), 0.0F, this.location.getZ(1686701352), -1396818697);
     matrix.setTransform(modelGroup, 418911304);
     matrix.invert((byte)3);
     modelGroup.animate(-1262570789);
     Vector3 vector = Matrix4.transformPoint(matrix, x, 0.0F, z, -2037833777);
     Vector3.translateStatic(vector, getRegionOffsetX(this, 498667193), 0.0F, getWorldOffsetYOf(this, -1172488082), (byte)-86);
     matrix.release((byte)54);
     return vector;
 } catch (RuntimeException e) {
     throw ErrorWrapper.wrap(e, "tz.ax(" + ')');
 }
}

/**
 * Moves every slot, then the location and the tween, so a running tween keeps its target.
 */
public void applyShift(int x, int z) {
 for(int index = 0; index < this.waypoints.length; ++index) {
    this.waypoints[index].pool.offsetXZChecked(x, z, (byte)52);
 }

 this.location.offsetXZChecked(x, z, (byte)16);
 this.movement.translate(x, z, 374220088);
}

public static int getPlaneOf(WorldEntityImpl worldEntity) {
    return Position.getYStatic(worldEntity.location, (byte)21);
}

public final void applyOffsetFinal(int x, int z) {
 for(int index = 0; index < this.waypoints.length; ++index) {
    this.waypoints[index].pool.offsetXZChecked(x, z, (byte)118);
 }

 this.location.offsetXZChecked(x, z, (byte)110);
 this.movement.translate(x, z, 1059169954);
}

/**
 * Same formula as getWorldOffsetYOf, with the same error tag.
 */
public int getRegionOffsetZ(int i) {
 try {
    return 106715200 * this.worldView.sizeY + ObjectDefinition2.getHeightOf(this.region, 2120971921);
 } catch (RuntimeException e) {
    throw ErrorWrapper.wrap(e, "tz.ag(" + ')');
 }
}
}
