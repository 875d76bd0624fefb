package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MIDI music: the song packet queues a play list (ScrollMode.dispatchItemList), the song tasks
 * run one step each client cycle (client.cycleAudio, after the game's part, client.cycleGame) and
 * give the song a synthesizer, its patches and their samples, and the synthesizer plays it at the
 * music volume. Song 3 is one note (key 60, 100 ticks) on patch 0, whose keys all play sound
 * effect 0.
 */
class MusicTest {
	/**
	 * Static, so the class setup and the volume test use one folder.
	 */
	@TempDir
	static Path dir;
	static client game;
	static BlockRequest effects;
	static BlockRequest patches;
	MidiSynthesizer synth;

	@BeforeAll
	static void archives() throws Exception {
		game = new client();
		client.tracker = new Tracker();
		// ops note on, note off, end; deltas 0, 100, 0; keys 60, +0; velocities on 100, off 64;
		// one track, 100 ticks a beat
		byte[] song = {0, 1, 7, 0, 100, 0, 60, 0, 100, 64, 1, 0, 100};
		TestCache.archive(dir, client.tracker, 12, Map.of(3, new byte[][] {song}), null);
		// Jingle 0 is the same song, in the jingle archive.
		TestCache.archive(dir, client.tracker, 11, Map.of(0, new byte[][] {song}), null);
		effects = TestCache.archive(dir, client.tracker, 13, Map.of(0, new byte[][] {SoundEffectTest.effect(100)}), null);
		// no shift, adjustment or envelope runs (one value each: shift 0, adjustment 64), an empty
		// envelope, no curves, no tag runs; pitch offsets 0; tag 1 (sound effect 0) for every key,
		// volume 128, loop count 1, the envelope's fields 0
		byte[] patch = new byte[271];
		patch[1] = 1;
		patch[266] = 1;
		patch[267] = 127;
		patches = TestCache.archive(dir, client.tracker, 15, Map.of(0, new byte[][] {patch}), null);
		// varp 7 is of type 3 (music volume); its setting 3 is volume 64
		byte[][] varps = new byte[8][];
		// Varps 0 to 6 share one empty definition.
		Arrays.fill(varps, new byte[] {0});
		varps[7] = new byte[] {5, 0, 3, 0};
		TestCache.archive(dir, client.tracker, 0, Map.of(16, varps), null);
		client.setArchives();
		client.tracker = null;
	}

	@BeforeEach
	void player() {
		FriendSystem.sharedConfig = new GameSettings();
		// Set anew each test, as reset clears them and one test replaces archive 15.
		client.blockRequests[13] = effects;
		client.blockRequests[14] = effects;
		client.blockRequests[15] = patches;
		Queues.synths.clear();
		// A fresh synthesizer each test, the only one the tasks can take.
		synth = new MidiSynthesizer(new AudioConfig(2048));
		Queues.synths.add(synth);
	}

	@AfterEach
	void reset() {
		client.blockRequests[13] = client.blockRequests[14] = client.blockRequests[15] = null;
		SequenceRequest.cache.clear();
		Queues.synths.clear();
		Queues.entries.clear();
		Queues.activeRequests.clear();
		Queues.task = null;
		Registry.store = null;
	}

	static void song(int id) {
		play("song " + id);
	}

	static void play(String line) {
		TestPackets.handle(line);
		// The song tasks advance one step a cycle; ten cycles let them all finish.
		for (int cycle = 0; cycle < 10; cycle++) {
			game.cycleGame();
			client.cycleAudio();
		}
	}

	@Test
	void songPacketPlaysTheSongOnASynthesizer() {
		song(3);
		assertNull(Queues.task);
		MusicRequest request = (MusicRequest) Queues.entries.get(0);
		assertTrue(request.playing);
		assertSame(synth, request.midiSource);
		assertTrue(MidiSynthesizer.isSequencePlaying(synth));
		// Two ints per frame for 2205 frames.
		int[] pcm = new int[2 * 2205];
		synth.mixInto(pcm, 0, 2205);
		assertTrue(Arrays.stream(pcm).anyMatch(v -> v != 0), "the note sounds");
	}

	@Test
	void songQueuedInTheGamePlays() {
		client.gameState = 30 * -1095280831;
		// A game cycle in state 30 needs a scene and a raster to draw to.
		WorldRegistry.topLevelWorld = DrawConstants.scene = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		FlagTable.current = client.raster = new CanvasRaster(765, 503, new java.awt.Canvas());
		try {
			song(3);
		} finally {
			client.gameState = 0;
		}
		assertTrue(MidiSynthesizer.isSequencePlaying(synth));
	}

	@Test
	void volumeVarpChangesThePlayingSongsLevel() {
		java.io.File folder = FileStore.file;
		// The song and varp run with FileStore at the temporary folder; both the folder and the
		// cache are put back after.
		FileStore.file = dir.toFile();
		ObjectDefinition.clearCache();
		song(3);
		TestPackets.handle("varp 7 3");
		ObjectDefinition.clearCache();
		FileStore.file = folder;
		assertEquals(64, synth.getVolumeBase((byte) 0));
	}

	@Test
	void songWithoutItsPatchWaitsSilently() throws Exception {
		// This archive holds group 1 alone, so patch 0 is never found.
		client.blockRequests[15] = TestCache.archive(dir, new Tracker(), 15, Map.of(1, new byte[][] {{0}}), null);
		song(3);
		assertFalse(((MusicRequest) Queues.entries.get(0)).playing);
		assertFalse(MidiSynthesizer.isSequencePlaying(synth));
	}

	@Test
	void songWithoutASynthesizerFailsItsTasks() {
		Queues.synths.clear();
		song(3);
		assertNull(Queues.task);
		assertFalse(((MusicRequest) Queues.entries.get(0)).playing);
	}

	/**
	 * A jingle is a group of the jingle archive (11), which holds jingle 0 alone: jingle 3 plays
	 * nothing, though song 3 has been read.
	 */
	@Test
	void jingleIsReadFromTheJingleArchive() {
		song(3);
		play("jingle 3");
		MusicRequest jingle = (MusicRequest) Queues.entries.get(0);
		assertTrue(jingle.jingle);
		assertFalse(jingle.playing);
		play("jingle 0");
		assertTrue(((MusicRequest) Queues.entries.get(0)).playing);
	}

	@Test
	void noSongIsQueuedAtMusicVolumeZero() {
		// At volume 0 the song packet queues nothing.
		FriendSystem.sharedConfig.musicVolume = 0;
		song(3);
		assertTrue(Queues.entries.isEmpty());
	}

	@Test
	void songIdMinusOneStopsTheMusic() {
		song(3);
		// 65535 is -1 as an unsigned short.
		song(65535);
		assertTrue(Queues.entries.isEmpty());
		assertTrue(Queues.activeRequests.isEmpty());
		assertEquals(0, synth.volume);
	}
}
