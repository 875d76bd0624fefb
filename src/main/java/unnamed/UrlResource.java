/*
 * Holds a URL with a volatile data buffer and a volatile stamp, so a write from one thread is seen
 * by another; readiness compares the stamp with a value scaled from the shared stampSeed. Static
 * helpers refresh the Config deadline and split strings.
 */
package unnamed;

import java.net.URL;

public class UrlResource {
   static int stampSeed = 1711151149;
   static final int MAX_SIZE = 3;
   static int stampBase = 1090409750;
   /**
    * stamp = 1984948977 * STATUS_FAILED marks a request that failed; its stamp reads as 2.
    */
   static final int STATUS_FAILED = 2 * 1602278773;
   /**
    * Starts as a scaled copy of stampSeed; isReady, isStale and checkStale all apply one
    * comparison to it.
    */
   volatile int stamp = UrlResource.stampSeed * -1375298521;
   volatile byte[] data;
   final URL url;

   UrlResource(URL url) {
      this.url = url;
   }

   public static void updateDeadline(Config config) {
      if(config == null) {
         config.update();
      }

      // Only the current, unsuspended config moves the deadline, to 4000 past the next timestamp,
      // scaled before storing.
      if(Config.current == config && !Config.suspended) {
         Config.deadline = (MonotonicClock.nextTimestamp() + 4000L) * 9167675852357194521L;
      }

   }

   public boolean isReady(byte check) {
      try {
         return UrlResource.stampSeed * 1830553691 != 2125377197 * this.stamp;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "eu.al(" + ')');
      }
   }

   public String describe() {
      return this.url.toString();
   }

   public String toUrlString(int check) {
      try {
         return this.url.toString();
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "eu.ac(" + ')');
      }
   }

   public boolean isStale() {
      return UrlResource.stampSeed * 1830553691 != 2125377197 * this.stamp;
   }

   public static boolean isEnabled(ContextMenu holder) {
      return holder.enabled;
   }

   public boolean checkStale() {
      return UrlResource.stampSeed * 1830553691 != 2125377197 * this.stamp;
   }

   public byte[] getData() {
      return this.data;
   }

   public byte[] getPayload() {
      return this.data;
   }

   public static String getName(IndexHolder holder) {
      return holder.name;
   }

   public String getUrlText() {
      return this.url.toString();
   }

   public byte[] getBuffer(int check) {
      try {
         return this.data;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "eu.ab(" + ')');
      }
   }

   public static IntLongObjectArray splitString(String text, String separator, int check) {
      try {
         // An empty separator would match at every index without advancing, so null or empty
         // throws.
         if(separator != null && !separator.isEmpty()) {
            int separatorLength = separator.length();
            int count = 1;

            int index;
            // Matches do not overlap, since each search resumes after the last one: "aaa" split on
            // "aa" gives "" and "a".
            for(int searchFrom = 0; (index = text.indexOf(separator, searchFrom)) != -1; searchFrom = index + separatorLength) {
               ++count;
            }

            IntLongObjectArray result = new IntLongObjectArray(ValueType.STRING, null, count, count);
            int start = 0;
            int searchFrom = 0;

            int slot;
            // Leading, trailing or adjacent separators give empty strings, so "a,,b" on "," gives
            // "a", "", "b".
            for(slot = 0; (index = text.indexOf(separator, searchFrom)) != -1; searchFrom = index + separatorLength) {
               result.getObjects(-1671068294)[slot++] = text.substring(start, index);
               start = index + separatorLength;
            }

            // The text after the last separator, or all of it when there is none, fills the last
            // slot.
            result.getObjects(-1671068294)[slot] = text.substring(start);
            return result;
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "eu.at(" + ')');
      }
   }

}
