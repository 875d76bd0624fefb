package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Sound effects synthesized from their instruments (SoundSynth): the sound-effect packet plays one
 * from the sound effect archive (13) through the effects mixer; the rules of the synthesis on one
 * instrument rendered as the effect renders it.
 */
class SoundEffectTest {
	/**
	 * These are the middle bytes of a plain instrument. The echo test keeps them and adds the
	 * delay (10) and feedback (75) at the end.
	 */
	static final int[] PLAIN = {0, 0, 0, 100, 64, 0, 0, 0, 0};

	@BeforeAll
	static void createClient() {
		new client();
	}

	@BeforeEach
	void effects(@TempDir Path dir) throws Exception {
		// Effect 0 is 5 ms long and effect 1 is 100 ms long; id 2 is absent.
		Registry.store = TestCache.archive(dir, new Tracker(), 13, Map.of(0, new byte[][] {effect(5)}, 1, new byte[][] {effect(100)}), null);
		ChannelGroup.instance = new ChannelGroup();
		FriendSystem.sharedConfig = new GameSettings();
	}

	@AfterEach
	void noEffects() {
		// The store is cleared so that no later test plays these effects.
		Registry.store = null;
	}

	/**
	 * One instrument: a square wave at 1000 Hz, volume envelope level one half; then the stages,
	 * tones, delay and feedback bytes given; ms long at offset 0; no filter.
	 */
	static Buffer2 instrument(int ms, int... middle) {
		Buffer2 buffer = new Buffer2(new byte[64]);
		// The first pass writes the pitch envelope (1000 to 1000 Hz). The second writes the volume
		// envelope at 32768, half of 65536.
		for (int level : new int[] {-1, 32768}) {
			buffer.writeByte(level < 0 ? 1 : 0, 0);
			buffer.writeInt(level < 0 ? 1000 : 0, (byte) 0);
			buffer.writeInt(level < 0 ? 1000 : 0, (byte) 0);
			buffer.writeByte(1, 0);
			buffer.writeShort(65535, 0);
			buffer.writeShort(level < 0 ? 0 : level, 0);
		}
		for (int value : middle) {
			buffer.writeByte(value, 0);
		}
		buffer.writeShort(ms, 0);
		buffer.writeShort(0, 0);
		buffer.writeByte(0, 0);
		return buffer;
	}

	/** The effect: the instrument, nine absent ones, no loop. */
	static byte[] effect(int ms) {
		Buffer2 buffer = instrument(ms, PLAIN);
		// The buffer starts as all zeros, so skipping ahead leaves zero bytes for the absent
		// instruments and the loop.
		buffer.position += 13 * 944624261;
		return TestCache.bytes(buffer);
	}

	static int[] render(Buffer2 instrument, int ms) {
		SoundSynth synth = new SoundSynth();
		instrument.position = 0;
		synth.readVariantA(instrument);
		// At 22050 samples a second, 100 ms gives 2205 samples.
		return synth.render(ms * 22050 / 1000, ms, 0);
	}

	/** The square wave of PLAIN at sample n: 1000 Hz is a phase step of 1486 in 32768. */
	static int square(int n) {
		// The step is 32768 * 1000 / 22050 = 1486.1, truncated to 1486. Phases below half the
		// cycle are high.
		return (n * 1486 & 32767) < 16384 ? 16384 : -16384;
	}

	static void play(int id, int loops) {
		TestPackets.handle("sound_effect " + id + " " + loops);
	}

	@Test
	void soundEffectPacketPlaysTheSynthesizedTone() {
		play(1, 2);
		NoteSoundFactory sound = (NoteSoundFactory) ChannelGroup.instance.streams.first();
		// The loop count sent (2) shows in the sound's flags.
		assertEquals(2, sound.flags);
		byte[] samples = sound.sample.samples;
		assertEquals(2205, samples.length);
		for (int n = 0; n < samples.length; n++) {
			// The 16-bit sample keeps its high byte, so ±16384 becomes ±64.
			assertEquals(square(n) >> 8, samples[n], "sample " + n);
		}
		// an effect that is not in the archive plays nothing
		ChannelGroup.instance = new ChannelGroup();
		play(2, 0);
		assertNull(ChannelGroup.instance.streams.first());
	}

	@Test
	void soundEffectWhoseGroupArrivesLaterPlaysThen() throws Exception {
		BlockRequest effects = (BlockRequest) Registry.store;
		// group 1 is not on the disk: it is asked for from the server
		effects.blockLoaded[1] = false;
		play(1, 0);
		client.cycleAudio();
		assertNull(ChannelGroup.instance.streams.first());
		byte[] group = TestCache.container(effect(100));
		// The group is stored with two trailing bytes, as TestCache.archive stores each group.
		effects.storeBlockAlt(1, Arrays.copyOf(group, group.length + 2), false, true);
		client.cycleAudio();
		assertNotNull(ChannelGroup.instance.streams.first());
	}

	@Test
	void echoRepeatsTheSoundAtItsFeedbackPercent() {
		int[] out = render(instrument(100, 0, 0, 0, 100, 64, 0, 0, 10, 75), 100);
		int[] expected = new int[2205];
		for (int n = 0; n < expected.length; n++) {
			// A delay of 10 ms is 220 samples (220.5 truncated). Each echo adds 75% of the output
			// 220 samples earlier, so echoes stack.
			expected[n] = square(n) + (n >= 220 ? expected[n - 220] * 75 / 100 : 0);
		}
		for (int n = 0; n < expected.length; n++) {
			// The output is clamped to the 16-bit range, which the stacked echoes pass.
			assertEquals(Math.max(-32768, Math.min(32767, expected[n])), out[n], "sample " + n);
		}
	}
}
