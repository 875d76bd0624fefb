/*
 * Keeps an array of sprite-built textures indexed by archive file id and hands out their pixel
 * arrays on demand, loading frames from the archive the first time a texture is asked for. Each
 * fetched texture is pushed to the front of a recency queue and flagged loaded. Once the loading
 * budget runs out, each new load releases the pixels of the texture at the back of the queue.
 * Brightness changes and resets release every texture's pixels and restore the budget, so pixels
 * are rebuilt lazily at the next fetch. Animation passes scroll only animated textures fetched
 * since the previous pass, and the percent methods report how many referenced sprites the archive
 * has ready.
 */
package unnamed;

import net.runelite.api.TextureProvider;

public class TextureStore implements Listener, TextureProvider {

   /**
    * Multiplied by a constant before being passed to SpriteTexture.loadFramesFor on each first
    * load.
    */
   int ticks;

   /**
    * Recency order of fetched textures: every fetch adds to the front, so the back holds the one
    * fetched longest ago, and that one loses its pixels when the budget is spent.
    */
   LinkedQueue queue = new LinkedQueue();

   // Texture capacity.
   int capacity;

   // Textures.
   SpriteTexture[] textures;

   double brightness;

   /**
    * Loading budget. rebuild and the resets set it from capacity, and each load made while it is
    * nonzero subtracts from it.
    */
   int remaining = 0;

   // Archive contains the textures.
   Archive archive;

   static final int DEFAULT_LIMIT = 10;

   public static final int MAX_SIZE = 4096;
   public static final int MAX_LEVEL = 7;

   /**
    * Returns the texture's pixels, loading them first if absent, or null when the slot is empty or
    * loading fails. A guard of 349508589 makes both success paths throw, and the catch rethrows
    * that through ErrorWrapper.wrap; load passes a different value.
    */
   @Override
   public int[] fetchTexture(int id, int guard) {
      try {
         SpriteTexture texture = textures[id];
         if(texture != null) {
            if(texture.pixels != null) {
               if(guard == 349508589) {
                  throw new IllegalStateException();
               }

               queue.addFirst(texture);
               texture.loaded = true;
               return texture.pixels;
            }

            // Loads pixels using the current brightness and the scaled ticks; a false result
            // leaves the texture without pixels, and the method falls through to return null.
            if(SpriteTexture.loadFramesFor(texture, brightness, -1185184311 * ticks, archive)) {
               if(guard == 349508589) {
                  throw new IllegalStateException();
               }

               // No budget left: evict the least recently used texture.
               if(0 == -839530283 * remaining) {
                  ((SpriteTexture)queue.removeLast()).releasePixels();
               } else {
                  // With budget left, nothing is evicted; the budget drops by the same constant
                  // resetBudget multiplies by.
                  remaining -= -1904136067;
               }

               queue.addFirst(texture);
               texture.loaded = true;
               return texture.pixels;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jd.ac(" + ')');
      }
   }

   /**
    * Gives the percentage of sprite ids, referenced by all textures, that the archive reports
    * ready, using integer division: 3 ready of 8 gives 37. An empty texture array gives 100, and
    * textures that reference no sprites give 0. A sprite id listed twice is counted twice. Any
    * nonzero guard throws on the first array element.
    */
   public int getLoadedPercent(byte guard) {
      try {
         if(this.textures.length == 0) {
            return 100;
         } else {
            int total = 0;
            int ready = 0;
            SpriteTexture[] all = this.textures;

            for(int i = 0; i < all.length; ++i) {
               if(guard != 0) {
                  throw new IllegalStateException();
               }

               SpriteTexture texture = all[i];
               if(texture != null) {
                  if(guard != 0) {
                     throw new IllegalStateException();
                  }

                  if(texture.spriteIds == null) {
                     if(guard != 0) {
                        throw new IllegalStateException();
                     }
                  } else {
                     total += texture.spriteIds.length;
                     int[] ids = texture.spriteIds;

                     for(int j = 0; j < ids.length; ++j) {
                        if(guard != 0) {
                           throw new IllegalStateException();
                        }

                        int spriteId = ids[j];
                        if(this.archive.isReady(spriteId, -2022130021)) {
                           if(guard != 0) {
                              throw new IllegalStateException();
                           }

                           ++ready;
                        }
                     }
                  }
               }
            }

            if(total == 0) {
               if(guard != 0) {
                  throw new IllegalStateException();
               } else {
                  return 0;
               }
            } else {
               return ready * 100 / total;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jd.al(" + ')');
      }
   }

   /**
    * Sets the budget to amount times a fixed constant; initialize calls this with 128.
    */
   public void resetBudget(int amount) {
      remaining = amount * -1904136067;
   }
   
   /**
    * Frees every texture's pixels and starts a fresh queue, so the next fetch of any texture
    * reloads it. The budget is restored from capacity, so evictions start again only after that
    * many new loads.
    */
   public void resetTextures() {
      for(int i = 0; i < textures.length; i++) {
         if(null != textures[i]) {
            textures[i].releasePixels();
         }
      }

      queue = new LinkedQueue();
      remaining = 691665243 * capacity;
   }

   /**
    * Forwards to the client's callbacks; amt is not read.
    */
   public void drawOverheads(int amt) {
      ClientHolder.client.getCallbacks().drawAboveOverheads();
   }

   /**
    * Scrolls each animated texture by amount, skipping those not fetched since the last pass.
    * Clearing loaded afterward means a texture that is not fetched again is not scrolled again.
    */
   public void animateTextures(int amount) {
      for (int i = 0; i < textures.length; i++) {
         final SpriteTexture sprite = textures[i];

         if (sprite == null || sprite.animationDirection == 0 || !sprite.loaded) {
            continue;
         }

         sprite.scrollPixels(amount);

         sprite.loaded = false;
      }
   }

   /**
    * Returns the texture's sizeCode, or 0 for an empty slot; an id outside the array still throws
    * and is wrapped.
    */
   @Override
   public int getTextureColor(int id, int guard) {
      try {
         return this.textures[id] != null?this.textures[id].sizeCode:0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jd.av(" + ')');
      }
   }

   /**
    * Reports the texture's tiled flag; an empty slot raises an exception that is wrapped before it
    * propagates.
    */
   @Override
   public boolean isTranslucent(int id, int guard) {
      try {
         return this.textures[id].tiled;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jd.au(" + ')');
      }
   }

   /**
    * Stores amount scaled by a constant; rebuild and the resets derive the budget from this value.
    */
   public void setCapacity(int amount) {
      capacity = -1565438713 * amount;
   }

   /**
    * Same reset as resetTextures, with exceptions wrapped; guard is not read.
    */
   public void rebuild(int guard) {
      try {
         for(int i = 0; i < this.textures.length; ++i) {
            if(null != this.textures[i]) {
               this.textures[i].releasePixels();
            }
         }

         this.queue = new LinkedQueue();
         this.remaining = 691665243 * this.capacity;
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jd.as(" + ')');
      }
   }

   /**
    * Runs the same scroll pass as animateTextures, then the overhead callback. mode must be 65; it
    * is checked on every element, and any other value throws an IllegalStateException that is
    * wrapped. With an empty array the check never runs.
    */
   public void updateTextures(int amount, byte mode) {
      try {
         for (int i = 0; i < textures.length; i++) {
            if (mode != 65) throw new IllegalStateException();
            SpriteTexture sprite = textures[i];
            if (sprite == null || sprite.animationDirection == 0 || !sprite.loaded) continue;

            sprite.scrollPixels(amount);

            sprite.loaded = false;
         }

         drawOverheads(amount);

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jd.ah(" + ')');
      }
   }

   /**
    * Each brightness setter stores the value and then rebuilds, dropping all pixels so later
    * fetches regenerate them at the new brightness.
    */
   public void setBrightnessAndRebuild(double value) {
      this.brightness = value;
      this.rebuild(163098132);
   }

   public void applyBrightnessNow(double value) {
      this.brightness = value;
      this.rebuild(-805396957);
   }

   /**
    * Same count as getLoadedPercent, without the guard checks or error wrapping.
    */
   public int getReadyPercent() {
      if(this.textures.length == 0) {
         return 100;
      } else {
         int total = 0;
         int ready = 0;
         SpriteTexture[] all = this.textures;

         for(int i = 0; i < all.length; ++i) {
            SpriteTexture texture = all[i];
            if(texture != null && texture.spriteIds != null) {
               total += texture.spriteIds.length;
               int[] ids = texture.spriteIds;

               for(int j = 0; j < ids.length; ++j) {
                  int spriteId = ids[j];
                  if(this.archive.isReady(spriteId, -2138839264)) {
                     ++ready;
                  }
               }
            }
         }

         if(total == 0) {
            return 0;
         } else {
            return ready * 100 / total;
         }
      }
   }

   public void applyBrightness(double value) {
      try {
         this.brightness = value;
         this.rebuild(-296973829);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jd.ab(" + ')');
      }
   }

   /**
    * Delegates to applyBrightness, so a failing rebuild surfaces through ErrorWrapper.wrap.
    */
   @Override
   public void setBrightness(double v) {
      this.applyBrightness(v);
   }

   @Override
   public SpriteTexture[] getTextures() {
      return this.textures;
   }

   /**
    * Passes a guard that getTextureColor does not read.
    */
   @Override
   public int getDefaultColor(int id) {
      return this.getTextureColor(id, -1759511923);
   }

   @Override
   public double getBrightness() {
      return this.brightness;
   }

   public void setBrightnessTo(double value) {
      this.brightness = value;
      this.rebuild(-634239424);
   }

   @Override
   public boolean isOpaque(int id) {
      return this.textures[id].tiled;
   }

   public void setBrightnessAlt(double value) {
      this.brightness = value;
      this.rebuild(-568735135);
   }

   /**
    * Same cache logic as fetchTexture, without the guard check or error wrapping, so failures
    * propagate as thrown.
    */
   @Override
   public int[] fetchTextureChecked(int id) {
      SpriteTexture texture = this.textures[id];
      if (texture != null) {
         if (texture.pixels != null) {
            queue.addFirst(texture);
            texture.loaded = true;
            return texture.pixels;
         }

         if (SpriteTexture.loadFramesFor(texture, brightness, -1185184311 * ticks, archive)) {
            if (0 == -839530283 * remaining) {
               ((SpriteTexture) queue.removeLast()).releasePixels();
            } else {
               remaining -= -1904136067;
            }
            queue.addFirst(texture);
            texture.loaded = true;
            return texture.pixels;
         }
      }

      return null;
   }

   @Override
   public int[] fetchTextureSafe(int id) {
      SpriteTexture texture = this.textures[id];
      if (texture != null) {
         if (texture.pixels != null) {
            queue.addFirst(texture);
            texture.loaded = true;
            return texture.pixels;
         }

         if (SpriteTexture.loadFramesFor(texture, brightness, -1185184311 * ticks, archive)) {
            if (0 == -839530283 * remaining) {
               ((SpriteTexture) queue.removeLast()).releasePixels();
            } else {
               remaining -= -1904136067;
            }

            queue.addFirst(texture);
            texture.loaded = true;
            return texture.pixels;
         }
      }

      return null;
   }

   @Override
   public int getColorAt(int id) {
      return null != this.textures[id] ? this.textures[id].sizeCode : 0;
   }

   /**
    * For a non-null entry, returns true when the id of Flag.BIT_10 shares a bit with the entry's
    * type mask multiplied by a constant.
    */
   public static boolean hasFlag(WorldEntry entry) {
      return entry == null?entry.isTrialWorld():(Flag.BIT_10.getId(385960501) & -560888867 * entry.typeMask) != 0;
   }

   /**
    * Static form of rebuild that resets the given store.
    */
   public static void resetStatic(TextureStore store) {
      if(store == null) {
         store.getBrightness();
      }

      for(int i = 0; i < store.textures.length; ++i) {
         if(null != store.textures[i]) {
            store.textures[i].releasePixels();
         }
      }

      store.queue = new LinkedQueue();
      store.remaining = 691665243 * store.capacity;
   }

   /**
    * Fetches with a guard value that does not trigger fetchTexture's exception.
    */
   @Override
   public int[] load(int id) {
      return this.fetchTexture(id, 1719377543);
   }

   @Override
   public boolean isAlphaAt(int id) {
      return this.textures[id].tiled;
   }

   /**
    * Reads texture definitions from group 0 of spriteArchive into slots indexed by file id. The
    * array is sized by the group's file count, so ids can leave null gaps. textureArchive becomes
    * the archive used for loading and readiness checks.
    */
   public TextureStore(Archive spriteArchive, Archive textureArchive, int capacity, double brightness, int ticks) {
      // These defaults are overwritten by the parameters a few lines below.
      this.brightness = 1.0D;
      this.ticks = 550648960;
      this.archive = textureArchive;
      this.capacity = -1565438713 * capacity;
      this.remaining = this.capacity * 691665243;
      this.brightness = brightness;
      this.ticks = ticks * 2051122297;

      // Obtain texture IDs.
      int[] ids = spriteArchive.getFileIds(0, -1379078382);
      int count;
      if(null != ids) {
         count = ids.length;

         // Initialize textures array.
         this.textures = new SpriteTexture[spriteArchive.getFileCount(0, 1151429300)];
         for(int i = 0; i < count; ++i) {
            // Buffer for texture data.
            Buffer2 buf = new Buffer2(spriteArchive.getFile(0, ids[i], 1132122574));
            this.textures[ids[i]] = new SpriteTexture(buf);
         }
      } else {
         // With no ids, the empty array makes the percent methods return 100 and makes every fetch
         // index out of range.
         this.textures = new SpriteTexture[0];
      }
      // initialize replaces the capacity and budget derived above, setting both from 128.
      this.initialize(spriteArchive, textureArchive, capacity, brightness, ticks);
   }

   /**
    * Same readiness count as getReadyPercent.
    */
   public int getVisiblePercent() {
      if(this.textures.length == 0) {
         return 100;
      } else {
         int total = 0;
         int ready = 0;
         SpriteTexture[] all = this.textures;

         for(int i = 0; i < all.length; ++i) {
            SpriteTexture texture = all[i];
            if(texture != null && texture.spriteIds != null) {
               total += texture.spriteIds.length;
               int[] ids = texture.spriteIds;

               for(int j = 0; j < ids.length; ++j) {
                  int spriteId = ids[j];
                  if(this.archive.isReady(spriteId, -1979841535)) {
                     ++ready;
                  }
               }
            }
         }

         if(total == 0) {
            return 0;
         } else {
            return ready * 100 / total;
         }
      }
   }

   /**
    * When factory has nonzero flags, turns a value of Integer.MIN_VALUE into 0, clears the flags
    * and calls update; if the flags are already 0, nothing changes.
    */
   public static void clearFlags(NoteSoundFactory factory) {
      if(factory == null) {
         factory.clear();
      }

      if(factory.flags != 0) {
         if(factory.value == Integer.MIN_VALUE) {
            factory.value = 0;
         }

         factory.flags = 0;
         factory.update();
      }
   }

   /**
    * Sets capacity and budget from the fixed 128; none of its parameters is read.
    */
   public void initialize(Archive spriteArchive, Archive textureArchive, int capacity, double brightness, int ticks) {
      this.setCapacity(128);
      this.resetBudget(128);
   }

   /**
    * Same readiness count as getReadyPercent: 100 for no textures, 0 when no sprites are
    * referenced.
    */
   public int getCoverPercent() {
      if(this.textures.length == 0) {
         return 100;
      } else {
         int total = 0;
         int ready = 0;
         SpriteTexture[] all = this.textures;

         for(int i = 0; i < all.length; ++i) {
            SpriteTexture texture = all[i];
            if(texture != null && texture.spriteIds != null) {
               total += texture.spriteIds.length;
               int[] ids = texture.spriteIds;

               for(int j = 0; j < ids.length; ++j) {
                  int spriteId = ids[j];
                  if(this.archive.isReady(spriteId, -1969522292)) {
                     ++ready;
                  }
               }
            }
         }

         if(total == 0) {
            return 0;
         } else {
            return ready * 100 / total;
         }
      }
   }
}
