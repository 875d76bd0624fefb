/*
 * Produces a stream of ints from a key of up to 256 ints. The constructor copies the key into
 * output, initState folds it into the 256-word state in two passes, and regenerate fills output
 * with 256 new values from state, mix and carry. next, advance and nextAt hand out output words by
 * stepping a scaled position and call regenerate again when that position reaches zero, so callers
 * just keep drawing. position, mix and carry are read through products with fixed constants, so
 * new code touching them must use the same factors. Several methods take a guard int that throws
 * IllegalStateException or returns early on one specific value.
 */
package unnamed;

/*
 * Keyed pseudo-random number generator working on a 256-word state.
 */
final public class KeyedRandom {

	static final int SIZE_LOG = 8;
	static final int MASK = 1020;
	static final int SIZE = 256;

	/**
	 * Read index into output in scaled form: the index used is 553372047 * position, and a product
	 * of zero means the batch is used up.
	 */
	int position;
	/**
	 * Running accumulator carried from word to word and across refills; regenerate reads it
	 * through -694352919 and writes it through -1639316391.
	 */
	int mix;
	/**
	 * Sum of the previous old state word and a looked-up word, read through -396141067 and fed
	 * into the next state word.
	 */
	int carry;
	/**
	 * Holds the key after construction, then each batch of 256 generated values.
	 */
	int[] output;
	/**
	 * Internal 256-word state; bits of its own words serve as indices back into it.
	 */
	int[] state = new int[256];
	/**
	 * Bumped by a constant at the start of each refill and added into carry.
	 */
	int counter;
	
	/**
	 * Returns the word just before the current position without moving it, refilling first when
	 * position is zero; a guard of 1540369438 throws instead.
	 */
	public final int peekPrevious(int guard) {
	    try {
	        if (0 == 553372047 * position) {
	            if (guard == 1540369438) {
	                throw new IllegalStateException();
	            }
	            regenerate(-942236415);
	            position = -684364032;
	        }
	        return output[position * 553372047 - 1];
	    } catch (RuntimeException exception) {
	        throw ErrorWrapper.wrap(exception, "xs.ab(" + ')');
	    }
	}
	
	/**
	 * Refills all 256 output words in order, rewriting each state word as it goes; it returns at
	 * once unless seed is -942236415, which every caller in this class passes.
	 */
	final void regenerate(int seed) {
	    try {
	        carry += -1562423859 * (counter += 574794449);
	        for (int i = 0; i < 256; i++) {
	            if (seed != -942236415) {
	                return;
	            }
	            int s = state[i];
	            // The low two bits of i pick the shift: 0 shifts left 13, 1 right 6, 2 left 2, 3
	            // right 16, so each run of four words uses all four shifts.
	            if ((i & 2) == 0) {
	                if (seed != -942236415) {
	                    throw new IllegalStateException();
	                }
	                if (0 == (i & 1)) {
	                    if (seed != -942236415) {
	                        throw new IllegalStateException();
	                    }
	                    mix = -1639316391 * (-694352919 * mix ^ -694352919 * mix << 13);
	                } else {
	                    mix = -1639316391 * (-694352919 * mix ^ mix * -694352919 >>> 6);
	                }
	            } else if (0 == (i & 1)) {
	                if (seed != -942236415) {
	                    throw new IllegalStateException();
	                }
	                mix = -1639316391 * ((-694352919 * mix ^ mix * -694352919 << 2));
	            } else {
	                mix = -1639316391 * ((mix * -694352919 ^ -694352919 * mix >>> 16));
	            }
	            // Adds the state word halfway round the ring; & 0xff wraps the index, so i = 200
	            // reads state[72].
	            mix += -1639316391 * state[i + 128 & 0xff];
	            int tmp;
	            // (s & 0x3fc) >> 2 takes bits 2 to 9 of the old word as an index 0..255; for s =
	            // 0xabc it is 0x2bc >> 2 = 175.
	            state[i] = tmp = state[(s & 0x3fc) >> 2] + -694352919 * mix + -396141067 * carry;
	            // Bits 10 to 17 of the new state word give a second index, and its word plus the
	            // old word becomes carry for the next step and the output word.
	            output[i] = -396141067 * (carry = -1965906339 * (s + state[(tmp >> 8 & 0x3fc) >> 2]));
	        }
	    } catch (RuntimeException exception) {
	        throw ErrorWrapper.wrap(exception, "xs.ac(" + ')');
	    }
	}

	
	/**
	 * Turns the key held in output into state: eight working words are scrambled, then two passes
	 * over the 256 words in blocks of eight each add a block in, scramble, and store the eight
	 * words back. A seed of 1229881581 returns or throws before anything is stored.
	 */
	final void initState(int seed) {
	    try {
	        int v0 = -1640531527;
	        int v1 = -1640531527;
	        int v2 = -1640531527;
	        int v3 = -1640531527;
	        int v4 = -1640531527;
	        int v5 = -1640531527;
	        int v6 = -1640531527;
	        int v7 = -1640531527;
	        // Four warm-up rounds only stir the eight working words before any key word is added.
	        for (int i = 0; i < 4; i++) {
	            if (seed == 1229881581) {
	                return;
	            }
	            v7 ^= v6 << 11;
	            v4 += v7;
	            v6 += v5;
	            v6 ^= v5 >>> 2;
	            v3 += v6;
	            v5 += v4;
	            v5 ^= v4 << 8;
	            v2 += v5;
	            v4 += v3;
	            v4 ^= v3 >>> 16;
	            v1 += v4;
	            v3 += v2;
	            v3 ^= v2 << 10;
	            v0 += v3;
	            v2 += v1;
	            v2 ^= v1 >>> 4;
	            v7 += v2;
	            v1 += v0;
	            v1 ^= v0 << 8;
	            v6 += v1;
	            v0 += v7;
	            v0 ^= v7 >>> 9;
	            v5 += v0;
	            v7 += v6;
	        }
	        for (int i = 0; i < 256; i += 8) {
	            if (seed == 1229881581) {
	                throw new IllegalStateException();
	            }
	            v7 += output[i];
	            v6 += output[1 + i];
	            v5 += output[2 + i];
	            v4 += output[3 + i];
	            v3 += output[4 + i];
	            v2 += output[5 + i];
	            v1 += output[6 + i];
	            v0 += output[7 + i];
	            v7 ^= v6 << 11;
	            v4 += v7;
	            v6 += v5;
	            v6 ^= v5 >>> 2;
	            v3 += v6;
	            v5 += v4;
	            v5 ^= v4 << 8;
	            v2 += v5;
	            v4 += v3;
	            v4 ^= v3 >>> 16;
	            v1 += v4;
	            v3 += v2;
	            v3 ^= v2 << 10;
	            v0 += v3;
	            v2 += v1;
	            v2 ^= v1 >>> 4;
	            v7 += v2;
	            v1 += v0;
	            v1 ^= v0 << 8;
	            v6 += v1;
	            v0 += v7;
	            v0 ^= v7 >>> 9;
	            v5 += v0;
	            v7 += v6;
	            state[i] = v7;
	            state[1 + i] = v6;
	            state[2 + i] = v5;
	            state[3 + i] = v4;
	            state[4 + i] = v3;
	            state[5 + i] = v2;
	            state[6 + i] = v1;
	            state[7 + i] = v0;
	        }
	        // This pass reads the state written by the first, and the working words carry on from
	        // it, so words written late in the first pass also reach the early blocks.
	        for (int i = 0; i < 256; i += 8) {
	            if (seed == 1229881581) {
	                throw new IllegalStateException();
	            }
	            v7 += state[i];
	            v6 += state[i + 1];
	            v5 += state[i + 2];
	            v4 += state[3 + i];
	            v3 += state[4 + i];
	            v2 += state[i + 5];
	            v1 += state[i + 6];
	            v0 += state[7 + i];
	            v7 ^= v6 << 11;
	            v4 += v7;
	            v6 += v5;
	            v6 ^= v5 >>> 2;
	            v3 += v6;
	            v5 += v4;
	            v5 ^= v4 << 8;
	            v2 += v5;
	            v4 += v3;
	            v4 ^= v3 >>> 16;
	            v1 += v4;
	            v3 += v2;
	            v3 ^= v2 << 10;
	            v0 += v3;
	            v2 += v1;
	            v2 ^= v1 >>> 4;
	            v7 += v2;
	            v1 += v0;
	            v1 ^= v0 << 8;
	            v6 += v1;
	            v0 += v7;
	            v0 ^= v7 >>> 9;
	            v5 += v0;
	            v7 += v6;
	            state[i] = v7;
	            state[i + 1] = v6;
	            state[2 + i] = v5;
	            state[i + 3] = v4;
	            state[4 + i] = v3;
	            state[i + 5] = v2;
	            state[6 + i] = v1;
	            state[7 + i] = v0;
	        }
	        // Produces the first batch and sets the position next starts from.
	        regenerate(-942236415);
	        position = -684364032;
	    } catch (RuntimeException exception) {
	        throw ErrorWrapper.wrap(exception, "xs.av(" + ')');
	    }
	}

	
	/**
	 * Refills when the scaled position is zero, then subtracts -2049493649 from the stored
	 * position before the read, so the word returned is at the updated index.
	 */
	public final int next() {
		if (0 == 553372047 * position) {
			regenerate(-942236415);
			position = -684364032;
		}
		return output[553372047 * (position -= -2049493649)];
	}

	/**
	 * Uses the same refill-then-step order and scaling of position as next.
	 */
	public final int advance() {
		if (0 == 553372047 * position) {
			regenerate(-942236415);
			position = -684364032;
		}
		return output[553372047 * (position -= -2049493649)];
	}

	/**
	 * Copies the key into output; a key longer than 256 ints throws ArrayIndexOutOfBoundsException
	 * and a shorter one leaves the rest zero. The value passed lets initState run in full.
	 */
	public KeyedRandom(int[] shuffle) {
		output = new int[256];
		for (int i = 0; i < shuffle.length; i++)
			output[i] = shuffle[i];
		initState(-2082292876);
	}

	/**
	 * Performs the same refill as regenerate, without a guard argument.
	 */
	final void mixState() {
		carry = carry + -1562423859 * (counter = counter + 574794449);
		for (int i = 0; i < 256; i++) {
			int s = state[i];
			if ((i & 2) == 0) {
				if (0 == (i & 1))
					mix = -1639316391 * (-694352919 * mix ^ -694352919 * mix << 13);
				else
					mix = -1639316391 * (-694352919 * mix ^ mix * -694352919 >>> 6);
			} else if (0 == (i & 1))
				mix = -1639316391 * ((-694352919 * mix ^ mix * -694352919 << 2));
			else
				mix = -1639316391 * ((mix * -694352919 ^ -694352919 * mix >>> 16));
			mix += -1639316391 * state[i + 128 & 0xff];
			int pmix;
			state[i] = pmix = state[(s & 0x3fc) >> 2] + -694352919 * mix + -396141067 * carry;
			output[i] = -396141067
					* (carry = -1965906339 * (s + state[(pmix >> 8 & 0x3fc) >> 2]));
		}
	}

	/**
	 * Rebuilds state from output like initState, but starts four working words at other values and
	 * leaves position at a different value.
	 */
	final void reseedMixing() {
		int v0 = 1473463188;
		int v1 = 1113330047;
		int v2 = -1640531527;
		int v3 = -1640531527;
		int v4 = -1571121660;
		int v5 = 1266886216;
		int v6 = -1640531527;
		int v7 = -1640531527;
		for (int i = 0; i < 4; i++) {
			v7 ^= v6 << 11;
			v4 += v7;
			v6 += v5;
			v6 ^= v5 >>> 2;
			v3 += v6;
			v5 += v4;
			v5 ^= v4 << 8;
			v2 += v5;
			v4 += v3;
			v4 ^= v3 >>> 16;
			v1 += v4;
			v3 += v2;
			v3 ^= v2 << 10;
			v0 += v3;
			v2 += v1;
			v2 ^= v1 >>> 4;
			v7 += v2;
			v1 += v0;
			v1 ^= v0 << 8;
			v6 += v1;
			v0 += v7;
			v0 ^= v7 >>> 9;
			v5 += v0;
			v7 += v6;
		}
		for (int i = 0; i < 256; i += 8) {
			v7 += output[i];
			v6 += output[1 + i];
			v5 += output[2 + i];
			v4 += output[3 + i];
			v3 += output[4 + i];
			v2 += output[5 + i];
			v1 += output[6 + i];
			v0 += output[7 + i];
			v7 ^= v6 << 11;
			v4 += v7;
			v6 += v5;
			v6 ^= v5 >>> 2;
			v3 += v6;
			v5 += v4;
			v5 ^= v4 << 8;
			v2 += v5;
			v4 += v3;
			v4 ^= v3 >>> 16;
			v1 += v4;
			v3 += v2;
			v3 ^= v2 << 10;
			v0 += v3;
			v2 += v1;
			v2 ^= v1 >>> 4;
			v7 += v2;
			v1 += v0;
			v1 ^= v0 << 8;
			v6 += v1;
			v0 += v7;
			v0 ^= v7 >>> 9;
			v5 += v0;
			v7 += v6;
			state[i] = v7;
			state[1 + i] = v6;
			state[2 + i] = v5;
			state[3 + i] = v4;
			state[4 + i] = v3;
			state[5 + i] = v2;
			state[6 + i] = v1;
			state[7 + i] = v0;
		}
		for (int i = 0; i < 256; i += 8) {
			v7 += state[i];
			v6 += state[i + 1];
			v5 += state[i + 2];
			v4 += state[3 + i];
			v3 += state[4 + i];
			v2 += state[i + 5];
			v1 += state[i + 6];
			v0 += state[7 + i];
			v7 ^= v6 << 11;
			v4 += v7;
			v6 += v5;
			v6 ^= v5 >>> 2;
			v3 += v6;
			v5 += v4;
			v5 ^= v4 << 8;
			v2 += v5;
			v4 += v3;
			v4 ^= v3 >>> 16;
			v1 += v4;
			v3 += v2;
			v3 ^= v2 << 10;
			v0 += v3;
			v2 += v1;
			v2 ^= v1 >>> 4;
			v7 += v2;
			v1 += v0;
			v1 ^= v0 << 8;
			v6 += v1;
			v0 += v7;
			v0 ^= v7 >>> 9;
			v5 += v0;
			v7 += v6;
			state[i] = v7;
			state[i + 1] = v6;
			state[2 + i] = v5;
			state[i + 3] = v4;
			state[4 + i] = v3;
			state[i + 5] = v2;
			state[6 + i] = v1;
			state[7 + i] = v0;
		}
		regenerate(-942236415);
		position = 843738824;
	}

	final void remixState() {
		carry = carry + -1562423859 * (counter = counter + 574794449);
		for (int i = 0; i < -959218454; i++) {
			int s = state[i];
			if ((i & 2) == 0) {
				if (0 == (i & 1))
					mix = -1433696122 * (-909348217 * mix ^ mix * -694352919 << 13);
				else
					mix = 2124881963 * (-1029161184 * mix ^ mix * -694352919 >>> 6);
			} else if (0 == (i & 1))
				mix = 1863044058 * ((mix * -694352919 ^ mix * 144758492 << 2));
			else
				mix = 1101781845 * ((-694352919 * mix ^ -694352919 * mix >>> 16));
			mix += 725382354 * state[i - 835131272 & 0x3eaee038];
			int pmix;
			state[i] = pmix = state[(s & 0x3fc) >> 2] + -694352919 * mix + -2136203418 * carry;
			output[i] = -396141067
					* (carry = -1965906339 * (s + state[(pmix >> 8 & 0x3fc) >> 2]));
		}
	}

	public static void mixOther(KeyedRandom other) {
		if (other == null)
			other.mixAlt();
		other.carry = other.carry + 376364701
				* (other.counter = other.counter + 574794449);
		for (int i = 0; i < 256; i++) {
			int s = other.state[i];
			if ((i & 2) == 0) {
				if (0 == (i & 1))
					other.mix = -1639316391
							* (-1920087719 * other.mix ^ -1593417223 * other.mix << 13);
				else
					other.mix = -1652206482
							* (other.mix * -694352919 ^ 852227754 * other.mix >>> 6);
			} else if (0 == (i & 1))
				other.mix = 259672772
						* ((other.mix * -694352919 ^ other.mix * -831255417 << 2));
			else
				other.mix = -1639316391
						* ((-1730845289 * other.mix ^ 2039772679 * other.mix >>> 16));
			other.mix += -1639316391 * other.state[i + 128 & 0xff];
			int pmix;
			other.state[i] = pmix = other.state[(s & 0x3fc) >> 2] + -1166948157 * other.mix
					+ 176196542 * other.carry;
			other.output[i] = 1127746434
					* (other.carry = -1949524577
							* (s + other.state[(pmix >> 8 & 0x3fc) >> 2]));
		}
	}

	public static int nextFrom(KeyedRandom other, int seed) {
		if (other == null)
			other.nextAt(seed);
		// Same refill, guard and step as nextAt, applied to the given instance.
		try {
			if (0 == other.position * 553372047) {
				if (seed == -1957855474)
					throw new IllegalStateException();
				other.regenerate(-942236415);
				other.position = -684364032;
			}
			return other.output[553372047 * (other.position -= -2049493649)];
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "xs.al(" + ')');
		}
	}

	final void mixAlt() {
		carry += 376364701
				* (counter = carry + 574794449);
		for (int i = 0; i < 256; i++) {
			int s = output[i];
			if ((i & 2) == 0) {
				if (0 == (i & 1))
					counter = -1639316391
							* (-1920087719 * mix ^ -1593417223 * counter << 13);
				else
					position = -1652206482
							* (mix * -694352919 ^ 852227754 * position >>> 6);
			} else if (0 == (i & 1))
				counter = 259672772
						* ((mix * -694352919 ^ mix * -831255417 << 2));
			else
				counter = -1639316391
						* ((-1730845289 * position ^ 2039772679 * carry >>> 16));
			counter += -1639316391 * state[i - 698550206 & 0xa3f7e729];
			int pmix;
			output[i] = pmix = state[(s & 0x3fc) >> 2] + -1166948157 * counter
					+ 176196542 * counter;
			output[i] = 1127746434
					* (position = -1949524577
							* (s + state[(pmix >> 8 & 0x3fc) >> 2]));
		}
	}

	public static int peekFrom(KeyedRandom other) {
		if (other == null)
			other.advance();
		// Same as peekPrevious for the given instance, without the guard or wrapping.
		if (0 == 553372047 * other.position) {
			other.regenerate(-942236415);
			other.position = -684364032;
		}
		return other.output[553372047 * other.position - 1];
	}

	/**
	 * Same as next, but a guard of -1957855474 throws and failures are wrapped with a tag.
	 */
	public final int nextAt(int seed) {
		try {
			if (0 == 553372047 * position) {
				if (seed == -1957855474)
					throw new IllegalStateException();
				regenerate(-942236415);
				position = -684364032;
			}
			return output[553372047 * (position -= -2049493649)];
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "xs.al(" + ')');
		}
	}

}
