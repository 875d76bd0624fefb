/*
 * Holds the client's persisted preferences (login, audio and display options) and converts them to
 * and from a version-12 byte block. The Buffer2 constructor reads a block field by field, and
 * serializeChecked and its two static twins write the same layout back. saveSettings stores the
 * bytes of FriendSystem.sharedConfig for the current login name. Most setters change one field and
 * then call saveSettings, and some volume setters also post a VolumeChanged event through
 * ClientHolder.client. The class also carries static loaders for map elements and cached configs,
 * a vector pool and a viewport reset, none of which touch the settings fields.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

public class GameSettings implements Preferences {

	boolean autoLogin;
	boolean hideUsername = false;
	boolean rememberUsername;
	boolean muted = false;
	/**
	 * Master volume as a fraction; the block stores it as a whole number of hundredths in one
	 * byte.
	 */
	double volume = 0.8;
	/**
	 * Kept scaled like the other int settings, so assign it only through value * 2028849029 and
	 * read it only through worldId * 783489357.
	 */
	int worldId;
	String rememberedUsername;

	// int settings are stored scaled by a constant and unscaled by its inverse on read
	int musicVolume;

	int groundDetail;
	int renderQuality;
	boolean soundEnabled;

	static int sharedCounter;

	int voiceVolume;
	int areaSoundEffectVolume;
	int soundEffectVolume;

	// username hash -> value, in insertion order
	final Map savedLogins = new LinkedHashMap<>();

	/**
	 * Equals the literal 10 that putLoginEntry and putLoginValue test, which keeps the login count
	 * small enough for the single count byte that serialize writes.
	 */
	static final int MAX_SAVED_LOGINS = 10;

	final static int DEFAULT_WIDTH = 320;
	public final static int DEFAULT_HEIGHT = 104;

	/**
	 * Reads a persisted settings block. Each field is gated on the leading version byte, so an
	 * older block leaves later fields at the defaults set above. Every VolumeChanged post goes
	 * through ClientHolder.client, so that must be set before either constructor runs.
	 */
	GameSettings(Buffer2 b) {
		// Each volume default is followed by its change event, which is posted whether or not the
		// block read below replaces the value.
		musicVolume = -182546273;
		this.fireMusicChanged(-1);

		soundEffectVolume = -1102121383;
		this.fireEffectsChanged(-1);

		areaSoundEffectVolume = 1391398435;
		this.fireAreaChanged(-1);

		renderQuality = -1204654783;
		rememberedUsername = null;
		worldId = 2028849029;

		groundDetail = -1251864797;

		soundEnabled = true;

		// With no buffer or no backing array, the field defaults above stay and nothing is read.
		if (b == null || b.data == null) {
			this.applyDefaults(true, 1967913492);
		} else {

			// Only versions 0 to 12 are parsed; any other leading byte leaves every field at its
			// default.
			int ver = b.readUByte((byte) 5);
			if (ver >= 0 && ver <= 12) {
				if (b.readUByte((byte) 5) == 1) {
					this.autoLogin = true;
				}

				if (ver > 1) {
					this.rememberUsername = b.readUByte((byte) 5) == 1;
				}

				// The world byte is read before the login list even though it needs a higher
				// version, because the reads follow the byte order serialize writes, not version
				// order; swapping these blocks would shift every later field.
				if (ver > 3) {
					this.worldId = b.readUByte((byte) 5) * 2028849029;
				}

				if (ver > 2) {
					// One count byte, then for each login two ints: the lowercased-username hash
					// from hashUsername, then its value.
					int count = b.readUByte((byte) 5);

					for (int index = 0; index < count; ++index) {
						int key = b.readInt((byte) 5);
						int value = b.readInt((byte) 5);
						this.savedLogins.put(key, value);
					}

				}

				if (ver > 4) {
					rememberedUsername = b.readNullableString((byte) 54);
				}

				if (ver > 5) {
					hideUsername = Buffer2.readBooleanStatic(b, (byte) -21);
				}

				if (ver > 6) {
					// The byte holds hundredths; a stored 80 gives 80 / 100.0 = 0.8.
					volume = (double) b.readUByte((byte) 5) / 100.0D;
					// Each byte-sized volume is multiplied into its scaled form and announced at
					// once, so listeners see the loaded value.
					musicVolume = b.readUByte((byte) 5) * -745447455;
					this.fireMusicChanged(-1);

					soundEffectVolume = b.readUByte((byte) 5) * 25140519;
					this.fireEffectsChanged(-1);

					areaSoundEffectVolume = b.readUByte((byte) 5) * 2107711581;
					this.fireAreaChanged(-1);
				}

				if (ver > 7) {
					renderQuality = b.readUByte((byte) 5) * 1204654783;
				}

				if (ver > 8) {
					muted = b.readUByte((byte) 5) == 1;
				}

				if (ver > 9) {
					// Unlike the other volumes, the voice volume takes a full four-byte int.
					voiceVolume = b.readInt((byte) 5) * 284123003;
				}

				if (ver > 10) {
					groundDetail = b.readUByte((byte) 5) * 1152516251;
				}

				if (ver > 11) {
					soundEnabled = b.readUByte((byte) 5) == 1;
				}
			} else {
				this.applyDefaults(true, 1783444237);
			}

		}
	}

	void setLegacyFlag(boolean flag) {
	}

	void setLegacyFlagAlt(boolean flag) {
	}

	/**
	 * Rebuilds the static MapElementDefinition table from group 35 of index, with one slot per
	 * file; data is kept as the archive the definitions belong to.
	 */
	public static void loadEntries(Archive index, Archive data, byte check) {
		try {
			MapElementDefinition.archive = data;
			// The file count is stored in scaled form; the array length and loop bound unscale it
			// with the same multiplier.
			MapElementDefinition.count = index.getFileCount(35, -1403222422) * 890499453;
			MapElementDefinition.definitions = new MapElementDefinition[
				MapElementDefinition.count * -1477128235];
			for (int i = 0; i < MapElementDefinition.count * -1477128235; ++i) {
				// Any check other than 6 stops at the first slot, leaving the table allocated but
				// empty.
				if (check != 6) {
					return;
				}
				byte[] def = index.getFile(35, i, 71795181);
				MapElementDefinition entry = MapElementDefinition.definitions[i] = new MapElementDefinition(
					i);
				// A missing file still leaves a bare definition with its id in the slot, so
				// lookups by index never find null for a loaded slot.
				if (def != null) {
					if (check != 6) {
						throw new IllegalStateException();
					}
					Buffer2 b = new Buffer2(def);
					entry.decode(b, (byte) 102);
					entry.recalcBoundsChecked(-1409937382);
				}
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown wrapped with a short tag naming this method.
			throw ErrorWrapper.wrap(e, "cf.al(" + ')');
		}

	}

	/**
	 * Resets the graphics view, applies the new viewport, then marks the top-level scene and the
	 * scene of each spawned world entity for rebuild.
	 */
	static final void updateViewport(int x, int y, int width, int height, short check) {
		try {
			GraphicsContext.resetView();

			Graphics3D.setViewport(x, y, width, height, 463708883);

			WorldRegistry.topLevelWorld.scene.invalidate();
			// spawnCache holds the keys of world entities; a key with no entry in worldEntities is
			// skipped.
			for (int i = 0; i < WorldRegistry.topLevelWorld.spawnCache.size(-1632193794); ++i) {
				if (check != 6638) {
					throw new IllegalStateException();
				}
				WorldEntityImpl child = (WorldEntityImpl) WorldRegistry.topLevelWorld.worldEntities
						.get(WorldRegistry.topLevelWorld.spawnCache.getAtChecked(i, (short) 222));
				if (child != null) {
					if (check != 6638) {
						return;
					}
					child.worldView.scene.invalidate();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.it(" + ')');
		}

	}

	/**
	 * saveSettings writes FriendSystem.sharedConfig, so on any other instance this setter only
	 * changes memory.
	 */
	void setMutedChecked(boolean muted, byte check) {
		try {
			this.muted = muted;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.aa(" + ')');
		}
	}

	void applyDefaults(boolean apply, int check) {
	}

	public static boolean checkMutedOf(GameSettings settings, int arg) {
		if (settings == null) {
			settings.isRememberUsernameChecked(arg);
		}
		try {
			return settings.muted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ay(" + ')');
		}
	}

	double getVolumeChecked(byte arg) {
		try {
			return volume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ar(" + ')');
		}
	}

	public static boolean isRememberUsernameOf(GameSettings settings, byte arg) {
		if (settings == null) {
			settings.isHideUsernameBackup(arg);
		}
		try {
			return settings.rememberUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.am(" + ')');
		}
	}

	void setAutoLoginChecked(boolean autoLogin, int arg) {

		try {
			this.autoLogin = autoLogin;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.as(" + ')');
		}
	}

	public static boolean isHideUsernameOf(GameSettings settings) {
		return settings.hideUsername;
	}

	@Override
	public boolean getHideUsername() {
		return hideUsername;
	}

	public boolean isRememberUsernameFlag() {
		return rememberUsername;
	}

	/**
	 * Returns a vector set to (x, y, z), reusing one from the static pool when it holds any; the
	 * whole exchange runs while holding the pool's lock.
	 */
	public static Vector3 obtainPooled(float x, float y, float z,
			int check) {
		try {
			synchronized (Vector3.pool) {
				// An empty pool falls back to a fresh allocation, so callers always get a vector.
				if (0 == 1522300705 * Vector3.poolSize) {
					if (check != 1998995038) {
						throw new IllegalStateException();
					}
					return new Vector3(x, y, z);
				}
				// Lowers the stored pool size first and then reuses the vector in the slot it now
				// names, so the pool acts as a stack: the last vector returned to it is the next
				// one taken.
				Vector3.pool[(Vector3.poolSize -= 751684833) * 1522300705].set(x, y, z, -2009074324);
				return Vector3.pool[Vector3.poolSize * 1522300705];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.al(" + ')');
		}
	}

	void setHideUsernameAlt(boolean hideUsername) {
		this.hideUsername = hideUsername;
		GameSettings.saveSettings();
	}

	/**
	 * Writes the same byte layout as serializeChecked for the given instance, without its guard
	 * checks.
	 */
	public static Buffer2 serializeOf(GameSettings settings) {
		if (settings == null) {
			settings.isMutedFlag();
		}
		// The buffer starts with 419 bytes of room, enough for the fixed fields, ten login pairs
		// and a username.
		Buffer2 buffer = new Buffer2(419, true);
		// Version 12 is the highest the reading constructor accepts, so a saved block is read back
		// in full.
		buffer.writeByte(12, -873800421);
		buffer.writeByte(settings.autoLogin ? 1 : 0, -1594474353);
		buffer.writeByte(settings.rememberUsername ? 1 : 0, -897931293);
		buffer.writeByte(settings.worldId * 783489357, -1215111872);
		// The count fits one byte because putLoginEntry and putLoginValue keep the map at ten
		// entries or fewer.
		buffer.writeByte(settings.savedLogins.size(), -1978314625);

		Map.Entry entry;
		// The loop's update clause writes each value after the body writes its key, giving the
		// key-then-value order the constructor reads.
		for (Iterator iterator = settings.savedLogins.entrySet().iterator(); iterator
				.hasNext(); buffer.writeInt((Integer) entry.getValue(),
				(byte) 121)) {
			entry = (Map.Entry) iterator.next();
			buffer.writeInt((Integer) entry.getKey(), (byte) 69);
		}

		// A null username is written as an empty string, so the string slot always exists in the
		// block.
		buffer.writeCString(null != settings.rememberedUsername ? settings.rememberedUsername
				: "", (byte) -11);
		Buffer2.writeBooleanStatic(buffer, settings.hideUsername, -480772055);
		// The cast truncates rather than rounds: 0.57 * 100.0 is 56.99999999999999, so 56 is
		// written and 0.56 is read back.
		buffer.writeByte((int) (settings.volume * 100.0D), -1466315912);
		buffer.writeByte(settings.musicVolume * 1571234849, -1877171802);
		buffer.writeByte(settings.soundEffectVolume * -41942377, -977081729);
		buffer.writeByte(settings.areaSoundEffectVolume * 287814645, -1384300104);
		buffer.writeByte(settings.renderQuality * -473506497, -681792726);
		buffer.writeByte(settings.muted ? 1 : 0, -1889935466);
		// Written as a full int, matching the readInt in the constructor.
		buffer.writeInt(settings.voiceVolume * -1328175181, (byte) 52);
		buffer.writeByte(settings.groundDetail * 674096531, -1013056381);
		buffer.writeByte(settings.soundEnabled ? 1 : 0, -1650485021);
		return buffer;
	}

	/**
	 * Same layout as serializeChecked, built from this instance.
	 */
	Buffer2 serialize() {
		Buffer2 b = new Buffer2(419, true);
		b.writeByte(12, -1624870171);
		b.writeByte(this.autoLogin ? 1 : 0, -1152780413);
		b.writeByte(this.rememberUsername ? 1 : 0, -1674213990);
		b.writeByte(783489357 * worldId, -1494895036);
		b.writeByte(this.savedLogins.size(), -1658467411);

		for (Iterator iterator = this.savedLogins.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			b.writeInt((Integer) entry.getKey(), (byte) 43);
			b.writeInt((Integer) entry.getValue(), (byte) 54);
		}

		b.writeCString(null != rememberedUsername ? rememberedUsername : "",
				(byte) -3);

		Buffer2.writeBooleanStatic(b, this.hideUsername, -480772055);

		b.writeByte((int) (this.volume * 100.0D), -965015682);
		b.writeByte(this.musicVolume * 1571234849, -1699155892);
		b.writeByte(this.soundEffectVolume * -41942377, -1913880254);
		b.writeByte(this.areaSoundEffectVolume * 287814645, -1195980384);
		b.writeByte(this.renderQuality * -473506497, -1388287290);
		b.writeByte(this.muted ? 1 : 0, -1345377732);
		b.writeInt(this.voiceVolume * -1328175181, (byte) 118);
		b.writeByte(this.groundDetail * 674096531, -1991000480);
		b.writeByte(this.soundEnabled ? 1 : 0, -1118260715);
		return b;
	}

	/**
	 * A third copy of the same layout, taking the instance as a parameter.
	 */
	public static Buffer2 serializeSettings(GameSettings settings) {
		if (settings == null) {
			settings.getGroundDetailRaw();
		}
		Buffer2 buffer = new Buffer2(419, true);
		buffer.writeByte(12, -1148374733);
		buffer.writeByte(settings.autoLogin ? 1 : 0, -922948217);
		buffer.writeByte(settings.rememberUsername ? 1 : 0, -1256823705);
		buffer.writeByte(783489357 * settings.worldId, -2081854038);
		buffer.writeByte(settings.savedLogins.size(), -1531029410);

		Map.Entry entry;
		for (Iterator iterator = settings.savedLogins.entrySet().iterator(); iterator
				.hasNext(); buffer.writeInt((Integer) entry.getValue(),
				(byte) 122)) {
			entry = (Map.Entry) iterator.next();
			buffer.writeInt((Integer) entry.getKey(), (byte) 87);
		}

		buffer.writeCString(null != settings.rememberedUsername ? settings.rememberedUsername
				: "", (byte) -110);
		Buffer2.writeBooleanStatic(buffer, settings.hideUsername, -480772055);
		buffer.writeByte((int) (settings.volume * 100.0D), -1195903967);
		buffer.writeByte(settings.musicVolume * 1571234849, -1740332150);
		buffer.writeByte(settings.soundEffectVolume * -41942377, -1113001621);
		buffer.writeByte(settings.areaSoundEffectVolume * 287814645, -2080906574);
		buffer.writeByte(settings.renderQuality * -473506497, -994747982);
		buffer.writeByte(settings.muted ? 1 : 0, -1896262138);
		buffer.writeInt(settings.voiceVolume * -1328175181, (byte) 109);
		buffer.writeByte(settings.groundDetail * 674096531, -788187507);
		buffer.writeByte(settings.soundEnabled ? 1 : 0, -1118548893);
		return buffer;
	}

	boolean isAutoLoginChecked(int arg) {
		try {
			return autoLogin;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.au(" + ')');
		}
	}

	int getSoundEffectVolumeChecked(int arg) {
		try {
			return -41942377 * soundEffectVolume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ao(" + ')');
		}
	}

	/**
	 * Builds settings with no saved block: the field defaults, the three volume events, then
	 * resetWorld.
	 */
	GameSettings() {
		musicVolume = -182546273;
		fireMusicChanged(-1);
		soundEffectVolume = -1102121383;
		fireEffectsChanged(-1);
		areaSoundEffectVolume = 1391398435;
		fireAreaChanged(-1);
		renderQuality = -1204654783;
		rememberedUsername = null;
		worldId = 2028849029;
		groundDetail = -1251864797;

		soundEnabled = true;

		applyDefaults(true, 1790624211);
		// Runs after applyDefaults, so the world it sets wins over any world set there.
		resetWorld();
	}

	public double getVolumeDouble() {
		return volume;
	}

	boolean isUnsupported(int arg) {
		return false;
	}

	int getMusicVolumeChecked(int arg) {
		try {
			return musicVolume * 1571234849;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ax(" + ')');
		}
	}

	/**
	 * Stores the fraction as given; only serialization reduces it to whole hundredths.
	 */
	void setVolumeRaw(double volume) {
		try {
			this.volume = volume;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.at(" + ')');
		}
	}

	@Override
	public int getSoundEffectVolume() {
		return this.soundEffectVolume * -41942377;
	}

	int getAreaVolume(int arg) {
		try {
			return areaSoundEffectVolume * 287814645;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ad(" + ')');
		}
	}

	/**
	 * Unlike setAreaVolumeRaw and setAreaVolumeAlt, this setter also posts the AREA event before
	 * saving.
	 */
	void setAreaVolume(int value, int arg) {

		try {
			areaSoundEffectVolume = value * 2107711581;
			this.fireAreaChanged(-1);
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.aw(" + ')');
		}
	}

	int getRenderQualityChecked(int arg) {
		try {
			return -473506497 * renderQuality;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ae(" + ')');
		}
	}

	String getUsername() {
		return rememberedUsername;
	}

	void setSoundEnabledQuiet(boolean enabled) {
		this.soundEnabled = enabled;
		GameSettings.saveSettings();
	}

	/**
	 * Multiplies 2 by the same constant the world setters use, so it stores what
	 * setWorldChecked(2) would store, without saving.
	 */
	public void resetWorld() {
		worldId = 2 * 2028849029;
	}

	void setAutoLoginRaw(boolean enabled) {
		autoLogin = enabled;
		GameSettings.saveSettings();
	}

	/**
	 * Writes the settings block that saveSettings persists: version byte, flags, world, logins,
	 * username, volumes, render option, mute, voice volume, ground detail and sound flag.
	 */
	Buffer2 serializeChecked(byte check) {
		try {
			Buffer2 buffer = new Buffer2(419, true);
			buffer.writeByte(12, -2025448818);

			int autoLoginValue;
			if (autoLogin) {
				// The guards on check only trip when check is not 5 and the branch is taken;
				// passing 5 reaches every write.
				if (check != 5) {
					throw new IllegalStateException();
				}
				autoLoginValue = 1;
			} else {
				autoLoginValue = 0;
			}

			buffer.writeByte(autoLoginValue, -1430775877);

			int rememberValue;
			if (rememberUsername) {
				if (check != 5) {
					throw new IllegalStateException();
				}
				rememberValue = 1;
			} else {
				rememberValue = 0;
			}

			buffer.writeByte(rememberValue, -1295660107);
			buffer.writeByte(783489357 * worldId, -2096420524);
			buffer.writeByte(savedLogins.size(), -1910731798);
			Iterator iterator = savedLogins.entrySet().iterator();

			while (iterator.hasNext()) {
				if (check != 5) {
					throw new IllegalStateException();
				}
				Map.Entry entry = (Map.Entry) iterator.next();
				buffer.writeInt((Integer) entry.getKey(), (byte) 11);
				buffer.writeInt((Integer) entry.getValue(), (byte) 16);
			}

			String username;
			if (null != rememberedUsername) {
				if (check != 5) {
					throw new IllegalStateException();
				}
				username = rememberedUsername;
			} else {
				username = "";
			}

			// writeCString ends the string with a terminator, which is how the reader knows where
			// the next field starts.
			buffer.writeCString(username, (byte) -126);

			Buffer2.writeBooleanStatic(buffer, hideUsername, -480772055);
			buffer.writeByte((int) (volume * 100.0D), -2129449196);
			buffer.writeByte(musicVolume * 1571234849, -1879252931);
			buffer.writeByte(soundEffectVolume * -41942377, -1634095666);

			buffer.writeByte(areaSoundEffectVolume * 287814645, -1903169214);
			buffer.writeByte(renderQuality * -473506497, -1020180145);
			buffer.writeByte(muted ? 1 : 0, -1799437986);
			buffer.writeInt(voiceVolume * -1328175181, (byte) 82);
			buffer.writeByte(groundDetail * 674096531, -1990966110);

			buffer.writeByte(soundEnabled ? 1 : 0, -1009228369);
			return buffer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.av(" + ')');
		}
	}

	/**
	 * Passes 5, so none of serializeChecked's guards can throw.
	 */
	public Buffer2 toBuffer() {
		return serializeChecked((byte) 5);
	}

	/**
	 * Opens the preferences file for Login.state.username and writes FriendSystem.sharedConfig into
	 * it. Failures are swallowed, so a failed save gives no signal. Closing sits in its own try so
	 * it is still attempted after a failed write. It is skipped when opening failed and file is
	 * still null.
	 */
	static void saveSettings() {
		// file stays null when opening fails, which tells the second try to skip closing.
		RandomAccessStore file = null;

		try {
			file = HttpResponse
					.openPreferencesFile(
							"",
							Login.state.username, true, (byte) -22);
			Buffer2 buffer = FriendSystem.sharedConfig
					.serializeChecked((byte) 5);
			// Only the bytes written so far are saved: position is unscaled to the written length,
			// not the 419-byte capacity.
			file.writeBytes(buffer.data, 0, -602712499 * buffer.position,
					(byte) 1);
		} catch (Exception e) {
			;
		}

		try {
			if (null != file) {
				file.closeFile(true, 2089739744);
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Stores the same scaled form as setRenderQualityRaw, which getMapOption and the
	 * render-quality getters read back.
	 */
	void setRenderQualityAlt(int value) {
		renderQuality = 1204654783 * value;
		GameSettings.saveSettings();
	}

	void setRenderQualityQuiet(int value) {
		renderQuality = 1204654783 * value;
		GameSettings.saveSettings();
	}

	/**
	 * Looks up a login by name through the lowercased hash, so "Bob" and "bob" reach the same
	 * entry.
	 */
	int lookupLoginValue(String username) {
		int usernameHash = this.hashUsername(username, -1812859607);
		// Returns 0 for an unknown name, so a stored 0 and a missing entry look the same to
		// callers.
		return !this.savedLogins.containsKey(usernameHash) ? 0 : (Integer) this.savedLogins
				.get(usernameHash);
	}

	boolean isAutoLoginSet() {
		return autoLogin;
	}

	public boolean isMutedPublic() {
		return muted;
	}

	void setRenderQualityRaw(int value, int arg) {

		try {
			renderQuality = 1204654783 * value;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bj(" + ')');
		}
	}

	/**
	 * The option handed to the world map (interface content type 1400): the map element whose
	 * icons flash, -1 for none. It is the stored byte that follows the area volume (renderQuality,
	 * -1 by default), which nothing else reads.
	 */
	int getMapOption(byte arg) {
		return -473506497 * renderQuality;
	}

	public int getVoiceVolumePublic() {
		return voiceVolume * -1328175181;
	}

	public int getRenderQualityPublic() {
		return renderQuality * -473506497;
	}

	public int getWorldPublic() {
		return worldId * 783489357;
	}

	double getVolumeAlt() {
		return this.volume;
	}

	double getVolumeRaw() {
		return this.volume;
	}

	int findLoginValue(String username) {
		int usernameHash = this.hashUsername(username, -2087322337);
		return !this.savedLogins.containsKey(usernameHash) ? 0 : (Integer) this.savedLogins
				.get(usernameHash);
	}

	/**
	 * Changes the field and saves, with no event posted for voice volume.
	 */
	void setVoiceVolume(int value) {
		voiceVolume = 284123003 * value;

		GameSettings.saveSettings();
	}

	/**
	 * Same effect as setVolumeRaw, reached through a static call.
	 */
	public static void setVolumeOf(GameSettings settings, double volume) {

		if (settings == null) {
			settings.setVolumeRaw(volume);
			return;
		}
		try {
			settings.volume = volume;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.at(" + ')');
		}
	}

	void setEffectsVolumeAlt(int value) {
		soundEffectVolume = 25140519 * value;
		GameSettings.saveSettings();
	}

	// sets hideUsername to the opposite of soundEnabled
	void setHideUsernameFromSound(int check) {

		// An unmuted sound flag gives false; a disabled one gives true, but only when check is
		// below -984168365, otherwise it throws and the wrap rethrows.
		try {
			boolean hide;
			if (!soundEnabled) {
				if (check >= -984168365) {
					throw new IllegalStateException();
				}

				hide = true;
			} else {
				hide = false;
			}

			this.setHideUsernameAlt(hide, (byte) 85);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ag(" + ')');
		}
	}

	/**
	 * Flips muted and saves; turning mute on needs check below -984168365, while turning it off
	 * ignores check.
	 */
	public static void toggleMutedOf(GameSettings settings, int check) {
		if (settings == null) {
			settings.setHideUsernameFromSound(check);
			return;
		}
		try {
			boolean toggled;
			if (!settings.muted) {
				if (check >= -984168365) {
					throw new IllegalStateException();
				}
				toggled = true;
			} else {
				toggled = false;
			}
			settings.setMutedChecked(toggled, (byte) 85);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ag(" + ')');
		}
	}

	int getWorldChecked(int arg) {
		try {
			return worldId * 783489357;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bn(" + ')');
		}
	}

	int getVoiceVolume(byte arg) {
		try {
			return -1328175181 * voiceVolume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ai(" + ')');
		}
	}

	void setAreaVolumeRaw(int value) {
		areaSoundEffectVolume = value * 2107711581;
		GameSettings.saveSettings();
	}

	/**
	 * Changes the stored music volume only: no event, no save and no change to queued music
	 * requests.
	 */
	public void applyMusicVolume(int value) {
		musicVolume = value * -745447455;
	}

	@Override
	public String getRememberedUsername() {
		return rememberedUsername;
	}

	@Override
	public int getAreaSoundEffectVolume() {
		// Goes through the checked getter so both paths unscale with the same constant.
		return this.getAreaVolume(863443935);
	}

	@Override
	public void setRememberedUsername(String username) {
		// Changes memory only; the name reaches disk with the next save made by any other setter.
		this.rememberedUsername = username;

	}

	public static int getGroundDetailOf(GameSettings settings) {
		if (settings == null) {
			settings.getVoiceVolumeRaw();
		}
		return settings.groundDetail * 674096531;
	}

	public static int readSoundEffectVolume(GameSettings gameSettings) {
		return -41942377 * gameSettings.soundEffectVolume;
	}

	public int getMusicVolumePublic() {
		return musicVolume * 1571234849;
	}

	/**
	 * The argument is unused; each call posts a fresh EFFECTS event to the client's callbacks.
	 */
	public void fireEffectsChanged(int arg) {
		VolumeChanged event = new VolumeChanged(VolumeChanged.Type.EFFECTS);
		ClientHolder.client.getCallbacks().post(event);
	}

	/**
	 * The Preferences setter neither posts an event nor saves, unlike setEffectsVolumeChecked.
	 */
	@Override
	public void setSoundEffectVolume(int value) {
		soundEffectVolume = value * 25140519;
	}

	public void fireAreaChanged(int arg) {
		VolumeChanged areaChanged = new VolumeChanged(VolumeChanged.Type.AREA);
		ClientHolder.client.getCallbacks().post(areaChanged);
	}

	public void fireMusicChanged(int arg) {
		VolumeChanged musicChanged = new VolumeChanged(VolumeChanged.Type.MUSIC);
		ClientHolder.client.getCallbacks().post(musicChanged);
	}

	boolean isRememberUsernameAlt() {

		return rememberUsername;
	}

	boolean isRememberUsernameSet() {
		return rememberUsername;
	}

	void setEffectsVolumeChecked(int value, int arg) {
		try {
			soundEffectVolume = 25140519 * value;
			this.fireEffectsChanged(-1);
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.az(" + ')');
		}
	}

	int getMusicVolumeRaw() {
		return musicVolume * 1571234849;
	}

	/**
	 * Static form of containsLoginChecked: true when the lowercased name's hash is a key of
	 * savedLogins.
	 */
	public static boolean containsLoginOf(GameSettings gameSettings, String username, byte check) {
		if (gameSettings == null) return gameSettings.containsLoginChecked(username, check);
		try {
			int usernameHash = gameSettings.hashUsername(username, -1873035551);
			return gameSettings.savedLogins.containsKey(usernameHash);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bo(" + ')');
		}
	}

	/**
	 * Keys the saved logins by a hash of the lowercased name, so names that differ only in case
	 * share one entry, and so do distinct names whose hashes collide.
	 */
	int hashUsername(String username, int arg) {
		try {
			return ConfigData.hashString(username.toLowerCase(), (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bm(" + ')');
		}
	}

	String getUsernameChecked(int arg) {
		try {
			return this.rememberedUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.af(" + ')');
		}
	}

	int getRenderQuality() {
		return -473506497 * renderQuality;
	}

	int getMusicVolumeAlt() {
		return musicVolume * 1571234849;
	}

	void setMusicVolumeQuiet(int value) {
		musicVolume = -745447455 * value;
		GameSettings.saveSettings();
	}

	void setEffectsVolumeRaw(int value) {
		soundEffectVolume = 25140519 * value;
		GameSettings.saveSettings();
	}

	void setMuted(boolean muted) {
		this.muted = muted;
		GameSettings.saveSettings();
	}

	@Override
	public void setAreaSoundEffectVolume(int value) {
		this.areaSoundEffectVolume = value * 2107711581;
	}

	int getGroundDetailRaw() {
		return groundDetail * 674096531;
	}

	int getRenderQualityRaw() {
		return -473506497 * renderQuality;
	}

	void setSavedUsernameRaw(String username, int arg) {

		try {
			this.rememberedUsername = username;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"cf.an(" + ')');
		}
	}

	String getRememberedUsernameRaw() {
		return this.rememberedUsername;
	}

	String getRememberedUsernameAlt() {
		return this.rememberedUsername;
	}

	boolean isMutedFlag() {
		return muted;
	}

	boolean isMutedAlt() {
		return muted;
	}

	boolean isRememberUsernameChecked() {
		return this.rememberUsername;
	}

	boolean isHideUsernameBackup(byte arg) {
		try {
			return hideUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.am(" + ')');
		}
	}

	boolean isHideUsernameChecked(int arg) {
		try {
			return hideUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ah(" + ')');
		}
	}

	int hashUsernameAlt(String username) {
		return ConfigData.hashString(username.toLowerCase(), (byte) 0);
	}

	int hashUsernameQuiet(String username) {
		return ConfigData.hashString(username.toLowerCase(), (byte) 0);
	}

	public static void setSavedUsernameOf(GameSettings settings, String username, int arg) {
		if (settings == null) {
			settings.setSavedUsernameRaw(username, arg);
			return;
		}
		try {
			settings.rememberedUsername = username;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"cf.an(" + ')');
		}

	}

	public static boolean isAutoLoginState(GameSettings settings) {
		return settings.autoLogin;
	}

	void setHideUsernameAlt(boolean hideUsername, byte arg) {

		try {
			this.hideUsername = hideUsername;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ap(" + ')');
		}
	}

	boolean isRememberUsernameChecked(int arg) {
		try {
			return rememberUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ay(" + ')');
		}
	}

	boolean containsLoginChecked(String username, byte arg) {
		try {

			int hash = hashUsername(username, -1873035551);
			return savedLogins.containsKey(hash);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bo(" + ')');
		}
	}

	public static void setAutoLoginOf(GameSettings settings, boolean enabled) {
		if (settings == null) {
			settings.setAutoLoginRaw(enabled);
		}
		settings.autoLogin = enabled;
		GameSettings.saveSettings();
	}

	void setVoiceVolume(int value, byte arg) {
		try {
			this.voiceVolume = 284123003 * value;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ak(" + ')');
		}
	}

	void setAreaVolumeAlt(int value, int arg) {

		try {
			this.areaSoundEffectVolume = 2107711581 * value;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bj(" + ')');
		}
	}

	void setRememberUsernameAlt(boolean enabled) {
		this.rememberUsername = enabled;
		GameSettings.saveSettings();
	}

	/**
	 * Stores a value for a login name, making room by dropping the oldest entry when ten are
	 * already kept and the name is new.
	 */
	void putLoginEntry(String username, int value) {
		int usernameHash = hashUsername(username, -2013022808);

		// An existing name is overwritten in place, so a full map is only trimmed when the key is
		// new.
		if (this.savedLogins.size() >= 10 && !this.savedLogins.containsKey(usernameHash)) {
			Iterator iterator = savedLogins.entrySet().iterator();
			// A LinkedHashMap iterates in insertion order, so the first entry is the one inserted
			// earliest; overwriting a key does not move it, so a name updated often can still be
			// the one dropped.
			iterator.next();
			iterator.remove();
		}

		// With ten entries and a new name, one is removed and one added, so the size stays ten.
		this.savedLogins.put(usernameHash, value);
		GameSettings.saveSettings();
	}

	void setWorldAlt(int value) {
		this.worldId = value * 2028849029;
		GameSettings.saveSettings();

	}

	void setAutoLoginQuiet(boolean enabled) {
		autoLogin = enabled;
		GameSettings.saveSettings();
	}

	void setSoundEnabledAlt(boolean enabled) {
		this.soundEnabled = enabled;
		GameSettings.saveSettings();

	}

	/**
	 * Like setGroundDetailOf, but with a world loaded a check other than 432641517 returns after
	 * changing the field, before the scene update and before saving.
	 */
	public static void setGroundDetailAlt(GameSettings settings, int value, int check) {
		if (settings == null) {
			settings.setAreaVolumeAlt(value, value);
		}
		try {
			settings.groundDetail = 1152516251 * value;
			if (null != WorldRegistry.topLevelWorld) {
				if (check != 432641517) {
					return;
				}

				// The scene reads the shared config's ground detail, so this only shows a change
				// made to that instance.
				WorldRegistry.topLevelWorld.scene.setGroundDetail(FriendSystem.sharedConfig.getGroundDetailChecked(-94554267));
			}

			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bq(" + ')');
		}
	}

	public static boolean isAutoLoginOf(GameSettings settings) {
		if (settings == null) {
			settings.getMusicVolumeRaw();
		}
		return settings.autoLogin;
	}

	int readLoginValue(String username) {
		int usernameHash = this.hashUsername(username, -1971643245);
		return !this.savedLogins.containsKey(usernameHash) ? 0 : (Integer) this.savedLogins
				.get(usernameHash);
	}

	int getLoginValue(String username, int ignore) {
		try {
			int usernameHash = hashUsername(username, -1892431518);

			if (!this.savedLogins.containsKey(usernameHash)) {
				return 0;
			} else {
				return (Integer) this.savedLogins.get(usernameHash);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.be(" + ')');
		}
	}

	void setWorldChecked(int value, int arg) {

		try {
			worldId = value * 2028849029;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bi(" + ')');
		}
	}

	void setSavedUsernameAlt(String username) {

		this.rememberedUsername = username;

	}

	int getGroundDetailChecked(int arg) {
		try {
			return groundDetail * 674096531;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bv(" + ')');
		}
	}

	public boolean getAutoLogin() {
		return autoLogin;
	}

	/**
	 * Sets the music volume, pushes it into every queued music request, then announces and saves
	 * it.
	 */
	void setMusicVolumeAlt(int value, byte arg) {

		try {
			this.musicVolume = -745447455 * value;
			// the songs of the play list take the new volume, the playing ones at once
			for (Object entry : Queues.entries) {
				MusicRequest request = (MusicRequest) entry;
				if (request != null) {
					// Each request's priority field gets the new volume in its own scaled form, so
					// later playback uses it too.
					request.priority = value * -1007555519;
					if (request.playing) {
						request.midiSource.setMasterVolume(value, (byte) 0);
					}
				}
			}
			this.fireMusicChanged(-1);
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.aq(" + ')');
		}
	}

	int getVoiceVolumeRaw() {
		return -1328175181 * voiceVolume;
	}

	void setRememberUsername(boolean enabled, int arg) {

		try {
			rememberUsername = enabled;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.aj(" + ')');
		}
	}

	/**
	 * Same insertion and eviction as putLoginEntry, except that when ten entries are kept a check
	 * of 95 or more returns without storing or saving.
	 */
	void putLoginValue(String username, int value, byte check) {
		try {
			int usernameHash = this.hashUsername(username, -1910050961);

			if (this.savedLogins.size() >= 10) {
				if (check >= 95) {
					return;
				}
				if (!this.savedLogins.containsKey(usernameHash)) {
					if (check >= 95) {
						return;
					}
					Iterator iterator = this.savedLogins.entrySet().iterator();
					iterator.next();
					iterator.remove();
				}
			}

			this.savedLogins.put(usernameHash, value);
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bw(" + ')');
		}
	}

	boolean isSoundEnabled() {
		return soundEnabled;
	}

	/**
	 * The scene is given the ground detail of FriendSystem.sharedConfig, not of settings. The scene
	 * only reflects this call when settings is the current instance.
	 */
	public static void setGroundDetailOf(GameSettings settings, int value) {
		if (settings == null) {
			settings.isAutoLoginChecked(value);
		}
		// The field changes before the scene is touched, so saveSettings afterwards sees the new
		// value when this is the shared instance.
		settings.groundDetail = 1152516251 * value;

		if (null != WorldRegistry.topLevelWorld) {

			WorldRegistry.topLevelWorld.scene.setGroundDetail(FriendSystem.sharedConfig.getGroundDetailChecked(-1066338777));
		}

		GameSettings.saveSettings();
	}

	boolean containsLoginName(String username) {
		int usernameHash = this.hashUsername(username, -2101668655);
		return this.savedLogins.containsKey(usernameHash);
	}

	void setSoundEnabled(boolean enabled, byte arg) {
		try {
			this.soundEnabled = enabled;
			GameSettings.saveSettings();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bl(" + ')');
		}
	}

	/**
	 * Returns the config for id from the static cache, loading and decoding file id of group 5 on
	 * a miss.
	 */
	public static CachedConfig loadDefinition(int id, int check) {
		try {
			CachedConfig cached = (CachedConfig) CachedConfig.cache.get(id);
			if (null != cached) {
				// A cache hit with check at or below 1340131672 throws instead of returning the
				// cached config.
				if (check <= 1340131672) {
					throw new IllegalStateException();
				}
				return cached;
			}
			byte[] bytes = CachedConfig.archive.getFile(5, id, 1802055760);
			CachedConfig loaded = new CachedConfig();
			if (null != bytes) {
				if (check <= 1340131672) {
					throw new IllegalStateException();
				}
				CachedConfig.decode(loaded, new Buffer2(bytes), (short) 255);
			}
			// A config whose file is missing is still cached blank, so later calls return the same
			// empty config without reading the archive again.
			CachedConfig.cache.put(loaded, id);
			return loaded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.ab(" + ')');
		}
	}
}
