package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * PCM mixing as client.startAudio sets it up: a PCM player (AudioConfig, on its stand-in line as
 * where no sound device opens) in a slot of the sound thread, playing a ChannelGroup of streams;
 * one pass of SoundThread.run mixes a block of 256 frames into the player's 16-bit output.
 */
class AudioMixTest {
	SoundThread thread;
	AudioConfig player;
	ChannelGroup mixer;

	@BeforeEach
	void openPlayer() {
		thread = new SoundThread();
		player = AudioConfig.open(thread, SoundThread.ENGINE_MAIN, AudioConfig.BLOCK);
		player.closeDevice();
		mixer = new ChannelGroup();
		player.setStream(mixer);
	}

	/** A centred stream at the output rate, volume 1024, of frames samples of value. */
	static NoteSoundFactory stream(int value, int frames) {
		LookupResult sample = new LookupResult();
		sample.sampleRate = 22050;
		sample.samples = new byte[frames];
		Arrays.fill(sample.samples, (byte) value);
		return NoteSoundFactory.create(sample, 256, 1024, 8192);
	}

	/** The 16-bit left and right values of output frame i. */
	int left(int i) {
		// Four bytes per frame, left then right, low byte first; the low byte is masked so its
		// sign bit does not spread.
		return (short) (player.bytes[i * 4] & 0xff | player.bytes[i * 4 + 1] << 8);
	}

	int right(int i) {
		return (short) (player.bytes[i * 4 + 2] & 0xff | player.bytes[i * 4 + 3] << 8);
	}

	@Test
	void soundThreadMixesTheStreamsIntoThePlayersPcm() {
		NoteSoundFactory shortOne = stream(10, 100);
		NoteSoundFactory longOne = stream(-20, 1000);
		mixer.addStream(shortOne);
		mixer.addStream(longOne);
		thread.run();
		// (10 - 20) * 1024 >> 8 while both play, then -20 * 1024 >> 8; the short one has left
		assertEquals(-40, left(0));
		assertEquals(-40, right(99));
		// The short stream has only 100 frames, so from frame 100 only the long one sounds.
		assertEquals(-80, left(100));
		assertEquals(-80, right(255));
		assertTrue(shortOne.isFinished());
		assertSame(longOne, mixer.streams.first());
		assertNull(mixer.streams.next());
	}

	@Test
	void disabledStreamsAdvanceWithoutSounding() {
		NoteSoundFactory heard = stream(10, 5000);
		NoteSoundFactory muted = stream(20, 5000);
		mixer.addStream(heard);
		mixer.addStream(muted);
		muted.enabled = false;
		thread.run();
		assertEquals(40, left(0));
		// A disabled stream still advances by the whole block of 256 frames.
		assertEquals(256 << 8, muted.value);
		mixer.enabled = false;
		player.framesWritten = 0L;
		thread.run();
		assertEquals(0, left(0));
		// It advances through both blocks (512 frames) though the disabled mixer writes only
		// silence.
		assertEquals(512 << 8, heard.value);
	}

	@Test
	void failingMixClosesThePlayerForTwoSeconds() {
		// A LookupResult with no samples makes the mix fail.
		NoteSoundFactory broken = new NoteSoundFactory(new LookupResult(), 256, 1024, 8192);
		mixer.addStream(broken);
		thread.run();
		// The retry time lies more than a second ahead once the mix fails.
		assertTrue(player.retryTime > System.currentTimeMillis() + 1000L);
		broken.unlink();
		NoteSoundFactory waiting = stream(10, 5000);
		mixer.addStream(waiting);
		thread.run();
		// While the player is closed, streams do not advance.
		assertEquals(0, waiting.value);
		// A retry time of 1 lies in the past, so the next run opens the player and mixes again.
		player.retryTime = 1L;
		thread.run();
		assertEquals(256 << 8, waiting.value);
		assertEquals(40, left(0));
	}
}
