package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * A PCM player: on every tick of the sound thread it mixes its root stream in blocks of 256
 * frames and writes them, as signed 16-bit little-endian PCM, to the sound device until the
 * device holds capacity frames. The mix buffer holds samples with 8 bits of headroom above 16
 * bits, so each one is shifted down by 8 and clamped on the way out.
 * <p>
 * The device is a javax.sound.sampled line where one can be opened. Where no line can be had, a
 * plain stand-in takes the PCM bytes instead: it drops them and counts frames as played at the
 * output rate, so the mix still advances in real time. After a device failure the player waits
 * two seconds and opens the device again.
 * <p>
 * The player is also the lock of the streams it plays: a tick renders under synchronized(this),
 * and MidiSynthesizer's entry points take the same lock.
 */
public class AudioConfig {

    /**
     * Output rate in Hz, stored scaled: read as 405979319 * sampleRate.
     */
    static int sampleRate = 22050 * -948429561;
    /**
     * Two interleaved channels when set, else one.
     */
    static boolean stereo = true;
    static final int BLOCK = 256;

    AudioStream stream;
    int[] samples;
    /**
     * Frames the device is kept filled to.
     */
    int capacity;
    SourceDataLine line;
    byte[] bytes;
    /**
     * Stand-in device: frames taken, and the time its playback clock started.
     */
    long framesWritten;
    long standInStart;
    /**
     * While nonzero, the time before which a failed device is not reopened.
     */
    long retryTime;

    AudioConfig(int capacity) {
        this.capacity = capacity;
        int channels = stereo ? 2 : 1;
        // One block of 256 frames is held here, with the channels interleaved in stereo. bytes
        // holds two bytes per sample.
        this.samples = new int[BLOCK * channels];
        this.bytes = new byte[BLOCK * channels * 2];
    }

    /**
     * Makes a player that keeps capacity frames queued, opens its device and puts it into slot of
     * the sound thread, which ticks it from then on.
     */
    static AudioConfig open(SoundThread thread, int slot, int capacity) {
        AudioConfig player = new AudioConfig(capacity);
        player.openDevice();
        // From this point on, the sound thread ticks the player through this slot.
        thread.engines[slot] = player;
        return player;
    }

    /**
     * The lock is shared with tick, so the stream is never swapped in the middle of a mix.
     */
    public final synchronized void setStream(AudioStream stream) {
        this.stream = stream;
    }

    void openDevice() {
        int rate = sampleRate * 405979319;
        int channels = stereo ? 2 : 1;
        try {
            // The format is 16 bits per sample, signed and little-endian, which matches the byte
            // order used in writeBlock.
            AudioFormat format = new AudioFormat((float) rate, 16, channels, true, false);
            SourceDataLine opened = AudioSystem.getSourceDataLine(format);
            // The line holds twice capacity frames. Topping up to capacity overshoots by less than
            // one block, so with a capacity of at least 256 frames the write fits.
            opened.open(format, this.capacity * channels * 2 * 2);
            opened.start();
            this.line = opened;
        } catch (Exception | LinkageError e) {
            // No line: the stand-in takes the bytes from now on.
            this.line = null;
        }
        this.framesWritten = 0L;
        this.standInStart = System.currentTimeMillis();
    }

    void closeDevice() {
        if (this.line != null) {
            this.line.close();
            this.line = null;
        }
    }

    /**
     * Frames written that the device has not played yet.
     */
    int bufferedFrames() {
        int frameBytes = stereo ? 4 : 2;
        if (this.line != null) {
            // The bytes queued in the line but not yet played, converted to frames.
            return (this.line.getBufferSize() - this.line.available()) / frameBytes;
        }
        // Played frames follow from the elapsed time: at 22050 Hz, 500 ms gives 11025 frames.
        long played = (System.currentTimeMillis() - this.standInStart) * (long) (sampleRate * 405979319) / 1000L;
        if (played > this.framesWritten) {
            // The stand-in ran dry: its clock restarts at the frames it holds.
            this.framesWritten = played;
        }
        return (int) (this.framesWritten - played);
    }

    /**
     * One pass of the player: tops the device up to capacity frames from the stream. A failure
     * closes the device and leaves it closed for two seconds.
     */
    public final void tick(int guard) {
        synchronized (this) {
            if (this.stream == null) {
                return;
            }
            long now = System.currentTimeMillis();
            try {
                if (this.retryTime != 0L) {
                    if (now < this.retryTime) {
                        return;
                    }
                    this.openDevice();
                    this.retryTime = 0L;
                }
                int buffered = this.bufferedFrames();
                // The loop counts blocks written instead of asking the device again, so it can end
                // up to 255 frames past capacity. For example, with a capacity of 1000 and 900
                // buffered, one block gives 1156.
                while (buffered < this.capacity) {
                    this.mixBlock();
                    this.writeBlock();
                    buffered += BLOCK;
                }
            } catch (Exception e) {
                // Any failure while mixing or writing closes the device, and it is reopened on the
                // first tick after two seconds.
                this.closeDevice();
                this.retryTime = now + 2000L;
            }
        }
    }

    void mixBlock() {
        int length = stereo ? BLOCK * 2 : BLOCK;
        for (int i = 0; i < length; ++i) {
            // Every block starts silent before the stream mixes into it.
            this.samples[i] = 0;
        }
        // The count passed is in frames, not samples.
        this.stream.mixOrAdvance(this.samples, 0, BLOCK);
    }

    void writeBlock() {
        int length = stereo ? BLOCK * 2 : BLOCK;
        for (int i = 0; i < length; ++i) {
            // The shift removes the 8 bits of headroom. For example, 0x123456 gives 0x1234, while
            // 0x900000 gives 36864, which is clamped to 32767.
            int value = this.samples[i] >> 8;
            if (value < -32768) {
                value = -32768;
            } else if (value > 32767) {
                value = 32767;
            }
            // The low byte goes first, as a little-endian line expects.
            this.bytes[i * 2] = (byte) value;
            this.bytes[i * 2 + 1] = (byte) (value >> 8);
        }
        if (this.line != null) {
            this.line.write(this.bytes, 0, length * 2);
        } else {
            this.framesWritten += BLOCK;
        }
    }

    /**
     * Sets the sound-effect volume in the client preferences and tells the listeners.
     */
    static void setSoundVolume(int volume, byte guard) {
        FriendSystem.sharedConfig.setEffectsVolumeChecked(volume, -1);
    }

    /**
     * Writes chat text as the server reads it: the length in Windows-1252 bytes as a smart, then
     * the bytes in the Huffman code of the chat codec.
     */
    static void writeText(Buffer2 buffer, String text, int guard) {
        // Windows-1252 uses one byte per character, so the text length is enough room.
        byte[] bytes = new byte[text.length()];
        int length = Grid.encodeWindows1252(text, 0, text.length(), bytes, 0, (byte) 2);
        // The length comes before the code, so the reader knows how many characters to decode.
        buffer.writeSmart(length, 0);
        // The compressed bytes go straight into buffer.data at the current position, so the buffer
        // must already have room for them.
        int written = StringDecoder.get().compress(bytes, 0, length, buffer.data, buffer.position * -602712499);
        buffer.position += written * 944624261;
    }

    /**
     * Sorts keys[low..high] ascending and moves values along with them, so values[i] keeps
     * belonging to keys[i].
     */
    static void sortByKey(float[] keys, int[] values, int low, int high, byte guard) {
        if (low < high) {
            // The middle key is swapped to high and serves as the pivot for one partition pass.
            int middle = (low + high) / 2;
            int store = low;
            float pivot = keys[middle];
            keys[middle] = keys[high];
            keys[high] = pivot;
            int pivotValue = values[middle];
            values[middle] = values[high];
            values[high] = pivotValue;
            for (int i = low; i < high; ++i) {
                // The comparison is strict, so keys equal to the pivot stay on its right. The
                // order among equal keys is not kept.
                if (keys[i] < pivot) {
                    float key = keys[i];
                    keys[i] = keys[store];
                    keys[store] = key;
                    int value = values[i];
                    values[i] = values[store];
                    values[store] = value;
                    ++store;
                }
            }
            keys[high] = keys[store];
            // The pivot lands at store, which is its final place, so the two recursive calls leave
            // it out.
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            sortByKey(keys, values, low, store - 1, guard);
            sortByKey(keys, values, store + 1, high, guard);
        }
    }
}
