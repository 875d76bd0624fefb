/*
 * Orders SortKey objects by their flags field, with the direction fixed at construction; every
 * compare entry point reduces to the same scaled difference. The class also has equality variants
 * that compare by reference, a split sleep helper and a bit-mask helper, and guarded methods
 * rethrow runtime failures through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import java.util.Comparator;

public class RankComparator implements Comparator {
   static final int LIMIT = 5;
   static final String DISPLAY_NAME_KEY = "JX_DISPLAY_NAME";
   static final int MIN_RANK = 3;
   public static final int FLAG_BASE = 65;
   /**
    * True makes first's scaled flags the minuend; false swaps the operands, which reverses the
    * order.
    */
   final boolean descending;

   public boolean identityEquals(Object other) {
      return super.equals(other);
   }

   /**
    * Both branches subtract scaled flags in int arithmetic, so equal flags give zero and swapping
    * the operands negates the result; the check must equal the value the callers here pass, but it
    * is tested only on the descending branch.
    */
   int compareRank(SortKey first, SortKey second, int check) {
      try {
         int result;
         if(this.descending) {
            if(check != -491930169) {
               throw new IllegalStateException();
            }

            result = -1604326975 * first.flags - second.flags * -1604326975;
         } else {
            result = -1604326975 * second.flags - -1604326975 * first.flags;
         }

         return result;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "et.al(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareRank((SortKey)first, (SortKey)second, -491930169);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "et.compare(" + ')');
      }
   }

   public int compareItems(Object first, Object second) {
      return this.compareRank((SortKey)first, (SortKey)second, -491930169);
   }

   public static boolean equalsVia(RankComparator comparator, Object other) {
      // a null comparator fails here with a NullPointerException
      if(comparator == null) {
         comparator.equals(other);
      }

      return comparator.superEquals(other);
   }

   /**
    * Uses Object's reference comparison, so two comparators are equal only when they are the same
    * instance, like the other equality variants.
    */
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "et.equals(" + ')');
      }
   }

   public RankComparator(boolean descending) {
      this.descending = descending;
   }

   public static int compareWith(RankComparator comparator, Object first, Object second) {
      if(comparator == null) {
         comparator.equals(first);
      }

      return comparator.compareRank((SortKey)first, (SortKey)second, -491930169);
   }

   public boolean equalsDefault(Object other) {
      return super.equals(other);
   }

   /**
    * Repeats compareRank's formula without the check argument; compareRanksAlt below is identical.
    */
   public static int compareRanks(RankComparator comparator, SortKey first, SortKey second) {
      return comparator.descending?-1604326975 * first.flags - second.flags * -1604326975:-1604326975 * second.flags - -1604326975 * first.flags;
   }

   /**
    * Non-positive durations return at once; a multiple of ten is split into two sleeps, so 20
    * becomes 19 then 1, and any other value sleeps once.
    */
   public static final void pauseTicks(long duration) {
      try {
         if(duration <= 0L) {
            return;
         }

         if(duration % 10L == 0L) {
            FallbackRandom.sleep(duration - 1L);
            FallbackRandom.sleep(1L);
         } else {
            FallbackRandom.sleep(duration);
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "et.al(" + ')');
      }
   }

   public boolean equalsBase(Object other) {
      return super.equals(other);
   }

   /**
    * The mask index is the width of the bit range, highBit - lowBit + 1, and the mask is shifted
    * up to lowBit before the OR, so bits 3 to 5 use bitMasks[3] << 3. The last argument is not
    * read.
    */
   public static int insertBits(int value, int lowBit, int highBit, int unused) {
      try {
         return value | PacketReader.bitMasks[highBit - lowBit + 1] << lowBit;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "et.av(" + ')');
      }
   }

   public static int compareRanksAlt(RankComparator comparator, SortKey first, SortKey second) {
      return comparator.descending?-1604326975 * first.flags - second.flags * -1604326975:-1604326975 * second.flags - -1604326975 * first.flags;
   }

   public int compareBy(Object first, Object second) {
      return this.compareRank((SortKey)first, (SortKey)second, -491930169);
   }

   private boolean superEquals(Object other) {
      return super.equals(other);
   }
}
