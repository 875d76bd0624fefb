/*
 * Holds one snapshot of a group of static array references spread across several classes and
 * writes it back later. captureStatics uses its flag to pick either the live group or the second
 * group, and reads that group's references into final fields. restoreStatics uses the stored flag
 * to write each field back to the static it came from, so the pairing of fields and statics must
 * stay identical in both methods. Only references are stored, so changes made inside the arrays
 * after capture are still there after restore. removeEntry is a separate helper that drops one
 * keyed request from a tracker.
 */
package unnamed;

class StaticStateSnapshot {
   public static void removeEntry(Tracker ins, int spellIndex, int targetRowId) {
      if (null == ins) {
         ins.mark(spellIndex, spellIndex);
      }
      // The key packs spellIndex into the upper 16 bits: spellIndex 3 and targetRowId 7 give
      // 196615.
      Tracker.FileRequest entry = (Tracker.FileRequest) NodeHashTable.lookupStatic(ins.table, ((spellIndex << 16) + targetRowId));
      // An absent key leaves entryList untouched.
      if (null == entry) {
         return;
      }
      ins.entryList.remove(entry);
   }

   public final boolean members;

   public final boolean live;

   public final int[][] tileHeights;

   public final int[][][] tileSettings;

   public final int[] sizes;

   public final int[] tileIds;

   public final byte[][] tileData;

   public final byte[][] overlayData;

   public final int[] offsets;

   public void restoreStatics() {
      if (live) {
         // write the snapshot back into the live statics
         client.liveMembers = this.members;
         client.liveTileSettings = this.tileSettings;
         ObjectSender.regionSizes = this.tileHeights;
         ItemContainerImpl.containerData = this.tileIds;
         ClassLookup.files = this.offsets;
         SequenceDefinition.scratchFrames = this.sizes;
         TextLayout.pageBuffer = this.overlayData;
         BlendComparator.palette = this.tileData;
      } else {
         // write the snapshot back into the second set of statics
         assert this.members;
         client.loadingTileSettings = this.tileSettings;
         EntityRenderer.tileHeights = this.tileHeights;
         TileIdCache.tileIds = this.tileIds;
         SoundThread.mixBuffer = this.offsets;
         SizeCache.sizes = this.sizes;
         PacketWriter.overlayData = this.overlayData;
         TileDataCache.tileData = this.tileData;
      }
   }

   public static StaticStateSnapshot captureStatics(boolean live) {
      if (live) {
         return new StaticStateSnapshot(live, client.liveMembers, client.liveTileSettings, ObjectSender.regionSizes, ItemContainerImpl.containerData, ClassLookup.files, SequenceDefinition.scratchFrames, TextLayout.pageBuffer, BlendComparator.palette);
      } else {
         return new StaticStateSnapshot(live, true, client.loadingTileSettings, EntityRenderer.tileHeights, TileIdCache.tileIds, SoundThread.mixBuffer, SizeCache.sizes, PacketWriter.overlayData, TileDataCache.tileData);
      }
   }

   public StaticStateSnapshot(boolean live, boolean members, int[][][] tileSettings, int[][] tileHeights, int[] tileIds, int[] offsets, int[] sizes, byte[][] overlayData, byte[][] tileData) {
      this.live = live;
      this.members = members;
      this.tileSettings = tileSettings;
      this.tileHeights = tileHeights;
      this.tileIds = tileIds;
      this.offsets = offsets;
      this.sizes = sizes;
      this.overlayData = overlayData;
      this.tileData = tileData;
   }
}
