/*
 * Base for world map icons: each element keeps a location and an origin coordinate plus screen
 * offsets, and subclasses supply the type, size and OverlayLoader bounds. Hit testing runs two
 * checks, which most callers combine with OR. A footprint test (isInsideFootprint, isPointInFrame)
 * places a width-by-height box against the offsets according to the element definition's icon type
 * and layout. A bounds test (isPointInRegion and its copies) uses the box from getBoundsFor,
 * centred on offsetX and starting at offsetY. The footprint test applies only when the type value
 * is zero or more. The static intStackSize is the int script stack pointer used by
 * WorldMapObject's script handlers; the other statics copy the music request queue, test a bit and
 * store a sound setting.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

public abstract class WorldMapElement implements WorldMapIcon {
   public final PackedCoord origin;
   public final PackedCoord location;
   /**
    * offsetX and offsetY are always read multiplied by fixed constants (1746122407 and
    * -1428722323), so whatever writes them must store values in the form those products expect; x
    * is always measured against offsetX and y against offsetY.
    */
   int offsetX = 0;
   int offsetY = 0;
   /**
    * Shared int-stack pointer for the script handlers in WorldMapObject; they adjust it in place,
    * so each handler sees the position the previous one left.
    */
   static int intStackSize;

   WorldMapElement(PackedCoord location, PackedCoord origin) {
      super();
      this.location = location;
      this.origin = origin;
   }

   /**
    * Same bounds test as isPointInRegion without the guard checks: x must lie within half the
    * scaled bounds width either side of offsetX, and y between offsetY and offsetY plus the scaled
    * bounds height, ends inclusive; null bounds means no hit. Example: if offsetX reads as 100 and
    * the width as 41, the half-width rounds down to 20, so x 80 through 120 pass.
    */
   boolean isWithinBounds(int x, int y) {
      OverlayLoader bounds = this.getBoundsFor((byte)-13);
      if(bounds == null) {
         return false;
      } else {
         if(x >= 1746122407 * this.offsetX - 1655134729 * bounds.width / 2 && x <= 1655134729 * bounds.width / 2 + 1746122407 * this.offsetX) {
            if(y >= this.offsetY * -1428722323 && y <= -1428722323 * this.offsetY + bounds.height * -2090456849) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * True when the type value is zero or more; isTypeValid, isTypeActive and isTypeDefined apply
    * the same test.
    */
   boolean isTypeSet() {
      return this.getTypeValue(43009635) >= 0;
   }

   public PackedCoord getOrigin() {
      return this.origin;
   }

   abstract OverlayLoader getFrame();

   /**
    * A point counts as inside when the footprint test accepts it, or failing that the bounds test;
    * the bounds test runs only after a footprint miss.
    */
   public static boolean isPointInside(WorldMapElement element, int x, int y) {
      if(element == null) {
         return element.isPointCovered(x, x);
      } else if(element.isInsideFootprint(x, y, 533495883)) {
         return true;
      } else {
         return isPointInRegion(element, x, y, (byte)57);
      }
   }

   abstract OverlayLoader getBoundsFor(byte guard);

   abstract int getWidth(byte guard);

   /**
    * Bounds test only, with the same ranges as isWithinBounds.
    */
   public static boolean isPointInRange(WorldMapElement element, int x, int y) {
      if(element == null) {
         return element.isTypeSet();
      } else {
         OverlayLoader bounds = element.getBoundsFor((byte)-31);
         if(bounds == null) {
            return false;
         } else {
            if(x >= 1746122407 * element.offsetX - 1655134729 * bounds.width / 2 && x <= bounds.width * 1655134729 / 2 + 1746122407 * element.offsetX) {
               if(y >= element.offsetY * -1428722323 && y <= -1428722323 * element.offsetY + bounds.height * -2090456849) {
                  return true;
               } else {
                  return false;
               }
            } else {
               return false;
            }
         }
      }
   }

   public abstract int getTypeValue(int guard);

   /**
    * A guard at or above -733285916 makes this throw whenever the type is set, so callers pass
    * smaller values; any RuntimeException is rethrown through ErrorWrapper.wrap with this method's
    * tag.
    */
   boolean isTypeDefined(int guard) {
      try {
         if(this.getTypeValue(43009635) >= 0) {
            if(guard >= -733285916) {
               throw new IllegalStateException();
            }
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lk.aq(" + ')');
      }
   }

   /**
    * Returns false when no type is set; otherwise it fetches the definition for the type and
    * checks x by the icon type's scaled order and y by the layout's scaled value, each switch
    * returning false on a miss and breaking on a hit. A value outside 0 to 2 leaves that axis
    * unchecked. A guard at or below -1396170113 throws at the first check reached, and the error
    * is rethrown through ErrorWrapper.
    */
   boolean isInsideFootprint(int x, int y, int guard) {
      try {
         if(!this.isTypeDefined(-1996837476)) {
            if(guard <= -1396170113) {
               throw new IllegalStateException();
            }
            return false;
         }

         MapElementDefinition definition = MapElementDefinition.getById(this.getTypeValue(43009635));
         int width = this.getWidth((byte)-28);
         int height = this.getHeight(-1977770397);
         switch(2087013143 * definition.iconType.order) {
         case 0:
            // Order 0 spans offsetX up to offsetX plus width, right end excluded: if offsetX reads
            // as 100 and width is 20, x 100 to 119 pass.
            if(x >= this.offsetX * 1746122407) {
               if(guard <= -1396170113) {
                  throw new IllegalStateException();
               }
               if(x < this.offsetX * 1746122407 + width) {
                  break;
               }
            }
            return false;
         case 1:
            // Order 1 centres on offsetX: with the same numbers x 90 to 110 pass, and an odd width
            // loses its remainder, so width 21 gives the same range.
            if(x >= 1746122407 * this.offsetX - width / 2) {
               if(guard <= -1396170113) {
                  throw new IllegalStateException();
               }
               if(x <= 1746122407 * this.offsetX + width / 2) {
                  break;
               }
               if(guard <= -1396170113) {
                  throw new IllegalStateException();
               }
            }
            return false;
         case 2:
            // Order 2 ends at offsetX, left end excluded: with the same numbers x 81 to 100 pass.
            if(x > 1746122407 * this.offsetX - width) {
               if(guard <= -1396170113) {
                  throw new IllegalStateException();
               }
               if(x <= 1746122407 * this.offsetX) {
                  break;
               }
               if(guard <= -1396170113) {
                  throw new IllegalStateException();
               }
            }
            return false;
         }

         // Layout 0 centres on offsetY, layout 1 ends at offsetY with the top excluded, and layout
         // 2 starts at offsetY with the bottom excluded.
         switch(1489769599 * definition.layout.value) {
         case 0:
            if(y >= this.offsetY * -1428722323 - height / 2) {
               if(y <= -1428722323 * this.offsetY + height / 2) {
                  break;
               }
               if(guard <= -1396170113) {
                  throw new IllegalStateException();
               }
            }
            return false;
         case 1:
            if(y > this.offsetY * -1428722323 - height) {
               if(guard <= -1396170113) {
                  throw new IllegalStateException();
               }
               if(y <= this.offsetY * -1428722323) {
                  break;
               }
               if(guard <= -1396170113) {
                  throw new IllegalStateException();
               }
            }
            return false;
         case 2:
            if(y >= this.offsetY * -1428722323) {
               if(guard <= -1396170113) {
                  throw new IllegalStateException();
               }
               if(y < this.offsetY * -1428722323 + height) {
                  break;
               }
            }
            return false;
         }

         // Both axes passed or were unchecked.
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lk.ao(" + ')');
      }
   }

   public abstract int getPlane();

   /**
    * Same footprint test as isInsideFootprint, without guard checks or ErrorWrapper wrapping.
    */
   public static boolean isPointInFrame(WorldMapElement element, int x, int y) {
      if(element == null) {
         element.getType();
      }

      if(!element.isTypeDefined(-926065053)) {
         return false;
      } else {
         MapElementDefinition definition = MapElementDefinition.getById(element.getTypeValue(43009635));
         int width = element.getWidth((byte)-67);
         int height = element.getHeight(-1977770397);
         switch(2087013143 * definition.iconType.order) {
         case 0:
            if(x < element.offsetX * 1746122407 || x >= element.offsetX * 1746122407 + width) {
               return false;
            }
            break;
         case 1:
            if(x < 1746122407 * element.offsetX - width / 2 || x > 1746122407 * element.offsetX + width / 2) {
               return false;
            }
            break;
         case 2:
            if(x <= 1746122407 * element.offsetX - width || x > 1746122407 * element.offsetX) {
               return false;
            }
         }

         switch(1489769599 * definition.layout.value) {
         case 0:
            if(y < element.offsetY * -1428722323 - height / 2 || y > -1428722323 * element.offsetY + height / 2) {
               return false;
            }
            break;
         case 1:
            if(y <= element.offsetY * -1428722323 - height || y > -1428722323 * element.offsetY) {
               return false;
            }
            break;
         case 2:
            if(y < element.offsetY * -1428722323 || y >= element.offsetY * -1428722323 + height) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * A negative type value means no type, which turns off the footprint test for this icon.
    */
   @Override
   public int getType() {
      return this.getTypeValue(43009635);
   }

   abstract int getHeightRaw();

   public abstract int getOffsetXValue();

   public abstract int getOffsetYValue();

   abstract OverlayLoader getCell();

   /**
    * Bounds test only.
    */
   public static boolean isPointAt(WorldMapElement element, int x, int y) {
      if(element == null) {
         element.isPointHitBounds(x, x);
      }

      OverlayLoader bounds = element.getBoundsFor((byte)25);
      if(bounds == null) {
         return false;
      } else {
         if(x >= 1746122407 * element.offsetX - 1655134729 * bounds.width / 2 && x <= 1655134729 * bounds.width / 2 + element.offsetX * 1746122407) {
            if(y >= element.offsetY * -1428722323 && y <= -1428722323 * element.offsetY + bounds.height * -2090456849) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Builds a new WorldPoint on each call from the origin coordinate, not location, scaling its x,
    * y and plane each by a constant.
    */
   @Override
   public WorldPoint getCoordinate() {
      PackedCoord coord = this.getOrigin();
      return new WorldPoint(coord.x * -37082139, coord.y * -118146823, coord.plane * 1891528233);
   }

   /**
    * Bounds test: null bounds gives false; otherwise x must be within half the scaled bounds width
    * of offsetX and y from offsetY to offsetY plus the scaled bounds height, all inclusive. A
    * guard of 1 or less throws at the first check reached, so callers pass larger bytes.
    */
   public static boolean isPointInRegion(WorldMapElement element, int x, int y, byte guard) {
      if(element == null) {
         element.checkPointFootprint(x, x, guard);
      }

      try {
         OverlayLoader bounds = element.getBoundsFor((byte)9);
         if(bounds == null) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return false;
         }
         if(x >= 1746122407 * element.offsetX - bounds.width * 1655134729 / 2) {
            if(x <= bounds.width * 1655134729 / 2 + element.offsetX * 1746122407) {
               if(y >= element.offsetY * -1428722323) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }
                  if(y <= -1428722323 * element.offsetY + bounds.height * -2090456849) {
                     return true;
                  }
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }
               }
               return false;
            }
            if(guard <= 1) {
               throw new IllegalStateException();
            }
         }
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lk.az(" + ')');
      }
   }

   abstract OverlayLoader getPivot();

   public abstract int getLevel();

   abstract int getHeight(int guard);

   abstract int getWidthScaled();

   public static boolean isPointTouching(WorldMapElement element, int x, int y) {
      if(element == null) {
         element.isPointHitBounds(x, x);
      }

      if(element.isInsideFootprint(x, y, 1983906864)) {
         return true;
      } else {
         return isPointInRegion(element, x, y, (byte)127);
      }
   }

   /**
    * Returns the definition's slot scaled by a constant.
    */
   public static int getRefId(ComponentDef definition) {
      return -1223625765 * definition.slot;
   }

   boolean isTypeValid() {
      return this.getTypeValue(43009635) >= 0;
   }

   /**
    * Footprint test, then the bounds test; isPointCovered, isPointHitBounds and the static
    * variants differ from this only in the guard values they pass, none of which trips a guard
    * check.
    */
   boolean isPointHit(int x, int y) {
      return this.isInsideFootprint(x, y, -58245193) || isPointInRegion(this, x, y, (byte)105);
   }

   public static boolean isPointHitTest(WorldMapElement element, int x, int y) {
      if(element == null) {
         return element.isPointCovered(x, x);
      } else if(element.isInsideFootprint(x, y, -101472399)) {
         return true;
      } else {
         return isPointInRegion(element, x, y, (byte)126);
      }
   }

   /**
    * The field is written before GameSettings.saveSettings runs.
    */
   public static void setWidgetIndex(GameSettings settings, int index) {
      if(settings == null) {
         settings.setAreaVolumeRaw(index);
      }

      // Stores index scaled by a constant; no range is checked, so any int is accepted.
      settings.areaSoundEffectVolume = index * 2107711581;
      GameSettings.saveSettings();
   }

   boolean isTypeActive() {
      return this.getTypeValue(43009635) >= 0;
   }

   abstract int getWidthRaw();

   abstract OverlayLoader getAnchor();

   /**
    * Returns a new list holding each entry of Queues.entries in iteration order, so later changes
    * to the queue do not show in the result; an empty queue gives an empty list. Each entry is
    * cast to MusicRequest. A guard of 1 or more throws as soon as there is any entry, and errors
    * are rethrown through ErrorWrapper.
    */
   static ArrayList copyMusicRequests(byte guard) {
      try {
         ArrayList requests = new ArrayList();
         Iterator iterator = Queues.entries.iterator();

         while(iterator.hasNext()) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }
            MusicRequest request = (MusicRequest)iterator.next();
            requests.add(request);
         }

         return requests;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lk.aa(" + ')');
      }
   }

   /**
    * Shifts value right by bit and tests the low bit: value 5 (binary 101) gives true for bits 0
    * and 2 and false for bit 1. Java uses only the low five bits of an int shift count, so bit 33
    * tests bit 1. A guard of -619292306 or more throws whenever the bit is set.
    */
   public static boolean isBitSet(int value, int bit, int guard) {
      try {
         if((value >> bit & 1) != 0) {
            if(guard >= -619292306) {
               throw new IllegalStateException();
            }
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lk.al(" + ')');
      }
   }

   /**
    * Instance copy of isPointInRegion with the same guard rule and the same error tag.
    */
   boolean checkPointFootprint(int x, int y, byte guard) {
      try {
         OverlayLoader bounds = this.getBoundsFor((byte)9);
         if(bounds == null) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return false;
         }
         if(x >= 1746122407 * this.offsetX - bounds.width * 1655134729 / 2) {
            if(x <= bounds.width * 1655134729 / 2 + 1746122407 * this.offsetX) {
               if(y >= this.offsetY * -1428722323) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }
                  if(y <= this.offsetY * -1428722323 + -2090456849 * bounds.height) {
                     return true;
                  }
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }
               }
               return false;
            }
            if(guard <= 1) {
               throw new IllegalStateException();
            }
         }
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lk.az(" + ')');
      }
   }

   boolean isPointCovered(int x, int y) {
      return this.isInsideFootprint(x, y, 533495883) || isPointInRegion(this, x, y, (byte)57);
   }

   /**
    * Footprint test, then the bounds test; a guard of exactly 73 throws whenever either test hits,
    * any other guard returns true on a hit.
    */
   public static boolean isPointInArea(WorldMapElement element, int x, int y, byte guard) {
      if(element == null) {
         element.isPointCoveredBy(x, x, guard);
      }

      try {
         if(element.isInsideFootprint(x, y, 1013173931)) {
            if(guard == 73) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if(isPointInRegion(element, x, y, (byte)31)) {
            if(guard == 73) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lk.ax(" + ')');
      }
   }

   boolean isPointHitBounds(int x, int y) {
      return this.isInsideFootprint(x, y, 1983906864) || isPointInRegion(this, x, y, (byte)127);
   }

   /**
    * Instance copy of isPointInArea with the same guard rule.
    */
   boolean isPointCoveredBy(int x, int y, byte guard) {
      try {
         if(this.isInsideFootprint(x, y, 1013173931)) {
            if(guard == 73) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if(isPointInRegion(this, x, y, (byte)31)) {
            if(guard == 73) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lk.ax(" + ')');
      }
   }
}
