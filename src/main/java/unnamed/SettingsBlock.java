/*
 * SettingsBlock holds one enabled flag and four signed byte settings (level, mode, channel,
 * variant) for the ComponentSet that owns it. Its decode methods all read the same five bytes in
 * the same order: an unsigned byte that counts as enabled only when it equals 1, then the four
 * signed bytes. Its apply and write methods copy the five values onto matching fields of a
 * Collection2. A static releaseCaches clears many shared caches and closes shared resource
 * handles. reverseBits reverses the low bits of an int, and a RuntimeException in the wrapped
 * methods is rethrown through ErrorWrapper with a short tag.
 */
package unnamed;

public class SettingsBlock extends ComponentBase {
   /**
    * The four byte fields keep the signed values read by readByte, so each ranges from -128 to
    * 127.
    */
   byte channel;
   /**
    * Set once by the constructor and not read anywhere in this class.
    */
   final ComponentSet owner;
   /**
    * True only when the first decoded byte was exactly 1; 0, 2 or 255 all give false.
    */
   boolean enabled;
   byte mode;
   byte variant;
   byte level;
   static int counter;
   public static final int LIMIT = 60;

   /**
    * Clears the in-memory caches and palettes first, then resets registries and state holders,
    * then closes each shared handle that is non-null. Most of those handle checks also compare id
    * with a fixed value. On a mismatch they throw IllegalStateException, except for a few that
    * return, which leaves every later handle open.
    */
   static final void releaseCaches(int id) {
      try {
         ObjectLoader.cache.clear();
         CachePool.pool.clear();
         ValueSetting.stopAll(-264401289);
         WidgetData.cache.clear();
         Definition.cache.clear();
         ParamDefinition.cache.clear();
         ItemRefresher.flushBuffers(-129938385);
         SoundEvent.reset((byte) 0);
         HalfExtentY.reset(1266463018);
         ComponentDef.reset((byte) -2);
         ItemContainerImpl.flushPending(1771081626);
         Flag.init((byte) 86);
         ScriptRunner.flushScripts(-1066390770);
         ColourPalette.darkPalette.clear();
         ColourPalette.lightPalette.clear();
         ColourPalette.defaultPalette.clear();
         ColourPalette.nightPalette.clear();
         MapElementDefinition.iconCache.clear();
         WavThreadFactory.flushPending(1659175021);
         ComponentDef.primaryCache.clear();
         ComponentDef.secondaryCache.clear();
         ObjectTemplate.primaryCache.clear();
         ObjectTemplate.secondaryCache.clear();
         ObjectTemplate.tertiaryCache.clear();
         EnumDefinition.cache.clear();
         BitUtil.invalidateAll();
         StaticCaches.reset(441834907);
         StructDefinition.cache.clear();
         NamedStamp.flushRegistry(941839481);
         // Like each later id test, this one runs only when the resource exists, so a mismatched
         // id goes unnoticed if every such resource is null.
         if (WorldArea.regionCache != null) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            WorldArea.regionCache.reset((byte) -110);
         }

         if (null != KeyHandler.defaultRegistry) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            KeyHandler.defaultRegistry.reset((byte) -77);
         }

         TransientState.reset((byte) 100);
         FrameState.reset(534739515);
         LoadState.reset(932211490);
         ScriptRunner.cache.clear();
         SpriteCaches.sprites.clear();
         ViewportLoader.cache.clear();
         Registry.guard.clear();
         SceneTile.flushTiles((byte) -4);
         ViewState.cache.clear();
         client.playbackListener.clear();
         SequenceLoader.lookupTables.clear();
         ChatType.resetNetwork(-1351508771);
         if (ComponentRegistry2.resourceCache != null) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            ResourceCache.releaseGroupCaches(ComponentRegistry2.resourceCache, -2088673665);
         }

         if (null != ColorUtils.palette.listener) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            ((TextureStore)ColorUtils.palette.listener).rebuild(-182945045);
         }

         ArrayUtils.clearSpriteCache((byte) 0);
         ExpiringCache.clearAllStatic(client.window, 1163680823);
         if (Filter.instance != null) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            Filter.instance.close((byte) -125);
         }

         // Closed without any id test, as are CounterB, both ItemTypes handles and
         // ObjectLoader.profile.
         if (null != ArchiveHandle.instance) {
            ArchiveHandle.instance.close((byte) -101);
         }

         // Here a mismatched id returns quietly instead of throwing, so Store and every handle
         // below it stay open.
         if (null != Store.ID) {
            if (id != 944624261) {
               return;
            }

            Store.ID.close((byte) -123);
         }

         if (null != PacketStream.ID) {
            if (id != 944624261) {
               return;
            }

            PacketStream.ID.close((byte) -72);
         }

         if (null != client.blockRequests[8]) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            client.blockRequests[8].close((byte) -106);
         }

         if (CameraYaw.ID != null) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            CameraYaw.ID.close((byte) -39);
         }

         if (null != Packet.ID) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            Packet.ID.close((byte) -121);
         }

         if (null != SoundEvent.instance) {
            if (id != 944624261) {
               return;
            }

            SoundEvent.instance.close((byte) -90);
         }

         if (null != Resources.ID) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            Resources.ID.close((byte) -109);
         }

         if (SavedState.sharedCache != null) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            SavedState.sharedCache.close((byte) -122);
         }

         if (null != CounterB.instance) {
            CounterB.instance.close((byte) -6);
         }

         if (null != ArchiveSlot.instance) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            ArchiveSlot.instance.close((byte) -94);
         }

         if (null != ItemTypes.instance) {
            ItemTypes.instance.close((byte) -15);
         }

         if (null != ObjectDefinition2.sharedStream) {
            if (id != 944624261) {
               return;
            }

            ObjectDefinition2.sharedStream.close((byte) -92);
         }

         if (ItemTypes.secondaryInstance != null) {
            ItemTypes.secondaryInstance.close((byte) -13);
         }

         if (BitUtil.sink != null) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            BitUtil.sink.close((byte) -49);
         }

         if (null != CollisionMap.sharedInstance) {
            if (id != 944624261) {
               return;
            }

            CollisionMap.sharedInstance.close((byte) -42);
         }

         if (null != ObjectLoader.profile) {
            ObjectLoader.profile.close((byte) -45);
         }

         if (SceneHelper.sceneCache != null) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            SceneHelper.sceneCache.close((byte) -87);
         }

         if (null != ArchiveRef.instance) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            ArchiveRef.instance.close((byte) -62);
         }

         if (ReflectionCache.instance != null) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            ReflectionCache.instance.close((byte) -9);
         }

         if (null != ArchiveLink.instance) {
            if (id != 944624261) {
               return;
            }

            ArchiveLink.instance.close((byte) -122);
         }

         if (ListHolder.instance != null) {
            if (id != 944624261) {
               throw new IllegalStateException();
            }

            ListHolder.instance.close((byte) -114);
         }

      } catch (RuntimeException e) {
         // Every RuntimeException thrown above, including the IllegalStateException from an id
         // mismatch, leaves wrapped by ErrorWrapper with this method's tag.
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gz.hx(").append(')').toString());
      }
   }

   @Override
   void decodeAlt(Buffer2 buffer) {
      // For example, the bytes 1, 5, -2, 3, 0 give enabled true, level 5, mode -2, channel 3 and
      // variant 0. The read order must match the writer's layout, or the values land in the wrong
      // fields.
      enabled = 1 == buffer.readUByte((byte) 5);
      level = buffer.readByte(1904643497);
      mode = buffer.readByte(2037815956);
      channel = buffer.readByte(2022442955);
      variant = buffer.readByte(2006849677);
   }

   /**
    * Copies all five settings onto the target without checking id, so the caller's flags end up
    * holding this block's decoded values.
    */
   @Override
   void apply(Collection2 flags, int id) {
      try {
         flags.enabledFlag = enabled;
         flags.levelValue = level;
         flags.modeValue = mode;
         flags.channelValue = channel;
         flags.variantValue = variant;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gz.ab(").append(')').toString());
      }
   }

   /**
    * Uses the same five-byte layout as decodeAlt; the versions differ only in the method the
    * caller picks.
    */
   @Override
   void decodeV2(Buffer2 buffer) {
      enabled = 1 == buffer.readUByte((byte) 5);
      level = buffer.readByte(1721466378);
      mode = buffer.readByte(1764392311);
      channel = buffer.readByte(1759517926);
      variant = buffer.readByte(1795920100);
   }

   @Override
   void decodeV3(Buffer2 buffer) {
      enabled = 1 == buffer.readUByte((byte) 5);
      level = buffer.readByte(2024107273);
      mode = buffer.readByte(1962901754);
      channel = buffer.readByte(1579339558);
      variant = buffer.readByte(2053384252);
   }

   /**
    * Reads the same layout as the other decoders, so any buffer decodes the same way through any
    * of them.
    */
   @Override
   void decodeLegacy(Buffer2 buffer) {
      enabled = 1 == buffer.readUByte((byte) 5);
      level = buffer.readByte(2141579651);
      mode = buffer.readByte(1807530197);
      channel = buffer.readByte(1652809820);
      variant = buffer.readByte(1639476790);
   }

   /**
    * Fills the target's fields exactly as apply does, and holds no state of its own beyond the
    * decoded values.
    */
   @Override
   void encodeLegacy(Collection2 flags) {
      flags.enabledFlag = enabled;
      flags.levelValue = level;
      flags.modeValue = mode;
      flags.channelValue = channel;
      flags.variantValue = variant;
   }

   @Override
   void writeFinal(Collection2 flags) {
      flags.enabledFlag = enabled;
      flags.levelValue = level;
      flags.modeValue = mode;
      flags.channelValue = channel;
      flags.variantValue = variant;
   }

   @Override
   void writeAlt(Collection2 flags) {
      flags.enabledFlag = enabled;
      flags.levelValue = level;
      flags.modeValue = mode;
      flags.channelValue = channel;
      flags.variantValue = variant;
   }

   /**
    * The settings keep their default values (false and 0) until a decode method runs.
    */
   SettingsBlock(ComponentSet owner) {
      this.owner = owner;
   }

   @Override
   void decode(Buffer2 buffer, int id) {
      try {
         boolean flag;
         // An enabled byte of 1 sends control into the id test; any other value sets false and
         // skips that test.
         if (buffer.readUByte((byte) 5) == 1) {
            // With an enabled byte of 1, an id at or above this bound throws before any field
            // changes. The exception is then wrapped below, so the block keeps its earlier values.
            if (id >= 1974214995) {
               throw new IllegalStateException();
            }

            flag = true;
         } else {
            flag = false;
         }

         enabled = flag;
         level = buffer.readByte(1570213976);
         mode = buffer.readByte(1906470831);
         channel = buffer.readByte(1693395742);
         variant = buffer.readByte(2039781661);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gz.al(").append(')').toString());
      }
   }

   /**
    * Returns the lowest bits bits of value in reverse order. For example, value 6 (binary 110)
    * with bits 3 gives 3 (binary 011), and value 1 with bits 4 gives 8 (binary 1000).
    */
   public static int reverseBits(int value, int bits, int check) {
      try {
         int result = 0;

         // A bits value of zero or less skips the loop, returns 0 and never tests check.
         while (bits > 0) {
            if (check != 1833797404) {
               throw new IllegalStateException();
            }

            // The & binds tighter than |, so this shifts result left one place and appends the
            // current low bit of value. Tracing 6 with 3 bits gives result 0, then 1, then 3.
            result = value & 1 | result << 1;
            // The unsigned shift feeds in zeros even for a negative value, so once bits is above
            // 32 the extra steps append zeros and push the earlier bits out of the top.
            value >>>= 1;
            --bits;
         }

         // Bits of value above the lowest bits positions never reach the result.
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gz.ah(").append(')').toString());
      }
   }
}
