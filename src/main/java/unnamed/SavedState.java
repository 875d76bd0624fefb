/*
 * Holds a name, a revision and a kind byte that are parsed from a Buffer2 and sent back out as a
 * PlayerState through a PacketWriter. Every read method consumes the same layout: an optional
 * prefix, a nullable string, an unsigned short and a signed byte, then a trailing long. The write
 * methods build a fresh PlayerState from the three fields. Two static helpers share state with the
 * client: loadMapData reads region layout into several static arrays between beginMapLoad and
 * finishMapLoad, and refreshList refills Queues.entries before calling RenderContext.setPools.
 */
package unnamed;

import java.util.ArrayList;

public class SavedState extends AbstractPacket {

   static boolean debugEnabled = false;
   public static final int BUFFER_SIZE = 4096;
   public static final int MAX_SLOTS = 91;
   /**
    * Set by the read methods from one signed byte and copied unchanged into each outgoing
    * PlayerState.
    */
   byte kind;
   /**
    * Stored as the unsigned short from the buffer times a constant; the write methods multiply by
    * a second constant before copying it out, with both products wrapping in 32-bit int
    * arithmetic.
    */
   int revision;
   final RenderContext renderContext;
   static final int VERSION_CODE = 1003;
   static final int RETRY_COUNT = 30;
   static final String BUILD_STAGE = "beta";
   static BlockRequest sharedCache;
   /**
    * Null until a read method runs, and it may also be read back as null; it is passed as is to
    * the NameKey constructor on writes.
    */
   String name = null;
   static final int LEVEL_LIMIT = 7;


	 /**
	  * Builds a new PlayerState from the three fields and hands it to the writer; writeSummary,
	  * writeRecord, writeEntry, writeLegacy and write do the same and differ only in the byte
	  * passed to writePacket.
	  */
	 void writeSnapshot(PacketWriter command) {
      PlayerState packet = new PlayerState();
      packet.username = new NameKey(this.name);
      packet.revision = this.revision * 1977656941;
      packet.kind = this.kind;
      command.writePacket(packet, (byte) -21);
   }

   @Override
	 void decode(Buffer2 buffer,int len) {
      try {
         // A leading 255 means there is no prefix; any other value moves position back by a fixed
         // amount and consumes a long before the name is read.
         if(buffer.readUByte((byte) 5) != 255) {
            buffer.position -= 944624261;
            buffer.readLong((byte) 8);
         }

         this.name = buffer.readNullableString((byte) 16);
         this.revision = Buffer2.readUnsignedShortStatic(buffer, 694320102) * 1195999857;
         this.kind = buffer.readByte(2034909272);
         // This trailing long is read and discarded in every case, so the buffer ends past the
         // whole record.
         buffer.readLong((byte) 8);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gh.al(" + ')');
      }
   }

   @Override
	 void write(PacketWriter command, byte flag) {
      try {
         PlayerState packet = new PlayerState();
         packet.username = new NameKey(this.name);
         packet.revision = this.revision * 1977656941;
         packet.kind = this.kind;
         command.writePacket(packet, (byte) -54);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gh.ab(" + ')');
      }
   }

	 /**
	  * Same fields in the same order as decode, but a RuntimeException reaches the caller
	  * unwrapped.
	  */
	 void readSnapshot(Buffer2 buffer) {
      if(buffer.readUByte((byte) 5) != 255) {
         buffer.position -= 944624261;
         buffer.readLong((byte) 8);
      }

      this.name = buffer.readNullableString((byte) -50);
      this.revision = Buffer2.readUnsignedShortStatic(buffer, 1664365063) * 1195999857;
      this.kind = buffer.readByte(1554771722);
      buffer.readLong((byte) 8);
   }

	 void readSummary(Buffer2 buffer) {
      if(buffer.readUByte((byte) 5) != 255) {
         buffer.position -= 944624261;
         buffer.readLong((byte) 8);
      }

      this.name = buffer.readNullableString((byte) -25);
      this.revision = Buffer2.readUnsignedShortStatic(buffer, 1020216334) * 1195999857;
      this.kind = buffer.readByte(1910689728);
      buffer.readLong((byte) 8);
   }

	 void readRecord(Buffer2 buffer) {
      if(buffer.readUByte((byte) 5) != 255) {
         buffer.position -= 944624261;
         buffer.readLong((byte) 8);
      }

      this.name = buffer.readNullableString((byte) -17);
      this.revision = Buffer2.readUnsignedShortStatic(buffer, -118510620) * 1195999857;
      this.kind = buffer.readByte(2055708347);
      buffer.readLong((byte) 8);
   }

	 void writeSummary(PacketWriter command) {
      PlayerState packet = new PlayerState();
      packet.username = new NameKey(this.name);
      packet.revision = this.revision * 1977656941;
      packet.kind = this.kind;
      command.writePacket(packet, (byte) -126);
   }

	 void writeRecord(PacketWriter command) {
      PlayerState packet = new PlayerState();
      packet.username = new NameKey(this.name);
      packet.revision = this.revision * 1977656941;
      packet.kind = this.kind;
      command.writePacket(packet, (byte) -101);
   }

   /**
    * Sole constructor; it stores the context and leaves name null and revision and kind at zero.
    */
   SavedState(RenderContext renderContext) {
      this.renderContext = renderContext;
   }

   /**
    * Returns the client's key handler; the int argument is ignored, and a RuntimeException raised
    * here is rewrapped.
    */
   static KeyInputBuffer getClientState(int ignored) {
      try {
         return client.keyHandler;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gh.ha(" + ')');
      }
   }


	 void writeEntry(PacketWriter command) {
      PlayerState packet = new PlayerState();
      packet.username = new NameKey(this.name);
      packet.revision = this.revision * 1977656941;
      packet.kind = this.kind;
      command.writePacket(packet, (byte) -75);
   }

   // guard must be above 627832145; otherwise loading stops early or fails
   static final void loadMapData(boolean dynamic, PacketReader reader, int guard) {
      // This runs outside the try block, so its errors are not wrapped; finishMapLoad must then
      // run on every path, which is why each early return calls it too.
      client.beginMapLoad(dynamic, reader);

      try {
         // The flag is stored on the client and then read back to choose the branch: false reads a
         // list of regions around a center, true reads a tile grid.
         client.mapReady = dynamic;
         int centerX;
         int centerY;
         int count;
         int index;
         int column;
         int row;
         int regionCount;
         int part;
         if(!client.mapReady) {
            if(guard <= 627832145) {
               client.finishMapLoad(dynamic, reader);
               return;
            }
            // The first byte is read only to advance the reader.
            reader.readUByte((byte) 5);
            centerX = reader.readUnsignedShortAlt((byte) 80);
            centerY = reader.readUShortLE();
            regionCount = Buffer2.readUnsignedShortStatic(reader, 727452840);
            // Each region gets four ints read in order, so this part of the packet holds
            // regionCount * 4 ints.
            ObjectSender.regionSizes = new int[regionCount][4];

            for(index = 0; index < regionCount; ++index) {
               if(guard <= 627832145) {
                  throw new IllegalStateException();
               }
               for(part = 0; part < 4; ++part) {
                  if(guard <= 627832145) {
                     throw new IllegalStateException();
                  }
                  ObjectSender.regionSizes[index][part] = reader.readIntValue();
               }
            }

            // Five shared arrays are replaced with one slot per region; pageBuffer and palette
            // start with null rows.
            ItemContainerImpl.containerData = new int[regionCount];
            ClassLookup.files = new int[regionCount];
            SequenceDefinition.scratchFrames = new int[regionCount];
            TextLayout.pageBuffer = new byte[regionCount][];
            BlendComparator.palette = new byte[regionCount][];
            index = 0;

            // Regions span 6 tiles either side of the center, divided by 8. For example, centerX
            // 3222 gives columns 402 to 403, and centerY 3218 gives rows 401 to 403, which makes
            // six entries.
            for(column = (centerX - 6) / 8; column <= (centerX + 6) / 8; ++column) {
               if(guard <= 627832145) {
                  throw new IllegalStateException();
               }
               for(row = (centerY - 6) / 8; row <= (centerY + 6) / 8; ++row) {
                  if(guard <= 627832145) {
                     throw new IllegalStateException();
                  }
                  // The key is the column shifted left 8 bits plus the row: column 402 and row 401
                  // give 103313.
                  ItemContainerImpl.containerData[index] = (column << 8) + row;
                  // Entries named m<column>_<row> and l<column>_<row> are opened from the shared
                  // stream, and their results are stored at the same index as the key.
                  ClassLookup.files[index] = Archive.openEntry(ObjectDefinition2.sharedStream, "m" + column + "_" + row, (byte) -90);
                  SequenceDefinition.scratchFrames[index] = Archive.openEntry(ObjectDefinition2.sharedStream, "l" + column + "_" + row, (byte) -111);
                  ++index;
               }
            }

            client.setMapRegion(centerX, centerY, true, -740676801);
         } else {
            // Two shorts and a flag byte are read as bytes; alignToByteStatic must come before the
            // readBitsChecked calls.
            centerX = reader.readSignedShortAddChecked(557599954);
            boolean regionFlag = reader.readUByte((byte) 5) == 1;
            if(regionFlag && guard <= 627832145) {
               throw new IllegalStateException();
            }
            centerY = reader.readUShortLE();
            count = Buffer2.readUnsignedShortStatic(reader, -221298847);
            PacketReader.alignToByteStatic(reader, (byte)1);

            // The grid is 4 by 13 by 13. Each cell is a 1-bit presence flag followed, when set, by
            // a 26-bit packed value, and absent cells become -1.
            for(index = 0; index < 4; ++index) {
               for(column = 0; column < 13; ++column) {
                  if(guard <= 627832145) {
                     throw new IllegalStateException();
                  }
                  for(row = 0; row < 13; ++row) {
                     boolean present = reader.readBitsChecked(1, -1353201154) == 1;
                     if(present) {
                        if(guard <= 627832145) {
                           throw new IllegalStateException();
                        }
                        client.tileData[index][column][row] = reader.readBitsChecked(26, 764756658);
                     } else {
                        client.tileData[index][column][row] = -1;
                     }
                  }
               }
            }

            // Byte access resumes here before the count * 4 ints are read.
            reader.alignToByte((byte)6);
            ObjectSender.regionSizes = new int[count][4];

            for(index = 0; index < count; ++index) {
               if(guard <= 627832145) {
                  throw new IllegalStateException();
               }
               for(column = 0; column < 4; ++column) {
                  if(guard <= 627832145) {
                     throw new IllegalStateException();
                  }
                  ObjectSender.regionSizes[index][column] = reader.readIntValue();
               }
            }

            ItemContainerImpl.containerData = new int[count];
            ClassLookup.files = new int[count];
            SequenceDefinition.scratchFrames = new int[count];
            TextLayout.pageBuffer = new byte[count][];
            BlendComparator.palette = new byte[count][];
            index = 0;

            for(column = 0; column < 4; ++column) {
               if(guard <= 627832145) {
                  client.finishMapLoad(dynamic, reader);
                  return;
               }
               for(row = 0; row < 13; ++row) {
                  if(guard <= 627832145) {
                     throw new IllegalStateException();
                  }
                  for(int cell = 0; cell < 13; ++cell) {
                     if(guard <= 627832145) {
                        throw new IllegalStateException();
                     }
                     int packed = client.tileData[column][row][cell];
                     if(packed != -1) {
                        if(guard <= 627832145) {
                           throw new IllegalStateException();
                        }
                        int plane = BitUtils.extractPlane(packed, -1310062891);
                        // The key is unpackIndex/8 plus extractPlane/8 shifted left 8. For
                        // example, extractPlane 3216 and unpackIndex 3208 give (402 << 8) + 401 =
                        // 103313.
                        int regionKey = ComponentBase.unpackIndex(packed, (byte) 34) / 8 + (plane / 8 << 8);

                        // skip regions that are already listed
                        int scan;
                        // This is a linear scan over the keys stored so far, and a match sets
                        // regionKey to -1 as a marker, so each region is opened once.
                        for(scan = 0; scan < index; ++scan) {

                           if(regionKey == ItemContainerImpl.containerData[scan]) {
                              if(guard <= 627832145) {
                                 client.finishMapLoad(dynamic, reader);
                                 return;
                              }

                              regionKey = -1;
                              break;
                           }
                        }

                        if(regionKey != -1) {
                           if(guard <= 627832145) {
                              client.finishMapLoad(dynamic, reader);
                              return;
                           }

                           ItemContainerImpl.containerData[index] = regionKey;
                           // scan is reused to hold the high part of the key; both parts are
                           // masked to 8 bits before forming the m and l entry names.
                           scan = regionKey >> 8 & 255;
                           int fileY = regionKey & 255;
                           ClassLookup.files[index] = Archive.openEntry(ObjectDefinition2.sharedStream, "m" + scan + "_" + fileY, (byte) 8);
                           SequenceDefinition.scratchFrames[index] = Archive.openEntry(ObjectDefinition2.sharedStream, "l" + scan + "_" + fileY, (byte) -24);
                           ++index;
                        }
                     }
                  }
               }
            }

            if(!regionFlag && guard <= 627832145) {
               throw new IllegalStateException();
            }
            // Here the third argument is the negated flag, whereas the other branch always passes
            // true.
            client.setMapRegion(centerY, centerX, !regionFlag, -740676801);
         }

         // Both branches reach this common exit once their arrays are filled.
         client.finishMapLoad(dynamic, reader);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gh.kd(" + ')');
      }
   }

   /**
    * Replaces the contents of the shared Queues.entries with the given list's elements, then
    * forwards the four ints to RenderContext.setPools; the last byte is ignored.
    */
   public static void refreshList(ArrayList entries, int xTea, int yTea, int xBase, int yBase, byte ignored) {
      try {
         // Clearing first means no entries from an earlier call remain.
         Queues.entries.clear();
         Queues.entries.addAll(entries);
         RenderContext.setPools(xTea, yTea, xBase, yBase, 2037226903);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gh.ai(" + ')');
      }
   }

	 /**
	  * Same as writeSnapshot, but with its own writePacket byte.
	  */
	 void writeLegacy(PacketWriter command) {
      PlayerState packet = new PlayerState();
      packet.username = new NameKey(this.name);
      packet.revision = this.revision * 1977656941;
      packet.kind = this.kind;
      command.writePacket(packet, (byte) -112);
   }

}
