/*
 * Holds an x/y offset pair, zeroed by the constructor, and a symbol, plus static helpers that open
 * a preferences store through ResourceLoader and copy three strings into Settings2.
 */
package unnamed;

public class RuntimeConfig {
   static final int ID = 1076101390;
   public int offsetX;
   public int offsetY;
   public char symbol;

   RuntimeConfig() {
      this.offsetX = 0;
      this.offsetY = 0;
   }

   public static RandomAccessStore loadFont(ContextMenu scene, boolean flag) {
      if(scene == null) {
         scene.invalidate();
      }

      return ResourceLoader.openPreferencesFile("2", Resources.settings.location, flag, (byte)-57);
   }

   static void storeValues(String primary, String secondary, String tertiary, byte unused) {
      try {
         // The strings are copied in argument order; the byte is ignored.
         Settings2.label = primary;
         Settings2.action = secondary;
         Settings2.hint = tertiary;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rn.aq(" + ')');
      }
   }
}
