/*
 * Holds one definition record decoded from a byte stream of opcodes, with static caches for
 * definitions, models and sprites. lookup fetches the raw bytes for an id from definitionArchive,
 * decodes them opcode by opcode into a new instance, and caches the result by id. The model and
 * sprite getters turn a stored id into an image through SpriteDecoder and imageArchive, sharing
 * modelCache and spriteCache across instances. The transform getters read a varbit or varp value,
 * use it to pick another definition id from transformIds, and resolve that id through lookup
 * again. definitionArchive and imageArchive must be assigned before lookup runs or a getter misses
 * its cache.
 */
package unnamed;

public class ObjectDefinition4 extends LinkedNode {
   // int fields are kept multiplied by constants and decoded again at each use

   // template text in which every "%1" is replaced by a formatted value
   String text;
   /**
    * Decoded definitions keyed by id, filled by lookup and constructed with 64. A cached entry is
    * handed back as the same instance on later lookups of that id, so changing its fields is seen
    * by those callers too.
    */
   static LruCache definitionCache = new LruCache(64);
   static final int BASE_VALUE = 70;
   /**
    * Source of the raw definition bytes; lookup calls fetchFile with 32 and the requested id.
    */
   public static Archive definitionArchive;
   /**
    * Set by opcode 10 from readShort; starts at 0.
    */
   public int offsetY;
   int thirdModelId;
   /**
    * Shared by the four model ids. Entries are keyed by the decoded id alone, so firstModelId 5 on
    * one definition and thirdModelId 5 on another resolve to one cached PixelBuffer.
    */
   static LruCache modelCache = new LruCache(64);
   /**
    * Sprites keyed by decoded spriteId, constructed with 20. It is separate from modelCache, so a
    * sprite id equal to a model id does not clash.
    */
   static LruCache spriteCache = new LruCache(20);
   public static final int NONE = -1;
   /**
    * Set by opcode 2 through readUMedium.
    */
   public int color;
   public int ambience;
   int firstModelId;
   /**
    * 1816050337 is -1 times the multiplier opcode 1 applies, so a definition without opcode 1
    * reads back as -1, which the sprite getters treat as no sprite.
    */
   int spriteId = 1816050337;
   int secondModelId;
   /**
    * Set by opcode 13 from readShort; starts at 0.
    */
   public int heightOffset;
   /**
    * Set by opcode 7 from readShort; starts at 0.
    */
   public int offsetX;
   public static final int DEFAULT_VALUE = 0;
   /**
    * Set by opcode 14 from an unsigned short, or set to 0 by opcode 11, which has no payload.
    */
   public int delay;
   /**
    * Source for both PixelBuffer models and ClipRenderer sprites; it must be set before a cache
    * miss in those getters.
    */
   public static Archive imageArchive;
   /**
    * Set by opcode 12 from a single unsigned byte.
    */
   public int mode;
   int fourthModelId;
   // ids to switch to, chosen by a varbit or varp value; the last entry is the fallback
   public int[] transformIds;
   /**
    * Set by opcode 17 or 18. When it is not -1 it takes precedence over varpId in the transform
    * getters.
    */
   int varbitId;
   /**
    * Set by opcode 17 or 18; consulted only when varbitId reads back as -1.
    */
   int varpId;

   // reads opcodes until a zero terminator
   void decode(Buffer2 buffer, int guard) {
      try {
         while(true) {
            while(true) {
               int opcode = buffer.readUByte((byte)5);
               if(opcode == 0) {
                  return;
               }

               // 70080123 differs from -1970869759, so decodeOpcode takes its normal path for each
               // opcode here.
               this.decodeOpcode(buffer, opcode, 70080123);
            }
         }
      } catch (RuntimeException e) {
         // A runtime failure while decoding is rethrown as what ErrorWrapper.wrap builds from the
         // exception and a method tag.
         throw ErrorWrapper.wrap(e, "ir.ac(" + ')');
      }
   }

   /**
    * Picks the definition this one currently stands for. A varbit id other than -1 wins; otherwise
    * a varp id other than -1 is used; with neither, index stays -1 and the fallback entry is
    * chosen. transformIds must have been set by opcode 17 or 18, since it is otherwise null. A
    * short can reach 32767 only at its maximum, so that one guard value throws.
    */
   public final ObjectDefinition4 getLinked(short guard) {
      try {
         int index = -1;
         if(-1 != this.varbitId * -1375390833) {
            if(guard >= 32767) {
               throw new IllegalStateException();
            }

            // The varbit's current value becomes the index into transformIds.
            index = SequenceDefinition.getVarbitValue(-1375390833 * this.varbitId, -2081052599);
         } else if(this.varpId * -2029727403 != -1) {
            if(guard >= 32767) {
               throw new IllegalStateException();
            }

            // The varp id indexes Varps.values directly and must lie within that array.
            index = Varps.values[this.varpId * -2029727403];
         }

         int id;
         // Valid indexes run from 0 to length-2 because the last slot holds the fallback. Example:
         // count 2 gives length 4, so index 1 returns transformIds[1], while index 3, 7 or -1
         // returns transformIds[3].
         if(index >= 0 && index < this.transformIds.length - 1) {
            id = this.transformIds[index];
         } else {
            id = this.transformIds[this.transformIds.length - 1];
         }

         // -1 marks no target, coming from a 65535 id in the stream or the default fallback of
         // opcode 17, and yields null instead of a lookup.
         if(id != -1) {
            if(guard >= 32767) {
               throw new IllegalStateException();
            } else {
               // lookup may return a cached instance or decode and cache a new one.
               return lookup(id);
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.au(" + ')');
      }
   }

   public String getFormattedText(int value, int guard) {
      try {
         String result;
         // Each pass replaces the first remaining %1 with value written by Util.toRadixString in
         // radix 10, then searches again, so every occurrence is replaced. If that call yields "3"
         // for 3, "Hit %1 of %1" becomes "Hit 3 of 3"; text without %1 comes back unchanged.
         for(result = this.text; result.indexOf("%1") >= 0; result = result.substring(0, result.indexOf("%1")) + Util.toRadixString(value, 10, false, -251084611) + result.substring(result.indexOf("%1") + 2)) {
            ;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.as(" + ')');
      }
   }

   /**
    * A negative decoded firstModelId means no model and returns null, unless guard equals
    * -406013173, which throws instead. Otherwise the id is tried in modelCache, and a miss loads
    * it with loadFirstSprite and caches it when the result is not null.
    */
   public PixelBuffer getFirstModel(int guard) {
      try {
         if(this.firstModelId * -997822585 < 0) {
            if(guard == -406013173) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            PixelBuffer model = (PixelBuffer)modelCache.get(-997822585 * this.firstModelId);
            if(model != null) {
               return model;
            } else {
               model = SpriteDecoder.loadFirstSprite(imageArchive, this.firstModelId * -997822585, 0);
               // Null results are not cached, so a missing image is requested again on the next
               // call.
               if(null != model) {
                  modelCache.put(model, -997822585 * this.firstModelId);
               }

               return model;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.ah(" + ')');
      }
   }

   /**
    * Only an exact decoded -1 means no sprite here; other negative values still reach the cache
    * and the loader, unlike the model getters, which test for less than zero.
    */
   public ClipRenderer getSpriteA() {
      if(-1 == -1420274017 * this.spriteId) {
         return null;
      } else {
         ClipRenderer sprite = (ClipRenderer)spriteCache.get(-1420274017 * this.spriteId);
         if(null != sprite) {
            return sprite;
         } else {
            // loadArchive also receives HttpResponse.sharedHandler; a non-null result is cached
            // under the sprite id.
            sprite = SpriteDecoder.loadArchive(imageArchive, HttpResponse.sharedHandler, this.spriteId * -1420274017, 0);
            if(null != sprite) {
               spriteCache.put(sprite, -1420274017 * this.spriteId);
            }

            return sprite;
         }
      }
   }

   /**
    * Returns null for a negative decoded secondModelId and the cached or newly loaded model
    * otherwise. A guard other than 128 throws on the no-model and cache-hit paths, while a cache
    * miss returns without checking it.
    */
   public PixelBuffer getSecondModel(short guard) {
      try {
         if(-1465952591 * this.secondModelId < 0) {
            if(guard != 128) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            PixelBuffer model = (PixelBuffer)modelCache.get(-1465952591 * this.secondModelId);
            if(null != model) {
               if(guard != 128) {
                  throw new IllegalStateException();
               } else {
                  return model;
               }
            } else {
               model = SpriteDecoder.loadFirstSprite(imageArchive, -1465952591 * this.secondModelId, 0);
               if(null != model) {
                  modelCache.put(model, -1465952591 * this.secondModelId);
               }

               return model;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.am(" + ')');
      }
   }

   /**
    * Static form of getSpriteA for the given definition; it dereferences definition, so the
    * argument must not be null.
    */
   public static ClipRenderer spriteOf(ObjectDefinition4 definition) {
      if(-1 == -1420274017 * definition.spriteId) {
         return null;
      } else {
         ClipRenderer sprite = (ClipRenderer)spriteCache.get(-1420274017 * definition.spriteId);
         if(null != sprite) {
            return sprite;
         } else {
            sprite = SpriteDecoder.loadArchive(imageArchive, HttpResponse.sharedHandler, definition.spriteId * -1420274017, 0);
            if(null != sprite) {
               spriteCache.put(sprite, -1420274017 * definition.spriteId);
            }

            return sprite;
         }
      }
   }

   /**
    * Guard must exceed 845760282. At or below it, the no-model, cache-hit and newly-loaded paths
    * throw, while a load that yields null still returns null.
    */
   public PixelBuffer getFourthModel(int guard) {
      try {
         if(-220906663 * this.fourthModelId < 0) {
            if(guard <= 845760282) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            PixelBuffer model = (PixelBuffer)modelCache.get(this.fourthModelId * -220906663);
            if(model != null) {
               if(guard <= 845760282) {
                  throw new IllegalStateException();
               } else {
                  return model;
               }
            } else {
               model = SpriteDecoder.loadFirstSprite(imageArchive, -220906663 * this.fourthModelId, 0);
               if(null != model) {
                  // The throw comes before put, so a failing guard leaves modelCache unchanged
                  // even though the model was loaded.
                  if(guard <= 845760282) {
                     throw new IllegalStateException();
                  }

                  modelCache.put(model, this.fourthModelId * -220906663);
               }

               return model;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.aj(" + ')');
      }
   }

   /**
    * Guard must be 973937617 to get null for sprite -1 or to cache a newly loaded sprite. A cache
    * hit or a null load returns without checking it.
    */
   public ClipRenderer getSprite(int guard) {
      try {
         if(-1 == -1420274017 * this.spriteId) {
            if(guard != 973937617) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            ClipRenderer sprite = (ClipRenderer)spriteCache.get(-1420274017 * this.spriteId);
            if(null != sprite) {
               return sprite;
            } else {
               sprite = SpriteDecoder.loadArchive(imageArchive, HttpResponse.sharedHandler, this.spriteId * -1420274017, 0);
               if(null != sprite) {
                  if(guard != 973937617) {
                     throw new IllegalStateException();
                  }

                  spriteCache.put(sprite, -1420274017 * this.spriteId);
               }

               return sprite;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.ag(" + ')');
      }
   }

   /**
    * Returns the cached definition for id or builds one. When fetchFile yields null, a definition
    * holding constructor defaults is still cached and returned, so that id is not fetched again
    * until the cache drops it or is cleared.
    */
   public static ObjectDefinition4 lookup(int id) {
      ObjectDefinition4 definition = (ObjectDefinition4)definitionCache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = definitionArchive.fetchFile(32, id, 358993960);
         // The instance is put into the cache only after decode returns, so a decode failure
         // leaves nothing cached for that id.
         definition = new ObjectDefinition4();
         if(data != null) {
            definition.decode(new Buffer2(data), -2088434751);
         }

         definitionCache.put(definition, id);
         return definition;
      }
   }

   /**
    * thirdModelId path: a negative id means none; otherwise modelCache first, then loadFirstSprite
    * with caching of a non-null result.
    */
   public PixelBuffer getModelB() {
      if(742486087 * this.thirdModelId < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(this.thirdModelId * 742486087);
         if(model != null) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, this.thirdModelId * 742486087, 0);
            if(null != model) {
               modelCache.put(model, 742486087 * this.thirdModelId);
            }

            return model;
         }
      }
   }

   public static PixelBuffer modelOf(ObjectDefinition4 definition) {
      if(definition == null) {
         return definition.getModelR();
      } else if(definition.fourthModelId * -220906663 < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(definition.fourthModelId * -220906663);
         if(model != null) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, -220906663 * definition.fourthModelId, 0);
            if(null != model) {
               modelCache.put(model, definition.fourthModelId * -220906663);
            }

            return model;
         }
      }
   }

   /**
    * Empties the three static caches. Later lookup calls re-read definitions from
    * definitionArchive and the getters reload images through SpriteDecoder; instances already
    * handed out keep their fields.
    */
   public static void clearAllCaches() {
      definitionCache.clear();
      modelCache.clear();
      spriteCache.clear();
   }

   /**
    * Same three clears as clearAllCaches.
    */
   public static void clearAllCachesB() {
      definitionCache.clear();
      modelCache.clear();
      spriteCache.clear();
   }

   /**
    * Same three clears as clearAllCaches.
    */
   public static void clearAllCachesC() {
      definitionCache.clear();
      modelCache.clear();
      spriteCache.clear();
   }

   /**
    * Same loop as decode without the error wrapping; it stops at the first 0 byte and dispatches
    * with a guard other than -1970869759.
    */
   void readOpcodes(Buffer2 buffer) {
      while(true) {
         while(true) {
            int opcode = buffer.readUByte((byte)5);
            if(opcode == 0) {
               return;
            }

            this.decodeOpcode(buffer, opcode, -29601844);
         }
      }
   }

   /**
    * Same loop as readOpcodes, differing only in the guard passed on, which is also not
    * -1970869759.
    */
   void readOpcodesB(Buffer2 buffer) {
      while(true) {
         while(true) {
            int opcode = buffer.readUByte((byte)5);
            if(opcode == 0) {
               return;
            }

            this.decodeOpcode(buffer, opcode, -1052113711);
         }
      }
   }

   /**
    * Applies one opcode with the same layout as decodeOpcode but without a guard. Opcodes other
    * than 1 to 14, 17 and 18 read nothing, so the following byte is taken as the next opcode.
    */
   void applyOpcode(Buffer2 buffer, int opcode) {
      if(opcode == 1) {
         // Each value is stored multiplied by a constant that matches the multiplier its getters
         // use to read it back.
         this.spriteId = buffer.readSmartOrNull(-1680911098) * -1816050337;
      } else if(opcode == 2) {
         this.color = buffer.readUMedium((byte)1) * -33447279;
      } else if(3 == opcode) {
         this.firstModelId = buffer.readSmartOrNull(-1463834739) * -1661983177;
      } else if(4 == opcode) {
         this.secondModelId = buffer.readSmartOrNull(-1841617744) * 953627217;
      } else if(opcode == 5) {
         this.thirdModelId = buffer.readSmartOrNull(-1015405066) * 1061370231;
      } else if(opcode == 6) {
         this.fourthModelId = buffer.readSmartOrNull(-2055714076) * 1900109033;
      } else if(opcode == 7) {
         this.offsetX = buffer.readShort(1878831962) * 1934569253;
      } else if(8 == opcode) {
         this.text = Buffer2.readCStringStatic2(buffer, -887340727);
      } else if(9 == opcode) {
         this.ambience = Buffer2.readUnsignedShortStatic(buffer, 43919475) * -165596173;
      } else if(opcode == 10) {
         this.offsetY = buffer.readShort(1691653769) * 1116903923;
      } else if(11 == opcode) {
         this.delay = 0;
      } else if(12 == opcode) {
         this.mode = buffer.readUByte((byte)5) * -743941807;
      } else if(opcode == 13) {
         this.heightOffset = buffer.readShort(906707326) * -1228872005;
      } else if(14 == opcode) {
         this.delay = Buffer2.readUnsignedShortStatic(buffer, -334949042) * -25721523;
      } else if(opcode == 17 || opcode == 18) {
         this.varbitId = Buffer2.readUnsignedShortStatic(buffer, 1468459637) * 1530956655;
         // 65535, the largest unsigned 16-bit value, means unset; it is replaced by the stored
         // constant that the getters read back as -1.
         if(this.varbitId * -1375390833 == 65535) {
            this.varbitId = -1530956655;
         }

         this.varpId = Buffer2.readUnsignedShortStatic(buffer, 1159730969) * -752573443;
         if(65535 == this.varpId * -2029727403) {
            this.varpId = 752573443;
         }

         // Opcode 17 leaves fallbackId at -1, so an out-of-range index resolves to null.
         int fallbackId = -1;
         if(18 == opcode) {
            fallbackId = Buffer2.readUnsignedShortStatic(buffer, 286177498);
            if(65535 == fallbackId) {
               fallbackId = -1;
            }
         }

         int count = buffer.readUByte((byte)5);
         // Two more slots than count: count+1 read ids plus the fallback. Example: count 0 gives
         // length 2, with one read id at 0 and the fallback at 1.
         this.transformIds = new int[2 + count];

         // The loop runs to count inclusive, reading count+1 values into indexes 0 through count.
         for(int index = 0; index <= count; ++index) {
            this.transformIds[index] = Buffer2.readUnsignedShortStatic(buffer, 1927436840);
            if(this.transformIds[index] == 65535) {
               this.transformIds[index] = -1;
            }
         }

         this.transformIds[1 + count] = fallbackId;
      }

   }

   /**
    * Sets the encoded defaults. The model id, varbit, varp, delay and mode constants are each -1
    * times the multiplier the matching opcode applies, so without those opcodes they read back as
    * -1. Offsets and heightOffset start at 0, text at the empty string, and transformIds stays
    * null until opcode 17 or 18.
    */
   ObjectDefinition4() {
      this.color = -1828823697;
      this.ambience = 1293169778;
      this.firstModelId = 1661983177;
      this.thirdModelId = -1061370231;
      this.secondModelId = -953627217;
      this.fourthModelId = -1900109033;
      this.offsetX = 0;
      this.offsetY = 0;
      this.delay = 25721523;
      this.text = "";
      this.mode = 743941807;
      this.heightOffset = 0;
      this.varbitId = -1530956655;
      this.varpId = 752573443;
   }

   /**
    * Same selection as getLinked without the guard or the error wrapping: varbit first, then varp,
    * then the fallback when the index falls outside 0 to length-2.
    */
   public final ObjectDefinition4 getLinkedA() {
      int index = -1;
      if(-1 != -1375390833 * this.varbitId) {
         index = SequenceDefinition.getVarbitValue(this.varbitId * -1375390833, -2081052599);
      } else if(this.varpId * -2029727403 != -1) {
         index = Varps.values[-2029727403 * this.varpId];
      }

      int id;
      if(index >= 0 && index < this.transformIds.length - 1) {
         id = this.transformIds[index];
      } else {
         id = this.transformIds[this.transformIds.length - 1];
      }

      if(id != -1) {
         return lookup(id);
      } else {
         return null;
      }
   }

   /**
    * Same selection as getLinkedA.
    */
   public final ObjectDefinition4 getLinkedB() {
      int index = -1;
      if(-1 != -1375390833 * this.varbitId) {
         index = SequenceDefinition.getVarbitValue(-1375390833 * this.varbitId, -2081052599);
      } else if(this.varpId * -2029727403 != -1) {
         index = Varps.values[this.varpId * -2029727403];
      }

      int id;
      if(index >= 0 && index < this.transformIds.length - 1) {
         id = this.transformIds[index];
      } else {
         id = this.transformIds[this.transformIds.length - 1];
      }

      if(id != -1) {
         return lookup(id);
      } else {
         return null;
      }
   }

   public static void clearAllCachesD() {
      definitionCache.clear();
      modelCache.clear();
      spriteCache.clear();
   }

   public static ObjectDefinition4 linkedOf(ObjectDefinition4 definition) {
      if(definition == null) {
         definition.getModelP();
      }

      // From here it matches getLinkedA applied to the given definition.
      int index = -1;
      if(-1 != -1375390833 * definition.varbitId) {
         index = SequenceDefinition.getVarbitValue(-1375390833 * definition.varbitId, -2081052599);
      } else if(definition.varpId * -2029727403 != -1) {
         index = Varps.values[-2029727403 * definition.varpId];
      }

      int id;
      if(index >= 0 && index < definition.transformIds.length - 1) {
         id = definition.transformIds[index];
      } else {
         id = definition.transformIds[definition.transformIds.length - 1];
      }

      if(id != -1) {
         return lookup(id);
      } else {
         return null;
      }
   }

   /**
    * Same selection as getLinkedA.
    */
   public final ObjectDefinition4 getLinkedC() {
      int index = -1;
      if(-1 != -1375390833 * this.varbitId) {
         index = SequenceDefinition.getVarbitValue(this.varbitId * -1375390833, -2081052599);
      } else if(this.varpId * -2029727403 != -1) {
         index = Varps.values[this.varpId * -2029727403];
      }

      int id;
      if(index >= 0 && index < this.transformIds.length - 1) {
         id = this.transformIds[index];
      } else {
         id = this.transformIds[this.transformIds.length - 1];
      }

      if(id != -1) {
         return lookup(id);
      } else {
         return null;
      }
   }

   /**
    * thirdModelId lookup with the same steps as getModelB.
    */
   public PixelBuffer getModelF() {
      if(742486087 * this.thirdModelId < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(742486087 * this.thirdModelId);
         if(model != null) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, 742486087 * this.thirdModelId, 0);
            if(null != model) {
               modelCache.put(model, 742486087 * this.thirdModelId);
            }

            return model;
         }
      }
   }

   /**
    * Same %1 substitution as getFormattedText, without the error wrapping.
    */
   public String formatText(int value) {
      String result;
      for(result = this.text; result.indexOf("%1") >= 0; result = result.substring(0, result.indexOf("%1")) + Util.toRadixString(value, 10, false, -251084611) + result.substring(result.indexOf("%1") + 2)) {
         ;
      }

      return result;
   }

   /**
    * Returns the stored ambience multiplied by 2026872123, the read-back counterpart of the
    * -165596173 that opcode 9 applies.
    */
   public int getAmbience() {
      return 2026872123 * this.ambience;
   }

   /**
    * Same opcode table as applyOpcode; opcodes outside it consume no bytes.
    */
   void parseOpcode(Buffer2 buffer, int opcode) {
      if(opcode == 1) {
         this.spriteId = buffer.readSmartOrNull(-1545952951) * -1816050337;
      } else if(opcode == 2) {
         this.color = buffer.readUMedium((byte)1) * -33447279;
      } else if(3 == opcode) {
         this.firstModelId = buffer.readSmartOrNull(-1708546435) * -1661983177;
      } else if(4 == opcode) {
         this.secondModelId = buffer.readSmartOrNull(-2027652736) * 953627217;
      } else if(opcode == 5) {
         this.thirdModelId = buffer.readSmartOrNull(-2028355643) * 1061370231;
      } else if(opcode == 6) {
         this.fourthModelId = buffer.readSmartOrNull(-1359163686) * 1900109033;
      } else if(opcode == 7) {
         this.offsetX = buffer.readShort(1486848893) * 1934569253;
      } else if(8 == opcode) {
         this.text = Buffer2.readCStringStatic2(buffer, -1412452418);
      } else if(9 == opcode) {
         this.ambience = Buffer2.readUnsignedShortStatic(buffer, 1611467530) * -165596173;
      } else if(opcode == 10) {
         this.offsetY = buffer.readShort(1636031770) * 1116903923;
      } else if(11 == opcode) {
         this.delay = 0;
      } else if(12 == opcode) {
         this.mode = buffer.readUByte((byte)5) * -743941807;
      } else if(opcode == 13) {
         this.heightOffset = buffer.readShort(703028695) * -1228872005;
      } else if(14 == opcode) {
         this.delay = Buffer2.readUnsignedShortStatic(buffer, 900545320) * -25721523;
      } else if(opcode == 17 || opcode == 18) {
         this.varbitId = Buffer2.readUnsignedShortStatic(buffer, 504895940) * 1530956655;
         if(this.varbitId * -1375390833 == 65535) {
            this.varbitId = -1530956655;
         }

         this.varpId = Buffer2.readUnsignedShortStatic(buffer, 131275513) * -752573443;
         if(65535 == this.varpId * -2029727403) {
            this.varpId = 752573443;
         }

         int fallbackId = -1;
         if(18 == opcode) {
            fallbackId = Buffer2.readUnsignedShortStatic(buffer, 1560395552);
            if(65535 == fallbackId) {
               fallbackId = -1;
            }
         }

         int count = buffer.readUByte((byte)5);
         // count+2 slots: count+1 ids from the loop below plus the fallback in the last slot.
         this.transformIds = new int[count + 2];

         for(int index = 0; index <= count; ++index) {
            this.transformIds[index] = Buffer2.readUnsignedShortStatic(buffer, 614494856);
            if(this.transformIds[index] == 65535) {
               this.transformIds[index] = -1;
            }
         }

         this.transformIds[count + 1] = fallbackId;
      }

   }

   /**
    * firstModelId lookup with the same steps as getFirstModel but without a guard.
    */
   public PixelBuffer getModelG() {
      if(-997822585 * this.firstModelId < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(-997822585 * this.firstModelId);
         if(model != null) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, this.firstModelId * -997822585, 0);
            if(null != model) {
               modelCache.put(model, -997822585 * this.firstModelId);
            }

            return model;
         }
      }
   }

   /**
    * Guard must be negative. A byte of 0 or more throws on the no-model, cache-hit and
    * newly-loaded paths, while a null load still returns null.
    */
   public PixelBuffer getModelH(byte guard) {
      try {
         if(742486087 * this.thirdModelId < 0) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            PixelBuffer model = (PixelBuffer)modelCache.get(this.thirdModelId * 742486087);
            if(model != null) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               } else {
                  return model;
               }
            } else {
               model = SpriteDecoder.loadFirstSprite(imageArchive, this.thirdModelId * 742486087, 0);
               if(null != model) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  modelCache.put(model, 742486087 * this.thirdModelId);
               }

               return model;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.ap(" + ')');
      }
   }

   /**
    * Same %1 substitution as formatText.
    */
   public String formatTextAt(int value) {
      String result;
      for(result = this.text; result.indexOf("%1") >= 0; result = result.substring(0, result.indexOf("%1")) + Util.toRadixString(value, 10, false, -251084611) + result.substring(result.indexOf("%1") + 2)) {
         ;
      }

      return result;
   }

   /**
    * Dispatcher used by decode and the read loops. A guard of -1970869759 makes most opcodes throw
    * and some return early without reading their payload, so callers pass other values to decode
    * normally. Opcodes outside 1 to 14, 17 and 18 return without reading anything.
    */
   void decodeOpcode(Buffer2 buffer, int opcode, int guard) {
      try {
         if(opcode == 1) {
            if(guard == -1970869759) {
               throw new IllegalStateException();
            }

            this.spriteId = buffer.readSmartOrNull(-954649819) * -1816050337;
         } else if(opcode == 2) {
            if(guard == -1970869759) {
               throw new IllegalStateException();
            }

            this.color = buffer.readUMedium((byte)1) * -33447279;
         } else if(3 == opcode) {
            if(guard == -1970869759) {
               return;
            }

            this.firstModelId = buffer.readSmartOrNull(-1754545452) * -1661983177;
         } else if(4 == opcode) {
            if(guard == -1970869759) {
               return;
            }

            this.secondModelId = buffer.readSmartOrNull(-969605848) * 953627217;
         } else if(opcode == 5) {
            if(guard == -1970869759) {
               throw new IllegalStateException();
            }

            this.thirdModelId = buffer.readSmartOrNull(-1889301291) * 1061370231;
         } else if(opcode == 6) {
            if(guard == -1970869759) {
               throw new IllegalStateException();
            }

            this.fourthModelId = buffer.readSmartOrNull(-869227759) * 1900109033;
         } else if(opcode == 7) {
            if(guard == -1970869759) {
               throw new IllegalStateException();
            }

            this.offsetX = buffer.readShort(1927048484) * 1934569253;
         } else if(8 == opcode) {
            // Opcode 8 reads text with no guard check.
            this.text = Buffer2.readCStringStatic2(buffer, 295848894);
         } else if(9 == opcode) {
            if(guard == -1970869759) {
               throw new IllegalStateException();
            }

            this.ambience = Buffer2.readUnsignedShortStatic(buffer, 1181336593) * -165596173;
         } else if(opcode == 10) {
            if(guard == -1970869759) {
               return;
            }

            this.offsetY = buffer.readShort(1046367875) * 1116903923;
         } else if(11 == opcode) {
            if(guard == -1970869759) {
               throw new IllegalStateException();
            }

            this.delay = 0;
         } else if(12 == opcode) {
            if(guard == -1970869759) {
               throw new IllegalStateException();
            }

            this.mode = buffer.readUByte((byte)5) * -743941807;
         } else if(opcode == 13) {
            if(guard == -1970869759) {
               throw new IllegalStateException();
            }

            this.heightOffset = buffer.readShort(1089338221) * -1228872005;
         } else if(14 == opcode) {
            if(guard == -1970869759) {
               throw new IllegalStateException();
            }

            this.delay = Buffer2.readUnsignedShortStatic(buffer, 442802485) * -25721523;
         } else {
            // Opcode 17 skips the guard test here and starts reading at once; opcode 18 is checked
            // first.
            if(opcode != 17) {
               if(opcode != 18) {
                  return;
               }

               if(guard == -1970869759) {
                  throw new IllegalStateException();
               }
            }

            this.varbitId = Buffer2.readUnsignedShortStatic(buffer, 1159608953) * 1530956655;
            // With the special guard, an unset varbit returns right after reading it, leaving the
            // rest of the payload in the stream.
            if(this.varbitId * -1375390833 == 65535) {
               if(guard == -1970869759) {
                  return;
               }

               this.varbitId = -1530956655;
            }

            this.varpId = Buffer2.readUnsignedShortStatic(buffer, 1639655165) * -752573443;
            if(65535 == this.varpId * -2029727403) {
               if(guard == -1970869759) {
                  return;
               }

               this.varpId = 752573443;
            }

            int fallbackId = -1;
            if(18 == opcode) {
               if(guard == -1970869759) {
                  throw new IllegalStateException();
               }

               fallbackId = Buffer2.readUnsignedShortStatic(buffer, 1375707620);
               if(65535 == fallbackId) {
                  if(guard == -1970869759) {
                     return;
                  }

                  fallbackId = -1;
               }
            }

            // From here the layout and results match applyOpcode: count+1 ids and then the
            // fallback in the last slot.
            int count = buffer.readUByte((byte)5);
            this.transformIds = new int[2 + count];

            for(int index = 0; index <= count; ++index) {
               if(guard == -1970869759) {
                  throw new IllegalStateException();
               }

               this.transformIds[index] = Buffer2.readUnsignedShortStatic(buffer, 1230695610);
               if(this.transformIds[index] == 65535) {
                  if(guard == -1970869759) {
                     throw new IllegalStateException();
                  }

                  this.transformIds[index] = -1;
               }
            }

            this.transformIds[count + 1] = fallbackId;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.av(" + ')');
      }
   }

   /**
    * thirdModelId lookup with the same steps as getModelB.
    */
   public PixelBuffer getModelI() {
      if(742486087 * this.thirdModelId < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(742486087 * this.thirdModelId);
         if(model != null) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, 742486087 * this.thirdModelId, 0);
            if(null != model) {
               modelCache.put(model, 742486087 * this.thirdModelId);
            }

            return model;
         }
      }
   }

   /**
    * Static secondModelId lookup for the given definition; definition must not be null.
    */
   public static PixelBuffer modelOfAlt(ObjectDefinition4 definition) {
      if(-1465952591 * definition.secondModelId < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(-1465952591 * definition.secondModelId);
         if(null != model) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, -1465952591 * definition.secondModelId, 0);
            if(null != model) {
               modelCache.put(model, definition.secondModelId * -1465952591);
            }

            return model;
         }
      }
   }

   public String formatTextFor(int value) {
      String result;
      for(result = this.text; result.indexOf("%1") >= 0; result = result.substring(0, result.indexOf("%1")) + Util.toRadixString(value, 10, false, -251084611) + result.substring(result.indexOf("%1") + 2)) {
         ;
      }

      return result;
   }

   /**
    * secondModelId lookup matching getSecondModel but without a guard.
    */
   public PixelBuffer getModelJ() {
      if(this.secondModelId * -1465952591 < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(-1465952591 * this.secondModelId);
         if(null != model) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, this.secondModelId * -1465952591, 0);
            if(null != model) {
               modelCache.put(model, this.secondModelId * -1465952591);
            }

            return model;
         }
      }
   }

   /**
    * Same steps as getModelJ.
    */
   public PixelBuffer getModelK() {
      if(this.secondModelId * -1465952591 < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(-1465952591 * this.secondModelId);
         if(null != model) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, -1465952591 * this.secondModelId, 0);
            if(null != model) {
               modelCache.put(model, this.secondModelId * -1465952591);
            }

            return model;
         }
      }
   }

   /**
    * Same steps as getModelJ.
    */
   public PixelBuffer getModelL() {
      if(this.secondModelId * -1465952591 < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(-1465952591 * this.secondModelId);
         if(null != model) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, -1465952591 * this.secondModelId, 0);
            if(null != model) {
               modelCache.put(model, -1465952591 * this.secondModelId);
            }

            return model;
         }
      }
   }

   /**
    * Same steps as getModelJ.
    */
   public PixelBuffer getModelM() {
      if(-1465952591 * this.secondModelId < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(this.secondModelId * -1465952591);
         if(null != model) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, -1465952591 * this.secondModelId, 0);
            if(null != model) {
               modelCache.put(model, this.secondModelId * -1465952591);
            }

            return model;
         }
      }
   }

   /**
    * thirdModelId lookup with the same steps as getModelB.
    */
   public PixelBuffer getModelN() {
      if(742486087 * this.thirdModelId < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(742486087 * this.thirdModelId);
         if(model != null) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, this.thirdModelId * 742486087, 0);
            if(null != model) {
               modelCache.put(model, 742486087 * this.thirdModelId);
            }

            return model;
         }
      }
   }

   /**
    * fourthModelId lookup matching getFourthModel but without a guard.
    */
   public PixelBuffer getModelO() {
      if(-220906663 * this.fourthModelId < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(this.fourthModelId * -220906663);
         if(model != null) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, -220906663 * this.fourthModelId, 0);
            if(null != model) {
               modelCache.put(model, -220906663 * this.fourthModelId);
            }

            return model;
         }
      }
   }

   /**
    * Same as getSpriteA: only an exact decoded -1 returns null.
    */
   public ClipRenderer getSpriteC() {
      if(-1 == -1420274017 * this.spriteId) {
         return null;
      } else {
         ClipRenderer sprite = (ClipRenderer)spriteCache.get(this.spriteId * -1420274017);
         if(null != sprite) {
            return sprite;
         } else {
            sprite = SpriteDecoder.loadArchive(imageArchive, HttpResponse.sharedHandler, this.spriteId * -1420274017, 0);
            if(null != sprite) {
               spriteCache.put(sprite, -1420274017 * this.spriteId);
            }

            return sprite;
         }
      }
   }

   /**
    * firstModelId lookup with the same steps as getModelG.
    */
   public PixelBuffer getModelP() {
      if(-997822585 * this.firstModelId < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(-997822585 * this.firstModelId);
         if(model != null) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, -997822585 * this.firstModelId, 0);
            if(null != model) {
               modelCache.put(model, this.firstModelId * -997822585);
            }

            return model;
         }
      }
   }

   /**
    * Same steps as getModelO.
    */
   public PixelBuffer getModelQ() {
      if(-220906663 * this.fourthModelId < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(-220906663 * this.fourthModelId);
         if(model != null) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, this.fourthModelId * -220906663, 0);
            if(null != model) {
               modelCache.put(model, -220906663 * this.fourthModelId);
            }

            return model;
         }
      }
   }

   /**
    * Accepts codes 32 to 126, 160 to 255 and five more: U+20AC, U+0152, U+2014, 339 (U+0153) and
    * U+0178. The guard must be below -346741337; at or above it, each path throws before
    * returning, including the path for rejected characters.
    */
   public static boolean isPrintableChar(char c, int guard) {
      try {
         if(c >= 32) {
            if(guard >= -346741337) {
               throw new IllegalStateException();
            }

            if(c <= 126) {
               if(guard >= -346741337) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         // Codes 160 through 255 are accepted as one block.
         if(c >= '\u00a0') {
            if(guard >= -346741337) {
               throw new IllegalStateException();
            }

            if(c <= '\u00ff') {
               if(guard >= -346741337) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         // The nested tests fall through to return true when c equals one of the five listed
         // characters; the innermost test returns false for anything else.
         if('\u20ac' != c) {
            if(guard >= -346741337) {
               throw new IllegalStateException();
            }

            if(c != '\u0152') {
               if(guard >= -346741337) {
                  throw new IllegalStateException();
               }

               if(c != '\u2014') {
                  if(guard >= -346741337) {
                     throw new IllegalStateException();
                  }

                  if(c != 339) {
                     if(guard >= -346741337) {
                        throw new IllegalStateException();
                     }

                     if(c != '\u0178') {
                        return false;
                     }

                     if(guard >= -346741337) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.at(" + ')');
      }
   }

   /**
    * firstModelId lookup with the same steps as getModelG.
    */
   public PixelBuffer getModelR() {
      if(this.firstModelId * -997822585 < 0) {
         return null;
      } else {
         PixelBuffer model = (PixelBuffer)modelCache.get(this.firstModelId * -997822585);
         if(model != null) {
            return model;
         } else {
            model = SpriteDecoder.loadFirstSprite(imageArchive, -997822585 * this.firstModelId, 0);
            if(null != model) {
               modelCache.put(model, this.firstModelId * -997822585);
            }

            return model;
         }
      }
   }
}
