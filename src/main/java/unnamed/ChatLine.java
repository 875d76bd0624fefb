/*
 * Represents one chat message that the client keeps in a linked list and exposes through the
 * MessageNode interface. Its fields are set by init or a reinit variant, which stamps an id and
 * the current client cycle. Those calls also derive cleanName, a NameKey built from the sender
 * name without markup. Two cached lookups hang off cleanName: state records friends-list
 * membership and displayState records ignore-list membership. Each lookup holds DEFAULT until its
 * first query, then LEFT when the name is on the list and RIGHT when it is not. Clan types whose
 * value starts with "|" are reported as their group-chat variants, with the marker hidden from
 * callers.
 */
package unnamed;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

public class ChatLine extends LinkedNode implements MessageNode {

   int worldId;
   static int instanceCount;
   int typeCode;
   public String runeLiteFormatMessage;
   int id;
   NameKey cleanName;
   String sender;
   /**
    * Seconds since the epoch, set when the object is built and again by reset; callers can replace
    * it through setTimestamp.
    */
   public int timestamp = (int)(System.currentTimeMillis() / 1000L);
   String value;
   static PixelBuffer[] cache;
   String name;
   static final int VERSION = 1;
   /**
    * Friends-list result for cleanName. DEFAULT means not yet computed, LEFT means listed and
    * RIGHT means not listed.
    */
   CollisionHelper state;
   /**
    * Ignore-list result for cleanName, with the same DEFAULT, LEFT and RIGHT meaning as state.
    */
   CollisionHelper displayState;

   /**
    * Looks up cleanName in Curve.instance.friends and caches the answer in state. The guard
    * argument has no effect here.
    */
   void refreshState(int guard) {
      try {
         this.state = Curve.instance.friends.containsKeyPair(this.cleanName, (byte)0)?CollisionHelper.LEFT:CollisionHelper.RIGHT;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bd.av(" + ')');
      }
   }

   @Override
   public void setTimestamp(int timestamp) {
      this.timestamp = timestamp;
   }

   /**
    * Assigns every field in turn: a fresh id, worldId from client.cycle, typeCode, then name.
    * cleanName is derived from name, so name must be set before updateCleanName runs. Both cached
    * lookups are then cleared to DEFAULT so they are recomputed for the new name. The guard passed
    * to updateCleanName is below its -275595201 limit, so it does not throw.
    */
   void init(int type, String name, String sender, String value, int guard) {
      try {
         this.id = -597764753 * ComponentRegistry.nextId();
         this.worldId = 1036107111 * client.cycle;
         this.typeCode = type * 1937038631;
         this.name = name;
         this.updateCleanName(-1234187024);
         this.sender = sender;
         this.value = value;
         this.resetMode(-1013518607);
         setStateDefault(this, (byte)1);
         // reset runs last. It can overwrite the cleanName just built when the name contains a '>'
         // tag.
         this.reset(type, name, sender, value);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bd.al(" + ')');
      }
   }

   public static boolean isReady(ContextMenu menu) {
      if(menu == null) {
         menu.refresh();
      }

      // Ready only when the menu is enabled and has a target, where -1 means no target.
      return menu.enabled && menu.targetId != -1;
   }

   @Override
   public String getRuneLiteFormatMessage() {
      return this.runeLiteFormatMessage;
   }

   /**
    * Both caches start at DEFAULT, and init clears them again, so neither lookup runs until first
    * queried.
    */
   ChatLine(int type, String name, String sender, String value) {
      this.state = CollisionHelper.DEFAULT;
      this.displayState = CollisionHelper.DEFAULT;
      this.init(type, name, sender, value, 402190652);
   }

   @Override
   public void setSender(String sender) {
      this.sender = sender;
   }

   @Override
   public ChatMessageType getType() {
      // typeCode holds the type multiplied by 1937038631 and is read back here by multiplying with
      // 1979105943. Every read of the type uses this same pair of multipliers.
      ChatMessageType type = ChatMessageType.of(1979105943 * this.typeCode);
      // A leading "|" in the value marks a group variant. For example, CLAN_CHAT with value "|hi"
      // is reported as CLAN_GIM_CHAT, and CLAN_MESSAGE with "|x" as CLAN_GIM_MESSAGE.
      if(type == ChatMessageType.CLAN_CHAT) {
         if(this.value != null && this.value.startsWith("|")) {
            return ChatMessageType.CLAN_GIM_CHAT;
         }
      } else if(type == ChatMessageType.CLAN_MESSAGE && this.value != null && this.value.startsWith("|")) {
         return ChatMessageType.CLAN_GIM_MESSAGE;
      }

      return type;
   }

   void resetType() {
      this.state = CollisionHelper.DEFAULT;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public int getTimestamp() {
      return this.timestamp;
   }

   /**
    * Repeats the field setup of init but skips reset. As a result, timestamp and
    * runeLiteFormatMessage keep their earlier values and cleanName stays the markup-decoded form.
    */
   void reinit(int type, String name, String sender, String value) {
      this.id = -597764753 * ComponentRegistry.nextId();
      this.worldId = 1036107111 * client.cycle;
      this.typeCode = type * 1937038631;
      this.name = name;
      this.updateCleanName(-1803178493);
      this.sender = sender;
      this.value = value;
      this.resetMode(773867319);
      setStateDefault(this, (byte)1);
   }

   /**
    * Hides the group marker from callers: a clan-type line holding "|hi" returns "hi". Other types
    * return the value unchanged, even when it starts with "|".
    */
   @Override
   public String getValue() {
      if(this.value != null && this.value.startsWith("|")) {
         ChatMessageType type = ChatMessageType.of(this.typeCode * 1979105943);
         if(type == ChatMessageType.CLAN_CHAT || type == ChatMessageType.CLAN_MESSAGE) {
            return this.value.substring(1);
         }
      }

      return this.value;
   }

   /**
    * Expects the guard 846673613, which every caller in this class passes. With any other value, a
    * name found on the ignore list returns early and leaves displayState unchanged.
    */
   void refreshDisplayState(int guard) {
      try {
         CollisionHelper next;
         if(Curve.instance.ignores.containsKeyPair(this.cleanName, (byte)0)) {
            if(guard != 846673613) {
               return;
            }

            next = CollisionHelper.LEFT;
         } else {
            next = CollisionHelper.RIGHT;
         }

         this.displayState = next;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bd.ah(" + ')');
      }
   }

   /**
    * The guard must be below -275595201 when name is non-null, or an IllegalStateException is
    * thrown and wrapped. A null name yields a null cleanName, which is then what the friend and
    * ignore lookups receive.
    */
   final void updateCleanName(int guard) {
      try {
         if(this.name != null) {
            if(guard >= -275595201) {
               throw new IllegalStateException();
            }

            this.cleanName = new NameKey(SoundTrackReader.decodeMarkup(this.name, (byte)1), Constants.nameMode);
         } else {
            this.cleanName = null;
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bd.ap(" + ')');
      }
   }

   /**
    * Recomputes displayState from the ignore list at once, with no guard and no DEFAULT check.
    */
   void refreshPrimaryState() {
      this.displayState = Curve.instance.ignores.containsKeyPair(this.cleanName, (byte)0)?CollisionHelper.LEFT:CollisionHelper.RIGHT;
   }

   public static void writeField(LongKeyedCache cache, Object value, long key) {
      if(cache == null) {
         cache.get(key);
      }

      LongKeyedCache.store(cache, value, key, 1);
   }

   /**
    * Identical to reinit: the same field order, and no call to reset.
    */
   void reinitAlt(int type, String name, String sender, String value) {
      this.id = -597764753 * ComponentRegistry.nextId();
      this.worldId = 1036107111 * client.cycle;
      this.typeCode = type * 1937038631;
      this.name = name;
      this.updateCleanName(-1566320332);
      this.sender = sender;
      this.value = value;
      this.resetMode(-1035977159);
      setStateDefault(this, (byte)1);
   }

   void resetState() {
      this.state = CollisionHelper.DEFAULT;
   }

   /**
    * Computes the friends lookup lazily on first use, then answers from the cache. stateIsLeft
    * behaves the same way.
    */
   final boolean isStateLeft() {
      if(CollisionHelper.DEFAULT == this.state) {
         this.refreshState(1708702883);
      }

      return CollisionHelper.LEFT == this.state;
   }

   @Override
   public int getId() {
      return this.id * -1163384433;
   }

   public static void notifyCallbacks(ArrayValueCodec codec, IntLongObjectArray array, Buffer2 buffer) {
      if(codec == null) {
         codec.read(buffer);
      }

      array.encode(buffer, -1565861822);
   }

   void resetMode(int guard) {
      try {
         this.state = CollisionHelper.DEFAULT;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bd.ab(" + ')');
      }
   }

   final boolean stateIsLeft() {
      if(CollisionHelper.DEFAULT == this.state) {
         this.refreshState(1708702883);
      }

      return CollisionHelper.LEFT == this.state;
   }

   /**
    * Recomputes state from the friends list unconditionally, without the lazy DEFAULT check.
    */
   void refreshSecondaryState() {
      this.state = Curve.instance.friends.containsKeyPair(this.cleanName, (byte)0)?CollisionHelper.LEFT:CollisionHelper.RIGHT;
   }

   /**
    * Static form of rebuildName. It rebuilds the given line's cleanName from its current name but
    * does not clear either cached lookup.
    */
   public static void rebuildCleanName(ChatLine line) {
      if(line.name != null) {
         line.cleanName = new NameKey(SoundTrackReader.decodeMarkup(line.name, (byte)1), Constants.nameMode);
      } else {
         line.cleanName = null;
      }

   }

   /**
    * A null name is rejected before anything changes. cleanName keeps only the text after the last
    * '>', so "<img=1>Bob" becomes "Bob". Neither state nor displayState is reset, so cached list
    * results from the earlier name remain until one of them is cleared.
    */
   @Override
   public void setName(String newName) {
      if(newName == null) {
         throw new NullPointerException();
      } else {
         this.name = newName;
         int tagEnd = newName.lastIndexOf('>');
         if(tagEnd != -1) {
            newName = newName.substring(tagEnd + 1);
         }

         this.cleanName = new NameKey(newName, Constants.nameMode);
      }
   }

   void clearSecondaryState() {
      this.displayState = CollisionHelper.DEFAULT;
   }

   /**
    * Lazy ignore-list check. displayIsLeft, hasLeftDisplay and isPrimaryActive follow the same
    * steps.
    */
   final boolean isDisplayLeft() {
      if(CollisionHelper.DEFAULT == this.displayState) {
         this.refreshDisplayState(846673613);
      }

      return CollisionHelper.LEFT == this.displayState;
   }

   final boolean displayIsLeft() {
      if(CollisionHelper.DEFAULT == this.displayState) {
         this.refreshDisplayState(846673613);
      }

      return CollisionHelper.LEFT == this.displayState;
   }

   /**
    * For a non-null line, the guard must be above 227 whenever a lookup is needed or the answer is
    * true, otherwise an IllegalStateException is thrown and wrapped.
    */
   public static boolean checkDisplayLeft(ChatLine line, short guard) {
      if(line == null) {
         return line.isStateRight(guard);
      } else {
         try {
            if(CollisionHelper.DEFAULT == line.displayState) {
               if(guard <= 227) {
                  throw new IllegalStateException();
               }

               line.refreshDisplayState(846673613);
            }

            if(CollisionHelper.LEFT == line.displayState) {
               if(guard <= 227) {
                  throw new IllegalStateException();
               }

               return true;
            } else {
               return false;
            }
         } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "bd.as(" + ')');
         }
      }
   }

   final boolean hasLeftDisplay() {
      if(CollisionHelper.DEFAULT == this.displayState) {
         this.refreshDisplayState(846673613);
      }

      return CollisionHelper.LEFT == this.displayState;
   }

   @Override
   public void setRuneLiteFormatMessage(String runeLiteFormatMessage) {
      this.runeLiteFormatMessage = runeLiteFormatMessage;
   }

   public static boolean isPrimaryActive(ChatLine line) {
      if(CollisionHelper.DEFAULT == line.displayState) {
         line.refreshDisplayState(846673613);
      }

      return CollisionHelper.LEFT == line.displayState;
   }

   public static void checkNull(Definition definition) {
      if(definition == null) {
         definition.getOpcodes();
      }

   }

   @Override
   public String getSender() {
      return this.sender;
   }

   /**
    * Clears runeLiteFormatMessage and restamps the time. The type, sender and value arguments are
    * not read. cleanName changes only when name contains '>': "<col=ff>Ann" gives a key built from
    * "Ann", and a name with no tag keeps its existing key.
    */
   public void reset(int type, String name, String sender, String value) {
      this.runeLiteFormatMessage = null;
      this.timestamp = (int)(System.currentTimeMillis() / 1000L);
      if(name != null) {
         int tagEnd = name.lastIndexOf('>');
         if(tagEnd != -1) {
            this.cleanName = new NameKey(name.substring(tagEnd + 1), Constants.nameMode);
         }
      }

   }

   /**
    * For a non-null line, the guard must equal -1954777158 whenever a lookup is needed or the
    * answer is true, otherwise an IllegalStateException is thrown and wrapped.
    */
   public static boolean checkStateLeft(ChatLine line, int guard) {
      if(line == null) {
         return line.isStateRightChecked(guard);
      } else {
         try {
            if(CollisionHelper.DEFAULT == line.state) {
               if(guard != -1954777158) {
                  throw new IllegalStateException();
               }

               line.refreshState(1708702883);
            }

            if(CollisionHelper.LEFT == line.state) {
               if(guard != -1954777158) {
                  throw new IllegalStateException();
               }

               return true;
            } else {
               return false;
            }
         } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "bd.ac(" + ')');
         }
      }
   }

   void refreshTertiaryState() {
      this.displayState = Curve.instance.ignores.containsKeyPair(this.cleanName, (byte)0)?CollisionHelper.LEFT:CollisionHelper.RIGHT;
   }

   final void rebuildName() {
      if(this.name != null) {
         this.cleanName = new NameKey(SoundTrackReader.decodeMarkup(this.name, (byte)1), Constants.nameMode);
      } else {
         this.cleanName = null;
      }

   }

   // Reads base-36 digits after the prefix up to ':'; null when malformed, empty or longer than eight
   static byte[] decodeHex(String text, int guard) {
      try {
         // 48 is the code of '0' and 87 is the code of 'a' minus 10. So '0'..'9' map to 0..9 and
         // 'a'..'z' map to 10..35.
         int digitBase = 48;
         int letterBase = 87;
         // Characters before the prefix length are skipped without being compared to the prefix
         // itself.
         int prefixLength = ColorTextStrings.hexKeyPrefix.length();
         int count = 0;
         byte[] buffer = new byte[8];

         while(true) {
            int position = count + prefixLength;
            // Running off the end of the text without meeting ':' returns null. For example,
            // prefix plus "1a" yields null, while prefix plus "1a:" yields {1, 10}.
            if(position >= text.length()) {
               if(guard == -2120122166) {
                  throw new IllegalStateException();
               }

               return null;
            }

            char current = text.charAt(position);
            if(':' == current) {
               if(count == 0) {
                  if(guard == -2120122166) {
                     throw new IllegalStateException();
                  }

                  return null;
               }

               byte[] result = new byte[count];
               System.arraycopy(buffer, 0, result, 0, count);
               return result;
            }

            // A ninth digit before ':' returns null, because the scratch buffer holds eight.
            if(buffer.length == count) {
               if(guard == -2120122166) {
                  throw new IllegalStateException();
               }

               return null;
            }

            char digit;
            decode: {
               if(current >= '0') {
                  if(guard == -2120122166) {
                     throw new IllegalStateException();
                  }

                  if(current <= '9') {
                     if(guard == -2120122166) {
                        throw new IllegalStateException();
                     }

                     digit = (char)(current - 48);
                     break decode;
                  }
               }

               // Characters between '9' and 'a', including uppercase letters and punctuation, fail
               // here and return null.
               if(current < 'a') {
                  return null;
               }

               if(guard == -2120122166) {
                  throw new IllegalStateException();
               }

               if(current > 'z') {
                  return null;
               }

               if(guard == -2120122166) {
                  throw new IllegalStateException();
               }

               digit = (char)(current - 87);
            }

            buffer[count++] = (byte)digit;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bd.ab(" + ')');
      }
   }

   /**
    * Sets displayState to RIGHT, meaning not ignored, rather than to DEFAULT. Later queries
    * therefore skip the ignore-list lookup.
    */
   void clearPrimary(byte guard) {
      try {
         this.displayState = CollisionHelper.RIGHT;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bd.au(" + ')');
      }
   }

   /**
    * Keeps the group marker across edits. If a clan-type line currently holds "|old",
    * setValue("new") stores "|new" and getValue still returns "new".
    */
   @Override
   public void setValue(String newValue) {
      ChatMessageType type = ChatMessageType.of(this.typeCode * 1979105943);
      if((type == ChatMessageType.CLAN_CHAT || type == ChatMessageType.CLAN_MESSAGE) && this.value != null && this.value.startsWith("|")) {
         this.value = "|" + newValue;
      } else {
         this.value = newValue;
      }

   }

   /**
    * Answers true when the sender is not on the friends list. The guard must be above 227 whenever
    * a lookup is needed or the result is true.
    */
   final boolean isStateRight(short guard) {
      try {
         if(CollisionHelper.DEFAULT == this.state) {
            if(guard <= 227) {
               throw new IllegalStateException();
            }

            this.refreshState(846673613);
         }

         if(CollisionHelper.RIGHT == this.state) {
            if(guard <= 227) {
               throw new IllegalStateException();
            }

            return true;
         } else {
            return false;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bd.as(" + ')');
      }
   }

   /**
    * Despite its name, this clears displayState, the ignore-list cache, to DEFAULT. The state
    * field is left as it is.
    */
   public static void setStateDefault(ChatLine line, byte guard) {
      if(line == null) {
         line.clearPrimary(guard);
      }

      try {
         line.displayState = CollisionHelper.DEFAULT;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bd.au(" + ')');
      }
   }

   /**
    * Same test as isStateRight, but it requires the exact guard -1954777158 instead of a lower
    * bound.
    */
   final boolean isStateRightChecked(int guard) {
      try {
         if(CollisionHelper.DEFAULT == this.state) {
            if(guard != -1954777158) {
               throw new IllegalStateException();
            }

            this.refreshState(1708702883);
         }

         if(CollisionHelper.RIGHT == this.state) {
            if(guard != -1954777158) {
               throw new IllegalStateException();
            }

            return true;
         } else {
            return false;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bd.ac(" + ')');
      }
   }
}
