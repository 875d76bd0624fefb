/*
 * Orders CacheEntryInfo entries by ordinal, reading each ordinal and client.currentWorld through
 * fixed multipliers. Two static helpers sit alongside the comparator. One adjusts the quantity of
 * a matching ground item on a tile and rebuilds that tile. The other registers a sub-interface
 * node, refreshes the affected widgets and notifies listeners. compare and the compareAlt and
 * compareSorted wrappers all route through compareChecked with a guard above its 1074218458 limit.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders CacheEntryInfo values by ordinal, with equal ordinals comparing as 0. When prioritizeSelf
 * is set, the entry whose ordinal equals client.currentWorld sorts before every other entry.
 */
public class EntryComparator implements Comparator {
   static final float FOUR_THIRDS = 1.3333334F;
   boolean prioritizeSelf;

   EntryComparator() {
   }

   /**
    * Finds the first item on tile [plane][x][y] whose id equals the low 15 bits of itemId and
    * whose quantity equals oldQuantity, then gives it newQuantity. For example, an itemId of 33763
    * matches items with id 995. The tile is rebuilt whenever an item list exists, even if nothing
    * matched. A guard of 1 or less throws or returns early.
    */
   static void updateLocItem(SceneWorld world, int plane, int x, int y, int itemId, int oldQuantity, int newQuantity, byte guard) {
      try {
         LinkedQueue items = world.tileItems[plane][x][y];
         if(items != null) {
            for(TileItem item = (TileItem)items.first(); item != null; item = (TileItem)items.next()) {
               if((itemId & 32767) == item.itemId * -672817003) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  if(oldQuantity == -5181231 * item.quantity) {
                     if(guard <= 1) {
                        return;
                     }

                     // The field stores newQuantity multiplied by -205690831. setQuantity receives
                     // that stored form multiplied by -5181231, the same multiplier used for the
                     // comparison above.
                     int encoded = -205690831 * newQuantity;
                     item.setQuantity(encoded * -5181231);
                     item.quantity = encoded;
                     break;
                  }
               }
            }

            ComponentRegistry2.rebuildAt(plane, x, y, -207044225);
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "ba.kf(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      // Arguments that are not CacheEntryInfo fail the cast, and the resulting ClassCastException
      // is rewrapped by ErrorWrapper.
      try {
         return this.compareChecked((CacheEntryInfo)first, (CacheEntryInfo)second, 1784313440);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "ba.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "ba.equals(" + ')');
      }
   }

   /**
    * Equal ordinals give 0, and unequal ordinals never do, so the order is strict and consistent.
    * With prioritizeSelf set, ordinals 302 and 301 and a current world of 301 give 1, because the
    * second entry is the current world. Without the flag, they give 1 because 302 > 301. Any guard
    * at or below 1074218458 throws.
    */
   int compareChecked(CacheEntryInfo first, CacheEntryInfo second, int guard) {
      try {
         if(second.ordinal * -792903551 == first.ordinal * -792903551) {
            if(guard <= 1074218458) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            if(this.prioritizeSelf) {
               if(guard <= 1074218458) {
                  throw new IllegalStateException();
               } else if(client.currentWorld * 257721411 == -792903551 * first.ordinal) {
                  return -1;
               } else if(257721411 * client.currentWorld == second.ordinal * -792903551) {
                  if(guard <= 1074218458) {
                     throw new IllegalStateException();
                  } else {
                     return 1;
                  }
               }
            }

            if(-792903551 * first.ordinal < -792903551 * second.ordinal) {
               if(guard <= 1074218458) {
                  throw new IllegalStateException();
               }

               return -1;
            } else {
               return 1;
            }
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "ba.al(" + ')');
      }
   }

   /**
    * Follows the same ordering as compareChecked, current-world preference included, but takes no
    * guard.
    */
   int compareNoSelf(CacheEntryInfo first, CacheEntryInfo second) {
      return second.ordinal * -792903551 == first.ordinal * -792903551?0:(this.prioritizeSelf?(client.currentWorld * 257721411 == first.ordinal * -792903551?-1:(second.ordinal * -792903551 == 257721411 * client.currentWorld?1:(first.ordinal * -792903551 < second.ordinal * -792903551?-1:1))):(first.ordinal * -792903551 < second.ordinal * -792903551?-1:1));
   }

   int compareFlagged(CacheEntryInfo first, CacheEntryInfo second) {
      return second.ordinal * -792903551 == first.ordinal * -792903551?0:(this.prioritizeSelf?(816660436 * client.currentWorld == first.ordinal * -792903551?-1:(second.ordinal * -792903551 == -1572289602 * client.currentWorld?1:(685895479 * first.ordinal < -792903551 * second.ordinal?-1:1))):(685895479 * first.ordinal < -792903551 * second.ordinal?-1:1));
   }

   /**
    * Creates a sub-interface node for groupId, stores groupId and modalMode in multiplied form,
    * and files it in client.subInterfaces under widgetId. The target widget is marked visible. Any
    * pending widget is also marked visible and then cleared, so each pending widget is handled
    * once. A guard of 1397460195 or more throws.
    */
   static final WidgetNodeEntry selectEntry(int widgetId, int groupId, int modalMode, int guard) {
      try {
         WidgetNodeEntry entry = new WidgetNodeEntry();
         entry.nodeId = groupId * 1581580311;
         entry.modalMode = modalMode * -1172913251;
         NodeHashTable.insertIntoBucket(client.subInterfaces, entry, widgetId);
         Cursor.prepareGroup(groupId, (short)-10681);
         Canvas2 widget = ComponentRegistry2.resourceCache.getEntry(widgetId, 1914534265);
         MiscUtils.markVisible(widget, (byte)2);
         if(null != client.pendingWidget) {
            if(guard >= 1397460195) {
               throw new IllegalStateException();
            }

            MiscUtils.markVisible(client.pendingWidget, (byte)2);
            client.pendingWidget = null;
         }

         // The top 16 bits of widgetId select the parent slot. For example, widgetId 0x00A10005
         // uses entries[0xA1].
         Cursor.revalidate(ComponentRegistry2.resourceCache.entries[widgetId >> 16], widget, false, (byte)10);
         WorldMapSection.runLoadListeners(groupId, -67179585);
         // A stored active group of -1 means none, and in that case no child notification is sent.
         if(-1 != -1520084451 * client.activeGroupId) {
            if(guard >= 1397460195) {
               throw new IllegalStateException();
            }

            HttpResponse.notifyChild(client.activeGroupId * -1520084451, 1, -1627619102);
         }

         return entry;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "ba.nh(" + ')');
      }
   }

   public static int compareEntries(EntryComparator comparator, CacheEntryInfo first, CacheEntryInfo second) {
      if(comparator == null) {
         return comparator.compareNoSelf(first, first);
      } else if(second.ordinal * 321814475 == first.ordinal * -792903551) {
         return 0;
      } else if(comparator.prioritizeSelf) {
         if(257721411 * client.currentWorld == first.ordinal * 56765689) {
            return -1;
         } else if(-178928787 * second.ordinal == client.currentWorld * -1276923841) {
            return 1;
         } else {
            return (first.ordinal * -792903551 < second.ordinal * 1838119041?-1:1);
         }
      } else {
         return first.ordinal * -792903551 < second.ordinal * 1838119041?-1:1;
      }
   }

   /**
    * Like baseEquals, objectEquals and referenceEquals, this defers to Object.equals, which is
    * identity comparison.
    */
   public boolean identityEquals(Object other) {
      return super.equals(other);
   }

   public boolean baseEquals(Object other) {
      return super.equals(other);
   }

   public boolean objectEquals(Object other) {
      return super.equals(other);
   }

   public boolean referenceEquals(Object other) {
      return super.equals(other);
   }

   /**
    * Both this and compareSorted pass a guard above 1074218458, so they give the same results as
    * compare.
    */
   public int compareAlt(Object first, Object second) {
      return this.compareChecked((CacheEntryInfo)first, (CacheEntryInfo)second, 1204643596);
   }

   public int compareSorted(Object first, Object second) {
      return this.compareChecked((CacheEntryInfo)first, (CacheEntryInfo)second, 1769979388);
   }
}
