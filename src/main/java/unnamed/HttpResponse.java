/*
 * Holds one HTTP response (status code, reason phrase, header map and body text) read from an
 * HttpURLConnection, or built from a message alone when there is no connection. It also carries
 * static helpers: one opens a preferences file store, one clears an item container, one parses
 * decimal text, one notifies a loaded resource entry and one unpacks a 12-bit field from a long.
 * Most methods catch RuntimeException and rethrow it through ErrorWrapper.wrap with a short tag
 * string.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;

public class HttpResponse {

   public static Archive archive;
   final String statusMessage;
   final Map headers;
   final String body;
   // stored multiplied by a constant; read back through the inverse multiplier
   final int statusCode;
   static final int STATE_READY = 2;
   public static Archive fallbackArchive;
   /**
    * The font archive the hitsplat definitions (ObjectDefinition4) load their fonts from.
    */
   static Archive sharedHandler;
   public static final int STATE_DONE = 2;


   HttpResponse(HttpURLConnection connection) throws IOException {
      this.statusCode = connection.getResponseCode() * -145493691;
      this.statusMessage = connection.getResponseMessage();
      this.headers = connection.getHeaderFields();
      StringBuilder body = new StringBuilder();
      // Codes of 300 and above read the error stream and lower codes the normal stream: a 404
      // reads getErrorStream(), a 200 reads getInputStream().
      InputStream is = -1841759859 * this.statusCode >= 300?connection.getErrorStream():connection.getInputStream();
      // getErrorStream() returns null when the server sent no error body; the body then stays
      // empty.
      if(null != is) {
         InputStreamReader i = new InputStreamReader(is);
         BufferedReader r = new BufferedReader(i);

         String line;
         // readLine() drops line terminators, so the lines are joined with no separators: a body
         // of "a\nb" is stored as "ab".
         while((line = r.readLine()) != null) {
            body.append(line);
         }

         // Only the raw stream is closed; the readers wrapping it need no separate close.
         is.close();
      }

      this.body = body.toString();
   }

   public static int getSlot(SlotNode entry) {
      // a null entry is dereferenced on purpose so the call fails right here
      if(entry == null) {
         entry.check();
      }

      return -322502854 * entry.slot;
   }

   /**
    * Builds a response without a connection: headers are null and the body is empty, so callers of
    * the header getters must handle null.
    */
   HttpResponse(String statusMessage) {
      this.statusCode = 1932065744;
      this.statusMessage = statusMessage;
      this.headers = null;
      this.body = "";
   }

   /**
    * Returns the same decoded code as getStatusCode(), but wraps any RuntimeException.
    */
   public int getStatusCodeAt(int guard) {
      try {
         return this.statusCode * -1841759859;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "az.al(" + ')');
      }
   }

   public String getBody() {
      return this.body;
   }

   public Map getHeadersAt(int guard) {
      try {
         return this.headers;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "az.ac(" + ')');
      }
   }

   public String getBodyAt(int guard) {
      try {
         return this.body;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "az.av(" + ')');
      }
   }

   public int getStatusCode() {
      return -1841759859 * this.statusCode;
   }

   public int getResponseCode() {
      return -1841759859 * this.statusCode;
   }

   public String getStatusMessage() {
      return this.statusMessage;
   }

   public String getReasonPhrase() {
      return this.statusMessage;
   }

   /**
    * Opens the store in three steps. First it tries "preferences"+name+".dat" under FileStore.file
    * if that file exists. Next, unless cdnOnly is set, it tries a "studio_" file under
    * ResourceCache2.label. Last, it opens or creates the first file. An IOException in either of
    * the first two steps only moves on to the next step.
    */
   public static RandomAccessStore openPreferencesFile(String name, String scope, boolean cdnOnly, byte guard) {
      try {
         File primary = new File(FileStore.file, "preferences" + name + ".dat");
         if(primary.exists()) {
            if(guard == 5) {
               throw new IllegalStateException();
            }

            try {
               return new RandomAccessStore(primary, "rw", 10000L);
            } catch (IOException e) {
               ;
            }
         }

         String cycle = "";
         // The suffix comes from the decoded counter: 33 gives "_rc", 34 gives "_wip", and any
         // other value gives none. With scope "x", name "2" and 33, the file is
         // "studio_x_preferences2_rc.dat".
         if(1604886559 * GameSettings.sharedCounter == 33) {
            if(guard == 5) {
               throw new IllegalStateException();
            }

            cycle = "_rc";
         } else if(34 == 1604886559 * GameSettings.sharedCounter) {
            if(guard == 5) {
               throw new IllegalStateException();
            }

            cycle = "_wip";
         }

         File main = new File(ResourceCache2.label, "studio_" + scope + "_preferences" + name + cycle + ".dat");
         if(!cdnOnly && main.exists()) {
            try {
               return new RandomAccessStore(main, "rw", 10000L);
            } catch (IOException e) {
               ;
            }
         }

         try {
            return new RandomAccessStore(primary, "rw", 10000L);
         } catch (IOException e) {
            // If the last path cannot be opened either, an IOException becomes a message-less
            // RuntimeException, which the outer catch then wraps.
            throw new RuntimeException();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "az.av(" + ')');
      }
   }

   /**
    * Parses text in base 10 by passing radix 10 and the flag true to StreamMixer.parseInt.
    */
   public static int parseDecimalInt(CharSequence text, int guard) {
      try {
         return StreamMixer.parseInt(text, 10, true, (byte)32);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "az.av(" + ')');
      }
   }

   public Map getHeaders() {
      return this.headers;
   }

   public Map getHeaderFields() {
      return this.headers;
   }

   public Map getHeaderMap() {
      return this.headers;
   }

   static void resetCacheEntry(int slot, byte guard) {
      try {
         // The container is looked up by slot in ItemContainerImpl.caches. If none exists nothing
         // is cleared; a guard of 0 throws instead.
         ItemContainerImpl container = (ItemContainerImpl)NodeHashTable.findStatic(ItemContainerImpl.caches, slot);
         if(container == null) {
            if(guard == 0) {
               throw new IllegalStateException();
            }
         } else {
            // Every slot is emptied in place: id -1 and quantity 0. The array lengths are kept.
            for(int index = 0; index < container.ids.length; ++index) {
               container.ids[index] = -1;
               container.quantities[index] = 0;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "az.au(" + ')');
      }
   }

   public Map getAllHeaders() {
      return this.headers;
   }

   static final void notifyChild(int i, int value, int guard) {
      try {
         // The entry is notified only if its group loads; otherwise nothing happens, unless the
         // guard is at least 795714399, which throws.
         if(!ComponentRegistry2.resourceCache.loadGroup(i, 1068039244)) {
            if(guard >= 795714399) {
               throw new IllegalStateException();
            }
         } else {
            MapStore4.notifyEntry(ComponentRegistry2.resourceCache.entries[i], value, 547382223);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "az.nd(" + ')');
      }
   }

   static int extractField12(long value) {
      try {
         // Takes the top 12 bits (52 to 63) of the long: a value whose top bits are 0x001 gives 1.
         int field = (int)(value >>> 52 & 4095L);
         // The all-ones pattern 4095 is returned as -1 instead.
         if(4095L == (long)field) {
            field = -1;
         }

         return field;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "az.am(" + ')');
      }
   }

   public String getStatusMessageAt(int guard) {
      try {
         return this.statusMessage;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "az.ab(" + ')');
      }
   }

   public Map getResponseHeaders() {
      return this.headers;
   }
}
