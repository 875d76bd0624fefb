package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Ambient location sounds: a loc change (or map loading) adds a sound-emitting loc to the scene
 * (SceneWorld.addLocation), and each cycle AmbientSoundSource.updateAll plays its loop at a volume
 * that falls with the player's distance; a loc change taking the loc away stops it. Loc 1 is 2 x 1 tiles with sound effect 0, heard within 6
 * tiles and fully within 2; it stands at tile 10,10 turned once, so it covers x 1280..1408 and
 * y 1280..1536 in scene units.
 */
class AmbientSoundTest {
	@TempDir
	static Path dir;
	/**
	 * Kept so each test can set Registry.store again, since clear() sets it to null.
	 */
	static BlockRequest effects;
	SceneWorld world;
	AmbientSoundSource source;

	@BeforeAll
	static void archives() throws Exception {
		new client();
		client.tracker = new Tracker();
		byte[] loc = {14, 2, 15, 1, 78, 0, 0, 6, 2, 0};
		TestCache.archive(dir, client.tracker, 0, Map.of(6, new byte[][] {{0}, loc}), null);
		effects = TestCache.archive(dir, client.tracker, 13, Map.of(0, new byte[][] {SoundEffectTest.effect(100)}), null);
		client.setArchives();
		client.tracker = null;
	}

	@BeforeEach
	void placeLoc() {
		Registry.store = effects;
		ChannelGroup.instance = new ChannelGroup();
		FriendSystem.sharedConfig = new GameSettings();
		ColourPalette.darkPalette.clear();
		// An existing current scene is reused, so the loc changes of every test land in one world.
		world = DrawConstants.scene = client.scenes.getCurrentEntry() != null ? client.scenes.getCurrentEntry() : client.scenes.addCurrent(104, 104, 4, (byte) 0);
		change(10, 10, 1, 1);
		// The loc change adds the sound loc last in the scene's locations, which is why last()
		// finds it.
		source = (AmbientSoundSource) world.locations.last();
	}

	@AfterEach
	void clear() {
		// Taking this test's source out of the shared scene means the next placeLoc's last() finds
		// only its own loc.
		source.unlink();
		ColourPalette.darkPalette.clear();
		Registry.store = null;
	}

	/**
	 * The loc-change packet (loc id or 65535, shape 10) at x, y, applied as the cycle does.
	 */
	void change(int x, int y, int id, int rotation) {
		TestPackets.handle("loc_change " + x + " " + y + " 0 2 " + id + " 10 " + rotation);
		client.applyPendingLocs(world);
	}

	static void cycle(int plane, int x, int y) {
		AmbientSoundSource.updateAll(null, plane, x, y, 20);
	}

	@Test
	void loopPlaysLouderAsThePlayerComesNearer() {
		// 448 units past the 64 that count as inside: half of the 640 between the two ranges
		cycle(0, 1408 + 64 + 448, 1400);
		NoteSoundFactory loop = source.primarySound;
		assertSame(loop, ChannelGroup.instance.streams.first());
		assertEquals(-1, loop.flags);
		// The volume is checked after a second cycle at the same spot, not on the cycle that
		// started the stream.
		cycle(0, 1408 + 64 + 448, 1400);
		assertEquals(127 / 2, loop.getVolume());
		// 1300,1300 lies inside the loc's own area (x 1280..1408, y 1280..1536), so the volume is
		// the full 127.
		cycle(0, 1300, 1300);
		assertEquals(127, loop.getVolume());
	}

	@Test
	void locChangeRemovingASoundLocSilencesIt() {
		change(20, 20, 1, 0);
		AmbientSoundSource placed = (AmbientSoundSource) world.locations.last();
		// The loc at 20,20, not turned, covers x 2560..2816 and y 2560..2688, so 2600,2600 is
		// inside it.
		cycle(0, 2600, 2600);
		assertSame(placed.primarySound, ChannelGroup.instance.streams.first());
		change(20, 20, 65535, 0);
		cycle(0, 2600, 2600);
		assertNull(ChannelGroup.instance.streams.first());
		// Removing the loc at 20,20 leaves the one at 10,10 as the last location.
		assertSame(source, world.locations.last());
	}

	@Test
	void nothingPlaysBeyondTheRange() {
		// 768 units is the whole 6-tile range, so this point lies just outside it and no sound is
		// created.
		cycle(0, 1408 + 64 + 768, 1400);
		assertNull(source.primarySound);
		assertNull(ChannelGroup.instance.streams.first());
	}

	@Test
	void loopFadesOutOnAnotherPlane() throws Exception {
		// Two cycles on plane 0 first, so the loop is playing at full volume before the plane
		// changes.
		cycle(0, 1300, 1300);
		cycle(0, 1300, 1300);
		cycle(1, 1300, 1300);
		// One cycle does not finish the fade; after 200 ms the next cycle finds the volume at 0.
		Thread.sleep(200);
		cycle(1, 1300, 1300);
		assertEquals(0, source.primarySound.getVolume());
	}
}
