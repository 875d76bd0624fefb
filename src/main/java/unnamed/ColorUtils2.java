package unnamed;

public class ColorUtils2 {
   /**
    * Sprites cached on first use and dropped with the other sprite caches.
    */
   static PixelBuffer[] cachedKinds;
   static boolean initialized;
   public static final String DOB_UPDATE_ERROR = "There was a problem updating your DOB.";
   static final int CHANNEL_BITS = 8;
   public static final int OPTION_COUNT = 34;
   static CacheEntry[] cacheEntries;
   static final int DEFAULT_INDEX = 0;

   /**
    * Each channel is scaled by 1/256, so 255 stays below 1.0 and, for gamma above zero, never
    * reaches 256. Channel 128 with gamma 2 gives 0.5² × 256 = 64.
    */
   public static int applyGamma(int color, double gamma) {
      double red = (double)(color >> 16 & 255) / 256.0D;
      double green = (double)(color >> 8 & 255) / 256.0D;
      double blue = (double)(color & 255) / 256.0D;
      red = Math.pow(red, gamma);
      green = Math.pow(green, gamma);
      blue = Math.pow(blue, gamma);
      int redValue = (int)(red * 256.0D);
      int greenValue = (int)(green * 256.0D);
      int blueValue = (int)(blue * 256.0D);
      // Channels are added, not OR-ed, so out-of-range values carry into the next channel
      int rgb = (redValue << 16) + (greenValue << 8) + blueValue;
      // Subtracting 0x1000000 from a 24-bit value fills the top byte with 0xFF, giving an opaque
      // ARGB colour.
      return rgb - 16777216;
   }

   public static void setDisplayText(Projectile2 projectile, String text) {
      // Dereferences the null projectile on purpose so it fails right here
      if(projectile == null) {
         projectile.getModelOverrides();
      }

      // A null text is stored as an empty string.
      if(null == text) {
         text = "";
      }

      projectile.displayText = text;
   }

   /**
    * Same steps as applyGamma; keep both in step so they return equal results.
    */
   public static int applyGammaCopy(int color, double gamma) {
      double red = (double)(color >> 16 & 255) / 256.0D;
      double green = (double)(color >> 8 & 255) / 256.0D;
      double blue = (double)(color & 255) / 256.0D;
      red = Math.pow(red, gamma);
      green = Math.pow(green, gamma);
      blue = Math.pow(blue, gamma);
      int redValue = (int)(red * 256.0D);
      int greenValue = (int)(green * 256.0D);
      int blueValue = (int)(blue * 256.0D);
      // Channels are added, not OR-ed, so out-of-range values carry into the next channel
      int rgb = (redValue << 16) + (greenValue << 8) + blueValue;
      return rgb - 16777216;
   }

   static long getClientSeed(int ignored) {
      try {
         return client.seed * -4658445507242362665L;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nt.hq(" + ')');
      }
   }

   public static Config2[] getDefaultKinds(int ignored) {
      try {
         // A new array each call, so callers may change it freely.
         return new Config2[]{Config2.FIRST, Config2.SECOND, Config2.THIRD, Config2.FOURTH, Config2.FIFTH, Config2.SIXTH};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nt.al(" + ')');
      }
   }

   ColorUtils2() throws Throwable {
      // Always throws, so the class cannot be instantiated.
      throw new Error();
   }
}
