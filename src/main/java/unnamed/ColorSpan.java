/*
 * Answers, for a given index, whether a value lies in the closed span from starts[index] to
 * starts[index] + lengths[index], and carries static helpers that turn a colour definition into an
 * opaque ARGB colour and load or fetch cached ColourPalette entries. The span checks share the
 * starts and lengths arrays fixed in the constructor, and starts alone decides which indices are
 * valid. Plane and group are stored scaled by constants and read back by their getters.
 */
package unnamed;

public class ColorSpan extends LinkedNode {
   public final int plane;
   public final int group;
   /**
    * Must have an entry for every index below starts.length, or the span checks throw.
    */
   public final int[] lengths;
   public final int[] starts;
   static final int MAGIC_VALUE = 1076101378;

   public static int readTick(GameSettings settings) {
      return settings.areaSoundEffectVolume * 287814645;
   }

   public int getPlane() {
      return this.plane * -964726337;
   }

   /**
    * -79 is below 20, so no guard in isWithinSpanChecked fires and the result equals isInRange.
    */
   public boolean containsAt(int value, int index) {
      return this.isWithinSpanChecked(value, index, (byte)-79);
   }

   /**
    * Picks a colour source in order: no definition gives defaultColour, a non-negative modelId
    * uses the saved HSL, a non-negative defaultValue goes through the texture source, an
    * animationId of 16711935 gives defaultColour, and otherwise the definition's own HSL is used.
    * A check of 32 makes the first four cases throw IllegalStateException instead of returning.
    */
   static int getPaletteColour(int id, int defaultColour, byte check) {
      try {
         ColorDefinition definition = Tracker.getDefinition(id, (byte)-6);
         if(definition == null) {
            if(check == 32) {
               throw new IllegalStateException();
            } else {
               return defaultColour;
            }
         } else if(definition.modelId * 1252923993 >= 0) {
            if(check == 32) {
               throw new IllegalStateException();
            } else {
               // Saturation halves once for each lightness threshold passed (179, 192, 217 and
               // 243), so lightness 200 quarters it and lightness 250 divides it by 16.
               int hue = -1279036091 * definition.savedHue;
               int saturation = 1415675903 * definition.savedSaturation;
               int lightness = -365419985 * definition.savedLightness;
               if(lightness > 179) {
                  if(check == 32) {
                     throw new IllegalStateException();
                  }

                  saturation /= 2;
               }

               if(lightness > 192) {
                  if(check == 32) {
                     throw new IllegalStateException();
                  }

                  saturation /= 2;
               }

               if(lightness > 217) {
                  if(check == 32) {
                     throw new IllegalStateException();
                  }

                  saturation /= 2;
               }

               if(lightness > 243) {
                  saturation /= 2;
               }

               // Pack into HSL and map to a palette index
               saturation = (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
               // Packing puts hue/4 from bit 10, saturation/32 from bit 7 and lightness/2 below
               // that: hue 128, saturation 255 and lightness 100 give 32768 + 896 + 50 = 33714,
               // which Model2.lit adjusts before the hslToRgb lookup.
               saturation = Model2.lit(saturation, 96);
               // OR with -16777216 sets the top eight bits, making the ARGB colour fully opaque.
               return ColorUtils.hslToRgb[saturation] | -16777216;
            }
         } else if(-571136845 * definition.defaultValue >= 0) {
            if(check == 32) {
               throw new IllegalStateException();
            } else {
               int hsl = definition.defaultValue * -571136845;
               hsl = ColorUtils.textureSource.listener.getTextureColor(hsl, 300623246);
               hsl = Model2.lit(hsl, 96);
               return ColorUtils.hslToRgb[hsl] | -16777216;
            }
         } else if(517900273 * definition.animationId == 16711935) {
            if(check == 32) {
               throw new IllegalStateException();
            } else {
               return defaultColour;
            }
         } else {
            // Same halving and packing as the saved-HSL branch, applied to the current hue,
            // saturation and lightness.
            int hue = definition.hue * -1536925791;
            int saturation = 660762225 * definition.saturation;
            int lightness = 612872827 * definition.lightness;
            if(lightness > 179) {
               if(check == 32) {
                  throw new IllegalStateException();
               }

               saturation /= 2;
            }

            if(lightness > 192) {
               saturation /= 2;
            }

            if(lightness > 217) {
               if(check == 32) {
                  throw new IllegalStateException();
               }

               saturation /= 2;
            }

            if(lightness > 243) {
               saturation /= 2;
            }

            // Pack into HSL and map to a palette index
            saturation = (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
            saturation = Model2.lit(saturation, 96);
            return ColorUtils.hslToRgb[saturation] | -16777216;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nu.al(" + ')');
      }
   }

   /**
    * Holds the darkPalette lock for the whole lookup and load; on a miss it fetches file key from
    * index 6 of the shared session, decodes it if present, runs postDecode and caches the result.
    */
   public static ColourPalette loadDefinition(int key, int flags) {
      synchronized(ColourPalette.darkPalette) {
         // 1355150813 is below 1914736105, so the guards in this method never throw.
         int check = 1355150813;
         try {
            ColourPalette cached = (ColourPalette)ColourPalette.darkPalette.get(key);
            if(null != cached) {
               if(check >= 1914736105) {
                  throw new IllegalStateException();
               }

               return cached;
            } else {
               byte[] bytes = FriendSystem.sharedSession.getFile(6, key, -1435255463);
               ColourPalette palette = new ColourPalette();
               palette.id = 88696921 * key;
               // A missing file still yields a palette that skips decode but still gets postDecode
               // and is cached.
               if(null != bytes) {
                  palette.decode(new Buffer2(bytes), (byte)1);
               }

               palette.postDecode((byte)5);
               // Runs after postDecode, so hollow palettes always end with interactType 0 and
               // blocksProjectile false.
               if(palette.hollow) {
                  if(check >= 1914736105) {
                     throw new IllegalStateException();
                  }

                  palette.interactType = 0;
                  palette.blocksProjectile = false;
               }

               ColourPalette.darkPalette.put(palette, key);
               return palette;
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nu.ab(" + ')');
         }
      }
   }

   public int[] getLengths() {
      return this.lengths;
   }

   public int[] getStarts() {
      return this.starts;
   }

   /**
    * Closed interval: start 10 with length 5 gives true for 10 through 15 and false for 16; an
    * index outside starts returns false instead of throwing.
    */
   public boolean isInRangeOf(int value, int index) {
      if(index >= 0 && index < this.starts.length) {
         int start = this.starts[index];
         if(value >= start && value <= this.lengths[index] + start) {
            return true;
         }
      }

      return false;
   }

   /**
    * With a non-negative index, a check of 20 or more throws IllegalStateException at the first
    * guard; smaller checks give the same result as isInRange.
    */
   public boolean isWithinSpanChecked(int value, int index, byte check) {
      try {
         if(index >= 0) {
            if(check >= 20) {
               throw new IllegalStateException();
            }

            if(index < this.starts.length) {
               if(check >= 20) {
                  throw new IllegalStateException();
               }

               int start = this.starts[index];
               if(value >= start) {
                  if(check >= 20) {
                     throw new IllegalStateException();
                  }

                  if(value <= this.lengths[index] + start) {
                     if(check >= 20) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nu.al(" + ')');
      }
   }

   /**
    * The arrays are kept by reference, so later changes by the caller show through the span
    * checks.
    */
   ColorSpan(int plane, int group, int[] lengths, int[] starts, int ignored) {
      this.plane = -283541953 * plane;
      this.group = group * 1366613631;
      this.lengths = lengths;
      this.starts = starts;
   }

   public static void setArchive(Archive archive, int ignored) {
      try {
         ParamDefinition.archive = archive;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nu.al(" + ')');
      }
   }

   public static boolean isWithinSpanEmpty(FloorState floorState) {
      return floorState == null?!floorState.isLoaded():floorState.buffer.data != null;
   }

   public int getGroup() {
      return this.group * 1418256767;
   }

   public boolean isInRange(int value, int index) {
      if(index >= 0 && index < this.starts.length) {
         int start = this.starts[index];
         if(value >= start && value <= this.lengths[index] + start) {
            return true;
         }
      }

      return false;
   }
}
