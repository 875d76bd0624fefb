/*
 * Keeps a static registry of chat lines and serves a few lookups for game data. Each line added is
 * stored in three places: its per-id `Bucket` in `entries`, the keyed `nodes` table, and the
 * ordered `nodeList`. The order in `nodeList` is what the neighbour lookups walk. The remaining
 * static helpers forward messages to `ChatType`, reset or dump every stored line, and record
 * client cycles. One helper loads `ParamDefinition`s through a cache-then-archive path.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ComponentRegistry {
   /**
    * Maps an integer id to the `Bucket` that holds that id's lines; a bucket is created on first
    * add.
    */
   static final Map entries = new HashMap();
   /**
    * Lines keyed by their scaled id, with capacity 1024; also iterated by the dump and refresh
    * helpers.
    */
   static final IntKeyedList nodes = new IntKeyedList(1024);
   /**
    * Running state for `nextId` and `nextIdAlt`; reset to 0 by `clearAll`.
    */
   static int counter = 0;
   /**
    * All added lines in insertion order; its `head` is the sentinel that the neighbour lookups
    * test against.
    */
   static final NodeList nodeList = new NodeList();

   /**
    * The key of the default script for a trigger type: the type with -2 above it.
    */
   static int getKey(int type, byte guard) {
      // Subtracts 512 and ignores `guard`; for example, type 600 gives 88.
      return type + -512;
   }
   public static final int DEFAULT_SIZE = 8;
   static final int MAGIC_SEED = 42;

   public static int[][] getSubArrays(Grid grid) {
      // Returns the grid's own array reference, so writes through the result change the grid.
      return grid.flags;
   }

   static int nextId() {
      // Advances the shared counter by a fixed step and derives the result from it, so the
      // sequence restarts after `clearAll`.
      return (counter += 1208263725) * -248689755 - 1;
   }

   ComponentRegistry() throws Throwable {
      // Always throws, so the class is used only through its static members.
      throw new Error();
   }

   static int getValueById(int id) {
      Bucket bucket = (Bucket)entries.get(Integer.valueOf(id));
      // Missing ids yield 0 without creating a bucket.
      return bucket == null?0:Bucket.getValue(bucket, 268679899);
   }

   static void addEntry(int id, String name, String sender, String text) {
      Bucket bucket = (Bucket)entries.get(Integer.valueOf(id));
      if(null == bucket) {
         bucket = new Bucket();
         entries.put(Integer.valueOf(id), bucket);
      }

      // The line is created and stored by the bucket first. It is then indexed in `nodes` under
      // its scaled id and appended to `nodeList`.
      ChatLine line = bucket.addLine(id, name, sender, text, 1965292955);
      nodes.put(line, -1163384433 * line.id);
      nodeList.addLast(line);
      // Records the current game cycle as the last chat change.
      client.chatUpdateCycle = -1752274081 * client.gameCycle;
   }

   static void addMessageA(int type, String sender, String text) {
      ChatType.addChatMessage(type, sender, text, (String)null, (byte)62);
   }

   static void addMessageB(int type, String sender, String text) {
      ChatType.addChatMessage(type, sender, text, (String)null, (byte)91);
   }

   static void addMessageC(int type, String sender, String text) {
      ChatType.addChatMessage(type, sender, text, (String)null, (byte)39);
   }

   static int nextIdAlt() {
      return (counter += 1208263725) * -248689755 - 1;
   }

   static int getParentIndex(int id) {
      ChatLine line = (ChatLine)nodes.get(id);
      if(line == null) {
         return -1;
      } else {
         // Returns the id of the line added after this one. Returns -1 when the id is unknown or
         // the line is last, since its `next` is then the list sentinel.
         return nodeList.head == line.next?-1:-1163384433 * ((ChatLine)line.next).id;
      }
   }

   static ChatLine getNodeAt(int id) {
      return (ChatLine)nodes.get(id);
   }

   static void addEntryAlt(int id, String name, String sender, String text) {
      Bucket bucket = (Bucket)entries.get(Integer.valueOf(id));
      if(null == bucket) {
         bucket = new Bucket();
         entries.put(Integer.valueOf(id), bucket);
      }

      ChatLine line = bucket.addLine(id, name, sender, text, 1000439046);
      nodes.put(line, -1163384433 * line.id);
      nodeList.addLast(line);
      client.chatUpdateCycle = -1752274081 * client.gameCycle;
   }

   static String dumpAll() {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         if(line.name != null && !line.name.isEmpty()) {
            // The `name:` prefix is written only for a non-null, non-empty name; an empty registry
            // yields an empty string.
            builder.append(line.name).append(':');
         }

         builder.append(line.value).append('\n');
      }

      return builder.toString();
   }

   static int getFlagsById(int id) {
      Bucket bucket = (Bucket)entries.get(Integer.valueOf(id));
      return bucket == null?0:Bucket.getValue(bucket, -151058357);
   }

   static ChatLine getNodeByKey(int id) {
      return (ChatLine)nodes.get(id);
   }

   static int getCountById(int id) {
      Bucket bucket = (Bucket)entries.get(Integer.valueOf(id));
      return bucket == null?0:Bucket.getValue(bucket, -1859321745);
   }

   static void clearAll() {
      // Clears all three stores together so lookups cannot find a line in one store but not
      // another.
      entries.clear();
      nodes.clear();
      nodeList.clear();
      counter = 0;
   }

   static void refreshNodesA() {
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         line.resetMode(1044839689);
      }

   }

   static void refreshNodesB() {
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         line.resetMode(-368173393);
      }

   }

   static void refreshNodesC() {
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         ChatLine.setStateDefault(line, (byte)1);
      }

   }

   static void refreshNodesD() {
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         line.resetMode(1541594736);
      }

   }

   static void refreshNodesE() {
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         ChatLine.setStateDefault(line, (byte)1);
      }

   }

   static void refreshNodesF() {
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         ChatLine.setStateDefault(line, (byte)1);
      }

   }

   static void refreshNodesG() {
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         ChatLine.setStateDefault(line, (byte)1);
      }

   }

   static int getParentIndexAlt(int id) {
      ChatLine line = (ChatLine)nodes.get(id);
      if(null == line) {
         return -1;
      } else {
         // Looks backwards: returns the id of the line added before this one, or -1 for the first
         // line or an unknown id.
         return line.prev == nodeList.head?-1:((ChatLine)line.prev).id * -1163384433;
      }
   }

   static void refreshNodesH() {
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         ChatLine.setStateDefault(line, (byte)1);
      }

   }

   static int getCountAlt(int id) {
      Bucket bucket = (Bucket)entries.get(Integer.valueOf(id));
      return bucket == null?0:Bucket.getValue(bucket, 1719069671);
   }

   static int getParentIndexB(int id) {
      ChatLine line = (ChatLine)nodes.get(id);
      if(line == null) {
         return -1;
      } else {
         return nodeList.head == line.next?-1:-1163384433 * ((ChatLine)line.next).id;
      }
   }

   static int getParentIndexC(int id) {
      ChatLine line = (ChatLine)nodes.get(id);
      if(line == null) {
         return -1;
      } else {
         return nodeList.head == line.next?-1:-1163384433 * ((ChatLine)line.next).id;
      }
   }

   static ChatLine getBucketEntry(int id, int index) {
      // Looks up the bucket and passes it on, even when it is absent.
      return Bucket.getEntry((Bucket)entries.get(Integer.valueOf(id)), index, 1140408860);
   }

   static int getParentIndexD(int id) {
      ChatLine line = (ChatLine)nodes.get(id);
      if(null == line) {
         return -1;
      } else {
         return line.prev == nodeList.head?-1:((ChatLine)line.prev).id * -1163384433;
      }
   }

   static void refreshNodesI() {
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         line.resetMode(-1823338919);
      }

   }

   static String dumpNodes() {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         if(line.name != null && !line.name.isEmpty()) {
            builder.append(line.name).append(':');
         }

         builder.append(line.value).append('\n');
      }

      return builder.toString();
   }

   static String dumpNodesWithSuffix() {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         ChatLine line = (ChatLine)iterator.next();
         if(line.name != null && !line.name.isEmpty()) {
            // `append(int)` writes the number's decimal digits, so named lines get that digit text
            // between name and value instead of a colon.
            builder.append(line.name).append(1080737938);
         }

         builder.append(line.value).append('\n');
      }

      return builder.toString();
   }

   static final void flushClient(byte unused) {
      try {
         // Stores a value derived from the current game cycle and marks the client flags
         // initialized.
         client.lastFlushCycle = -904266871 * client.gameCycle;
         ClientFlags.initialized = true;
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown wrapped with a short tag naming the method.
         throw ErrorWrapper.wrap(e, "df.oq(" + ')');
      }
   }

   public static ParamDefinition getDefinition(int id, int check) {
      try {
         ParamDefinition definition = (ParamDefinition)ParamDefinition.cache.get(id);
         if(null != definition) {
            // `check` must exceed 257721411 on both paths; otherwise an `IllegalStateException` is
            // thrown and then wrapped by the catch below.
            if(check > 257721411) {
               return definition;
            } else {
               throw new IllegalStateException();
            }
         } else {
            // On a cache miss, reads entry `id` from group 11 of the archive.
            byte[] data = ParamDefinition.archive.getFile(11, id, -1969858098);
            definition = new ParamDefinition();
            // With no data, the definition keeps its defaults but is still initialized and cached,
            // so later calls hit the cache instead of reading the archive again.
            if(data != null) {
               if(check > 257721411) {
                  definition.decodeAllFields(new Buffer2(data), -1448108264);
               } else {
                  throw new IllegalStateException();
               }
            }

            definition.initialize((byte)-17);
            ParamDefinition.cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ab(" + ')');
      }
   }

   public static int offsetIndex(int value, byte unused) {
      try {
         // Same shift as `getKey`: for example, 512 gives 0 and 100 gives -412.
         return -512 + value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ab(" + ')');
      }
   }
}
