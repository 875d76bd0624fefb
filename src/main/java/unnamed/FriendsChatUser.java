/*
 * Lazily caches two three-way states per member: keyState records whether primaryName is found in
 * Curve.instance.friends, and dirtyState whether it is found in Curve.instance.ignores, with
 * DEFAULT meaning not yet looked up. The query methods do the lookup only when the state is
 * DEFAULT and otherwise answer from the cache, returning true for LEFT. The reset, clear, forget
 * and invalidate methods put a state back to DEFAULT so the next query repeats the lookup, while
 * the refresh and recompute methods redo it at once. getRank serves the FriendsChatMember
 * interface, and readFloatArray is a standalone JSON helper.
 */
package unnamed;

import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsChatUser extends SortKey implements FriendsChatMember {
   /**
    * LEFT when primaryName was found in the ignores collection, RIGHT when not, DEFAULT until the
    * next lookup.
    */
   CollisionHelper dirtyState;
   /**
    * LEFT when primaryName was found in the friends collection, RIGHT when not, DEFAULT until the
    * next lookup.
    */
   CollisionHelper keyState;
   static final int AR_MAX_IDLE_TIME_MS = 40;

   /**
    * Only the first call after a reset pays for the lookup; later calls read the cached state.
    */
   public final boolean isKeySet() {
      if (CollisionHelper.DEFAULT == this.keyState) {
         this.updateKeyState(904162482);
      }

      return this.keyState == CollisionHelper.LEFT;
   }

   /**
    * Stores LEFT or RIGHT from a friends lookup of primaryName. The guard throws only on the found
    * path and only for values of 1125356355 or more, which no caller in this class passes.
    */
   void updateKeyState(int guard) {
      try {
         CollisionHelper state;
         if (Curve.instance.friends.containsKeyPair(this.primaryName, (byte)0)) {
            if (guard >= 1125356355) {
               throw new IllegalStateException();
            }

            state = CollisionHelper.LEFT;
         } else {
            state = CollisionHelper.RIGHT;
         }

         this.keyState = state;
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ErrorWrapper.wrap with a short tag naming the
         // method.
         throw ErrorWrapper.wrap(e, "ts.am(" + ')');
      }
   }

   /**
    * A guard at or below -235626677 throws before the lookup, but only when dirtyState still needs
    * resolving.
    */
   public final boolean isDirty(int guard) {
      try {
         if (CollisionHelper.DEFAULT == this.dirtyState) {
            if (guard <= -235626677) {
               throw new IllegalStateException();
            }

            this.updateDirtyState(1211831968);
         }

         return CollisionHelper.LEFT == this.dirtyState;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.ag(" + ')');
      }
   }

   public static void resetKeyStateOf(FriendsChatUser user, byte guard) {
      if (user == null) {
         user.markNotDirty(guard);
      }

      try {
         // Clearing to DEFAULT makes the next key query repeat the friends lookup.
         user.keyState = CollisionHelper.DEFAULT;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.al(" + ')');
      }
   }

   void updateDirtyState(int guard) {
      try {
         this.dirtyState = Curve.instance.ignores.containsKeyPair(this.primaryName, (byte)0) ? CollisionHelper.LEFT : CollisionHelper.RIGHT;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.ay(" + ')');
      }
   }

   public final boolean isDirtySet() {
      if (CollisionHelper.DEFAULT == this.dirtyState) {
         this.updateDirtyState(1211831968);
      }

      return CollisionHelper.LEFT == this.dirtyState;
   }

   void resetKeyState() {
      this.keyState = CollisionHelper.DEFAULT;
   }

   // reads four floats, falling back to {0, 0, 1, 1} when the array is missing
   static float[] readFloatArray(JSONObject object, String name, int guard) throws JSONException {
      try {
         float[] values = new float[4];

         try {
            JSONArray array = object.getJSONArray(name);
            // optDouble fills each slot on its own, so a short array still gives four values: [5]
            // yields {5, 0, 1, 1}.
            values[0] = (float)array.optDouble(0, 0.0D);
            values[1] = (float)array.optDouble(1, 0.0D);
            values[2] = (float)array.optDouble(2, 1.0D);
            values[3] = (float)array.optDouble(3, 1.0D);
         } catch (JSONException invalid) {
            values[0] = 0.0F;
            values[1] = 0.0F;
            values[2] = 1.0F;
            values[3] = 1.0F;
         }

         return values;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.al(" + ')');
      }
   }

   public final boolean hasKey() {
      if (CollisionHelper.DEFAULT == this.keyState) {
         this.updateKeyState(-1972153367);
      }

      return this.keyState == CollisionHelper.LEFT;
   }

   /**
    * Recomputes at once, unlike the queries, which compute only from DEFAULT.
    */
   void refreshKeyState() {
      this.keyState = Curve.instance.friends.containsKeyPair(this.primaryName, (byte)0) ? CollisionHelper.LEFT : CollisionHelper.RIGHT;
   }

   @Override
   public FriendsChatRank getRank() {
      // Looks up the FriendsChatRank whose value matches the integer from getExtraFlags.
      return FriendsChatRank.valueOf(this.getExtraFlags());
   }

   public final boolean isKeyPresent() {
      if (CollisionHelper.DEFAULT == this.keyState) {
         this.updateKeyState(948109789);
      }

      return this.keyState == CollisionHelper.LEFT;
   }

   FriendsChatUser() {
      // Both states begin unresolved so the first query of each performs its lookup.
      this.keyState = CollisionHelper.DEFAULT;
      this.dirtyState = CollisionHelper.DEFAULT;
   }

   /**
    * Static form of the key query: resolves keyState when DEFAULT, then reports whether it is
    * LEFT. A guard at or below -2089166777 throws on either of those paths.
    */
   public static boolean isKeySetOf(FriendsChatUser user, int guard) {
      if (user == null) {
         return user.isKeyUnresolved(guard);
      } else {
         try {
            if (CollisionHelper.DEFAULT == user.keyState) {
               if (guard <= -2089166777) {
                  throw new IllegalStateException();
               }

               user.updateKeyState(850863851);
            }

            boolean result;
            if (user.keyState == CollisionHelper.LEFT) {
               if (guard <= -2089166777) {
                  throw new IllegalStateException();
               }

               result = true;
            } else {
               result = false;
            }

            return result;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ts.ac(" + ')');
         }
      }
   }

   void resetDirtyState() {
      this.dirtyState = CollisionHelper.DEFAULT;
   }

   void refreshDirtyState() {
      this.dirtyState = Curve.instance.ignores.containsKeyPair(this.primaryName, (byte)0) ? CollisionHelper.LEFT : CollisionHelper.RIGHT;
   }

   void clearDirtyState() {
      this.dirtyState = CollisionHelper.DEFAULT;
   }

   public final boolean isMarkedDirty() {
      if (CollisionHelper.DEFAULT == this.dirtyState) {
         this.updateDirtyState(1211831968);
      }

      return CollisionHelper.LEFT == this.dirtyState;
   }

   public final boolean hasDirtyFlag() {
      if (CollisionHelper.DEFAULT == this.dirtyState) {
         this.updateDirtyState(1211831968);
      }

      return CollisionHelper.LEFT == this.dirtyState;
   }

   void clearKeyState() {
      this.keyState = CollisionHelper.DEFAULT;
   }

   void recomputeDirtyState() {
      this.dirtyState = Curve.instance.ignores.containsKeyPair(this.primaryName, (byte)0) ? CollisionHelper.LEFT : CollisionHelper.RIGHT;
   }

   void forgetDirtyState() {
      this.dirtyState = CollisionHelper.DEFAULT;
   }

   void invalidateDirtyState(int guard) {
      try {
         this.dirtyState = CollisionHelper.DEFAULT;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.aj(" + ')');
      }
   }

   void markNotDirty(byte guard) {
      try {
         // Sets RIGHT without any lookup, so dirty queries return false until the state is cleared
         // to DEFAULT.
         this.dirtyState = CollisionHelper.RIGHT;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.al(" + ')');
      }
   }

   /**
    * A LEFT state is looked up again, and updateKeyState stores only LEFT or RIGHT, so this
    * returns true only when keyState was already DEFAULT on entry.
    */
   public final boolean isKeyUnresolved(int guard) {
      try {
         if (CollisionHelper.LEFT == this.keyState) {
            if (guard <= -235626677) {
               throw new IllegalStateException();
            }

            this.updateKeyState(904162482);
         }

         return CollisionHelper.DEFAULT == this.keyState;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.ag(" + ')');
      }
   }
}
