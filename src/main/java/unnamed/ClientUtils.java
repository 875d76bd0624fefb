/*
 * Collects unrelated static client helpers. They cover a fixed BigInteger pair parsed from base-16
 * text and storing id/value arrays on an IndexedPairs. They also expand a trimmed pixel entry to
 * full size, save a remembered username, and send a per-player action packet chosen by name. The
 * rest store the active archive and reverse part of an int array in place. The constructor throws
 * Error, so the class holds only static members.
 */
package unnamed;

import java.math.BigInteger;

public class ClientUtils {
   static final BigInteger RSA_EXPONENT = new BigInteger("10001", 16);
   static final int BUILD_SEED = 1076101624;
   static final int SUB_TYPE_COUNT = 11;
   static final BigInteger RSA_MODULUS = new BigInteger("99448e9aa2a705a4c818cb5b861db2475e6966355cf44f8493c76026029ae6f6ef7ab96ee511485c58d6cedc9b67f1214bfc8347aee86d94f9619415d37fd0f3f41c0aaf6acb111c69e4088eb3a6d488fd45d6d20c1c9f885b2a524bbeda258ea11e7ccc39ab96e1c90e14c35700f329879cfa719a0afaa78f30392dcbe51f1b", 16);
   static int counter;

   /**
    * The given arrays are stored as references, so later writes by the caller show through
    * pairs.ids and pairs.values.
    */
   public static void setData(IndexedPairs pairs, int[] ids, short[] values) {
      if(pairs == null) {
         pairs.getIdArray();
      }

      pairs.ids = ids;
      pairs.values = values;
   }

   ClientUtils() throws Throwable {
      throw new Error();
   }

   // Expands the trimmed pixel data into a buffer of the full size and clears the offsets
   public static void compactBuffer(CacheEntry cacheEntry) {
      if(cacheEntry == null) {
         cacheEntry.validate();
      }

      // Runs only when the trimmed size differs from the full size. For width 2, height 1, offsetX
      // 1, offsetY 1 and fullWidth 4, fullHeight 3, the buffer has 12 bytes. The two source pixels
      // land at indices 5 and 6, and every other byte stays 0.
      if(cacheEntry.width != cacheEntry.fullWidth || cacheEntry.height != cacheEntry.fullHeight) {
         byte[] expanded = new byte[cacheEntry.fullWidth * cacheEntry.fullHeight];
         int source = 0;

         for(int row = 0; row < cacheEntry.height; ++row) {
            for(int column = 0; column < cacheEntry.width; ++column) {
               expanded[column + cacheEntry.offsetX + (row + cacheEntry.offsetY) * cacheEntry.fullWidth] = cacheEntry.pixels[source++];
            }
         }

         cacheEntry.pixels = expanded;
         cacheEntry.width = cacheEntry.fullWidth;
         cacheEntry.height = cacheEntry.fullHeight;
         cacheEntry.offsetX = 0;
         cacheEntry.offsetY = 0;
      }
   }

   public static void setTextValue(GameSettings settings, String text) {
      if(settings == null) {
         settings.setRememberedUsername(text);
      }

      // The field is assigned before GameSettings.saveSettings is called.
      settings.rememberedUsername = text;
      GameSettings.saveSettings();
   }

   /**
    * Looks up a nearby player by name and sends one action packet aimed at that player's index.
    * Action 1, 4, 6 or 7 selects both the packet type and how the index and a zero byte are
    * encoded. Any other action value sends nothing but still counts as a match and ends the scan.
    * A guard of 8015 aborts inside the loop.
    */
   static void sendFriendAction(int action, String playerName, short guard) {
      try {
         // The active player count is stored multiplied and is read back through 79798673. Only
         // the first playerCount entries of activeIndices are valid.
         int playerCount = client.playerIndexList.activeCount * 79798673;
         int[] playerIndices = client.playerIndexList.activeIndices;
         boolean found = false;
         NameKey target = new NameKey(playerName, Constants.nameMode);
         SceneWorld world = client.localPlayer.world;
         // Without a world, the scan cannot run, so a chat message reporting the null world is
         // posted instead.
         if(world == null) {
            if(guard == 8015) {
               throw new IllegalStateException();
            }

            ComponentRegistry.addMessageA(4, "", ColorTextStrings.playerMessagePrefix + playerName + ", current world null.");
         } else {
            for(int index = 0; index < playerCount; ++index) {
               if(guard == 8015) {
                  return;
               }

               Actor2 player = (Actor2)world.players.get(playerIndices[index]);
               if(null != player) {
                  if(guard == 8015) {
                     return;
                  }

                  // The local player is skipped, so naming yourself falls through to the not-found
                  // message.
                  if(player != client.localPlayer) {
                     if(guard == 8015) {
                        return;
                     }

                     if(player.nameKey != null) {
                        if(guard == 8015) {
                           throw new IllegalStateException();
                        }

                        // Names are compared as NameKey values built with the same
                        // Constants.nameMode, not as raw strings.
                        if(player.nameKey.equals(target)) {
                           if(guard == 8015) {
                              return;
                           }

                           if(1 == action) {
                              if(guard == 8015) {
                                 throw new IllegalStateException();
                              }

                              OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_8, client.connection.streamHandle, -1297800314);
                              packet.buffer.writeShortLE(playerIndices[index], (byte)11);
                              packet.buffer.writeByte(0, -880451678);
                              client.connection.queuePacket(packet, (byte)-114);
                           } else if(4 == action) {
                              if(guard == 8015) {
                                 throw new IllegalStateException();
                              }

                              OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_34, client.connection.streamHandle, 999193033);
                              packet.buffer.writeByte(0, -1678919503);
                              Buffer2.writeShortAddStatic(packet.buffer, playerIndices[index], 2142331036);
                              client.connection.queuePacket(packet, (byte)-120);
                           } else if(action == 6) {
                              if(guard == 8015) {
                                 throw new IllegalStateException();
                              }

                              OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_13, client.connection.streamHandle, 2112558903);
                              Buffer2.writeShortLEAddStatic(packet.buffer, playerIndices[index], (byte)-96);
                              packet.buffer.writeByte(0, -2071386038);
                              client.connection.queuePacket(packet, (byte)-14);
                           } else if(7 == action) {
                              if(guard == 8015) {
                                 throw new IllegalStateException();
                              }

                              OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_54, client.connection.streamHandle, -1211534879);
                              Buffer2.writeShortLEAddStatic(packet.buffer, playerIndices[index], (byte)-105);
                              packet.buffer.writeByteAdd2(0, (byte)47);
                              client.connection.queuePacket(packet, (byte)-122);
                           }

                           found = true;
                           break;
                        }
                     }
                  }
               }
            }

            // Reached with found false only when no player in the scan had an equal key. The
            // player name is then echoed back as a chat message.
            if(!found) {
               ComponentRegistry.addMessageA(4, "", ColorTextStrings.playerMessagePrefix + playerName);
            }

         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bb.ls(" + ')');
      }
   }

   public static void setListener(Archive archive, byte unused) {
      try {
         ArchiveHolder.archive = archive;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bb.al(" + ')');
      }
   }

   /**
    * Both bounds are inclusive: reversing {1,2,3,4} from 0 to 3 gives {4,3,2,1}. When start is at
    * or past end, nothing changes. A guard of 248 or more returns before any swap.
    */
   static void reverseRange(int[] values, int start, int end, short guard) {
      try {
         while(start < end) {
            if(guard >= 248) {
               return;
            }

            int swap = values[start];
            values[start] = values[end];
            values[end] = swap;
            ++start;
            --end;
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "bb.bj(" + ')');
      }
   }
}
