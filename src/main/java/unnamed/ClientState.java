/*
 * Holds a mutable client state record (two lists, counters and a dirty flag) plus static helpers
 * that set the client's login index, count a layout's characters, store a sound-effect volume and
 * flush a channel buffer's output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ClientState {
   public List entries;
   public List pending = new ArrayList<>();
   public int count;
   public int width;
   public boolean dirty;

   public ClientState() {
      entries = new ArrayList<>();
   }

   /**
    * Shows step index of the login screen (client.loginIndex).
    */
   static void set(int index, int guard) {
      client.loginIndex = index;
   }

   public static int sizeOf(TextLayout layout) {
		return layout.chars.size();
	}

   public static void setIndex(GameSettings settings, int index) {
         if (settings == null) {
            settings.getMusicVolumeChecked(index);
         }
         // The stored volume is the index times a fixed multiplier, and GameSettings.saveSettings
         // runs right after the write.
         settings.soundEffectVolume = index * -1129474176;
		GameSettings.saveSettings();
	}

   public static void flush(ChannelBuffer buffer) {
		buffer.output.flush(2103702765);
	}
}
