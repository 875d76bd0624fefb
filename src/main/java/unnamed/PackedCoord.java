/*
 * Represents a position as plane, x and y, and converts it to and from one int. In that int, plane
 * sits in bits 28 and up, x in bits 14–27 and y in bits 0–13, and -1 means no position. equals and
 * hashCode both work on the decoded fields, and the hash is the packed int. Region-scale helpers
 * shift x and y by 13, the formatters split them by 64, and the static helpers convert between
 * unit scales with shifts of 6 and 7. The copy constructor keeps the encoded values as stored.
 */
package unnamed;

public class PackedCoord {
   // Stored values are scaled by multiplicative keys; reads multiply by the inverse key.
   public int plane;
   public int x;
   public int y;

   /**
    * Copies the stored encoded values unchanged; multiplying by 1 leaves them as they are, so no
    * decode and re-encode is needed.
    */
   public PackedCoord(PackedCoord other) {
      this.plane = other.plane * 1;
      this.x = other.x * 1;
      this.y = other.y * 1;
   }

   /**
    * Encodes each argument with its field's key. There is no range check here, so a later pack of
    * x or y above 16383 would spill into the neighbouring bit field.
    */
   public PackedCoord(int plane, int x, int y) {
      this.plane = plane * -1300689383;
      this.x = x * 1989941741;
      this.y = y * -501085879;

   }

   /**
    * With flag 1 an empty position yields -1; any other flag makes the empty case throw
    * IllegalStateException, rethrown through ErrorWrapper.wrap. A set position is packed from its
    * decoded fields.
    */
   public static int computeHash(PackedCoord coord, byte flag) {
      if(coord == null) {
         coord.toPackedChecked(flag);
      }

      try {
         if(!coord.hasPosition(2048603074)) {
            if(flag != 1) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            return pack(coord.plane * 1891528233, -37082139 * coord.x, -118146823 * coord.y, (byte)1);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.aj(" + ')');
      }
   }

   /**
    * Inverse of pack: plane keeps only two bits (0–3), and x and y keep fourteen bits each. For
    * example, 320867456, the packing of plane 1, x 3200 and y 3200, restores those values. For -1,
    * x and y stay zero.
    */
   public PackedCoord(int packed) {
      if(-1 == packed) {
         // 1300689383 is -1 times the plane's encode key, so the plane decodes to -1, which
         // hasPosition treats as no position.
         this.plane = 1300689383;
      } else {
         this.plane = (packed >> 28 & 3) * -1300689383;
         this.x = (packed >> 14 & 16383) * 1989941741;
         this.y = (packed & 16383) * -501085879;

      }
   }

   /**
    * Same test as equals but without the ErrorWrapper catch. The guard passed to fieldsEqual is
    * below its throw threshold, so a mismatch returns false.
    */
   public boolean matches(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof PackedCoord)) {
         return false;
      } else {
         PackedCoord coord = (PackedCoord)obj;
         return this.fieldsEqual(coord, 479435969);

      }
   }

   /**
    * Reuses this instance with the same decoding as the int constructor. On -1 only the plane
    * changes, so x and y keep their earlier values.
    */
   public void setFromPacked(int packed) {
      if(packed == -1) {
         this.plane = 1300689383;
      } else {
         this.plane = (packed >> 28 & 3) * -1300689383;
         this.x = (packed >> 14 & 16383) * 1989941741;
         this.y = (packed & 16383) * -501085879;

      }
   }

   /**
    * Extracts bits 14–27; for 320867456 this gives 3200.
    */
   public static int unpackX(int packed, int unused) {
      try {
         return packed >> 14 & 16383;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.ac(" + ')');
      }
   }

   /**
    * Starts empty: x and y are zero and the plane holds the no-position marker.
    */
   public PackedCoord() {
      this.plane = 1300689383;
   }

   /**
    * Multiplies by 128 with a shift of 7; localToRegion divides back, rounding toward negative
    * infinity for negative inputs.
    */
   public static int regionToLocal(int value, int unused) {
      try {
         return value << 7;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.au(" + ')');
      }
   }

   public static int localToRegion(int value, byte unused) {
      try {
         return value >> 7;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.as(" + ')');
      }
   }

   /**
    * Row-major index in a 64-wide grid: yFromRegionSpace 2 and value 5 give 133.
    */
   public static int packLocalIndex(int value, int yFromRegionSpace, int unused) {
      try {
         return (yFromRegionSpace << 6) + value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.ah(" + ')');
      }
   }

   /**
    * Scales by 128 and adds 64, the middle of the 128-unit cell; value 3 gives 448.
    */
   public static int localCenter(int value, int unused) {
      try {
         return (value << 7) + 64;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.ap(" + ')');
      }
   }

   /**
    * For -1 with modeFlag at or above -1396170113, the object is left untouched; below that, the
    * no-position marker is stored. Other values decode as in the int constructor.
    */
   public void setFromPackedChecked(int packed, int modeFlag) {
      try {
         if(packed == -1) {
            if(modeFlag >= -1396170113) {
               return;
            }

            this.plane = 1300689383;
         } else {
            this.plane = (packed >> 28 & 3) * -1300689383;
            this.x = (packed >> 14 & 16383) * 1989941741;
            this.y = (packed & 16383) * -501085879;

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.am(" + ')');
      }
   }

   /**
    * Same as localToRegion; shiftRight7 repeats it as well.
    */
   public static int regionOf(int value) {
      return value >> 7;
   }

   public static int localOffset(int value) {
      return (value << 7) + 276067174;
   }

   /**
    * Static form of setFromParts. It takes 8 bits each of x and y from packed, multiplies them by
    * 8192 and adds the offsets. It copies everything above bit 27 to plane without a mask, so a
    * packed value with bit 31 set gives a negative plane. For xPart 50 and xOffset 5, x decodes to
    * 409605.
    */
   public static void unpackInto(PackedCoord coord, int packed, int xOffset, int yOffset, int unused) {
      if(coord == null) {
         coord.writeYFromParts(packed, packed, packed, packed);
      }

      try {
         int xPart = packed >> 14 & 255;
         int yPart = packed & 255;
         coord.plane = -1300689383 * (packed >> 28);
         coord.x = ((xPart << 13) + xOffset) * 1989941741;
         coord.y = -501085879 * (yOffset + (yPart << 13));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.ay(" + ')');
      }
   }

   public void reassignPacked(int packed) {
      if(packed == -1) {
         this.plane = 1300689383;
      } else {
         this.plane = (packed >> 28 & 3) * -1300689383;
         this.x = (packed >> 14 & 16383) * 1989941741;
         this.y = (packed & 16383) * -501085879;
      }
   }

   /**
    * Returns -1 for an empty position, so -1 is both the no-position code and the input that the
    * decoding methods turn back into an empty position.
    */
   public int toPacked() {
      if(!this.hasPosition(1645921758)) {
         return -1;
      } else {
         return pack(this.plane * 1891528233, -37082139 * this.x, -118146823 * this.y,(byte)1);
      }
   }

   @Override
   public boolean equals(Object obj) {
      try {
         if(this == obj) {
            return true;
         } else if(!(obj instanceof PackedCoord)) {
            return false;
         } else {
            PackedCoord coord = (PackedCoord)obj;
            return this.fieldsEqual(coord, -732194851);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.equals(" + ')');
      }
   }

   /**
    * Compares decoded plane, x and y in that order. A guard of 505838481 or more turns the first
    * mismatch into IllegalStateException. The guards passed within this class are all smaller, so
    * those calls get false.
    */
   boolean fieldsEqual(PackedCoord other, int guard) {
      try {
         if(1891528233 * this.plane != other.plane * 1891528233) {
            if(guard >= 505838481) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(-37082139 * other.x != this.x * -37082139) {
            if(guard >= 505838481) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(-118146823 * this.y != -118146823 * other.y) {
            if(guard >= 505838481) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.ai(" + ')');
      }
   }

   public static void setPackedFields(PackedCoord coord, int heightClass, int xOffset, int yOffset) {
      if(coord == null) {
         coord.hashValue();
      }

      int xPart = heightClass >> 14 & 255;
      int yPart = heightClass & 255;
      coord.plane = -1300689383 * (heightClass >> 28);
      coord.x = ((xPart << 13) + xOffset) * 1989941741;
      coord.y = -501085879 * (yOffset + (yPart << 13));
   }

   /**
    * Hashes to the packed int, or -1 when empty. This agrees with equals, because equal decoded
    * fields pack to the same value.
    */
   @Override
   public int hashCode() {
      try {
         return computeHash(this, (byte)1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.hashCode(" + ')');
      }
   }

   public static int planeOfPacked(int packed) {
      return packed >> 28;
   }

   /**
    * Packs plane with x and y divided by 8192, the coarse units that setFromParts multiplies back;
    * x 409605 goes into the x field as 50.
    */
   public static int packRegionChecked(PackedCoord coord, int unused) {
	   if(coord == null) {
		   coord.packRegionAlt(unused);
	   }

	   try {
		   return pack(coord.plane * 1891528233, coord.x * -37082139 >> 13, -118146823 * coord.y >> 13, (byte)1);
	   } catch (RuntimeException e) {
		   throw ErrorWrapper.wrap(e, "ng.ag(" + ')');
	   }
   }

   /**
    * Joins plane, x and y divided by 64, then x and y modulo 64; plane 0, x 3200 and y 3205 with
    * "," give "0,50,50,0,5". modeFlag is not read.
    */
   String formatWith(String separator, int modeFlag) {
      try {
         return this.plane * 1891528233 + separator + (-37082139 * this.x >> 6) + separator + (-118146823 * this.y >> 6) + separator + (this.x * -37082139 & 63) + separator + (-118146823 * this.y & 63);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.ak(" + ')');
      }
   }

   public boolean isSameAs(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof PackedCoord)) {
         return false;
      } else {
         PackedCoord coord = (PackedCoord)obj;
         return this.fieldsEqual(coord, -861289095);
      }
   }

   public static int shiftRight7(int value) {
      return value >> 7;
   }



   /**
    * Combines the fields with OR and no masking. Callers must keep x and y within 0–16383 and
    * plane within 0–3 for the decoding methods to return the same values. Plane 1, x 3200 and y
    * 3200 give 320867456.
    */
   public static int pack(int plane, int x, int y, byte unused) {
      try {
         return plane << 28 | x << 14 | y;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.al(" + ')');
      }
   }

   /**
    * Comma-separated form, identical to what toString returns.
    */
   public String formatDefault() {
      return this.formatWith(",", 1511967044);
   }

   public boolean equalsAs(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof PackedCoord)) {
         return false;
      } else {
         PackedCoord coord = (PackedCoord)obj;
         return this.fieldsEqual(coord, -1462435397);
      }
   }

   public static boolean sameCoordObject(PackedCoord coord, Object obj) {
      if(coord == null) {
         return coord.matches(obj);
      } else if(coord == obj) {
         return true;
      } else if(!(obj instanceof PackedCoord)) {
         return false;
      } else {
         PackedCoord otherCoord = (PackedCoord)obj;
         return coord.fieldsEqual(otherCoord, -1471844810);
      }
   }

   public int hashValue() {
      return computeHash(this, (byte)1);
   }

   public static int shiftLeft7(int value) {
      return value << 7;
   }

   /**
    * Same bit layout as pack, without the catch; packCoordAlt and packCoordB repeat it.
    */
   public static int packCoord(int plane, int x, int y) {
      return plane << 28 | x << 14 | y;
   }

   /**
    * Instance form of unpackInto; setFromPartsMasked and setFromPartsOffset perform exactly the
    * same steps.
    */
   public void setFromParts(int packed, int xOffset, int yOffset) {
      int xPart = packed >> 14 & 255;
      int yPart = packed & 255;
      this.plane = -1300689383 * (packed >> 28);
      this.x = ((xPart << 13) + xOffset) * 1989941741;
      this.y = -501085879 * (yOffset + (yPart << 13));
   }

   public void setFromPartsMasked(int packed, int xOffset, int yOffset) {
      int xPart = packed >> 14 & 255;
      int yPart = packed & 255;
      this.plane = -1300689383 * (packed >> 28);
      this.x = ((xPart << 13) + xOffset) * 1989941741;
      this.y = -501085879 * (yOffset + (yPart << 13));
   }

   /**
    * Arithmetic shift without a mask, so unlike the decoding constructor, a set bit 31 gives a
    * negative plane and values 4–7 pass through.
    */
   public static int planeOf(int packed) {
      return packed >> 28;
   }

   public static int xOf(int packed) {
      return packed >> 14 & 16383;
   }

   public static int yOf(int packed) {
      return packed & 16383;
   }

   /**
    * Keeps the low 14 bits, which hold the y field of a packed int; lowMaskB, lowMaskC and
    * lowMaskCoord do the same.
    */
   public static int lowMask(int value) {
      return value & 16383;
   }

   public static int lowMaskB(int value) {
      return value & 16383;
   }

   String formatWithSeparator(String separator) {
      return this.plane * 1891528233 + separator + (-37082139 * this.x >> 6) + separator + (-118146823 * this.y >> 6) + separator + (this.x * -37082139 & 63) + separator + (-118146823 * this.y & 63);
   }

   public static int regionToLocalAlt(int region) {
      return region << 7;
   }

   /**
    * Returns the second argument times 64 plus the first; localIndexOf(5, 2) is 133, matching
    * packLocalIndex(5, 2, ...).
    */
   public static int localIndexOf(int y, int x) {
      return (x << 6) + y;
   }

   public static int regionToLocalB(int value) {
      return value << 7;
   }

   public static int regionToLocalC(int value) {
      return value << 7;
   }

   public static int planeOfChecked(int packed, int unused) {
      try {
         return packed >> 28;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.ab(" + ')');
      }
   }

   public static int packCoordAlt(int plane, int x, int y) {
      return plane << 28 | x << 14 | y;
   }

   public static int localIndexOfB(int y, int x) {
      return (x << 6) + y;
   }

   public static int lowMaskC(int value) {
      return value & 16383;
   }

   public static int localIndexOfC(int y, int x) {
      return (x << 6) + y;
   }

   public static int localIndexOfD(int y, int x) {
      return (x << 6) + y;
   }

   /**
    * True unless the decoded plane is -1; the argument is not read.
    */
   boolean hasPosition(int unusedSeed) {
      try {
         return 1891528233 * this.plane != -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.aa(" + ')');
      }
   }

   public static int localOffsetB(int value) {
      return (value << 7) + 1102928375;
   }

   public static int localCenterB(int value) {
      return (value << 7) + 64;
   }

   @Override
   public String toString() {
      try {
         return this.formatWith(",", 728847260);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.toString(" + ')');
      }
   }

   public void loadPackedAlt(int packed) {
      if(packed == -1) {
         this.plane = 1300689383;
      } else {
         this.plane = (packed >> 28 & 3) * -1300689383;
         this.x = 1989941741 * (packed >> 14 & 16383);
         this.y = (packed & 16383) * -501085879;
      }
   }

   /**
    * Same decoding as setFromPacked with the branches in the other order; loadPacked,
    * loadPackedAlt and reassignPacked do the same.
    */
   public void resetFromPacked(int packed) {
      if (packed != -1) {
         this.plane = (packed >> 28 & 3) * -1300689383;
         this.x = (packed >> 14 & 16383) * 1989941741;
         this.y = (packed & 16383) * -501085879;
      } else {
         this.plane = 1300689383;
      }
   }

   public static int packCoordB(int plane, int x, int y) {
      return plane << 28 | x << 14 | y;
   }

   public void loadPacked(int packed) {
      if(packed != -1) {
         this.plane = (packed >> 28 & 3) * -1300689383;
         this.x = (packed >> 14 & 16383) * 1989941741;
         this.y = (packed & 16383) * -501085879;
      }  else {
         this.plane = 1300689383;
      }
   }

   public String formatDefaultAlt() {
      return this.formatWith(",", 89014085);
   }

   public static void resetClientState(client client) {
      if (client == null) {
         client.isMenuOpen();
      }
   }

   public void setFromPartsOffset(int packed, int xOffset, int yOffset) {
      int xPart = packed >> 14 & 255;
      int yPart = packed & 255;
      this.plane = -1300689383 * (packed >> 28);
      this.x = ((xPart << 13) + xOffset) * 1989941741;
      this.y = -501085879 * (yOffset + (yPart << 13));
   }

   /**
    * Same test as hasPosition. fieldsEqualB, C and D likewise repeat fieldsEqual without its
    * guard, so they return false on any mismatch.
    */
   boolean hasPositionAlt() {
      return 1891528233 * this.plane != -1;
   }

   boolean fieldsEqualB(PackedCoord other) {
      if(1891528233 * this.plane != other.plane * 1891528233) {
         return false;
      } else if(-37082139 * other.x != this.x * -37082139) {
         return false;
      } else if(-118146823 * this.y != -118146823 * other.y) {
         return false;
      } else {
         return true;
      }
   }

   boolean fieldsEqualC(PackedCoord other) {
      if(1891528233 * this.plane != other.plane * 1891528233) {
         return false;
      } else if(-37082139 * other.x != this.x * -37082139) {
         return false;
      } else if(-118146823 * this.y != -118146823 * other.y) {
         return false;
      } else {
         return true;
      }
   }

   boolean fieldsEqualD(PackedCoord other) {
      if(1891528233 * this.plane != other.plane * 1891528233) {
         return false;
      } else if(-37082139 * other.x != this.x * -37082139) {
         return false;
      } else if(-118146823 * this.y != -118146823 * other.y) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Same as packRegionChecked without the catch: plane stays as it is, while x and y drop their
    * low 13 bits.
    */
   public static int packRegion(PackedCoord coord) {
      return pack(coord.plane * 1891528233, coord.x * -37082139 >> 13, -118146823 * coord.y >> 13, (byte)1);
   }

   String formatRegionWith(String separator) {
      return this.plane * 1891528233 + separator + (-37082139 * this.x >> 6) + separator + (-118146823 * this.y >> 6) + separator + (this.x * -37082139 & 63) + separator + (-118146823 * this.y & 63);
   }
   String formatLocalWith(String separator) {
      return this.plane * 1891528233 + separator + (-37082139 * this.x >> 6) + separator + (-118146823 * this.y >> 6) + separator + (this.x * -37082139 & 63) + separator + (-118146823 * this.y & 63);
   }

   public static int lowMaskCoord(int value, byte unused) {
      try {
         return value & 16383;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.av(" + ')');
      }
   }

   /**
    * Instance form of computeHash, with the same flag rule for the empty case.
    */
   public int toPackedChecked(byte flag) {
      try {
         if(!this.hasPosition(2048603074)) {
            if(flag != 1) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            return pack(this.plane * 1891528233, -37082139 * this.x, -118146823 * this.y, (byte)1);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.aj(" + ')');
      }
   }

   public void writeYFromParts(int packed, int xOffset, int yOffset, int unused) {
      try {
         int xPart = packed >> 14 & 255;
         int yPart = packed & 255;
         this.y = -1300689383 * (packed >> 28);
         this.y = ((xPart << 13) + xOffset) * 1989941741;
         this.y = -501085879 * (yOffset + (yPart << 13));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.ay(" + ')');
      }
   }

   /**
    * Instance form of packRegion that rethrows any RuntimeException through ErrorWrapper.wrap.
    */
   public int packRegionAlt(int unused) {
      try {
         return pack(this.plane * 1891528233, this.x * -37082139 >> 13, -118146823 * this.y >> 13, (byte)1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ng.ag(" + ')');
      }
   }
}
