/*
 * Decoding runs in three steps that share state. loadSetup must first return true: it fills the
 * static block sizes, transforms, codebooks, floors, residues, mappings and modes that every
 * sample then reads. read parses one sample's header and splits its packets. build then sends each
 * packet through decodePacket, which decodes a floor curve and residue into a spectrum, runs the
 * inverse transform, windows the block and overlap-adds it with the block before. build turns the
 * float samples into bytes, keeping its place in the packet list on the instance so a budgeted
 * decode can resume on a later call.
 */
package unnamed;

/**
 * A music sample as the samples archive holds it: the Vorbis I audio packets of one mono
 * channel, with its sample rate, sample count and loop. The setup that all samples share (block
 * sizes, codebooks, floors, residues, mappings and modes, without the identification and comment
 * headers) is file 0 of group 0 of the same archive; loadSetup reads it once. build decodes the
 * packets (floor type 1, residue types 0 to 2, inverse MDCT, windowed overlap-add) into signed
 * 8-bit PCM.
 */
public class FloatUtil {

    /**
     * Passed unchanged as the last argument of every BitReader2.readBits call in this class.
     */
    static final int GUARD = -1008479519;
    /**
     * Floor type 1 amplitude range for each multiplier (1 to 4).
     */
    static final int[] FLOOR_RANGES = {256, 128, 86, 64};
    /**
     * floor1_inverse_dB_table: 256 steps over 140 dB, the last one 1.
     */
    static final float[] INVERSE_DB = new float[256];

    /**
     * Set only after decodeSetup returns; build, decodePacket and the nested decoders read the
     * static tables below on the assumption that loadSetup has returned true, and every sample
     * shares them.
     */
    static boolean setupLoaded;
    /**
     * Block sizes in samples, each 1 << a 4-bit field of the setup (a field of 8 gives 256);
     * decodePacket picks one per packet by its mode.
     */
    static int shortSize;
    static int longSize;
    static Transform shortTransform;
    static Transform longTransform;
    static Codebook[] codebooks;
    static Floor[] floors;
    static Residue[] residues;
    static Mapping[] mappings;
    /**
     * Indexed by mode number: whether the mode uses the long block, and which entry of mappings it
     * uses.
     */
    static boolean[] modeLong;
    static int[] modeMappings;

    int sampleRate;
    int sampleCount;
    int loopStart;
    int loopEnd;
    /**
     * True when the stored loop end was negative; loopEnd then holds its one's complement.
     */
    boolean looping;
    byte[][] packets;

    /**
     * Decode state, kept between build calls that run out of budget.
     */
    byte[] output;
    /**
     * Samples written to output so far; it never passes sampleCount, as build clips each packet's
     * samples to the room left.
     */
    int outputLength;
    /**
     * The next packet to decode; a build call that stops on its budget leaves it at the packet not
     * yet decoded.
     */
    int packetIndex;
    /**
     * The windowed samples of the last block decoded, whose second half overlaps the next block;
     * previousSize is its block size, and spare is the buffer before it, taken back for the next
     * block.
     */
    float[] previous;
    float[] spare;
    int previousSize;

    static {
        // Example: i = 255 gives 10^0 = 1, and i = 0 gives 10^(-7 * 255 / 256), about 1.07e-7, so
        // each step is 140 / 256 dB.
        for (int i = 0; i < 256; ++i) {
            INVERSE_DB[i] = (float) Math.pow(10.0D, -7.0D * (255 - i) / 256.0D);
        }
    }

    /**
     * The Vorbis float32_unpack: 21-bit mantissa, sign bit, exponent biased by 788.
     */
    static float unpack(int bits) {
        // Mantissa in bits 0 to 20, exponent in bits 21 to 30, sign in bit 31. Example: bits = 788
        // << 21 | 1 gives 1 * 2^0 = 1.0, and with bit 31 also set, -1.0.
        int mantissa = bits & 0x1fffff;
        int exponent = (bits & 0x7fe00000) >>> 21;
        if (bits < 0) {
            mantissa = -mantissa;
        }
        return (float) (mantissa * Math.pow(2.0D, exponent - 788));
    }

    /**
     * True once the shared setup is decoded; false while its file is not there yet.
     */
    static boolean loadSetup(Archive archive) {
        if (!setupLoaded) {
            // A null file means it is not available yet; the call can simply be repeated later.
            byte[] data = archive.getFile(0, 0, -1);
            if (data == null) {
                return false;
            }
            decodeSetup(data);
            // Set after decoding, so a decode that throws leaves the flag false and the next call
            // tries again.
            setupLoaded = true;
        }
        return true;
    }

    static void decodeSetup(byte[] data) {
        // The fields below are read in the fixed order of the setup; each read consumes bits, so
        // dropping or reordering one shifts everything after it.
        BitReader2 reader = new BitReader2();
        SortComparator2.resetBuffer(reader, data, data.length);
        // Short block size first, then long, each a power of two from a 4-bit field.
        shortSize = 1 << BitReader2.readBits(reader, 4, GUARD);
        longSize = 1 << BitReader2.readBits(reader, 4, GUARD);
        shortTransform = new Transform(shortSize);
        longTransform = new Transform(longSize);
        // List counts are stored minus one, hence the + 1 on each list size here and below.
        Codebook[] books = new Codebook[BitReader2.readBits(reader, 8, GUARD) + 1];
        for (int i = 0; i < books.length; ++i) {
            books[i] = new Codebook(reader);
        }
        codebooks = books;
        // time domain transforms: placeholders only
        for (int i = BitReader2.readBits(reader, 6, GUARD) + 1; i > 0; --i) {
            BitReader2.readBits(reader, 16, GUARD);
        }
        Floor[] floorList = new Floor[BitReader2.readBits(reader, 6, GUARD) + 1];
        for (int i = 0; i < floorList.length; ++i) {
            // Only floor type 1 is decoded; any other type ends decoding with an
            // IllegalStateException, so loadSetup leaves setupLoaded false.
            if (BitReader2.readBits(reader, 16, GUARD) != 1) {
                throw new IllegalStateException("floor type");
            }
            floorList[i] = new Floor(reader);
        }
        floors = floorList;
        Residue[] residueList = new Residue[BitReader2.readBits(reader, 6, GUARD) + 1];
        for (int i = 0; i < residueList.length; ++i) {
            // The 16-bit residue type is read before the residue body and kept in it;
            // Residue.decode tests it only for 0 against the rest.
            residueList[i] = new Residue(reader, BitReader2.readBits(reader, 16, GUARD));
        }
        residues = residueList;
        Mapping[] mappingList = new Mapping[BitReader2.readBits(reader, 6, GUARD) + 1];
        for (int i = 0; i < mappingList.length; ++i) {
            // The 16-bit mapping type, read and dropped before the mapping body.
            BitReader2.readBits(reader, 16, GUARD);
            mappingList[i] = new Mapping(reader);
        }
        mappings = mappingList;
        int modeCount = BitReader2.readBits(reader, 6, GUARD) + 1;
        boolean[] blockFlags = new boolean[modeCount];
        int[] modeMapping = new int[modeCount];
        for (int i = 0; i < modeCount; ++i) {
            // Per mode: the block flag, then a 16-bit window type and transform type, both
            // dropped, and the 8-bit mapping number.
            blockFlags[i] = reader.readBit((byte) 0) != 0;
            BitReader2.readBits(reader, 16, GUARD);
            BitReader2.readBits(reader, 16, GUARD);
            modeMapping[i] = BitReader2.readBits(reader, 8, GUARD);
        }
        modeLong = blockFlags;
        modeMappings = modeMapping;
    }

    /**
     * A sample file: rate, sample count, loop start, loop end (one's complement when the loop
     * plays back and forth), packet count, then each packet as a length in bytes summed while
     * they are 255, and its bytes.
     */
    static FloatUtil read(byte[] data) {
        // Each header field is a 4-byte int read by Buffer2.readInt.
        Buffer2 buffer = new Buffer2(data);
        FloatUtil sample = new FloatUtil();
        sample.sampleRate = buffer.readInt((byte) 0);
        sample.sampleCount = buffer.readInt((byte) 0);
        sample.loopStart = buffer.readInt((byte) 0);
        sample.loopEnd = buffer.readInt((byte) 0);
        // Example: a stored loop end of -1001 becomes 1000, with looping set.
        if (sample.loopEnd < 0) {
            sample.loopEnd = ~sample.loopEnd;
            sample.looping = true;
        }
        sample.packets = new byte[buffer.readInt((byte) 0)][];
        for (int i = 0; i < sample.packets.length; ++i) {
            int length = 0;
            int part;
            // Example: length bytes 255, 255, 10 give 520; 255 then 0 gives 255; a lone 10 gives
            // 10.
            do {
                part = buffer.readUByte((byte) 0);
                length += part;
            }
            while (part >= 255);
            byte[] packet = new byte[length];
            // The packet's bytes follow its length bytes directly.
            buffer.readBytes(packet, 0, length, 0);
            sample.packets[i] = packet;
        }
        return sample;
    }

    /**
     * Decodes the sample. budget, when given, holds the samples this call may still make: null is
     * returned once it is spent, and the next call goes on from there. Null decodes it all.
     */
    LookupResult build(int[] budget) {
        // A spent budget returns before anything is allocated or changed.
        if (budget != null && budget[0] <= 0) {
            return null;
        }
        // A null output marks a fresh decode: the first call, or the first after a finished one,
        // since the end of this method clears it.
        if (this.output == null) {
            this.output = new byte[this.sampleCount];
            this.outputLength = 0;
            this.packetIndex = 0;
            this.previous = null;
            this.previousSize = 0;
        }
        // One reader for every packet; decodePacket resets it onto each one.
        BitReader2 reader = new BitReader2();
        for (; this.packetIndex < this.packets.length; ++this.packetIndex) {
            // The budget is checked only between packets and a packet is decoded whole, so
            // budget[0] can end below zero; packetIndex is not advanced on this return, so the
            // next call starts at this packet.
            if (budget != null && budget[0] <= 0) {
                return null;
            }
            float[] pcm = this.decodePacket(reader, this.packets[this.packetIndex]);
            if (pcm != null) {
                // Samples past sampleCount are dropped; if the packets give fewer, the tail of
                // output stays 0.
                int count = Math.min(pcm.length, this.sampleCount - this.outputLength);
                for (int i = 0; i < count; ++i) {
                    // Maps -1..1 to 0..256 and clamps to a byte, truncating toward zero. Example:
                    // pcm 0.5 gives 192, stored as 64; pcm 1.2 gives 281, clamped to 255, stored
                    // as 127; pcm -1.5 gives -64, clamped to 0, stored as -128.
                    int value = (int) (128.0F + pcm[i] * 128.0F);
                    if (value < 0) {
                        value = 0;
                    } else if (value > 255) {
                        value = 255;
                    }
                    this.output[this.outputLength++] = (byte) (value - 128);
                }
                if (budget != null) {
                    // Charged by samples stored, not samples decoded, so clipped samples cost
                    // nothing.
                    budget[0] -= count;
                }
            }
        }
        // The result takes the output array itself; the decode state is then dropped so the next
        // call decodes from the first packet again.
        LookupResult result = new LookupResult();
        result.sampleRate = this.sampleRate;
        result.samples = this.output;
        result.loopStart = this.loopStart;
        result.loopEnd = this.loopEnd;
        result.looping = this.looping;
        this.output = null;
        this.previous = null;
        this.spare = null;
        return result;
    }

    /**
     * One audio packet: the samples from the centre of the previous block to the centre of this
     * one, or null for the first packet, which only primes the overlap.
     */
    float[] decodePacket(BitReader2 reader, byte[] packet) {
        // The reader starts at bit 0 of this packet.
        SortComparator2.resetBuffer(reader, packet, packet.length);
        // The packet type bit, read and not checked.
        reader.readBit((byte) 0);
        // The mode number, in the width MathUtil2.highestBit gives for the highest mode index.
        int mode = BitReader2.readBits(reader, MathUtil2.highestBit(modeMappings.length - 1, 0), GUARD);
        boolean longBlock = modeLong[mode];
        boolean previousLong = false;
        boolean nextLong = false;
        // Only long blocks carry flags for the neighbours' window sizes; for a short block both
        // stay false, so both slopes are the short one.
        if (longBlock) {
            previousLong = reader.readBit((byte) 0) != 0;
            nextLong = reader.readBit((byte) 0) != 0;
        }
        int n = longBlock ? longSize : shortSize;
        int half = n >> 1;
        Mapping mapping = mappings[modeMappings[mode]];
        // The channel's submap names its floor and residue; a null floor curve skips the residue
        // read and leaves the spectrum all zero.
        int[] curve = floors[mapping.floors[mapping.mux]].decode(reader, half);
        float[] spectrum = new float[half];
        if (curve != null) {
            residues[mapping.residues[mapping.mux]].decode(reader, spectrum, half);
            for (int i = 0; i < half; ++i) {
                // Each residue value is scaled by the floor's amplitude at its line, looked up in
                // INVERSE_DB.
                spectrum[i] *= INVERSE_DB[curve[i]];
            }
        }
        // New buffers are longSize long, so a recycled one fits either block size; the inverse
        // transform rewrites all n entries, so stale values in a reused buffer are never read.
        float[] block = this.spare != null && this.spare.length >= n ? this.spare : new float[longSize];
        Transform transform = longBlock ? longTransform : shortTransform;
        transform.inverse(spectrum, block);
        // The overlap with a neighbour uses the short slope unless both it and this block are
        // long.
        float[] leftSlope = longBlock && previousLong ? longTransform.slope : shortTransform.slope;
        float[] rightSlope = longBlock && nextLong ? longTransform.slope : shortTransform.slope;
        // Each slope is centred on a quarter point of the block. Example: n = 2048 with 128-long
        // short slopes puts the left slope at 448 to 576 and the right at 1472 to 1600, zeros
        // outside; n = 256 gives 0 to 128 and 128 to 256.
        int leftStart = (n >> 2) - (leftSlope.length >> 1);
        int leftEnd = leftStart + leftSlope.length;
        int rightStart = n - (n >> 2) - (rightSlope.length >> 1);
        int rightEnd = rightStart + rightSlope.length;
        for (int i = 0; i < leftStart; ++i) {
            block[i] = 0.0F;
        }
        for (int i = leftStart; i < leftEnd; ++i) {
            block[i] *= leftSlope[i - leftStart];
        }
        for (int i = rightStart; i < rightEnd; ++i) {
            // Indexed backwards, so the right slope falls toward 0.
            block[i] *= rightSlope[rightEnd - 1 - i];
        }
        for (int i = rightEnd; i < n; ++i) {
            block[i] = 0.0F;
        }
        float[] pcm = null;
        // Overlap-add of the previous block's second half and this block's first, aligned on their
        // centres. Example: previous 2048 and n 256 give 512 + 64 = 576 samples with offset 448,
        // so block[0..127] is added to previous[1472..1599], where the two short slopes meet.
        if (this.previous != null) {
            int previousHalf = this.previousSize >> 1;
            int offset = (this.previousSize >> 2) - (n >> 2);
            pcm = new float[(this.previousSize >> 2) + (n >> 2)];
            for (int i = 0; i < pcm.length; ++i) {
                float value = i < previousHalf ? this.previous[previousHalf + i] : 0.0F;
                if (i >= offset) {
                    value += block[i - offset];
                }
                pcm[i] = value;
            }
        }
        // Swapping the two buffers means that after the first two packets no new block arrays are
        // made.
        this.spare = this.previous;
        this.previous = block;
        this.previousSize = n;
        return pcm;
    }

    /**
     * The inverse MDCT of one block size, through a complex FFT of a quarter of its size, and the
     * rising half of its window.
     */
    static final class Transform {

        final int size;
        final float[] twiddleCos;
        final float[] twiddleSin;
        final float[] fftCos;
        final float[] fftSin;
        final int[] bitReverse;
        final float[] slope;

        Transform(int size) {
            this.size = size;
            // The FFT works on size / 4 complex points; theta is the angle step of the size / 2
            // coefficient transform.
            int quarter = size >> 2;
            double theta = Math.PI / (size >> 1);
            this.twiddleCos = new float[quarter];
            this.twiddleSin = new float[quarter];
            this.bitReverse = new int[quarter];
            int bits = MathUtil2.highestBit(quarter, 0) - 1;
            for (int i = 0; i < quarter; ++i) {
                // Twiddles at an eighth of a step past each point, cos and sin of theta * (k +
                // 1/8), used both before and after the FFT.
                this.twiddleCos[i] = (float) Math.cos(theta * (i + 0.125D));
                this.twiddleSin[i] = (float) Math.sin(theta * (i + 0.125D));
                // bitReverse[i] is i with its low bits reversed, the input order of the in-place
                // radix-2 FFT; with bits = 3, 1 (001) goes to 4 (100) and 6 (110) to 3 (011). When
                // bits is 0 every index maps to 0.
                this.bitReverse[i] = bits == 0 ? 0 : Integer.reverse(i) >>> 32 - bits;
            }
            // Only half a turn is stored: the butterflies index it by j * (quarter / span) with j
            // below span / 2, which stays under quarter / 2.
            this.fftCos = new float[quarter >> 1];
            this.fftSin = new float[quarter >> 1];
            for (int i = 0; i < this.fftCos.length; ++i) {
                this.fftCos[i] = (float) Math.cos(2.0D * Math.PI * i / quarter);
                this.fftSin[i] = (float) Math.sin(2.0D * Math.PI * i / quarter);
            }
            // The rising half of the window, sampled at half points; slope[i]^2 + slope[len - 1 -
            // i]^2 = 1, so a rising and a falling slope of equal length overlap-add back to full
            // level.
            int slopeLength = size >> 1;
            this.slope = new float[slopeLength];
            for (int i = 0; i < slopeLength; ++i) {
                double s = Math.sin((i + 0.5D) / slopeLength * Math.PI / 2.0D);
                this.slope[i] = (float) Math.sin(Math.PI / 2.0D * s * s);
            }
        }

        /**
         * out[i] = sum over k of in[k] * cos(2 pi / size * (i + 1/2 + size / 4) * (k + 1/2)), for
         * the size / 2 coefficients of in and the size outputs of out.
         */
        void inverse(float[] in, float[] out) {
            int half = this.size >> 1;
            int quarter = this.size >> 2;
            // Each input pair is an even-indexed coefficient and its mirror from the top, rotated
            // by the twiddle and stored at the bit-reversed position.
            float[] re = new float[quarter];
            float[] im = new float[quarter];
            for (int k = 0; k < quarter; ++k) {
                float a = in[2 * k];
                float b = in[half - 1 - 2 * k];
                float c = this.twiddleCos[k];
                float s = this.twiddleSin[k];
                int j = this.bitReverse[k];
                re[j] = a * c + b * s;
                im[j] = a * s - b * c;
            }
            // Radix-2 butterflies, span doubling from 2 up to quarter; each combines a with b
            // rotated by the table angle j * step.
            for (int span = 2; span <= quarter; span <<= 1) {
                int step = quarter / span;
                int mid = span >> 1;
                for (int start = 0; start < quarter; start += span) {
                    for (int j = 0; j < mid; ++j) {
                        float c = this.fftCos[j * step];
                        float s = this.fftSin[j * step];
                        int a = start + j;
                        int b = a + mid;
                        float tr = re[b] * c - im[b] * s;
                        float ti = re[b] * s + im[b] * c;
                        re[b] = re[a] - tr;
                        im[b] = im[a] - ti;
                        re[a] += tr;
                        im[a] += ti;
                    }
                }
            }
            // u, the DCT-IV of in, has u[2m] = Re w[m] and u[half - 1 - 2m] = Im w[m]; out is u
            // unfolded: out[i] = u[i + half / 2] below half / 2, -u[3 half / 2 - 1 - i] up to
            // 3 half / 2, and -u[i - 3 half / 2] after.
            for (int m = 0; m < quarter; ++m) {
                float c = this.twiddleCos[m];
                float s = this.twiddleSin[m];
                // Post-twiddle: the real part becomes output 2m and the imaginary part output half
                // - 1 - 2m, each placed twice by unfold.
                unfold(out, half, 2 * m, re[m] * c - im[m] * s);
                unfold(out, half, half - 1 - 2 * m, re[m] * s + im[m] * c);
            }
        }

        /**
         * Example with half = 4: index 0 writes out[5] = -v and out[6] = -v; index 3 writes out[2]
         * = -v and out[1] = v. Over indexes 0 to half - 1, each of the 2 * half entries is written
         * once.
         */
        static void unfold(float[] out, int half, int index, float value) {
            out[3 * half / 2 - 1 - index] = -value;
            if (index < half >> 1) {
                out[index + 3 * half / 2] = -value;
            } else {
                out[index - (half >> 1)] = value;
            }
        }
    }

    /**
     * Floor type 1: a piecewise line through points whose X positions the setup gives and whose
     * Y values each packet codes, as indexes of INVERSE_DB.
     */
    static final class Floor {

        int[] partitionClasses;
        int[] classDimensions;
        int[] classSubclasses;
        int[] classMasterbooks;
        int[][] subclassBooks;
        int multiplier;
        int[] xList;
        int[] lowNeighbors;
        int[] highNeighbors;
        /**
         * Point indexes in order of rising X.
         */
        int[] order;

        Floor(BitReader2 reader) {
            // Partition count in 5 bits, then each partition's class in 4 bits; classes is one
            // more than the highest class seen, so unused class numbers below it are still read.
            int partitions = BitReader2.readBits(reader, 5, GUARD);
            this.partitionClasses = new int[partitions];
            int classes = 0;
            for (int i = 0; i < partitions; ++i) {
                int value = BitReader2.readBits(reader, 4, GUARD);
                this.partitionClasses[i] = value;
                if (value >= classes) {
                    classes = value + 1;
                }
            }
            this.classDimensions = new int[classes];
            this.classSubclasses = new int[classes];
            this.classMasterbooks = new int[classes];
            this.subclassBooks = new int[classes][];
            for (int i = 0; i < classes; ++i) {
                this.classDimensions[i] = BitReader2.readBits(reader, 3, GUARD) + 1;
                int subclasses = BitReader2.readBits(reader, 2, GUARD);
                this.classSubclasses[i] = subclasses;
                if (subclasses != 0) {
                    // The master book is read only when the class has subclasses; with none, every
                    // point of the class uses subclass book 0.
                    this.classMasterbooks[i] = BitReader2.readBits(reader, 8, GUARD);
                }
                int[] books = new int[1 << subclasses];
                for (int j = 0; j < books.length; ++j) {
                    // Stored plus one, so a stored 0 becomes -1: points of that subclass read no
                    // value and get 0.
                    books[j] = BitReader2.readBits(reader, 8, GUARD) - 1;
                }
                this.subclassBooks[i] = books;
            }
            this.multiplier = BitReader2.readBits(reader, 2, GUARD) + 1;
            int rangeBits = BitReader2.readBits(reader, 4, GUARD);
            // Two fixed points, X = 0 (the array default) and X = 1 << rangeBits, come before the
            // partition points. Example: partitions of classes with 3 and 2 dimensions give 2 + 3
            // + 2 = 7 points.
            int count = 2;
            for (int i = 0; i < partitions; ++i) {
                count += this.classDimensions[this.partitionClasses[i]];
            }
            this.xList = new int[count];
            this.xList[1] = 1 << rangeBits;
            int index = 2;
            for (int i = 0; i < partitions; ++i) {
                for (int j = this.classDimensions[this.partitionClasses[i]]; j > 0; --j) {
                    this.xList[index++] = BitReader2.readBits(reader, rangeBits, GUARD);
                }
            }
            this.lowNeighbors = new int[count];
            this.highNeighbors = new int[count];
            // For each point, the nearest earlier points below and above its X, starting from
            // points 0 and 1. Example: xList 0, 128, 64, 32 gives point 2 neighbours 0 and 1, and
            // point 3 neighbours 0 and 2.
            for (int i = 2; i < count; ++i) {
                int low = 0;
                int high = 1;
                for (int j = 0; j < i; ++j) {
                    if (this.xList[j] < this.xList[i] && this.xList[j] > this.xList[low]) {
                        low = j;
                    }
                    if (this.xList[j] > this.xList[i] && this.xList[j] < this.xList[high]) {
                        high = j;
                    }
                }
                this.lowNeighbors[i] = low;
                this.highNeighbors[i] = high;
            }
            this.order = new int[count];
            // Insertion sort of indexes by X; for the same example order is 0, 3, 2, 1. Equal X
            // keeps the earlier index first.
            for (int i = 0; i < count; ++i) {
                int at = i;
                while (at > 0 && this.xList[this.order[at - 1]] > this.xList[i]) {
                    this.order[at] = this.order[at - 1];
                    --at;
                }
                this.order[at] = i;
            }
        }

        /**
         * The curve over the n spectrum lines of a packet, or null when the packet leaves this
         * floor unused (the channel is silent).
         */
        int[] decode(BitReader2 reader, int n) {
            if (reader.readBit((byte) 0) == 0) {
                return null;
            }
            // The multiplier picks the range of Y values; y[0] and y[1] are read in the width
            // MathUtil2.highestBit gives for range - 1.
            int range = FLOOR_RANGES[this.multiplier - 1];
            int rangeBits = MathUtil2.highestBit(range - 1, 0);
            int count = this.xList.length;
            int[] y = new int[count];
            y[0] = BitReader2.readBits(reader, rangeBits, GUARD);
            y[1] = BitReader2.readBits(reader, rangeBits, GUARD);
            int offset = 2;
            for (int i = 0; i < this.partitionClasses.length; ++i) {
                int type = this.partitionClasses[i];
                int dimensions = this.classDimensions[type];
                // The master book's value packs one subclass per point, low bits first. Example: 2
                // subclass bits and value 13 (1101) give subclass 1 for the first point and 3 for
                // the second.
                int bits = this.classSubclasses[type];
                int mask = (1 << bits) - 1;
                int value = 0;
                if (bits > 0) {
                    value = codebooks[this.classMasterbooks[type]].decodeEntry(reader);
                }
                for (int j = 0; j < dimensions; ++j) {
                    int book = this.subclassBooks[type][value & mask];
                    value >>>= bits;
                    y[offset + j] = book >= 0 ? codebooks[book].decodeEntry(reader) : 0;
                }
                offset += dimensions;
            }
            boolean[] used = new boolean[count];
            used[0] = true;
            used[1] = true;
            // Each later point's value is an offset from the line between its two neighbours,
            // zigzag-coded within room.
            for (int i = 2; i < count; ++i) {
                int low = this.lowNeighbors[i];
                int high = this.highNeighbors[i];
                int predicted = renderPoint(this.xList[low], y[low], this.xList[high], y[high], this.xList[i]);
                int value = y[i];
                int highRoom = range - predicted;
                int lowRoom = predicted;
                int room = (highRoom < lowRoom ? highRoom : lowRoom) * 2;
                if (value != 0) {
                    used[low] = true;
                    used[high] = true;
                    used[i] = true;
                    // Example: range 64 and predicted 40 give highRoom 24, lowRoom 40, room 48;
                    // value 5 gives 40 - 3 = 37, value 6 gives 43, and value 50, past room with
                    // more room below, gives 40 - 50 + 24 - 1 = 13.
                    if (value >= room) {
                        y[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
                    } else {
                        y[i] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
                    }
                } else {
                    // A 0 leaves the point on the predicted line and undrawn, unless a later point
                    // marks it used as its neighbour.
                    used[i] = false;
                    y[i] = predicted;
                }
            }
            int[] curve = new int[n];
            int lx = 0;
            // order[0] is a point of lowest X, where the curve starts; lines join only used
            // points, in rising X.
            int ly = y[this.order[0]] * this.multiplier;
            int hx = 0;
            int hy = 0;
            for (int i = 1; i < count; ++i) {
                int point = this.order[i];
                if (used[point]) {
                    hx = this.xList[point];
                    hy = y[point] * this.multiplier;
                    renderLine(lx, ly, hx, hy, curve);
                    lx = hx;
                    ly = hy;
                }
            }
            // After the last used point the curve stays flat at its height up to n.
            if (hx < n) {
                renderLine(hx, hy, n, hy, curve);
            }
            return curve;
        }

        /**
         * Integer interpolation, rounding toward y0. Example: (0, 10) to (8, 2) at x = 3 gives
         * offset 8 * 3 / 8 = 3, so 7.
         */
        static int renderPoint(int x0, int y0, int x1, int y1, int x) {
            int dy = y1 - y0;
            int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
            return dy < 0 ? y0 - offset : y0 + offset;
        }

        /**
         * Bresenham's line from (x0, y0) up to x1, x1 left out, clipped to the curve.
         */
        static void renderLine(int x0, int y0, int x1, int y1, int[] curve) {
            int dy = y1 - y0;
            int adx = x1 - x0;
            // base is the whole step per X, truncated toward zero, and sy one more in the
            // direction of dy; ady is the remainder the error term shares out. Example: (0, 0) to
            // (4, 6) gives base 1, sy 2, ady 2, and curve 0, 1, 3, 4 at X 0 to 3; X 4 is left to
            // the next segment.
            int base = dy / adx;
            int sy = dy < 0 ? base - 1 : base + 1;
            int ady = Math.abs(dy) - Math.abs(base) * adx;
            int y = y0;
            int error = 0;
            if (x0 < curve.length) {
                curve[x0] = y;
            }
            // Writes stop at the end of the curve even when x1 lies past it.
            int end = Math.min(x1, curve.length);
            for (int x = x0 + 1; x < end; ++x) {
                error += ady;
                if (error >= adx) {
                    error -= adx;
                    y += sy;
                } else {
                    y += base;
                }
                curve[x] = y;
            }
        }
    }

    /**
     * Residue types 0, 1 and 2 (type 2 of one channel reads as type 1): vector-quantized spectrum
     * values in partitions, each partition's class coded first and its values in up to 8 passes.
     */
    static final class Residue {

        int type;
        int begin;
        int end;
        int partitionSize;
        int classifications;
        int classbook;
        /**
         * The book of class c in pass p at c * 8 + p, -1 when that pass skips the class.
         */
        int[] books;

        Residue(BitReader2 reader, int type) {
            this.type = type;
            this.begin = BitReader2.readBits(reader, 24, GUARD);
            this.end = BitReader2.readBits(reader, 24, GUARD);
            // begin and end bound the spectrum lines coded; partitionSize is stored minus one.
            this.partitionSize = BitReader2.readBits(reader, 24, GUARD) + 1;
            this.classifications = BitReader2.readBits(reader, 6, GUARD) + 1;
            this.classbook = BitReader2.readBits(reader, 8, GUARD);
            int[] cascade = new int[this.classifications];
            for (int i = 0; i < this.classifications; ++i) {
                // Each class's cascade: 3 low bits, then, after a flag bit, 5 high bits; bit p
                // tells whether pass p codes that class.
                int low = BitReader2.readBits(reader, 3, GUARD);
                int high = reader.readBit((byte) 0) != 0 ? BitReader2.readBits(reader, 5, GUARD) : 0;
                cascade[i] = high << 3 | low;
            }
            this.books = new int[this.classifications * 8];
            for (int i = 0; i < this.classifications; ++i) {
                for (int j = 0; j < 8; ++j) {
                    // A book number is read only for each set cascade bit, class by class and pass
                    // by pass within each.
                    this.books[i * 8 + j] = (cascade[i] & 1 << j) != 0 ? BitReader2.readBits(reader, 8, GUARD) : -1;
                }
            }
        }

        void decode(BitReader2 reader, float[] out, int n) {
            Codebook classBook = codebooks[this.classbook];
            int perWord = classBook.dimensions;
            // begin and end are clipped to the n lines of this block; lines outside the whole
            // partitions are left as they were.
            int start = Math.min(this.begin, n);
            int partitions = (Math.min(this.end, n) - start) / this.partitionSize;
            int[] classes = new int[partitions];
            for (int pass = 0; pass < 8; ++pass) {
                int partition = 0;
                while (partition < partitions) {
                    if (pass == 0) {
                        // Pass 0 reads one class word per group of perWord partitions, holding
                        // their classes as base-classifications digits, first partition most
                        // significant. Example: 3 classes, 2 per word, word 5 gives classes 1 and
                        // 2. Later passes reuse these classes.
                        int word = classBook.decodeEntry(reader);
                        for (int j = perWord - 1; j >= 0; --j) {
                            if (partition + j < partitions) {
                                classes[partition + j] = word % this.classifications;
                            }
                            word /= this.classifications;
                        }
                    }
                    // Each pass walks the partitions in the same groups as the class words.
                    for (int j = 0; j < perWord && partition < partitions; ++j, ++partition) {
                        // Values add into out, so a partition's passes sum; a class that skips
                        // this pass leaves its lines unchanged.
                        int book = this.books[classes[partition] * 8 + pass];
                        if (book < 0) {
                            continue;
                        }
                        Codebook codebook = codebooks[book];
                        int offset = start + partition * this.partitionSize;
                        if (this.type == 0) {
                            int step = this.partitionSize / codebook.dimensions;
                            for (int k = 0; k < step; ++k) {
                                float[] vector = codebook.readVector(reader);
                                for (int d = 0; d < codebook.dimensions; ++d) {
                                    out[offset + k + d * step] += vector[d];
                                }
                            }
                        } else {
                            // Types 1 and 2 fill consecutive lines, vector after vector.
                            for (int k = 0; k < this.partitionSize;) {
                                float[] vector = codebook.readVector(reader);
                                for (int d = 0; d < codebook.dimensions; ++d) {
                                    out[offset + k++] += vector[d];
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A mapping of the one channel: its submap (mux) and each submap's floor and residue.
     * Coupling steps name channels in ilog(channels - 1) = 0 bits, so only their count is read.
     */
    static final class Mapping {

        int mux;
        int[] floors;
        int[] residues;

        Mapping(BitReader2 reader) {
            // A flag, then the submap count minus one in 4 bits; without the flag there is one
            // submap.
            int submaps = reader.readBit((byte) 0) != 0 ? BitReader2.readBits(reader, 4, GUARD) + 1 : 1;
            if (reader.readBit((byte) 0) != 0) {
                // The coupling step count, read and dropped.
                BitReader2.readBits(reader, 8, GUARD);
            }
            // Two bits read and dropped before the submap fields.
            BitReader2.readBits(reader, 2, GUARD);
            if (submaps > 1) {
                // With one submap, mux stays 0.
                this.mux = BitReader2.readBits(reader, 4, GUARD);
            }
            this.floors = new int[submaps];
            this.residues = new int[submaps];
            for (int i = 0; i < submaps; ++i) {
                // Per submap: an 8-bit field read and dropped, then the floor and residue numbers,
                // indexes into floors and residues.
                BitReader2.readBits(reader, 8, GUARD);
                this.floors[i] = BitReader2.readBits(reader, 8, GUARD);
                this.residues[i] = BitReader2.readBits(reader, 8, GUARD);
            }
        }
    }
}
