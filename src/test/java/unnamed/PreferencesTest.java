/*
 * Each test points FileStore.file at a temporary folder and starts from a fresh
 * FriendSystem.sharedConfig. It then changes settings through a packet, through the settings'
 * setters, or by writing preferences.dat by hand, and checks what client.loadPreferences reads
 * back. Both values are static, so they are swapped in before each test and put back after it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preferences file: GameSettings.saveSettings writes FriendSystem.sharedConfig into it when a
 * setting changes, and start-up reads it back (client.loadPreferences).
 */
class PreferencesTest {
	@TempDir
	Path dir;
	File folder;

	@BeforeAll
	static void createClient() {
		// One client is built for the class before any test touches its statics.
		new client();
	}

	@BeforeEach
	void useFolder() {
		// The previous folder is kept so that restore can put it back.
		folder = FileStore.file;
		FileStore.file = dir.toFile();
		// A fresh settings object, so values from an earlier test are neither saved nor read back
		// here.
		FriendSystem.sharedConfig = new GameSettings();
	}

	@AfterEach
	void restore() {
		FileStore.file = folder;
		FriendSystem.sharedConfig = new GameSettings();
	}

	void writeFile(int... bytes) throws Exception {
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// Each int is narrowed to a byte, so callers may list values as plain numbers.
			data[i] = (byte) bytes[i];
		}
		Files.write(dir.resolve("preferences.dat"), data);
	}

	@Test
	void varpPacketChangesTheMusicVolumeThatStartUpReadsBack() throws Exception {
		// varp 7 is of type 3 (music volume); its setting 1 is volume 192
		byte[][] varps = new byte[8][];
		// Every varp but 7 shares this one single-zero array, and none of them is changed.
		java.util.Arrays.fill(varps, new byte[] {0});
		varps[7] = new byte[] {5, 0, 3, 0};
		// The tracker exists only while the archive's CRC is written into its master table and
		// setArchives reads it; then it is dropped again.
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, 0, Map.of(16, varps), null);
		client.setArchives();
		client.tracker = null;
		// The cache is cleared before and after, so entries cached by other tests or from this
		// archive do not carry over.
		ObjectDefinition.clearCache();
		TestPackets.handle("varp 7 1");
		// There is no explicit save: the test relies on the varp change having written the file.
		GameSettings read = client.loadPreferences();
		assertEquals(192, read.getMusicVolumeChecked(0));
		// The effects volume is untouched by varp 7 and keeps its default.
		assertEquals(127, read.getSoundEffectVolume());
		ObjectDefinition.clearCache();
	}

	@Test
	void everySettingIsReadBackAsSaved() {
		GameSettings settings = FriendSystem.sharedConfig;
		settings.autoLogin = true;
		settings.savedLogins.put(11, 22);
		settings.rememberedUsername = "someone";
		settings.hideUsername = true;
		settings.volume = 0.55;
		settings.setEffectsVolumeChecked(64, 0);
		settings.setAreaVolume(32, 0);
		settings.setRenderQualityAlt(3);
		settings.setVoiceVolume(300);
		settings.groundDetail = 4 * 1152516251;
		settings.muted = true;
		settings.setSoundEnabledQuiet(false);
		GameSettings read = client.loadPreferences();
		assertTrue(read.autoLogin);
		assertEquals(Map.of(11, 22), read.savedLogins);
		assertEquals("someone", read.rememberedUsername);
		assertTrue(read.hideUsername);
		assertEquals(0.55, read.volume);
		assertEquals(127, read.getMusicVolumeChecked(0));
		assertEquals(64, read.getSoundEffectVolume());
		assertEquals(32, read.getAreaVolume(0));
		assertEquals(3, read.getRenderQualityChecked(0));
		assertEquals(300, read.getVoiceVolume((byte) 0));
		assertEquals(4, GameSettings.getGroundDetailOf(read));
		assertTrue(read.muted);
		assertFalse(read.soundEnabled);
	}

	@Test
	void olderFileLeavesTheLaterSettingsAtTheirDefaults() throws Exception {
		// version 3: auto login, remember username, one saved login; no world byte yet
		writeFile(3, 1, 1, 1, 0, 0, 0, 5, 0, 0, 0, 6);
		GameSettings read = client.loadPreferences();
		assertTrue(read.autoLogin);
		assertEquals(Map.of(5, 6), read.savedLogins);
		// A version-3 file lacks these settings, so the reader leaves their defaults: world 1,
		// music 127, volume 0.8.
		assertEquals(1, read.getWorldChecked(0));
		assertEquals(127, read.getMusicVolumeChecked(0));
		assertEquals(0.8, read.volume);
	}
}
