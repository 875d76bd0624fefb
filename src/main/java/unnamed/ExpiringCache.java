/*
 * Keeps a synchronized key-to-value cache in which each entry is held three ways: a HashMap index
 * from key to SortableValue, an accessQueue ordered by SortableValueComparator that drives
 * time-based expiry, and, when an entry limit is set, a rankQueue whose head is dropped when the
 * cache is full. Each get- or put-style method takes the cache lock and first runs evictExpired
 * when expiry is on. It then looks the key up in index and calls touchEntry, which stamps the
 * entry with the clock, updates its rank under the FlagValue policy and re-queues it. The static
 * variants take the cache as an argument and repeat the same steps under that cache's lock.
 * releaseAll and computeMask are standalone helpers that use no cache state.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Entries are SortableValue objects carrying key, tag (the stored value), weight (set from the
 * clock on each touch) and rank. index, accessQueue and, when isLimited is true, rankQueue must
 * hold the same set of entries, so every removal path takes an entry out of all of them.
 */
public final class ExpiringCache {
   public static final int CACHE_CODE = 49;
   /**
    * Holds every live entry whether or not a limit is set; expiry reads its head through peek, and
    * its order comes from comparator.
    */
   final EntryQueue accessQueue;
   /**
    * Null when the cache has no limit, which is why every use is guarded by isLimited.
    */
   final EntryQueue rankQueue;
   /**
    * Holds the constructor argument times a constant; each reader multiplies it by another
    * constant, and when that product is -1 the expiry steps are skipped.
    */
   final long timeoutMillis;
   final FlagValue policy;
   /**
    * Read everywhere as capacity times -1904133951; that product is compared with index.size() as
    * the entry limit, and -1 there means no limit.
    */
   final int capacity;
   final Map index;
   /**
    * Field initializers run before the constructor body, so this comparator already exists when
    * the constructor hands it to accessQueue.
    */
   final Comparator comparator = new SortableValueComparator(this);

   /**
    * Drops entries whose stored time is older than now minus the timeout. It expects the caller to
    * hold this cache's lock, as every caller here does. A check of 4 or less returns early when
    * expiry is off and otherwise throws on the first queued entry.
    */
   void evictExpired(byte check) {
      try {
         // Callers test this same product before calling, so reaching here with expiry off and a
         // check above 4 ends in IllegalStateException.
         if(-1L == this.timeoutMillis * -2489235999170015371L) {
            if(check <= 4) {
               return;
            }

            throw new IllegalStateException("");
         }

         // Example: with a timeout product of 5000 and a clock of 100000 the cutoff is 95000, so a
         // head whose weight product is 94000 is removed, and one at 95000 stays and ends the
         // loop.
         long cutoff = System.currentTimeMillis() - this.timeoutMillis * -2489235999170015371L;
         while(!this.accessQueue.isEmpty()) {
            if(check <= 4) {
               throw new IllegalStateException();
            }

            SortableValue entry = (SortableValue)this.accessQueue.peek();
            // The loop stops at the first head that is not older than cutoff, so it relies on the
            // accessQueue head being the entry to test first.
            if(entry.weight * -1688440807920381891L >= cutoff) {
               return;
            }

            if(check <= 4) {
               throw new IllegalStateException();
            }

            // Each entry carries its own key, which lets expiry remove it from index starting from
            // the queue side.
            this.index.remove(entry.key);
            this.accessQueue.remove(entry);
            if(isLimited(this, (byte) -51)) {
               if(check <= 4) {
                  throw new IllegalStateException();
               }

               this.rankQueue.remove(entry);
            }
         }
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown as whatever ErrorWrapper.wrap returns for it, tagged
         // with a label for this method.
         throw ErrorWrapper.wrap(e, "sk.au(" + ')');
      }
   }

   /**
    * For each SceneWorld in client.scenes, walks the AmbientSoundSource objects that
    * getLocationsAt returns for the fixed argument. It calls refreshFromDefinition on each source
    * whose definitions are set and skips those with null definitions. A check of -629053243 or
    * more throws as soon as any scene exists.
    */
   static void releaseAll(int check) {
      try {
         Iterator iterator = client.scenes.iterator();

         while(iterator.hasNext()) {
            if(check >= -629053243) {
               throw new IllegalStateException();
            }

            SceneWorld world = (SceneWorld)iterator.next();
            // The first source comes from first(), and each later one from next() on a fresh
            // getLocationsAt call.
            for(AmbientSoundSource source = (AmbientSoundSource)world.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource)world.getLocationsAt(969255450).next()) {
               if(check >= -629053243) {
                  throw new IllegalStateException();
               }

               if(source.definitions != null) {
                  if(check >= -629053243) {
                     throw new IllegalStateException();
                  }

                  source.refreshFromDefinition(-400737697);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.ay(" + ')');
      }
   }

   /**
    * Empties index and accessQueue under the lock without running expiry first; rankQueue is
    * cleared only when it exists.
    */
   public void clear() {
      synchronized(this) {
         this.index.clear();
         this.accessQueue.clear();
         if(isLimited(this, (byte) -9)) {
            this.rankQueue.clear();
         }
      }
   }

   /**
    * Re-stamps an entry after a read or write. An existing entry (isNew false) is taken out of
    * both queues, gets its new weight and rank, and is added back, so each queue sees it only with
    * its new values. It expects the cache lock to be held, and a check of -1459033495 throws.
    */
   void touchEntry(SortableValue entry, boolean isNew, int check) {
      try {
         if(!isNew) {
            if(check == -1459033495) {
               throw new IllegalStateException();
            }

            this.accessQueue.remove(entry);
            if(isLimited(this, (byte) 82)) {
               if(check == -1459033495) {
                  throw new IllegalStateException();
               }

               // An existing entry that is missing from rankQueue breaks the rule that all
               // structures hold the same entries, so the call fails.
               if(!this.rankQueue.remove(entry)) {
                  if(check == -1459033495) {
                     throw new IllegalStateException();
                  }

                  throw new IllegalStateException("");
               }
            }
         }

         // evictExpired later compares this clock-based stamp with its cutoff, so each touch
         // postpones the entry's expiry.
         entry.weight = System.currentTimeMillis() * -3079785620303952107L;
         if(isLimited(this, (byte) 35)) {
            if(check == -1459033495) {
               throw new IllegalStateException();
            }

            // mode 0 counts accesses, mode 1 ranks by last access time
            switch(702952629 * this.policy.flagValue) {
               case 0:
                  entry.rank += -5824933958079444031L;
                  break;
               case 1:
                  entry.rank = -6308066735561958147L * entry.weight;
                  break;
               // Any mode other than 0 or 1 leaves rank unchanged, but the entry is still re-added
               // to rankQueue.
               default:
                  break;
            }

            this.rankQueue.add(entry);
         }

         // Every entry goes back into accessQueue, limited or not, and only after its weight and
         // rank are final.
         this.accessQueue.add(entry);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.av(" + ')');
      }
   }

   /**
    * Returns the previous value when the key already exists, and in that case evicts nothing for
    * size. It returns null for a new key, and also when the old value was null, so a null result
    * does not tell the two cases apart.
    */
   public Object put(Object key, Object value) {
      synchronized(this) {
         if(this.timeoutMillis * -2489235999170015371L != -1L) {
            this.evictExpired((byte) 70);
         }

         SortableValue entry = (SortableValue)this.index.get(key);
         if(null != entry) {
            Object previous = entry.tag;
            // index and both queues share this one object, so changing tag in place updates the
            // value without re-inserting it in the map.
            entry.tag = value;
            this.touchEntry(entry, false, 693748231);
            return previous;
         }

         // Example: with a limit of 3 and three keys stored, a fourth new key first removes the
         // rankQueue head from all three structures, so size is 3 again after the insert.
         if(isLimited(this, (byte) 44) && this.index.size() == -1904133951 * this.capacity) {
            SortableValue evicted = (SortableValue)this.rankQueue.remove();
            this.index.remove(evicted.key);
            this.accessQueue.remove(evicted);
         }

         SortableValue created = new SortableValue(value, key);
         this.index.put(key, created);
         this.touchEntry(created, true, 111330522);
         return null;
      }
   }

   /**
    * True when the limit product is not -1, the same test isLimited and checkLimit make, but with
    * no check argument.
    */
   boolean hasCapacity() {
      return -1 != this.capacity * -1904133951;
   }

   /**
    * Returns the value for key, or null when it is absent or has just expired. A hit also
    * re-stamps the entry, which postpones its expiry and, in a limited cache, updates its rank.
    */
   public Object get(Object key) {
      synchronized(this) {
         if(-1L != -2489235999170015371L * this.timeoutMillis) {
            this.evictExpired((byte) 43);
         }

         SortableValue entry = (SortableValue)this.index.get(key);
         if(null == entry) {
            return null;
         }

         this.touchEntry(entry, false, -1131750237);
         return entry.tag;
      }
   }

   /**
    * Same steps and result as get.
    */
   public Object lookup(Object key) {
      synchronized(this) {
         if(-1L != -2489235999170015371L * this.timeoutMillis) {
            this.evictExpired((byte) 39);
         }

         SortableValue entry = (SortableValue)this.index.get(key);
         if(null == entry) {
            return null;
         }

         this.touchEntry(entry, false, 120497007);
         return entry.tag;
      }
   }

   /**
    * Runs the expiry loop on the given cache without taking its lock. When expiry is off it throws
    * IllegalStateException instead of returning.
    */
   public static void purgeExpiredStatic(ExpiringCache cache) {
      if(-1L == cache.timeoutMillis * -2489235999170015371L) {
         throw new IllegalStateException("");
      }

      long cutoff = System.currentTimeMillis() - cache.timeoutMillis * -2489235999170015371L;
      while(!cache.accessQueue.isEmpty()) {
         SortableValue entry = (SortableValue)cache.accessQueue.peek();
         if(entry.weight * -1688440807920381891L >= cutoff) {
            return;
         }

         cache.index.remove(entry.key);
         cache.accessQueue.remove(entry);
         if(isLimited(cache, (byte) -90)) {
            cache.rankQueue.remove(entry);
         }
      }
   }

   /**
    * Stores value under key in the given cache with the same steps and result as put, holding that
    * cache's lock.
    */
   public static Object putStatic(ExpiringCache cache, Object key, Object value) {
      if(cache == null) {
         return cache.store(key, key);
      }

      synchronized(cache) {
         if(cache.timeoutMillis * -2489235999170015371L != -1L) {
            cache.evictExpired((byte) 107);
         }

         SortableValue entry = (SortableValue)cache.index.get(key);
         if(null != entry) {
            Object previous = entry.tag;
            entry.tag = value;
            cache.touchEntry(entry, false, -1015490070);
            return previous;
         }

         if(isLimited(cache, (byte) -31) && cache.index.size() == -1904133951 * cache.capacity) {
            SortableValue evicted = (SortableValue)cache.rankQueue.remove();
            cache.index.remove(evicted.key);
            cache.accessQueue.remove(evicted);
         }

         SortableValue created = new SortableValue(value, key);
         cache.index.put(key, created);
         cache.touchEntry(created, true, 165077351);
         return null;
      }
   }

   /**
    * Same re-stamping steps as touchEntry, without the check argument.
    */
   void touch(SortableValue entry, boolean isNew) {
      if(!isNew) {
         this.accessQueue.remove(entry);
         if(isLimited(this, (byte) -80) && !this.rankQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.weight = System.currentTimeMillis() * -3079785620303952107L;
      if(isLimited(this, (byte) -15)) {
         switch(702952629 * this.policy.flagValue) {
            case 0:
               entry.rank += -5824933958079444031L;
               break;
            case 1:
               entry.rank = -6308066735561958147L * entry.weight;
               break;
            default:
               break;
         }

         this.rankQueue.add(entry);
      }

      this.accessQueue.add(entry);
   }

   /**
    * Same steps and return value as put.
    */
   public Object insert(Object key, Object value) {
      synchronized(this) {
         if(this.timeoutMillis * -2489235999170015371L != -1L) {
            this.evictExpired((byte) 33);
         }

         SortableValue entry = (SortableValue)this.index.get(key);
         if(null != entry) {
            Object previous = entry.tag;
            entry.tag = value;
            this.touchEntry(entry, false, -588876475);
            return previous;
         }

         if(isLimited(this, (byte) -18) && this.index.size() == -1904133951 * this.capacity) {
            SortableValue evicted = (SortableValue)this.rankQueue.remove();
            this.index.remove(evicted.key);
            this.accessQueue.remove(evicted);
         }

         SortableValue created = new SortableValue(value, key);
         this.index.put(key, created);
         this.touchEntry(created, true, 494074339);
         return null;
      }
   }

   /**
    * Same steps as touchEntry, without the check argument.
    */
   void refresh(SortableValue entry, boolean isNew) {
      if(!isNew) {
         this.accessQueue.remove(entry);
         if(isLimited(this, (byte) -2) && !this.rankQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.weight = System.currentTimeMillis() * -3079785620303952107L;
      if(isLimited(this, (byte) -108)) {
         switch(702952629 * this.policy.flagValue) {
            case 0:
               entry.rank += -5824933958079444031L;
               break;
            case 1:
               entry.rank = -6308066735561958147L * entry.weight;
               break;
            default:
               break;
         }

         this.rankQueue.add(entry);
      }

      this.accessQueue.add(entry);
   }

   /**
    * Same steps as touchEntry, without the check argument.
    */
   void markUsed(SortableValue entry, boolean isNew) {
      if(!isNew) {
         this.accessQueue.remove(entry);
         if(isLimited(this, (byte) -102) && !this.rankQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.weight = System.currentTimeMillis() * -3079785620303952107L;
      if(isLimited(this, (byte) 78)) {
         switch(702952629 * this.policy.flagValue) {
            case 0:
               entry.rank += -5824933958079444031L;
               break;
            case 1:
               entry.rank = -6308066735561958147L * entry.weight;
               break;
            default:
               break;
         }

         this.rankQueue.add(entry);
      }

      this.accessQueue.add(entry);
   }

   /**
    * Same steps as touchEntry, without the check argument.
    */
   void markAccessed(SortableValue entry, boolean isNew) {
      if(!isNew) {
         this.accessQueue.remove(entry);
         if(isLimited(this, (byte) -31) && !this.rankQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.weight = System.currentTimeMillis() * -3079785620303952107L;
      if(isLimited(this, (byte) -30)) {
         switch(702952629 * this.policy.flagValue) {
            case 0:
               entry.rank += -5824933958079444031L;
               break;
            case 1:
               entry.rank = -6308066735561958147L * entry.weight;
               break;
            default:
               break;
         }

         this.rankQueue.add(entry);
      }

      this.accessQueue.add(entry);
   }

   /**
    * Clears the given cache under its lock like clear. A check of 1773510110 or more throws only
    * in a limited cache, and only after index and accessQueue have already been emptied.
    */
   public static void clearAllStatic(ExpiringCache cache, int check) {
      if(cache == null) {
         cache.clearAll(check);
         return;
      }

      try {
         synchronized(cache) {
            cache.index.clear();
            cache.accessQueue.clear();
            if(isLimited(cache, (byte) -51)) {
               if(check >= 1773510110) {
                  throw new IllegalStateException();
               }

               cache.rankQueue.clear();
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.as(" + ')');
      }
   }

   /**
    * Same steps as touchEntry, without the check argument.
    */
   void updateEntry(SortableValue entry, boolean isNew) {
      if(!isNew) {
         this.accessQueue.remove(entry);
         if(isLimited(this, (byte) 22) && !this.rankQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.weight = System.currentTimeMillis() * -3079785620303952107L;
      if(isLimited(this, (byte) 68)) {
         switch(702952629 * this.policy.flagValue) {
            case 0:
               entry.rank += -5824933958079444031L;
               break;
            case 1:
               entry.rank = -6308066735561958147L * entry.weight;
               break;
            default:
               break;
         }

         this.rankQueue.add(entry);
      }

      this.accessQueue.add(entry);
   }

   /**
    * Same steps and return value as put.
    */
   public Object store(Object key, Object value) {
      synchronized(this) {
         if(this.timeoutMillis * -2489235999170015371L != -1L) {
            this.evictExpired((byte) 8);
         }

         SortableValue entry = (SortableValue)this.index.get(key);
         if(null != entry) {
            Object previous = entry.tag;
            entry.tag = value;
            this.touchEntry(entry, false, -1517205761);
            return previous;
         }

         if(isLimited(this, (byte) 18) && this.index.size() == -1904133951 * this.capacity) {
            SortableValue evicted = (SortableValue)this.rankQueue.remove();
            this.index.remove(evicted.key);
            this.accessQueue.remove(evicted);
         }

         SortableValue created = new SortableValue(value, key);
         this.index.put(key, created);
         this.touchEntry(created, true, 315680253);
         return null;
      }
   }

   /**
    * Instance form of purgeExpiredStatic: no lock is taken, and it throws when expiry is off.
    */
   void purgeExpired() {
      if(-1L == this.timeoutMillis * -2489235999170015371L) {
         throw new IllegalStateException("");
      }

      long cutoff = System.currentTimeMillis() - this.timeoutMillis * -2489235999170015371L;
      while(!this.accessQueue.isEmpty()) {
         SortableValue entry = (SortableValue)this.accessQueue.peek();
         if(entry.weight * -1688440807920381891L >= cutoff) {
            return;
         }

         this.index.remove(entry.key);
         this.accessQueue.remove(entry);
         if(isLimited(this, (byte) 14)) {
            this.rankQueue.remove(entry);
         }
      }
   }

   /**
    * Acts as put on the given cache when check is -1224393901. Any other check throws once a
    * guarded step is reached, such as expiry being on, the key existing or the cache being
    * limited, and the failure is wrapped by ErrorWrapper.
    */
   public static Object putStaticChecked(ExpiringCache cache, Object key, Object value, int check) {
      if(cache == null) {
         return cache.putWithCheck(key, key, check);
      }

      try {
         synchronized(cache) {
            if(cache.timeoutMillis * -2489235999170015371L != -1L) {
               if(check != -1224393901) {
                  throw new IllegalStateException();
               }

               cache.evictExpired((byte) 23);
            }

            SortableValue entry = (SortableValue)cache.index.get(key);
            if(null != entry) {
               if(check != -1224393901) {
                  throw new IllegalStateException();
               }

               Object previous = entry.tag;
               entry.tag = value;
               cache.touchEntry(entry, false, 926873292);
               return previous;
            }

            if(isLimited(cache, (byte) -26)) {
               if(check != -1224393901) {
                  throw new IllegalStateException();
               }

               // Eviction needs both a limit and a full index; the new key then fills the slot the
               // dropped entry frees.
               if(cache.index.size() == -1904133951 * cache.capacity) {
                  if(check != -1224393901) {
                     throw new IllegalStateException();
                  }

                  SortableValue evicted = (SortableValue)cache.rankQueue.remove();
                  cache.index.remove(evicted.key);
                  cache.accessQueue.remove(evicted);
               }
            }

            SortableValue created = new SortableValue(value, key);
            cache.index.put(key, created);
            cache.touchEntry(created, true, -1499008492);
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.ac(" + ')');
      }
   }

   /**
    * Size-only constructor: passes -1L as the timeout argument to the main constructor.
    */
   public ExpiringCache(int capacity, FlagValue policy) {
      this(-1L, capacity, policy);
   }

   /**
    * True when the cache has an entry limit, which is exactly when rankQueue was built. For a
    * limited cache a check of 4 throws, and each caller here passes another value.
    */
   public static boolean isLimited(ExpiringCache cache, byte check) {
      if(cache == null) {
         cache.checkLimit(check);
      }

      try {
         boolean limited;
         if(-1 != cache.capacity * -1904133951) {
            if(check == 4) {
               throw new IllegalStateException();
            }

            limited = true;
         } else {
            limited = false;
         }

         return limited;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.al(" + ')');
      }
   }

   /**
    * Stores timeout and capacity each multiplied by a constant, then builds the structures. A
    * cache with no limit gets a 64-slot index and accessQueue and no rankQueue. A limited cache
    * sizes all three structures to the limit.
    */
   ExpiringCache(long timeoutMillis, int capacity, FlagValue policy) {
      this.timeoutMillis = -2215394004544665379L * timeoutMillis;
      this.capacity = 564614977 * capacity;
      this.policy = policy;
      // a capacity of -1 means the cache is unbounded and keeps no rank queue
      if(-1904133951 * this.capacity == -1) {
         this.index = new HashMap(64);
         this.accessQueue = new EntryQueue(64, this.comparator);
         this.rankQueue = null;
      } else {
         // touchEntry reads policy.flagValue only for a limited cache, so only that case requires
         // a non-null policy.
         if(this.policy == null) {
            throw new IllegalArgumentException("");
         }

         this.index = new HashMap(-1904133951 * this.capacity);
         this.accessQueue = new EntryQueue(-1904133951 * this.capacity, this.comparator);
         // rankQueue is given no comparator, so its order comes from EntryQueue and the entries
         // themselves.
         this.rankQueue = new EntryQueue(-1904133951 * this.capacity);
      }

   }

   /**
    * Same steps and result as get, on the given cache and under that cache's lock.
    */
   public static Object getStatic(ExpiringCache cache, Object key) {
      if(cache == null) {
         cache.hasCapacity();
      }

      synchronized(cache) {
         if(-1L != -2489235999170015371L * cache.timeoutMillis) {
            cache.evictExpired((byte) 126);
         }

         SortableValue entry = (SortableValue)cache.index.get(key);
         if(null == entry) {
            return null;
         }

         cache.touchEntry(entry, false, 556630509);
         return entry.tag;
      }
   }

   /**
    * Keeps the bits of value that are set in the mask built from ShiftUtil.HASH_MASK and subtracts
    * 1; for example, a value of 0 always gives -1.
    */
   public static int computeMask(int value, byte check) {
      try {
         return (value & 1497414181 * ShiftUtil.HASH_MASK) - 1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.ac(" + ')');
      }
   }

   /**
    * Acts as get on the given cache when check is 1348492305. Any other check throws when expiry
    * is on or the key is absent, and the failure is wrapped by ErrorWrapper.
    */
   public static Object getStaticChecked(ExpiringCache cache, Object key, int check) {
      if(cache == null) {
         return cache.getChecked(key, check);
      }

      try {
         synchronized(cache) {
            if(-1L != -2489235999170015371L * cache.timeoutMillis) {
               if(check != 1348492305) {
                  throw new IllegalStateException();
               }

               cache.evictExpired((byte) 33);
            }

            SortableValue entry = (SortableValue)cache.index.get(key);
            if(null == entry) {
               if(check != 1348492305) {
                  throw new IllegalStateException();
               }

               return null;
            }

            cache.touchEntry(entry, false, 979131476);
            return entry.tag;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.ab(" + ')');
      }
   }

   /**
    * Instance form of getStaticChecked, with the same check rule and result.
    */
   public Object getChecked(Object key, int check) {
      try {
         synchronized(this) {
            if(-1L != -2489235999170015371L * this.timeoutMillis) {
               if(check != 1348492305) {
                  throw new IllegalStateException();
               }

               this.evictExpired((byte) 33);
            }

            SortableValue entry = (SortableValue)this.index.get(key);
            if(null == entry) {
               if(check != 1348492305) {
                  throw new IllegalStateException();
               }

               return null;
            }

            this.touchEntry(entry, false, 979131476);
            return entry.tag;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.ab(" + ')');
      }
   }

   /**
    * Instance form of putStaticChecked: with check -1224393901 it acts as put, and any other value
    * throws at the first guarded step.
    */
   public Object putWithCheck(Object key, Object value, int check) {
      try {
         synchronized(this) {
            if(this.timeoutMillis * -2489235999170015371L != -1L) {
               if(check != -1224393901) {
                  throw new IllegalStateException();
               }

               this.evictExpired((byte) 23);
            }

            SortableValue entry = (SortableValue)this.index.get(key);
            if(null != entry) {
               if(check != -1224393901) {
                  throw new IllegalStateException();
               }

               Object previous = entry.tag;
               entry.tag = value;
               this.touchEntry(entry, false, 926873292);
               return previous;
            }

            if(isLimited(this, (byte) -26)) {
               if(check != -1224393901) {
                  throw new IllegalStateException();
               }

               if(this.index.size() == -1904133951 * this.capacity) {
                  if(check != -1224393901) {
                     throw new IllegalStateException();
                  }

                  SortableValue evicted = (SortableValue)this.rankQueue.remove();
                  this.index.remove(evicted.key);
                  this.accessQueue.remove(evicted);
               }
            }

            SortableValue created = new SortableValue(value, key);
            this.index.put(key, created);
            this.touchEntry(created, true, -1499008492);
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.ac(" + ')');
      }
   }

   /**
    * Instance form of clearAllStatic: a check of 1773510110 or more throws only in a limited
    * cache, after index and accessQueue are already empty.
    */
   public void clearAll(int check) {
      try {
         synchronized(this) {
            this.index.clear();
            this.accessQueue.clear();
            if(isLimited(this, (byte) -51)) {
               if(check >= 1773510110) {
                  throw new IllegalStateException();
               }

               this.rankQueue.clear();
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.as(" + ')');
      }
   }

   /**
    * Instance form of isLimited, with the same result and the same rule that a check of 4 throws
    * for a limited cache.
    */
   boolean checkLimit(byte check) {
      try {
         boolean limited;
         if(-1 != this.capacity * -1904133951) {
            if(check == 4) {
               throw new IllegalStateException();
            }

            limited = true;
         } else {
            limited = false;
         }

         return limited;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sk.al(" + ')');
      }
   }
}
