/*
 * Keeps SceneWorld entries keyed by id in an IntKeyedList, plus two HashMaps from an integer key
 * to a Category2 floor type and a LongArrayValue overlay type, with stored defaults returned on a
 * miss. Entries come in through addEntry and its copies, which also move a scaled counter, and
 * leave through removeEntry, which fires the despawn callback, drops that id's types and resets
 * the entry. One entry can be held as current: lookups by point fall back to it, and reset puts it
 * back under key -1 after clearing everything else.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Iteration walks the entries list directly, so after reset it includes the current entry whenever
 * one exists.
 */
public class SceneGraph implements Iterable {

   /**
    * Floor type per integer key; removeEntry drops the value stored under the entry id times
    * 1326880253.
    */
   final HashMap floorTypes;
   final HashMap overlayTypes;
   static ModelCache sceneState;
   /**
    * Returned by the floor lookups when floorTypes has no value for the key; reset sets it to
    * Category2.LOW.
    */
   Category2 defaultFloor;
   /**
    * Returned by getTypeAt and getOverlayOrDefault on a miss; reset sets it to
    * LongArrayValue.DEFAULT.
    */
   LongArrayValue defaultOverlay;
   /**
    * Lookups by point return this when no entry contains the point; it may be null before any add.
    */
   SceneWorld currentEntry;
   /**
    * Held in scaled form: each add subtracts 731746905, each removal adds it back, and every
    * reader multiplies by -1437111785, so the raw field is not a plain count.
    */
   int count;
   static int instanceCount;
   public static final int HASH_SIZE = 1009;
   /**
    * Entries are put with their id widened to long as the key, and getEntry reads them back
    * through get.
    */
   final IntKeyedList entries = new IntKeyedList(16);

   /**
    * Creates an entry with id -1 and makes it current; the previous current entry stays in entries
    * and keeps its share of count.
    */
   SceneWorld addCurrent(int x, int y, int plane, byte guard) {
      try {
         // always overrides the current
         this.currentEntry = this.addEntry(-1, x, y, plane, OrientationMode.ENABLED, (byte) 101);
         return this.currentEntry;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.al(" + ')');
      }
   }

   SceneWorld addEntry(int id, int x, int y, int plane, OrientationMode orient, byte guard) {
      try {
         SceneWorld entry = new SceneWorld(id, x, y, plane, orient);
         this.entries.put(entry, (long) id);
         // Starting from 0, one add leaves -731746905, the same value reset writes when it re-adds
         // the current entry.
         this.count -= 731746905;
         return entry;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ab(" + ')');
      }
   }

   void removeEntryAt(int index, int guard) {
      try {
         SceneWorld entry = (SceneWorld) this.entries.get(index);
         this.removeEntry(entry, 2064595887);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ac(" + ')');
      }
   }

   void removeEntry(SceneWorld entry, int guard) {
       // despawnView runs before the null check because it checks null itself, and the callback
       // fires before the entry's types and location data are cleared.
       despawnView(entry);
      try {
         if (null != entry) {
            // Types are removed under the id times 1326880253, so only types stored under that
            // same key are dropped here.
            this.floorTypes.remove(Integer.valueOf(entry.id * 1326880253));
            this.overlayTypes.remove(Integer.valueOf(entry.id * 1326880253));
            entry.resetLocations(285711210);
            entry.clearLocationFlags();
            // Subtracting the negative constant undoes the step addEntry made; the entry itself is
            // not taken out of entries here.
            this.count -= -731746905;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.av(" + ')');
      }
   }

   /**
    * Returns the overlay stored for key, or defaultOverlay when there is none.
    */
   LongArrayValue getTypeAt(int key, byte guard) {
      try {
         LongArrayValue types = (LongArrayValue) this.overlayTypes.get(Integer.valueOf(key));
         if (types != null) {
            // A hit with guard 1 or more throws, so callers pass a guard below 1; a miss skips
            // this check.
            if (guard >= 1) {
               throw new IllegalStateException();
            }
            return types;
         }
         return this.defaultOverlay;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.at(" + ')');
      }
   }

   SceneWorld getCurrent(int guard) {
      try {
         return this.currentEntry;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.as(" + ')');
      }
   }

   /**
    * Looks up the entry keyed by client.currentWorldViewId times 1276664445.
    */
   SceneWorld getHeadEntry(int guard) {
      try {
         return this.getEntry(1276664445 * client.currentWorldViewId, -722576717);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ah(" + ')');
      }
   }

   /**
    * Scans every entry in list order and returns the first whose rectangle contains the point,
    * else currentEntry.
    */
   SceneWorld findEntryAt(int x, int y, int plane) {
      try {

         Iterator iterator = this.iterator();

         while (iterator.hasNext()) {
            // A plane at or below -305293077 throws as soon as there is an entry to scan.
            if (plane <= -305293077) {
               throw new IllegalStateException();
            }
            SceneWorld entry = (SceneWorld) iterator.next();
            // Entries whose scaled id reads -1, such as those made by addCurrent, are never
            // matched here and can only come back as the fallback.
            if (entry.id * 1326880253 != -1) {

               int baseX = entry.baseX * -793021063;
               int baseY = -1567916071 * entry.baseY;
               int right = baseX + 1058891635 * entry.sizeX;
               int top = baseY + 471429473 * entry.sizeY;
               // Left and bottom edges are inclusive, right and top exclusive: with baseX 10 and
               // width 8, right is 18, so x 17 matches and x 18 does not.
               if (x >= baseX && y >= baseY && x < right && y < top) {
                  return entry;
               }

            }
         }

         return this.currentEntry;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ap(" + ')');
      }
   }

   /**
    * Indexes the current entry's worldEntities; with no current entry the NullPointerException is
    * caught and wrapped.
    */
   WorldEntityImpl getObjectAt(int index, int guard) {
      try {
         WorldEntityImpl object = (WorldEntityImpl) this.getCurrent(-110548994).worldEntities.get(index);
         return object;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.am(" + ')');
      }
   }

   SceneWorld getEntryAtSlot() {
          return this.getEntry(1276664445 * client.currentWorldViewId, -1373126023);
   }

   public static int getCountOf(SceneGraph graph, int guard) {
      if (graph == null) {
         graph.getCountValue(guard);
      }
      try {
         // Converts the scaled count the same way as getCount.
         int value = graph.count * -1437111785;
         return value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ay(" + ')');
      }
   }

   void setDefaultTypes(Category2 dfloor, LongArrayValue dover, byte guard) {
      try {
         this.defaultFloor = dfloor;
         this.defaultOverlay = dover;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.aa(" + ')');
      }
   }

   SceneWorld getCurrentEntry() {
      return this.currentEntry;
   }

   /**
    * Same lookup as getEntry.
    */
   SceneWorld getScene(int id, int guard) {
      return this.getEntry(id, guard);
   }

   /**
    * Same lookup as getObjectAt.
    */
   WorldEntityImpl getEntity(int id, int guard) {
      return this.getObjectAt(id, guard);
   }

   @Override
   public Iterator iterator() {
      try {
         return this.entries.iterator();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.iterator(" + ')');
      }
   }

   SceneWorld spawnCurrent(int x, int y, int plane) {
       // alias of addCurrent
      this.currentEntry = this.addEntry(-1, x, y, plane, OrientationMode.ENABLED, (byte) 86);
      return this.currentEntry;
   }

   SceneWorld spawnEntry(int x, int y, int plane) {
       // alias of addCurrent
      this.currentEntry = this.addEntry(-1, x, y, plane, OrientationMode.ENABLED, (byte) 31);
      return this.currentEntry;
   }

   /**
    * Drops only the two type maps' values for key; entries and count are left as they are.
    */
   public static void removeKey(SceneGraph graph, int key) {
      graph.floorTypes.remove(Integer.valueOf(key));
      graph.overlayTypes.remove(Integer.valueOf(key));
   }

   /**
    * Same removal as removeKey, with failures wrapped.
    */
   public static void removeKeyEntry(SceneGraph graph, int key, int guard) {
      if (graph == null) {
         graph.removeEntryFromList(key, key);
         return;
      }
      try {
         graph.floorTypes.remove(Integer.valueOf(key));
         graph.overlayTypes.remove(Integer.valueOf(key));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ak(" + ')');
      }
   }

   SceneWorld createEntry(int id, int x, int y, int plane, OrientationMode orient) {
      // same as addEntry
      SceneWorld entry = new SceneWorld(id, x, y, plane, orient);
      this.entries.put(entry, (long) id);
      this.count -= 731746905;
      return entry;
   }

   /**
    * Reads the current entry's world entity at the current world view id scaled by 1276664445.
    */
   WorldEntityImpl getCurrentObject() {
      return (WorldEntityImpl) this.getCurrent(962205563).worldEntities.get(client.currentWorldViewId * 1276664445);
   }

   /**
    * Removes every entry, clears both type maps, restores the defaults and then re-registers the
    * current entry.
    */
   void reset(int guard) {
      try {
         // remove all entries
         Iterator iterator = this.entries.iterator();

         while (iterator.hasNext()) {
            // Any guard other than 1897604562 throws once there is an entry to remove.
            if (guard != 1897604562) {
               throw new IllegalStateException();
            }
            SceneWorld entry = (SceneWorld) iterator.next();
            // removeEntry leaves the list alone, so the list is emptied in one step below.
            this.removeEntry(entry, 2058815225);
         }

         // clear all other data
         this.entries.clear();
         // Written directly rather than relying on the per-entry adjustments made above.
         this.count = 0;
         this.floorTypes.clear();
         this.overlayTypes.clear();

         // reset default types
         this.defaultFloor = Category2.LOW;
         this.defaultOverlay = LongArrayValue.DEFAULT;

         if (null != this.currentEntry) {
            if (guard != 1897604562) {
               // With a different guard the current entry is left out of entries and count stays
               // 0.
               return;
            }
            this.currentEntry.resetScene(1487167704);
            // The current entry goes back under key -1, so getEntry(-1) finds it after a reset.
            this.entries.put(this.currentEntry, -1L);
            // Equal to 0 minus 731746905, the value one addEntry leaves, so the count reads as
            // holding exactly this entry.
            this.count = -731746905;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ax(" + ')');
      }
   }

   /**
    * Same clean-up as removeEntry without the despawn callback.
    */
   void discardEntry(SceneWorld entry) {
      if (null != entry) {
         this.floorTypes.remove(Integer.valueOf(entry.id * 1326880253));
         this.overlayTypes.remove(Integer.valueOf(entry.id * 1326880253));
         entry.resetLocations(285711210);
         entry.clearLocationFlags();
         this.count -= -731746905;
      }
   }

   /**
    * Same clean-up as removeEntry without the despawn callback.
    */
   void releaseEntry(SceneWorld entry) {
      if (null != entry) {
         this.floorTypes.remove(Integer.valueOf(entry.id * 1326880253));
         this.overlayTypes.remove(Integer.valueOf(entry.id * 1326880253));
         entry.resetLocations(285711210);
         entry.clearLocationFlags();
         this.count -= -731746905;
      }
   }

   public SceneWorld getEntryAt(int index) {
      return (SceneWorld) this.entries.get(index);
   }

   public SceneWorld getEntryByIndex(int index) {
      return (SceneWorld) entries.get(index);
   }

   SceneWorld makeEntry(int id, int x, int y, int plane, OrientationMode orientation) {
       // same as addEntry

      SceneWorld entry = new SceneWorld(id, x, y, plane, orientation);
      this.entries.put(entry, (long) id);
      this.count -= 731746905;
      return entry;
   }

   SceneWorld getPendingEntry() {
      return this.currentEntry;
   }

   SceneWorld getActiveEntry() {
      return this.currentEntry;
   }

   /**
    * Same point test as findEntryAt, without the plane check; graph must not be null.
    */
   public static SceneWorld findEntryAtCoords(SceneGraph graph, int x, int y) {
      if (graph == null) {
         graph.findEntryInRange(x, x);
      }
      Iterator iterator = graph.iterator();

      while (iterator.hasNext()) {
         SceneWorld entry = (SceneWorld) iterator.next();
         if (entry.id * 1326880253 != -1) {

            int baseX = -793021063 * entry.baseX;
            int baseY = -1567916071 * entry.baseY;
            int right = baseX + 1058891635 * entry.sizeX;
            int top = baseY + 471429473 * entry.sizeY;
            if (x >= baseX && y >= baseY && x < right && y < top) {
               return entry;
            }
         }
      }

      return graph.currentEntry;
   }

   /**
    * Floor stored for key, or graph's defaultFloor when none is stored.
    */
   public static Category2 getFloorAt(SceneGraph graph, int key) {
      Category2 floor = (Category2) graph.floorTypes.get(Integer.valueOf(key));
      return null != floor ? floor : graph.defaultFloor;
   }

   SceneWorld getSelectedEntry() {
      return this.currentEntry;
   }

   SceneWorld findEntryAtPos(int x, int y) {
      Iterator iterator = this.iterator();

      while (iterator.hasNext()) {
         SceneWorld entry = (SceneWorld) iterator.next();
         if (-1 != entry.id * 1326880253) {

            int baseX = -793021063 * entry.baseX;
            int baseY = -1567916071 * entry.baseY;
            int right = baseX + 1058891635 * entry.sizeX;
            int top = baseY + 471429473 * entry.sizeY;
            if (x >= baseX && y >= baseY && x < right && y < top) {
               return entry;
            }
         }
      }

      return this.currentEntry;
   }

   /**
    * Notifies client.callbacks only when both the entry and the callbacks object are present, so
    * it does nothing during setup.
    */
   public void despawnView(SceneWorld entry) {
      if (entry != null && client.callbacks != null) {
         client.callbacks.despawnWorldView(entry);
      }
   }

   /**
    * Passes a guard of -128, which stays below the limit getFloorAtKey checks on a hit.
    */
   public Category2 getFloorOf(int key) {
      return getFloorAtKey(key, (byte) -128);
   }

   SceneWorld getEntryGlobal() {
          return this.getEntry(1276664445 * client.currentWorldViewId, -462669993);
   }

   SceneWorld getEntryOther() {
          return this.getEntry(1276664445 * client.currentWorldViewId, -2143535153);
   }

   public SceneWorld getEntryById(int id) {
      return this.getEntry(id, -385981111);
   }

   /**
    * The id is handed straight to entries.get; a failure there is wrapped by ErrorWrapper.
    */
   public SceneWorld getEntry(int id, int guard) {
      try {
         SceneWorld entry = (SceneWorld) this.entries.get(id);
         return entry;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.au(" + ')');
      }
   }

   /**
    * Unlike reset it takes no guard, so the current entry is always re-registered when present.
    */
   public static void clearAll(SceneGraph graph) {
      // dupe of reset
      Iterator iterator = graph.entries.iterator();

      while (iterator.hasNext()) {
         SceneWorld entry = (SceneWorld) iterator.next();
         graph.removeEntry(entry, 2103053308);
      }

      graph.entries.clear();
      graph.count = 0;
      graph.floorTypes.clear();
      graph.overlayTypes.clear();
      graph.defaultFloor = Category2.LOW;
      graph.defaultOverlay = LongArrayValue.DEFAULT;
      if (null != graph.currentEntry) {
         graph.currentEntry.resetScene(1138737861);
         graph.entries.put(graph.currentEntry, -1L);
         graph.count = -731746905;
      }
   }

   /**
    * Writes both maps under the same key, so a later floor and overlay lookup for that key agree;
    * a repeated key replaces both values.
    */
   void storeTypes(int key, Category2 floor, LongArrayValue overlay) {
      this.floorTypes.put(Integer.valueOf(key), floor);
      this.overlayTypes.put(Integer.valueOf(key), overlay);
   }

   void storeTypesEntry(int key, Category2 floor, LongArrayValue overlay) {
      this.floorTypes.put(Integer.valueOf(key), floor);
      this.overlayTypes.put(Integer.valueOf(key), overlay);
   }

   /**
    * Same lookup as getLocalObject; graph must not be null.
    */
   public static WorldEntityImpl getLocalEntity(SceneGraph graph, byte guard) {
      if (graph == null) {
         graph.getLocalObject(guard);
      }
      try {
         // object of the current entry at the current world view id
         WorldEntityImpl object = (WorldEntityImpl) graph.getCurrent(-1667915450).worldEntities.get(client.currentWorldViewId * 1276664445);
         return object;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.aj(" + ')');
      }
   }

   /**
    * Concatenates length CharSequence elements starting at offset, writing "null" for null
    * elements.
    */
   public static String joinStrings(Object[] parts, int offset, int length, byte guard) {
      try {
         if (0 == length) {
            // Any guard of 1 or below throws, so callers pass a guard above 1.
            if (guard <= 1) {
               throw new IllegalStateException();
            }
            return "";
         } else if (1 == length) {
            // A non-CharSequence element fails the cast, and the exception is wrapped below.
            CharSequence sequence1 = (CharSequence) parts[offset];
            if (null == sequence1) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }
               return "null";
            }
            // A single element is returned through toString with no builder.
            return sequence1.toString();
         } else {
            int end = offset + length;

            // First pass sums the lengths so the builder is sized once; for ["ab", null, "c"] this
            // gives 2 + 4 + 1 = 7 and the result "abnullc".
            int totalLength = 0;
            for (int i = offset; i < end; ++i) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }
               CharSequence sequence = (CharSequence) parts[i];
               if (null == sequence) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }
                  // Four is the length of the "null" written in the second pass.
                  totalLength += 4;
               } else {
                  totalLength += sequence.length();
               }
            }

            StringBuilder builder = new StringBuilder(totalLength);

            for (int i = offset; i < end; ++i) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }
               CharSequence seq2 = (CharSequence) parts[i];
               if (seq2 == null) {
                  builder.append("null");
               } else {
                  builder.append(seq2);
               }
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.al(" + ')');
      }
   }

   /**
    * The maps must exist before reset runs, because reset clears them.
    */
   SceneGraph() {
      this.floorTypes = new HashMap(16);
      this.overlayTypes = new HashMap(16);
      this.count = 0;
      // currentEntry is still null here, so reset leaves entries empty and count at 0.
      this.reset(1897604562);
   }

   /**
    * Builds a vector from the head entry and the local player's scene X and Z, then sets y to the
    * player's scene Y.
    */
   Vector3 createRenderModel() {
      SceneWorld entry = this.getHeadEntry(-651229820);
      // The local player index is scaled by 1094621461 before the lookup; a missing player would
      // make the next line throw.
      Actor2 player = entry.findPlayer(1094621461 * client.localPlayerIndex, 1971386604);
      Vector3 v = ModelFactory.createVector(entry, player.getSceneX(1221969753), player.getSceneZ(
              (byte) 60), 839420698);
      v.y = player.getSceneY(-1261334993);
      return v;
   }

   void putTypes(int key, Category2 floor, LongArrayValue overlay, int guard) {
      try {
         this.floorTypes.put(Integer.valueOf(key), floor);
         this.overlayTypes.put(Integer.valueOf(key), overlay);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ai(" + ')');
      }
   }

   int getCount() {
      return -1437111785 * this.count;
   }

   void setDefaults(Category2 floor, LongArrayValue overlay) {
      this.defaultFloor = floor;
      this.defaultOverlay = overlay;
   }

   public SceneWorld getEntryAtIndex(int index) {
      return (SceneWorld) this.entries.get(index);
   }

   void putTypeEntry(int key, Category2 floor, LongArrayValue overlay) {
      this.floorTypes.put(Integer.valueOf(key), floor);
      this.overlayTypes.put(Integer.valueOf(key), overlay);
   }

   Category2 getFloorAtKey(int key, byte guard) {
      try {
         Category2 floor = (Category2) this.floorTypes.get(Integer.valueOf(key));
         if (null != floor) {
            if (guard >= 10) {
               throw new IllegalStateException();
            }
            return floor;
         }
         return this.defaultFloor;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ar(" + ')');
      }
   }

   /**
    * Swaps each face's priority with its alternate, storing the old main priority negated: main 5
    * and alternate 3 become 3 and -5.
    */
   public static void flipPriorities(Model3 model) {
      if (model == null) {
         // model must not be null; the loop below reads it directly.
         model.getFaceRenderPriorities();
      }
      for (int i = 0; i < model.faceCount; ++i) {
         int priority = (int) model.facePriorities[i];
         model.facePriorities[i] = model.altPriorities[i];
         // The byte cast wraps, so an old priority of -128 negates to 128 and is stored as -128.
         model.altPriorities[i] = (byte) (-priority);
      }

      // Called once after all faces are swapped, so the rebuild sees the full new priority set.
      model.rebuildPriorities();
   }

   WorldEntityImpl getSceneEntity() {
      WorldEntityImpl entity = (WorldEntityImpl) this.getCurrent(305541066).worldEntities.get(1276664445 * client.currentWorldViewId);
      return entity;
   }

   public SceneWorld addEntryAt(int id, int x, int y, int plane, OrientationMode orientation) {
      return this.addEntry(id, x, y, plane, orientation, (byte) 101);
   }

   Category2 getFloorOrDefault(int key) {
      Category2 floor = (Category2) this.floorTypes.get(Integer.valueOf(key));
      return null != floor ? floor : this.defaultFloor;
   }

   LongArrayValue getOverlayOrDefault(int key) {
      LongArrayValue type = (LongArrayValue) this.overlayTypes.get(Integer.valueOf(key));
      return type != null ? type : this.defaultOverlay;
   }

   /**
    * Same result as createRenderModel; index is not used, and failures are wrapped.
    */
   Vector3 buildModelAt(int index) {
      try {
         SceneWorld entry = this.getHeadEntry(713153204);
         Actor2 player = entry.findPlayer(1094621461 * client.localPlayerIndex, 1175607437);
         Vector3 vector = ModelFactory.createVector(entry, player.getSceneX(1369609458), player.getSceneZ(
                 (byte) 96), -863727682);
         vector.y = player.getSceneY(-1261334993);
         return vector;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ag(" + ')');
      }
   }

   /**
    * Drops static caches held by other classes so their memory can be reclaimed and the next use
    * starts without the old contents.
    */
   static void clearCaches(int guard) {
      try {
         FlagValue.scratchBuffer = null;
         VersionedTask.cacheHandle = null;
         Rect.tiles = null;
         ChatLine.cache = null;
         ProjectileRenderer.renderCache = null;
         ColorPalette.paletteCache = null;
         Hitbox.hitboxCache = null;
         ColorUtils2.cachedKinds = null;
         CameraYaw.yawCache = null;
         ObjectRenderer.rendererCache = null;
         Cursor.cursorCache = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.hl(" + ')');
      }
   }

   WorldEntityImpl getLocalObject(byte guard) {
      try {
         WorldEntityImpl object = (WorldEntityImpl) this.getCurrent(-1667915450).worldEntities.get(client.currentWorldViewId * 1276664445);
         return object;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.aj(" + ')');
      }
   }

   /**
    * Instance form of getCountOf, returning count times -1437111785.
    */
   int getCountValue(int guard) {
      try {
         int value = this.count * -1437111785;
         return value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ay(" + ')');
      }
   }

   /**
    * Same point scan as findEntryAtPos, falling back to currentEntry when nothing contains the
    * point.
    */
   SceneWorld findEntryInRange(int x, int y) {
      Iterator iterator = this.iterator();

      while (iterator.hasNext()) {
         SceneWorld entry = (SceneWorld) iterator.next();
         if (-1 != 1326880253 * entry.id) {

            int baseX = -793021063 * entry.baseX;
            int baseY = -1567916071 * entry.baseY;
            int right = baseX + 1058891635 * entry.sizeX;
            int top = baseY + 471429473 * entry.sizeY;
            if (x >= baseX && y >= baseY && x < right && y < top) {
               return entry;
            }
         }
      }

      return this.currentEntry;
   }

   /**
    * Looks up the entry by id and passes it to removeEntry; a missing entry only fires nothing,
    * since both steps tolerate null.
    */
   void removeEntryFromList(int id, int guard) {
      try {
         SceneWorld entry = (SceneWorld) this.entries.get(id);
         this.removeEntry(entry, 2064595887);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cw.ac(" + ')');
      }
   }
}
