/*
 * Keeps the client's friend and ignore caches and turns name-based requests into chat messages and
 * outgoing packets. Most request methods build a NameKey from the name with this instance's
 * ModeType and stop on a null name or a key that fails hasKeyChecked. After that they either
 * remove the key from one cache and queue a packet, or run a fixed chain of checks (list size, own
 * name, already listed) that ends in a type-30 chat message or a queued request packet.
 * Friend-cache removals and list decodes are followed by an actor refresh,
 * ComponentRegistry.refreshNodesA and, when one is set, disposal of SoundTrackReader.sharedLoader.
 * The state field is written as 0 by the resets and as a fixed value after a decode, and several
 * predicates compare it, after scaling, with 2. Static helpers post fixed chat messages, queue
 * name packets or fill the shared bounding box fields.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

/**
 * The constructor has package access, and both caches are final fields fixed at construction, so
 * one instance keeps the same friend and ignore containers for its whole life.
 */
public class FriendSystem {

   static final int STATE_NONE = 0;
   static final int STATE_ACTIVE = 1;
   public static final int LIST_ID = 82;
   /**
    * Friend cache: FriendRecord entries are looked up here by NameKey, and its pendingLogins list
    * is what the expiry methods walk.
    */
   public final FriendList friends;
   /**
    * Ignore cache: membership is tested with containsKeyPair, and the size guard compares its
    * entryCount with 100.
    */
   public final TileMap ignores;
   /**
    * Read only after multiplying by a fixed constant and comparing the product with 2; the reset
    * methods store 0, for which that comparison is always false.
    */
   int state = 0;
   /**
    * Passed to every NameKey built in this class and to both caches, so new keys and the caches
    * use the same mode.
    */
   final ModeType context;
   static SceneWorld sharedChannel;
   static GameSettings sharedConfig;
   static Archive sharedSession;
   static int[] indexBuffer;

   /**
    * Finds the name in the ignore cache and, when an Ignore is found, posts a RuneLite
    * RemovedFriend event for it through the client callbacks; the cache itself is not changed
    * here.
    */
   public void removeIgnore(String name, boolean notify) {
      Ignore ignore = (Ignore)this.getIgnores().findByName(name);
      if (ignore != null) {
         ClientHolder.client.getCallbacks().post(new RemovedFriend(ignore));
      }

   }

   /**
    * Same lookup against the friend cache, posting RemovedFriend for the Friend; removing the key
    * from the cache is done by the caller, as in removeFriendAndBroadcast.
    */
   public void removeFriendByName(String name) {
      Friend friend = (Friend)this.getFriends().findByName(name);
      if (friend != null) {
         ClientHolder.client.getCallbacks().post(new RemovedFriend(friend));
      }

   }

   /**
    * The check value passed differs from -2014114014, so isIgnored returns its result instead of
    * throwing.
    */
   public boolean isIgnoreMember(NameKey key) {
      return this.isIgnored(key, 879937167);
   }

   public FriendList getFriends() {
      return this.friends;
   }

   public TileMap getIgnores() {
      return this.ignores;
   }

   /**
    * Passes -424679170, the only check value with which isFriendOrSelf never throws.
    */
   public boolean isFriend(NameKey key, boolean flag) {
      return this.isFriendOrSelf(key, flag, -424679170);
   }

   /**
    * The local player's own key counts as listed; any other non-null key is decided by
    * FriendList.isFriendActive with flag.
    */
   public static boolean isOnFriendList(FriendSystem system, NameKey key, boolean flag) {
      if (system == null) {
         system.containsIgnore(key);
      }

      if (key == null) {
         return false;
      } else if (key.equals(client.localPlayer.nameKey)) {
         return true;
      } else if (system.friends.isFriendActive(key, flag, (byte)9)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * True only when state times the fixed constant equals exactly 2; after any reset state is 0,
    * so this returns false until state is written again.
    */
   boolean isStateTwoFlag() {
      return this.state * -1342717683 == 2;
   }

   /**
    * Static form of the same state test for a given system.
    */
   public static boolean isStateTwoFlag(FriendSystem system) {
      return system.state * -1342717683 == 2;
   }

   /**
    * Identical to the static isStateTwoFlag.
    */
   public static boolean isStateTwoFor(FriendSystem system) {
      return system.state * -1342717683 == 2;
   }

   /**
    * Stores a fixed constant in state; the reset methods below store 0 instead.
    */
   final void setStateNone(short check) {
      try {
         this.state = -650906171;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.as(" + ')');
      }
   }

   /**
    * Runs the same scaled-state test as isActiveState. When the test passes and check is
    * -2103372302 or less, IllegalStateException is thrown instead of returning true. Any
    * RuntimeException is wrapped by ErrorWrapper with a method tag and rethrown.
    */
   boolean isOnlineState(int check) {
      try {
         boolean result;
         if (this.state * -1342717683 == 2) {
            if (check <= -2103372302) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.au(" + ')');
      }
   }

   boolean isActiveState() {
      return this.state * -1342717683 == 2;
   }

   /**
    * Both caches get the same context as the NameKeys built later, so keys and stored entries
    * match.
    */
   FriendSystem(ModeType context) {
      this.context = context;
      this.friends = new FriendList(context);
      this.ignores = new TileMap(context);
   }

   /**
    * Widens an entity's stored child index range so that it covers value. Failures are rethrown
    * through ErrorWrapper.
    */
   static void clampScrollBounds(Canvas2 entity, int value, int check) {
      try {
         // Only entities whose scaled type reads 0 are changed, and only when check is above
         // 1225333470; for any smaller check the method returns before touching the entity.
         if (entity.type * -1300290173 == 0) {
            if (check <= 1225333470) {
               return;
            }

            // A scaled childIndex of -1 or less leaves the range alone. Example: with bounds
            // reading 2 and 5 and value 7, only the upper bound is rewritten; with value 1, only
            // the lower bound is; with value 3, neither is.
            if (entity.childIndex * -64977777 > -1) {
               if (value > entity.maxChildIndex * -32189175) {
                  if (check <= 1225333470) {
                     throw new IllegalStateException();
                  }

                  entity.maxChildIndex = -2081076935 * value;
               }

               if (value < -1983617125 * entity.minChildIndex) {
                  if (check <= 1225333470) {
                     throw new IllegalStateException();
                  }

                  entity.minChildIndex = value * 750691987;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.ap(" + ')');
      }
   }

   /**
    * Puts the system back to its start: state 0 and both caches cleared through
    * NameableCache.clearStatic. A RuntimeException is wrapped with a method tag.
    */
   final void resetFriendLists(int check) {
      try {
         this.state = 0;
         NameableCache.clearStatic(this.friends, (byte)4);
         NameableCache.clearStatic(this.ignores, (byte)4);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.am(" + ')');
      }
   }

   /**
    * Static reset for a given system: writes state 0 and clears both caches.
    */
   public static void resetFriendState(FriendSystem system) {
      if (system == null) {
         system.resetFriendStateB();
      }

      system.state = 0;
      NameableCache.clearStatic(system.friends, (byte)4);
      NameableCache.clearStatic(system.ignores, (byte)4);
   }

   /**
    * Same reset as resetFriendState.
    */
   public static void resetFriendSystem(FriendSystem system) {
      if (system == null) {
         system.resetFriendStateB();
      }

      system.state = 0;
      NameableCache.clearStatic(system.friends, (byte)4);
      NameableCache.clearStatic(system.ignores, (byte)4);
   }

   /**
    * Tests the ignore cache. It is true when isFullStatic2 reports the cache full, or when the
    * cache holds 100 or more entries and the scaled worldMode is not 1. A check of 771335465
    * throws on every path except the reported-full one. Example: 120 entries with worldMode
    * reading 1 gives false, and with worldMode reading 0 gives true.
    */
   final boolean isFriendListFull(int check) {
      try {
         if (!NameableCache.isFullStatic2(this.ignores, (byte)61)) {
            if (check == 771335465) {
               throw new IllegalStateException();
            } else if (this.ignores.entryCount(17895425) >= 100) {
               if (check == 771335465) {
                  throw new IllegalStateException();
               } else if (1 != client.worldMode * 1848443641) {
                  if (check == 771335465) {
                     throw new IllegalStateException();
                  } else {
                     return true;
                  }
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.ak(" + ')');
      }
   }

   /**
    * Same ignore-cache test without a check value: a reported-full cache, or 100 or more entries
    * outside worldMode 1.
    */
   final boolean isFriendListFullNow() {
      if (!NameableCache.isFullStatic2(this.ignores, (byte)5)
         && (this.ignores.entryCount(17895425) < 100 || 1 == client.worldMode * 1848443641)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Friend-cache test with a limit of 200. In worldMode 1 the count alone never makes it true;
    * only isFullStatic2 can. Example: 200 entries in another mode gives true.
    */
   public static boolean isListAtLimit(FriendSystem system) {
      if (!NameableCache.isFullStatic2(system.friends, (byte)78)
         && (system.friends.entryCount(17895425) < 200 || 1 == client.worldMode * 1848443641)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Same friend-cache test as isListAtLimit.
    */
   public static boolean isListAtLimitAlt(FriendSystem system) {
      if (!NameableCache.isFullStatic2(system.friends, (byte)81)
         && (system.friends.entryCount(17895425) < 200 || 1 == client.worldMode * 1848443641)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Tests the friend cache against the 200-entry limit. On the count path, any check other than
    * -2139724386 throws; every caller in this class passes that value.
    */
   final boolean isIgnoreListFull(int check) {
      try {
         if (!NameableCache.isFullStatic2(this.friends, (byte)94)) {
            if (this.friends.entryCount(17895425) >= 200) {
               if (check != -2139724386) {
                  throw new IllegalStateException();
               } else if (1 != client.worldMode * 1848443641) {
                  if (check != -2139724386) {
                     throw new IllegalStateException();
                  } else {
                     return true;
                  }
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.aa(" + ')');
      }
   }

   /**
    * A null key gives false, and the local player's own key gives true. Any other key is true only
    * when FriendList.isFriendActive accepts it with flag. The null, self and listed paths throw
    * unless check is -424679170.
    */
   final boolean isFriendOrSelf(NameKey key, boolean flag, int check) {
      try {
         if (key == null) {
            if (check != -424679170) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if (key.equals(client.localPlayer.nameKey)) {
            if (check != -424679170) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if (this.friends.isFriendActive(key, flag, (byte)63)) {
            if (check != -424679170) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.aj(" + ')');
      }
   }

   /**
    * Looks the key up in the friend cache and reports the record's isWorldActive; a missing record
    * gives false. When a record exists, check must be below -1249640365, or IllegalStateException
    * is thrown.
    */
   final boolean isFriendOnlineFlag(NameKey key, int check) {
      try {
         FriendRecord record = (FriendRecord)NameableCache.lookupStatic(this.friends, key, 768461001);
         if (record != null) {
            if (check >= -1249640365) {
               throw new IllegalStateException();
            } else if (record.isWorldActive(-1008212230)) {
               if (check >= -1249640365) {
                  throw new IllegalStateException();
               } else {
                  return true;
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.ax(" + ')');
      }
   }

   /**
    * Removes the name from the friend cache and tells the server. The TYPE_36 packet is queued
    * only when removeKeyStatic reports a removal. The actor, node and loader refresh below runs
    * for every valid key, even when nothing was removed.
    */
   final void addFriendNameDirect(String name) {
      if (null == name) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      // A key that fails hasKeyChecked ends the method before any cache, network or display
      // change.
      if (!key.hasKeyChecked((byte)-34)) {
         return;
      }

      if (NameableCache.removeKeyStatic(this.friends, key, 13459103)) {
         // Copies the current gameCycle, scaled by a constant, into client.tickCounterMirror, but
         // only on a successful removal.
         client.tickCounterMirror = 1460458651 * client.gameCycle;
         OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_36,
            client.connection.streamHandle, 51103945);
         // The packet carries one byte from TextMetrics.measureLength for the name, then the name
         // as a C string.
         packet.buffer.writeByte(TextMetrics.measureLength(name, 1904356320), -1049292369);
         packet.buffer.writeCString(name, (byte)-21);
         client.connection.queuePacket(packet, (byte)-103);
      }

      // Refreshes every player whose index is listed in client.playerIndexList, in each scene;
      // indices with no actor in a scene are skipped.
      for (SceneWorld scene : (Iterable<SceneWorld>)client.scenes) {
         for (int index = 0; index < client.playerIndexList.activeCount * -1051359453; ++index) {
            Actor2 actor = (Actor2)scene.players.get(client.playerIndexList.activeIndices[index]);
            if (null != actor) {
               actor.refresh(1635272367);
            }
         }
      }

      // Runs after the actor refresh, then disposes the shared loader through FriendsChat when one
      // exists.
      ComponentRegistry.refreshNodesA();
      if (SoundTrackReader.sharedLoader != null) {
         FriendsChat.disposeStaticChecked(SoundTrackReader.sharedLoader, (byte)-4);
      }

   }

   /**
    * A null key is never reported as ignored; otherwise the ignore cache's containsKeyPair
    * decides.
    */
   final boolean ignoreCheck(NameKey key) {
      if (null == key) {
         return false;
      } else {
         return this.ignores.containsKeyPair(key, (byte)0) ? true : false;
      }
   }

   /**
    * Same friend-cache removal, TYPE_36 send and refresh sequence as addFriendNameDirect.
    */
   final void addFriendBroadcast(String name) {
      if (null == name) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      if (!key.hasKeyChecked((byte)-91)) {
         return;
      }

      if (NameableCache.removeKeyStatic(this.friends, key, 13459103)) {
         client.tickCounterMirror = 1460458651 * client.gameCycle;
         OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_36,
            client.connection.streamHandle, -1997501742);
         packet.buffer.writeByte(TextMetrics.measureLength(name, 1731235033), -1685279586);
         packet.buffer.writeCString(name, (byte)-35);
         client.connection.queuePacket(packet, (byte)-93);
      }

      for (SceneWorld scene : (Iterable<SceneWorld>)client.scenes) {
         for (int index = 0; index < client.playerIndexList.activeCount * 79798673; ++index) {
            Actor2 actor = (Actor2)scene.players.get(client.playerIndexList.activeIndices[index]);
            if (null != actor) {
               actor.refresh(1635272367);
            }
         }
      }

      ComponentRegistry.refreshNodesA();
      if (SoundTrackReader.sharedLoader != null) {
         FriendsChat.disposeStaticChecked(SoundTrackReader.sharedLoader, (byte)-75);
      }

   }

   /**
    * Same null-safe ignore membership test as ignoreCheck.
    */
   final boolean containsIgnore(NameKey key) {
      if (null == key) {
         return false;
      } else {
         return this.ignores.containsKeyPair(key, (byte)0) ? true : false;
      }
   }

   /**
    * Same null-safe ignore membership test as ignoreCheck.
    */
   final boolean hasIgnore(NameKey key) {
      if (null == key) {
         return false;
      } else {
         return this.ignores.containsKeyPair(key, (byte)0) ? true : false;
      }
   }

   /**
    * A null key gives false and a hit in the ignore cache gives true, but a check of -2014114014
    * throws on both of those paths. A miss returns false without looking at check.
    */
   final boolean isIgnored(NameKey key, int check) {
      try {
         if (null == key) {
            if (check == -2014114014) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if (this.ignores.containsKeyPair(key, (byte)0)) {
            if (check == -2014114014) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.ag(" + ')');
      }
   }

   /**
    * Calls removeIgnore first, so its RemovedFriend event is posted before the name is validated
    * and before the key leaves the ignore cache. A TYPE_61 packet is queued only when the removal
    * happened and send is true. FrameSet.refreshFrame runs for every valid key.
    */
   public final void addFriendWithFlag(String name, boolean send, int check) {
      this.removeIgnore(name, send);

      try {
         if (name == null) {
            if (check <= 496763629) {
               return;
            }

            return;
         } else {
            NameKey key = new NameKey(name, this.context);
            // For an invalid key nothing after this point runs, whatever check is.
            if (!key.hasKeyChecked((byte)-88)) {
               if (check <= 496763629) {
                  return;
               }
            } else {
               if (NameableCache.removeKeyStatic(this.ignores, key, 13459103)) {
                  client.tickCounterMirror = 1460458651 * client.gameCycle;
                  // With send set, check must be above 496763629, or IllegalStateException is
                  // thrown before the packet is built.
                  if (send) {
                     if (check <= 496763629) {
                        throw new IllegalStateException();
                     }

                     OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_61, client.connection.streamHandle, -1973461033);
                     packet.buffer.writeByte(TextMetrics.measureLength(name, 919240476), -1251413300);
                     packet.buffer.writeCString(name, (byte)-44);
                     client.connection.queuePacket(packet, (byte)-35);
                  }
               }

               FrameSet.refreshFrame((byte)-34);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.at(" + ')');
      }
   }

   /**
    * Removes the name from the ignore cache. Only if it was present is the cycle recorded and,
    * when send is true, a TYPE_61 packet with the name queued. The frame refresh runs for any
    * valid key, removed or not.
    */
   public final void updateFriendNote(String name, boolean send) {
      if (name == null) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      if (!key.hasKeyChecked((byte)-92)) {
         return;
      }

      if (NameableCache.removeKeyStatic(this.ignores, key, 13459103)) {
         client.tickCounterMirror = 1460458651 * client.gameCycle;
         if (send) {
            OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_61,
               client.connection.streamHandle, -1666065550);
            packet.buffer.writeByte(TextMetrics.measureLength(name, 513797920), -1249606041);
            packet.buffer.writeCString(name, (byte)-2);
            client.connection.queuePacket(packet, (byte)-59);
         }
      }

      FrameSet.refreshFrame((byte)-32);
   }

   /**
    * Same ignore-cache removal, optional TYPE_61 send and frame refresh as updateFriendNote.
    */
   public final void setFriendNoteAlt(String name, boolean send) {
      if (name == null) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      if (!key.hasKeyChecked((byte)-21)) {
         return;
      }

      if (NameableCache.removeKeyStatic(this.ignores, key, 13459103)) {
         client.tickCounterMirror = 1460458651 * client.gameCycle;
         if (send) {
            OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_61,
               client.connection.streamHandle, -1145039385);
            packet.buffer.writeByte(TextMetrics.measureLength(name, 1046323060), -1542688233);
            packet.buffer.writeCString(name, (byte)-87);
            client.connection.queuePacket(packet, (byte)-57);
         }
      }

      FrameSet.refreshFrame((byte)-56);
   }

   /**
    * Static form of the same removal: both the NameKey context and the ignore cache come from the
    * system passed in.
    */
   public static void setFriendNoteStatic(FriendSystem system, String name, boolean send) {
      if (system == null) {
         system.clearFriendState();
      }

      if (name == null) {
         return;
      }

      NameKey key = new NameKey(name, system.context);
      if (!key.hasKeyChecked((byte)-120)) {
         return;
      }

      if (NameableCache.removeKeyStatic(system.ignores, key, 13459103)) {
         client.tickCounterMirror = 1948555245 * client.gameCycle;
         if (send) {
            OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_61,
               client.connection.streamHandle, -1786947287);
            packet.buffer.writeByte(TextMetrics.measureLength(name, 856114237), -1231258261);
            packet.buffer.writeCString(name, (byte)-80);
            client.connection.queuePacket(packet, (byte)-107);
         }
      }

      FrameSet.refreshFrame((byte)-92);
   }

   /**
    * Same ignore-cache removal, optional TYPE_61 send and frame refresh as updateFriendNote.
    */
   public final void setFriendOnline(String name, boolean send) {
      if (name == null) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      if (!key.hasKeyChecked((byte)-36)) {
         return;
      }

      if (NameableCache.removeKeyStatic(this.ignores, key, 13459103)) {
         client.tickCounterMirror = 1460458651 * client.gameCycle;
         if (send) {
            OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_61,
               client.connection.streamHandle, 857728749);
            packet.buffer.writeByte(TextMetrics.measureLength(name, 621622866), -1716109433);
            packet.buffer.writeCString(name, (byte)-85);
            client.connection.queuePacket(packet, (byte)-66);
         }
      }

      FrameSet.refreshFrame((byte)-98);
   }

   /**
    * Same ignore-cache removal, optional TYPE_61 send and frame refresh as updateFriendNote.
    */
   public final void setFriendPrivate(String name, boolean send) {
      if (name == null) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      if (!key.hasKeyChecked((byte)-93)) {
         return;
      }

      if (NameableCache.removeKeyStatic(this.ignores, key, 13459103)) {
         client.tickCounterMirror = 1460458651 * client.gameCycle;
         if (send) {
            OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_61,
               client.connection.streamHandle, -1015469222);
            packet.buffer.writeByte(TextMetrics.measureLength(name, 1034268492), -2109193871);
            packet.buffer.writeCString(name, (byte)-14);
            client.connection.queuePacket(packet, (byte)-100);
         }
      }

      FrameSet.refreshFrame((byte)-13);
   }

   /**
    * Checks a request before sending it. The first failing check ends the call, in this order:
    * friend cache at its limit, the local player's own name, already a friend (logged through
    * ErrorHelper.logError), then present in the ignore cache (message built from prefix, name and
    * suffix). Only a name that passes every check is sent by sendNameOnly.
    */
   public static void addFriendChecked(FriendSystem system, String name) {
      if (system == null) {
         system.addFriendWithSend(name);
         return;
      }

      if (name == null) {
         return;
      }

      NameKey key = new NameKey(name, system.context);
      if (!key.hasKeyChecked((byte)-122)) {
         return;
      }

      // isIgnoreListFull is the 200-entry friend-cache test, and -2139724386 is the value it
      // accepts.
      if (system.isIgnoreListFull(-2139724386)) {
         showNoFriendsError();
         return;
      }

      // Compared as NameKeys built with the same context, not as raw strings.
      if (client.localPlayer.nameKey.equals(key)) {
         ColorTextStrings strings = null;
         ComponentRegistry.addMessageA(30, "", ColorTextStrings.MSG_NOT_YOURSELF);
         return;
      }

      // The self case was already handled above, so a true result here means the key is active in
      // the friend cache.
      if (system.isFriendOrSelf(key, false, -424679170)) {
         ErrorHelper.logError(name, (byte)44);
         return;
      }

      // 561401974 is not the value isIgnored rejects, so this returns a plain answer.
      if (system.isIgnored(key, 561401974)) {
         StringBuilder builder = new StringBuilder();
         ColorTextStrings strings = null;
         StringBuilder prefixed = builder.append(ColorTextStrings.MSG_IGNORED_PREFIX).append(name);
         ColorTextStrings suffixStrings = null;
         ComponentRegistry.addMessageA(30, "", prefixed.append(ColorTextStrings.MSG_IGNORED_SUFFIX).toString());
         return;
      }

      sendNameOnly(name);
   }

   /**
    * Instance form of addFriendChecked: the same check order, messages and TYPE_79 send.
    */
   final void requestAddFriend(String name) {
      if (name == null) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      if (!key.hasKeyChecked((byte)-53)) {
         return;
      }

      if (this.isIgnoreListFull(-2139724386)) {
         showNoFriendsError();
         return;
      }

      if (client.localPlayer.nameKey.equals(key)) {
         ColorTextStrings strings = null;
         ComponentRegistry.addMessageA(30, "", ColorTextStrings.MSG_NOT_YOURSELF);
         return;
      }

      if (this.isFriendOrSelf(key, false, -424679170)) {
         ErrorHelper.logError(name, (byte)44);
         return;
      }

      if (this.isIgnored(key, 928730362)) {
         StringBuilder builder = new StringBuilder();
         ColorTextStrings strings = null;
         StringBuilder prefixed = builder.append(ColorTextStrings.MSG_IGNORED_PREFIX).append(name);
         ColorTextStrings suffixStrings = null;
         ComponentRegistry.addMessageA(30, "", prefixed.append(ColorTextStrings.MSG_IGNORED_SUFFIX).toString());
         return;
      }

      sendNameOnly(name);
   }

   /**
    * Like addFriendNameDirect, but it queues a TYPE_13 packet, and the refresh walks the NPCs
    * listed in client.npcUpdateIndices instead of players.
    */
   final void addFriendWithSend(String name) {
      if (null == name) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      if (!key.hasKeyChecked((byte)-34)) {
         return;
      }

      if (NameableCache.removeKeyStatic(this.friends, key, 13459103)) {
         client.tickCounterMirror = 1460458651 * client.gameCycle;
         OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_13,
            client.connection.streamHandle, 51103945);
         packet.buffer.writeByte(TextMetrics.measureLength(name, 1904356320), -1049292369);
         packet.buffer.writeCString(name, (byte)-21);
         client.connection.queuePacket(packet, (byte)-103);
      }

      for (SceneWorld scene : (Iterable<SceneWorld>)client.scenes) {
         // Each scene's npcs are searched with find for every index, and missing entries are
         // skipped.
         for (int index = 0; index < client.npcUpdateCount * -1051359453; ++index) {
            Actor2 actor = (Actor2)scene.npcs.find(client.npcUpdateIndices[index]);
            if (null != actor) {
               actor.refresh(1635272367);
            }
         }
      }

      ComponentRegistry.refreshNodesA();
      if (SoundTrackReader.sharedLoader != null) {
         FriendsChat.disposeStaticChecked(SoundTrackReader.sharedLoader, (byte)-4);
      }

   }

   /**
    * Sends a TYPE_92 request after these checks, in this order: ignore cache full, the local
    * player's own name, already in the ignore cache, already a friend. A name held in both caches
    * therefore gets the message built with MSG_ALREADY_FRIEND_SUFFIX. A check of 423452772 throws
    * or returns silently on several branches.
    */
   final void addFriend(String name, int check) {
      try {
         if (null == name) {
            return;
         }

         NameKey key = new NameKey(name, this.context);
         if (!key.hasKeyChecked((byte)-25)) {
            if (check == 423452772) {
               throw new IllegalStateException();
            }

            return;
         }

         // isFriendListFull is the ignore-cache test with the 100-entry limit; 217656696 is not
         // the value that makes it throw.
         if (this.isFriendListFull(217656696)) {
            if (check == 423452772) {
               throw new IllegalStateException();
            }

            ColorTextStrings strings = null;
            ComponentRegistry.addMessageA(30, "", ColorTextStrings.MSG_LIST_FULL);
            return;
         }

         // With check 423452772 the self case returns without posting its message.
         if (client.localPlayer.nameKey.equals(key)) {
            if (check == 423452772) {
               return;
            }

            ColorTextStrings strings = null;
            ComponentRegistry.addMessageA(30, "", ColorTextStrings.MSG_CANNOT_ADD_SELF);
            return;
         }

         if (this.isIgnored(key, -1695191685)) {
            StringBuilder builder = new StringBuilder().append(name);
            ColorTextStrings strings = null;
            ComponentRegistry.addMessageA(30, "", builder.append(ColorTextStrings.MSG_ALREADY_FRIEND_SUFFIX).toString());
            return;
         }

         // Only reached for keys not in the ignore cache, so the on-list message is built only for
         // friends that are not also ignored.
         if (this.isFriendOrSelf(key, false, -424679170)) {
            if (check == 423452772) {
               throw new IllegalStateException();
            }

            StringBuilder builder = new StringBuilder();
            ColorTextStrings strings = null;
            StringBuilder prefixed = builder.append(ColorTextStrings.MSG_ON_LIST_PREFIX).append(name);
            ColorTextStrings suffixStrings = null;
            ComponentRegistry.addMessageA(30, "", prefixed.append(ColorTextStrings.MSG_ON_LIST_SUFFIX).toString());
            return;
         }

         OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_92, client.connection.streamHandle, 103974961);
         packet.buffer.writeByte(TextMetrics.measureLength(name, 2029652521), -1404747549);
         packet.buffer.writeCString(name, (byte)-12);
         client.connection.queuePacket(packet, (byte)-17);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.ai(" + ')');
      }
   }

   /**
    * Same checks, messages and TYPE_92 send as addFriend, without a check argument.
    */
   final void addIgnoreRequest(String name) {
      if (null == name) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      if (!key.hasKeyChecked((byte)-17)) {
         return;
      }

      if (this.isFriendListFull(-1175250201)) {
         ColorTextStrings strings = null;
         ComponentRegistry.addMessageA(30, "", ColorTextStrings.MSG_LIST_FULL);
         return;
      }

      if (client.localPlayer.nameKey.equals(key)) {
         ColorTextStrings strings = null;
         ComponentRegistry.addMessageA(30, "", ColorTextStrings.MSG_CANNOT_ADD_SELF);
         return;
      }

      if (this.isIgnored(key, -2031829731)) {
         StringBuilder builder = new StringBuilder().append(name);
         ColorTextStrings strings = null;
         ComponentRegistry.addMessageA(30, "", builder.append(ColorTextStrings.MSG_ALREADY_FRIEND_SUFFIX).toString());
         return;
      }

      if (this.isFriendOrSelf(key, false, -424679170)) {
         StringBuilder builder = new StringBuilder();
         ColorTextStrings strings = null;
         StringBuilder prefixed = builder.append(ColorTextStrings.MSG_ON_LIST_PREFIX).append(name);
         ColorTextStrings suffixStrings = null;
         ComponentRegistry.addMessageA(30, "", prefixed.append(ColorTextStrings.MSG_ON_LIST_SUFFIX).toString());
         return;
      }

      OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_92, client.connection.streamHandle, -545700189);
      packet.buffer.writeByte(TextMetrics.measureLength(name, 638197770), -1871035818);
      packet.buffer.writeCString(name, (byte)-106);
      client.connection.queuePacket(packet, (byte)-118);
   }

   /**
    * Posts RemovedFriend through removeFriendByName first, so the lookup runs before
    * removeKeyStatic takes the key out of the friend cache. It then queues TYPE_36 on a successful
    * removal and refreshes players, nodes and the shared loader. A check of 37 or more throws or
    * returns at the first guarded point reached.
    */
   final void removeFriendAndBroadcast(String name, byte check) {
      this.removeFriendByName(name);

      try {
         if (null == name) {
            if (check >= 37) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            NameKey key = new NameKey(name, this.context);
            if (!key.hasKeyChecked((byte)-20)) {
               if (check >= 37) {
                  throw new IllegalStateException();
               }
            } else {
               if (NameableCache.removeKeyStatic(this.friends, key, 13459103)) {
                  client.tickCounterMirror = 1460458651 * client.gameCycle;
                  OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_36,
                     client.connection.streamHandle, -1030714246);
                  packet.buffer.writeByte(TextMetrics.measureLength(name, 1187586947), -1532409681);
                  packet.buffer.writeCString(name, (byte)-6);
                  client.connection.queuePacket(packet, (byte)-81);
               }

               // Explicit iterator so the check guard runs before each scene is taken.
               Iterator iterator = client.scenes.iterator();

               while(iterator.hasNext()) {
                  if (check >= 37) {
                     return;
                  }

                  SceneWorld scene = (SceneWorld)iterator.next();

                  for (int index = 0; index < client.playerIndexList.activeCount * 79798673; ++index) {
                     if (check >= 37) {
                        return;
                     }

                     Actor2 actor = (Actor2)scene.players.get(client.playerIndexList.activeIndices[index]);
                     if (null != actor) {
                        if (check >= 37) {
                           throw new IllegalStateException();
                        }

                        actor.refresh(1635272367);
                     }
                  }
               }

               ComponentRegistry.refreshNodesA();
               if (SoundTrackReader.sharedLoader != null) {
                  if (check >= 37) {
                     return;
                  }

                  FriendsChat.disposeStaticChecked(SoundTrackReader.sharedLoader, (byte)-23);
               }

            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.ar(" + ')');
      }
   }

   /**
    * Walks the friend cache's pendingLogins and unlinks each entry whose scaled timestamp is below
    * TimeSource.now divided by 1000, minus 5. Before unlinking, it posts a type-5 message: the
    * world text when world is above 0, the offline text when world is 0, and no message for a
    * negative world. Example: now/1000 of 1000 gives a cutoff of 995, so an entry at 994 goes and
    * one at 995 stays.
    */
   final void expireEntries(int check) {
      try {
         for (PendingWorldLogin entry = (PendingWorldLogin)this.friends.pendingLogins.first();
            null != entry;
            entry = (PendingWorldLogin)this.friends.pendingLogins.next()
         ) {
            // With any entry present, a check of 1541842573 or less returns before the first entry
            // is examined.
            if (check <= 1541842573) {
               return;
            }

            if (-2009898177 * entry.timestamp < TimeSource.now(648893906) / 1000L - 5L) {
               if (check <= 1541842573) {
                  return;
               }

               if (entry.world > 0) {
                  if (check <= 1541842573) {
                     throw new IllegalStateException();
                  }

                  ComponentRegistry.addMessageA(5, "", entry.account + ColorTextStrings.MSG_EXPIRED_WORLD);
               }

               if (entry.world == 0) {
                  if (check <= 1541842573) {
                     throw new IllegalStateException();
                  }

                  ComponentRegistry.addMessageA(5, "", entry.account + ColorTextStrings.MSG_EXPIRED_OFFLINE);
               }

               entry.unlink();
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.ap(" + ')');
      }
   }

   /**
    * Same check order, messages and final sendNameOnly as addFriendChecked, run on this instance.
    */
   final void addFriendWithChecks(String name) {
      if (name == null) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      if (!key.hasKeyChecked((byte)-95)) {
         return;
      }

      if (this.isIgnoreListFull(-2139724386)) {
         showNoFriendsError();
         return;
      }

      if (client.localPlayer.nameKey.equals(key)) {
         ColorTextStrings strings = null;
         ComponentRegistry.addMessageA(30, "", ColorTextStrings.MSG_NOT_YOURSELF);
         return;
      }

      if (this.isFriendOrSelf(key, false, -424679170)) {
         ErrorHelper.logError(name, (byte)44);
         return;
      }

      if (this.isIgnored(key, -1412398211)) {
         StringBuilder builder = new StringBuilder();
         ColorTextStrings strings = null;
         StringBuilder prefixed = builder.append(ColorTextStrings.MSG_IGNORED_PREFIX).append(name);
         ColorTextStrings suffixStrings = null;
         ComponentRegistry.addMessageA(30, "", prefixed.append(ColorTextStrings.MSG_IGNORED_SUFFIX).toString());
         return;
      }

      sendNameOnly(name);
   }

   /**
    * The same request checks as requestAddFriend, written as one else-if ladder. A check of
    * -2024336021 or less makes each rejecting branch throw or return early, and makes a null name
    * throw.
    */
   final void setFriendRequest(String name, int check) {
      try {
         if (name == null) {
            if (check <= -2024336021) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            NameKey key = new NameKey(name, this.context);
            if (!key.hasKeyChecked((byte)-103)) {
               if (check <= -2024336021) {
                  return;
               }
            } else if (this.isIgnoreListFull(-2139724386)) {
               if (check <= -2024336021) {
                  throw new IllegalStateException();
               }

               showNoFriendsError();
            } else if (client.localPlayer.nameKey.equals(key)) {
               if (check <= -2024336021) {
                  return;
               }

               ColorTextStrings strings = null;
               ComponentRegistry.addMessageA(30, "", ColorTextStrings.MSG_NOT_YOURSELF);
            } else if (this.isFriendOrSelf(key, false, -424679170)) {
               if (check <= -2024336021) {
                  throw new IllegalStateException();
               }

               ErrorHelper.logError(name, (byte)44);
            } else if (this.isIgnored(key, 814734752)) {
               if (check <= -2024336021) {
                  throw new IllegalStateException();
               }

               StringBuilder builder = new StringBuilder();
               ColorTextStrings strings = null;
               StringBuilder prefixed = builder.append(ColorTextStrings.MSG_IGNORED_PREFIX).append(name);
               ColorTextStrings suffixStrings = null;
               ComponentRegistry.addMessageA(30, "", prefixed.append(ColorTextStrings.MSG_IGNORED_SUFFIX).toString());
            } else {
               sendNameOnly(name);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.ay(" + ')');
      }
   }

   /**
    * Friend-cache removal, TYPE_36 send and player refresh, as in addFriendNameDirect.
    */
   final void removeFriendOnly(String name) {
      if (null == name) {
         return;
      }

      NameKey key = new NameKey(name, this.context);
      if (!key.hasKeyChecked((byte)-44)) {
         return;
      }

      if (NameableCache.removeKeyStatic(this.friends, key, 13459103)) {
         client.tickCounterMirror = -658154464 * client.gameCycle;
         OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_36,
            client.connection.streamHandle, 385192387);
         packet.buffer.writeByte(TextMetrics.measureLength(name, 1086458309), -925425419);
         packet.buffer.writeCString(name, (byte)-98);
         client.connection.queuePacket(packet, (byte)-28);
      }

      for (SceneWorld scene : (Iterable<SceneWorld>)client.scenes) {
         for (int index = 0; index < client.playerIndexList.activeCount * 79798673; ++index) {
            Actor2 actor = (Actor2)scene.players.get(client.playerIndexList.activeIndices[index]);
            if (null != actor) {
               actor.refresh(1635272367);
            }
         }
      }

      ComponentRegistry.refreshNodesA();
      if (SoundTrackReader.sharedLoader != null) {
         FriendsChat.disposeStaticChecked(SoundTrackReader.sharedLoader, (byte)-79);
      }

   }

   /**
    * Same expiry pass as expireEntries without the check guard; the five-unit grace below the
    * current time is the same.
    */
   final void expireEntriesAlt() {
      for (PendingWorldLogin entry = (PendingWorldLogin)this.friends.pendingLogins.first();
         null != entry;
         entry = (PendingWorldLogin)this.friends.pendingLogins.next()
      ) {
         if (-2009898177 * entry.timestamp < TimeSource.now(2118942729) / 1000L - 5L) {
            if (entry.world > 0) {
               ComponentRegistry.addMessageA(5, "", entry.account + ColorTextStrings.MSG_EXPIRED_WORLD);
            }

            if (entry.world == 0) {
               ComponentRegistry.addMessageA(5, "", entry.account + ColorTextStrings.MSG_EXPIRED_OFFLINE);
            }

            entry.unlink();
         }
      }

   }

   /**
    * Posts MSG_NO_FRIENDS as a type-30 message with an empty second argument.
    */
   static final void showNoFriendsError() {
      ColorTextStrings strings = null;
      ComponentRegistry.addMessageA(30, "", ColorTextStrings.MSG_NO_FRIENDS);
   }

   /**
    * Posts the name followed by MSG_NAME_SUFFIX as a type-30 message.
    */
   static final void showFriendNotice(String name) {
      StringBuilder builder = (new StringBuilder()).append(name);
      ColorTextStrings strings = null;
      ComponentRegistry.addMessageA(30, "", builder.append(ColorTextStrings.MSG_NAME_SUFFIX).toString());
   }

   /**
    * Same message as showFriendNotice.
    */
   static final void showFriendWarning(String name) {
      StringBuilder builder = (new StringBuilder()).append(name);
      ColorTextStrings strings = null;
      ComponentRegistry.addMessageA(30, "", builder.append(ColorTextStrings.MSG_NAME_SUFFIX).toString());
   }

   /**
    * Same message as showFriendNotice.
    */
   static final void showFriendChat(String name) {
      StringBuilder builder = (new StringBuilder()).append(name);
      ColorTextStrings strings = null;
      ComponentRegistry.addMessageA(30, "", builder.append(ColorTextStrings.MSG_NAME_SUFFIX).toString());
   }

   /**
    * Same message as showFriendNotice.
    */
   static final void showFriendAlert(String name) {
      StringBuilder builder = (new StringBuilder()).append(name);
      ColorTextStrings strings = null;
      ComponentRegistry.addMessageA(30, "", builder.append(ColorTextStrings.MSG_NAME_SUFFIX).toString());
   }

   /**
    * Same message as showNoFriendsError.
    */
   static final void showFriendsError() {
      ColorTextStrings strings = null;
      ComponentRegistry.addMessageA(30, "", ColorTextStrings.MSG_NO_FRIENDS);
   }

   /**
    * Queues a TYPE_45 packet holding the name as a C string and then one value byte. The leading
    * byte is one more than the measured name length, to account for that trailing byte. Example: a
    * measured length of 6 writes 7.
    */
   static final void sendNameWithValue(String name, int value) {
      OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_45, client.connection.streamHandle, -1478579746);
      packet.buffer.writeByte(TextMetrics.measureLength(name, 525753031) + 1, -1545334755);
      packet.buffer.writeCString(name, (byte)-126);
      packet.buffer.writeByte(value, -1886922803);
      client.connection.queuePacket(packet, (byte)-30);
   }

   /**
    * Same TYPE_45 layout as sendNameWithValue.
    */
   static final void queueNameWithValue(String name, int value) {
      OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_45, client.connection.streamHandle, -728514698);
      packet.buffer.writeByte(TextMetrics.measureLength(name, 2093596951) + 1, -1200576586);
      packet.buffer.writeCString(name, (byte)-6);
      packet.buffer.writeByte(value, 395072034);
      client.connection.queuePacket(packet, (byte)-77);
   }

   /**
    * Same TYPE_45 layout as sendNameWithValue.
    */
   static final void postNameWithValue(String name, int value) {
      OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_45, client.connection.streamHandle, 438423553);
      packet.buffer.writeByte(TextMetrics.measureLength(name, 439567115) + 1, -1102798898);
      packet.buffer.writeCString(name, (byte)-117);
      packet.buffer.writeByte(value, -57007149);
      client.connection.queuePacket(packet, (byte)-116);
   }

   /**
    * Queues a TYPE_79 packet with the measured name length as a byte, then the name as a C string.
    * It is the last step of every friend-request check chain above.
    */
   static final void sendNameOnly(String name) {
      OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_79, client.connection.streamHandle, 104434524);
      packet.buffer.writeByte(TextMetrics.measureLength(name, 1597895927), -1355846109);
      packet.buffer.writeCString(name, (byte)-15);
      client.connection.queuePacket(packet, (byte)-59);
   }

   // Stores the centre, half extents and absolute half extents of the box spanned by the two corners.
   static void setBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int check) {
      // Halving uses truncating integer division: minX 1 and maxX 4 give a centre of 5/2 = 2 and a
      // half extent of 3/2 = 1, both before scaling.
      try {
         CameraX.rayOriginX = (minX + maxX) / 2 * 251198153;
         CameraY.rayOriginY = 1959451739 * ((minY + maxY) / 2);
         WorldMapObject.rayOriginZ = 1947017449 * ((maxZ + minZ) / 2);
         AxisZ.rayDirectionX = -562867031 * ((maxX - minX) / 2);
         AxisX.rayDirectionY = (maxY - minY) / 2 * -1825575065;
         Category.rayDirectionZ = -416183125 * ((maxZ - minZ) / 2);
         // Taking absolute values keeps the stored extents non-negative even when a max corner
         // lies below its min corner.
         ObjectLoader.rayExtentX = Math.abs(-813133927 * AxisZ.rayDirectionX) * 315370731;
         HalfExtentY.rayExtentY = Math.abs(-2144682921 * AxisX.rayDirectionY) * 242035727;
         HalfExtentZ.rayExtentZ = Math.abs(Category.rayDirectionZ * -366080509) * 304617865;
         // The box gets the full, unhalved size on each axis and is normalized before active is
         // set, so the flag goes up only after the box has its final value.
         BoundingBoxState.box.set(maxX - minX, maxY - minY, maxZ - minZ, -2143799327);
         BoundingBoxState.box.normalize(87820310);
         BoundingBoxState.active = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.at(" + ')');
      }
   }

   /**
    * Decodes the friend list from buffer with the given length, then stores the fixed state value.
    * The player, node and loader refresh runs only after both steps, so it follows the newly
    * decoded list.
    */
   final void rebuildFriendsList(Buffer2 buffer, int length) {
      FriendList.decodeFriends(this.friends, buffer, length, (byte)5);
      this.state = -1301812342;

      for (SceneWorld scene : (Iterable<SceneWorld>)client.scenes) {
         for (int index = 0; index < client.playerIndexList.activeCount * 79798673; ++index) {
            Actor2 actor = (Actor2)scene.players.get(client.playerIndexList.activeIndices[index]);
            if (null != actor) {
               actor.refresh(1635272367);
            }
         }
      }

      ComponentRegistry.refreshNodesA();
      if (SoundTrackReader.sharedLoader != null) {
         FriendsChat.disposeStaticChecked(SoundTrackReader.sharedLoader, (byte)-65);
      }

   }

   /**
    * Same decode, state write and refresh as rebuildFriendsList. A check of -246990445 or less
    * throws at the first scene, actor or loader step reached, after the decode and the state write
    * have already happened.
    */
   final void rebuildFriendsView(Buffer2 buffer, int length, int check) {
      try {
         FriendList.decodeFriends(this.friends, buffer, length, (byte)5);
         this.state = -1301812342;
         Iterator iterator = client.scenes.iterator();

         while(iterator.hasNext()) {
            if (check <= -246990445) {
               throw new IllegalStateException();
            }

            SceneWorld scene = (SceneWorld)iterator.next();

            for (int index = 0; index < client.playerIndexList.activeCount * 79798673; ++index) {
               if (check <= -246990445) {
                  throw new IllegalStateException();
               }

               Actor2 actor = (Actor2)scene.players.get(client.playerIndexList.activeIndices[index]);
               if (null != actor) {
                  if (check <= -246990445) {
                     throw new IllegalStateException();
                  }

                  actor.refresh(1635272367);
               }
            }
         }

         ComponentRegistry.refreshNodesA();
         if (SoundTrackReader.sharedLoader != null) {
            if (check <= -246990445) {
               throw new IllegalStateException();
            }

            FriendsChat.disposeStaticChecked(SoundTrackReader.sharedLoader, (byte)-5);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bt.ah(" + ')');
      }
   }

   /**
    * Same decode, state write and refresh as rebuildFriendsList.
    */
   final void rebuildFriendsOnly(Buffer2 buffer, int length) {
      FriendList.decodeFriends(this.friends, buffer, length, (byte)5);
      this.state = -1301812342;

      for (SceneWorld scene : (Iterable<SceneWorld>)client.scenes) {
         for (int index = 0; index < client.playerIndexList.activeCount * 79798673; ++index) {
            Actor2 actor = (Actor2)scene.players.get(client.playerIndexList.activeIndices[index]);
            if (null != actor) {
               actor.refresh(1635272367);
            }
         }
      }

      ComponentRegistry.refreshNodesA();
      if (SoundTrackReader.sharedLoader != null) {
         FriendsChat.disposeStaticChecked(SoundTrackReader.sharedLoader, (byte)-25);
      }

   }

   /**
    * True only when the friend cache holds a record for key and that record reports isWorldActive.
    * The key goes to lookupStatic without a null test.
    */
   final boolean isFriendVisible(NameKey key) {
      FriendRecord record = (FriendRecord)NameableCache.lookupStatic(this.friends, key, 944505760);
      return record != null && record.isWorldActive(74368125) ? true : false;
   }

   /**
    * Static form of the same record lookup for a given system.
    */
   public static boolean isFriendVisible(FriendSystem system, NameKey key) {
      FriendRecord record = (FriendRecord)NameableCache.lookupStatic(system.friends, key, -473387014);
      return record != null && record.isWorldActive(1607976498) ? true : false;
   }

   /**
    * Reset: state 0 and both caches cleared.
    */
   final void clearFriends() {
      this.state = 0;
      NameableCache.clearStatic(this.friends, (byte)4);
      NameableCache.clearStatic(this.ignores, (byte)4);
   }

   /**
    * Same record lookup and isWorldActive test as isFriendVisible.
    */
   final boolean isFriendOnlineCheck(NameKey key) {
      FriendRecord record = (FriendRecord)NameableCache.lookupStatic(this.friends, key, 1392193311);
      return record != null && record.isWorldActive(-1152529676) ? true : false;
   }

   /**
    * Same record lookup and isWorldActive test as isFriendVisible.
    */
   final boolean isFriendOnlineNow(NameKey key) {
      FriendRecord record = (FriendRecord)NameableCache.lookupStatic(this.friends, key, 11687799);
      return record != null && record.isWorldActive(-2104695566) ? true : false;
   }

   /**
    * Same null-safe ignore membership test as ignoreCheck.
    */
   final boolean ignoreListed(NameKey key) {
      if (null == key) {
         return false;
      } else {
         return this.ignores.containsKeyPair(key, (byte)0) ? true : false;
      }
   }

   /**
    * Reset: state 0 and both caches cleared.
    */
   final void clearFriendState() {
      this.state = 0;
      NameableCache.clearStatic(this.friends, (byte)4);
      NameableCache.clearStatic(this.ignores, (byte)4);
   }

   /**
    * Same rule as isFriendOrSelf without a check argument: null gives false, the local player
    * gives true, and otherwise isFriendActive with flag decides.
    */
   final boolean matchesFriend(NameKey key, boolean flag) {
      if (key == null) {
         return false;
      } else {
         return key.equals(client.localPlayer.nameKey) ? true : this.friends.isFriendActive(key, flag, (byte)44);
      }
   }

   /**
    * Same rule as matchesFriend.
    */
   final boolean matchesFriendAlt(NameKey key, boolean flag) {
      if (key == null) {
         return false;
      } else {
         return key.equals(client.localPlayer.nameKey) ? true : this.friends.isFriendActive(key, flag, (byte)70);
      }
   }

   /**
    * Same null-safe ignore membership test as ignoreCheck.
    */
   final boolean matchesIgnore(NameKey key) {
      if (null == key) {
         return false;
      } else {
         return this.ignores.containsKeyPair(key, (byte)0) ? true : false;
      }
   }

   /**
    * Same expiry pass as expireEntriesAlt: entries older than the cutoff get their world or
    * offline message and are unlinked.
    */
   final void expireFriendEntries() {
      for (PendingWorldLogin entry = (PendingWorldLogin)this.friends.pendingLogins.first();
         null != entry;
         entry = (PendingWorldLogin)this.friends.pendingLogins.next()
      ) {
         if (-2009898177 * entry.timestamp < TimeSource.now(1615257707) / 1000L - 5L) {
            if (entry.world > 0) {
               ComponentRegistry.addMessageA(5, "", entry.account + ColorTextStrings.MSG_EXPIRED_WORLD);
            }

            if (entry.world == 0) {
               ComponentRegistry.addMessageA(5, "", entry.account + ColorTextStrings.MSG_EXPIRED_OFFLINE);
            }

            entry.unlink();
         }
      }

   }

   /**
    * Reset: state 0 and both caches cleared.
    */
   final void resetFriendStateB() {
      this.state = 0;
      NameableCache.clearStatic(this.friends, (byte)4);
      NameableCache.clearStatic(this.ignores, (byte)4);
   }
}
