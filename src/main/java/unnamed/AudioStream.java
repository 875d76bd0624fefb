/*
 * Base for audio sources that are mixed into int sample buffers and linked through nextStream.
 * Each dispatch method mixes when the volatile enabled flag is set and otherwise only moves the
 * stream's position, so a disabled stream keeps its timing.
 */
package unnamed;

public abstract class AudioStream extends ActorBase {

	/**
	 * These limit getters return 255 unless a subclass overrides them.
	 */
	int getMaxBalance() {
		return 255;
	}

	int getMaxPan() {
		return 255;
	}

	int getMaxGain() {
		return 255;
	}

	int getMaxDepth() {
		return 255;
	}

	protected abstract AudioStream cloneStream();

	protected abstract AudioStream copyStream();

	protected abstract AudioStream getNext();

	protected abstract AudioStream detachNext();

	protected abstract void advanceSamples(int n);

	protected abstract int remainingSamples();

	/**
	 * When disabled, it calls advanceSamples, while mixOrSkip calls skipSamples instead.
	 */
	final void mixOrAdvance(int[] buffer, int offset, int length) {
		if(this.enabled) {
			this.mixInto(buffer, offset, length);
		} else {
			this.advanceSamples(length);
		}
	}

	protected abstract int channelCount();

	protected abstract void skipSamples(int n);

	protected abstract void mixInto(int[] buffer, int offset, int length);

	protected abstract void fillBuffer(int[] buffer, int offset, int length);

	public static void mixChecked(AudioStream stream, int[] buffer, int offset, int length) {
		if(stream == null) {
			stream.mixOrSkip(buffer, offset, offset);
		}

		if(stream.enabled) {
			stream.mixInto(buffer, offset, length);
		} else {
			stream.advanceSamples(length);
		}
	}

	/**
	 * A static form of mixOrAdvance, and stream must not be null.
	 */
	public static void mixStatic(AudioStream stream, int[] buffer, int offset, int length) {
		if(stream.enabled) {
			stream.mixInto(buffer, offset, length);
		} else {
			stream.advanceSamples(length);
		}
	}

	protected abstract void setLevel(int level);

	int getMaxVolume() {
		return 255;
	}

	int getMaxLevel() {
		return 255;
	}

	protected abstract int getOffset();

	protected AudioStream() {
	}

	final void mixOrSkip(int[] buffer, int offset, int length) {
		if(this.enabled) {
			this.mixInto(buffer, offset, length);
		} else {
			this.skipSamples(length);
		}

	}

	protected abstract void mixChannels(int[] buffer, int offset, int length);

	/**
	 * volatile, so a change made on another thread is seen at the next mix call.
	 */
	volatile boolean enabled = true;
	AudioStream nextStream;
	int sampleOffset;
	BaseEntry mixerBuffer;
}
