package unnamed;

/**
 * The time-varying IIR filter of a synthesized sound. Each direction (0 feed-forward, 1
 * feedback) has up to 15 second-order sections (pairCounts), each a pole or zero pair given by a
 * frequency (octaves above 32.7 Hz, in 1/8192) and a magnitude (dB, in 1/655.36) at both ends of
 * the sound; t in 0..1 blends the two. compute fills the shared coefficients, in 16.16 fixed
 * point, and the forward gain, for the blend t at the given output rate, and returns the taps of
 * that direction.
 */
public class Filter {

    /**
     * Archive hosted here.
     */
    static BlockRequest instance;
    static final float[][] floatCoefficients = new float[2][8];
    static final int[][] coefficients = new int[2][8];
    static float forwardGain;
    static int gain;

    int[] pairCounts = new int[2];
    int[][][] pairFrequencies = new int[2][2][4];
    int[][][] pairMagnitudes = new int[2][2][4];
    int[] unity = new int[2];

    Filter() {
    }

    /**
     * The magnitude of a pair as a pole or zero radius below 1.
     */
    float magnitude(int direction, int pair, float t) {
        float decibels = (float) this.pairMagnitudes[direction][0][pair] + t * (float) (this.pairMagnitudes[direction][1][pair] - this.pairMagnitudes[direction][0][pair]);
        // 0.0015258789 is 1/655.36. For example, 6 dB gives a radius of 1 - 10^-0.3, about 0.5.
        decibels *= 0.0015258789F;
        return 1.0F - (float) Math.pow(10.0D, (double) (-decibels / 20.0F));
    }

    /**
     * The angle of a pair, in radians per sample at rate.
     */
    float angle(int direction, int pair, float t, int rate) {
        float octaves = (float) this.pairFrequencies[direction][0][pair] + t * (float) (this.pairFrequencies[direction][1][pair] - this.pairFrequencies[direction][0][pair]);
        // 1.2207031E-4 is 1/8192, so 8192 is one octave up: 65.4 Hz.
        octaves *= 1.2207031E-4F;
        float hertz = 32.703197F * (float) Math.pow(2.0D, (double) octaves);
        // Radians per sample are 2 * pi * f / rate.
        return hertz * 2.0F * (float) Math.PI / (float) rate;
    }

    final int compute(int direction, float t, int rate) {
        // The gain is computed before the early return below, so it is set even when there are no
        // feed-forward pairs.
        if (direction == 0) {
            float decibels = (float) this.unity[0] + (float) (this.unity[1] - this.unity[0]) * t;
            // The gain is 10^(-dB/20). A value of 0 gives gain 1.0, which is 65536 in 16.16.
            decibels *= 0.0030517578F;
            forwardGain = (float) Math.pow(0.1D, (double) (decibels / 20.0F));
            gain = (int) (forwardGain * 65536.0F);
        }
        int pairs = this.pairCounts[direction];
        if (pairs == 0) {
            return 0;
        }
        // The taps are written into a shared static array, so the next call for the same direction
        // overwrites them.
        float[] taps = floatCoefficients[direction];
        float radius = this.magnitude(direction, 0, t);
        // The first section's a and b. Tap k holds the coefficient of z^-(k+1), and the leading 1
        // is implicit.
        taps[0] = -2.0F * radius * (float) Math.cos((double) this.angle(direction, 0, t, rate));
        taps[1] = radius * radius;
        // Multiplies the polynomial by each further section (1 + a z^-1 + b z^-2).
        for (int pair = 1; pair < pairs; ++pair) {
            radius = this.magnitude(direction, pair, t);
            float a = -2.0F * radius * (float) Math.cos((double) this.angle(direction, pair, t, rate));
            float b = radius * radius;
            // Taps are updated from high to low so each uses lower taps not yet changed. Two
            // sections give [a1+a2, b1+a1a2+b2, a1b2+b1a2, b1b2].
            taps[pair * 2 + 1] = taps[pair * 2 - 1] * b;
            taps[pair * 2] = taps[pair * 2 - 1] * a + taps[pair * 2 - 2] * b;
            for (int k = pair * 2 - 1; k >= 2; --k) {
                taps[k] += taps[k - 1] * a + taps[k - 2] * b;
            }
            taps[1] += taps[0] * a + b;
            taps[0] += a;
        }
        if (direction == 0) {
            for (int k = 0; k < pairs * 2; ++k) {
                // The forward gain is folded into the feed-forward taps only.
                taps[k] *= forwardGain;
            }
        }
        for (int k = 0; k < pairs * 2; ++k) {
            // The taps become 16.16 fixed point, e.g. 0.5 becomes 32768.
            coefficients[direction][k] = (int) (taps[k] * 65536.0F);
        }
        return pairs * 2;
    }

    /**
     * A byte of pair counts (feed-forward in the high nibble); when any, the two unity gains, a
     * byte flagging which pairs change over the sound, the start frequency and magnitude of every
     * pair and the end values of the flagged ones; then, when anything changes, the envelope that
     * moves t.
     */
    final void decode(Buffer2 buffer, Envelope envelope) {
        int counts = buffer.readUByte((byte) 5);
        // For example, 0x21 means 2 feed-forward pairs and 1 feedback pair.
        this.pairCounts[0] = counts >> 4;
        this.pairCounts[1] = counts & 15;
        if (counts != 0) {
            this.unity[0] = Buffer2.readUnsignedShortStatic(buffer, -1);
            this.unity[1] = Buffer2.readUnsignedShortStatic(buffer, -1);
            int changing = buffer.readUByte((byte) 5);
            for (int direction = 0; direction < 2; ++direction) {
                for (int pair = 0; pair < this.pairCounts[direction]; ++pair) {
                    this.pairFrequencies[direction][0][pair] = Buffer2.readUnsignedShortStatic(buffer, -1);
                    this.pairMagnitudes[direction][0][pair] = Buffer2.readUnsignedShortStatic(buffer, -1);
                }
            }
            for (int direction = 0; direction < 2; ++direction) {
                for (int pair = 0; pair < this.pairCounts[direction]; ++pair) {
                    // The flag is bit direction * 4 + pair, e.g. feedback pair 1 is bit 5.
                    if ((changing & 1 << direction * 4 << pair) != 0) {
                        this.pairFrequencies[direction][1][pair] = Buffer2.readUnsignedShortStatic(buffer, -1);
                        this.pairMagnitudes[direction][1][pair] = Buffer2.readUnsignedShortStatic(buffer, -1);
                    } else {
                        // An unchanging pair copies its start values to its end, so blending by t
                        // gives a constant.
                        this.pairFrequencies[direction][1][pair] = this.pairFrequencies[direction][0][pair];
                        this.pairMagnitudes[direction][1][pair] = this.pairMagnitudes[direction][0][pair];
                    }
                }
            }
            // The stream carries an envelope only when something varies over the sound.
            if (changing != 0 || this.unity[1] != this.unity[0]) {
                envelope.decodeSegments(buffer);
            }
        } else {
            // With no pairs, the unity gains are 0, so compute gives a gain of exactly 1.
            this.unity[0] = 0;
            this.unity[1] = 0;
        }
    }
}
