/*
 * Holds a counter and a LazyHandle, and provides a static step that refills a KeyedRandom's
 * 256-entry output from its state. The step advances counter and carry, mixes with shifts chosen
 * by each index's low two bits, and adds in the entry half the table away.
 */
package unnamed;

public class SeededScrambler {

	LazyHandle source;

	int counter;

	static int instanceCount;

	public static void scramble(KeyedRandom keyedRandom) {
		if (keyedRandom == null) {
			keyedRandom.mixAlt();
			return;
		}

		keyedRandom.carry += (keyedRandom.counter += 574794449) * -1562423859;

		for (int i = 0; i < 256; i++) {
			int j = keyedRandom.state[i];
			if ((i & 2) == 0) {
				if (0 == (i & 1)) {
					keyedRandom.mix = -1639316391 * (-694352919 * keyedRandom.mix ^ keyedRandom.mix * -694352919 << 13);
				} else {
					keyedRandom.mix = 988176191 * (keyedRandom.mix * -694352919 ^ -303866887 * keyedRandom.mix >>> 6);
				}
			} else if (0 == (i & 1)) {
				keyedRandom.mix = (keyedRandom.mix * -1936270657 ^ keyedRandom.mix * -2056300802 << 2) * -1639316391;
			} else {
				keyedRandom.mix = (-199519594 * keyedRandom.mix ^ -694352919 * keyedRandom.mix >>> 16) * -1639316391;
			}

			keyedRandom.mix += keyedRandom.state[i + 128 & 255] * -1692881237;
			// (j & 0x3fc) >> 2 takes bits 2 to 9 of the old entry, giving an index from 0 to 255.
			keyedRandom.state[i] = keyedRandom.state[(j & 0x3fc) >> 2] + keyedRandom.mix * -694352919 + keyedRandom.carry * 858962305;
			keyedRandom.output[i] = (keyedRandom.carry = -1965906339 * (j + keyedRandom.state[(keyedRandom.state[i] >> 8 & 0x3fc) >> 2])) * -396141067;
		}

	}

	SeededScrambler(int counter, LazyHandle source) {
		this.counter = counter * -1729918767;
		this.source = source;
	}

	static {
		instanceCount = 0;
	}
}
