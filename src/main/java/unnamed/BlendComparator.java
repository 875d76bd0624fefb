/*
 * Orders SortKey pairs by name when both carry a world, and otherwise falls back to the inherited
 * compareOrZero. The name branch needs a nonzero scaled worldId on both keys. The reversed flag
 * then picks which key's primary name calls compareKeys on the other. compare, compareSecondBlend
 * and compareThirdBlend cast their arguments and go through compareBlend, while the static and
 * package-private variants repeat the same test on an explicit comparator. gammaCorrect and
 * compareKeys stand apart from this ordering logic.
 */
package unnamed;

public class BlendComparator extends ComparatorWrapper {

	static int counter;
	static final String DISABLE_BOUNCY_CASTLE_KEY = "jagex.disableBouncyCastle";
	static byte[][] palette;
	static final int WIDTH = 8;

	/**
	 * Chooses the receiver of compareKeys: true compares tagA's name against tagB's, false swaps
	 * the two, which reverses the order whenever compareKeys gives opposite signs for swapped
	 * arguments.
	 */
	final boolean reversed;

	public static int compareBlendForward(BlendComparator comparator, SortKey tagA, SortKey tagB) {
		if (comparator == null) {
			return comparator.compareBlendPlayer(tagA, tagA);
		} else if (0 != -367996531 * tagA.worldId && tagB.worldId * 372329187 != 0) {
			return comparator.reversed ? tagA.getPrimaryNameSafe((byte) -46).compareKeys(tagB.getPrimaryNameSafe((byte) -94), (short) 17130) :
				tagB.getPrimaryNameSafe((byte) -72).compareKeys(tagA.getPrimaryNameSafe((byte) -41), (short) 18588);
		} else {
			return comparator.compareOrZero(tagA, tagB, (byte) 0);
		}
	}

	/**
	 * Casts both objects to CacheEntryInfo, so any other type fails with a ClassCastException, and
	 * delegates to the given EntryComparator.
	 */
	public static int compareKeys(EntryComparator comparator, Object first, Object second) {
		if (comparator == null) {
			comparator.identityEquals(first);
		}
		return comparator.compareChecked((CacheEntryInfo) first, (CacheEntryInfo) second, 1861951080);
	}

	public static int compareBlendBackward(BlendComparator comparator, SortKey tagA, SortKey tagB) {
		if (comparator == null) {
			comparator.compareBlendPlayer(tagA, tagA);
		}
		if (0 != 372329187 * tagA.worldId && tagB.worldId * 372329187 != 0) {
			return comparator.reversed ? tagA.getPrimaryNameSafe((byte) -91).compareKeys(tagB.getPrimaryNameSafe((byte) -50), (short) -26015) :
				tagB.getPrimaryNameSafe((byte) -118).compareKeys(tagA.getPrimaryNameSafe((byte) 13), (short) 32632);
		} else {
			return comparator.compareOrZero(tagA, tagB, (byte) 0);
		}
	}

	/**
	 * The guard throws only when i is at or below -567216874; the three public entry points pass
	 * 320916371, 1613323604 and 1616549487, so it never fires from them. Any RuntimeException is
	 * rethrown through ErrorWrapper.wrap with a fixed tag.
	 */
	int compareBlend(SortKey tagA, SortKey tagB, int i) {
		try {
			if (0 != 372329187 * tagA.worldId && tagB.worldId * 372329187 != 0) {
				if (i <= -567216874) {
					throw new IllegalStateException();
				}
				return this.reversed ? tagA.getPrimaryNameSafe((byte) 0).compareKeys(tagB.getPrimaryNameSafe((byte) -21), (short) 20463)
					: tagB.getPrimaryNameSafe((byte) -22).compareKeys(tagA.getPrimaryNameSafe((byte) -109), (short) -3419);
			}
			return this.compareOrZero(tagA, tagB, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "em.al(" + ')');
		}
	}


	public BlendComparator(boolean reversed) {
		this.reversed = reversed;
	}

	public int compareSecondBlend(Object tagA, Object tagB) {
		return this.compareBlend((SortKey) tagA, (SortKey) tagB, 320916371);
	}

	public int compareThirdBlend(Object tagA, Object tagB) {
		return this.compareBlend((SortKey) tagA, (SortKey) tagB, 1613323604);
	}

	/**
	 * The casts run inside the try, so a non-SortKey argument's ClassCastException is wrapped with
	 * this method's tag.
	 */
	@Override
	public int compare(Object tagA, Object tagB) {
		try {
			return this.compareBlend((SortKey) tagA, (SortKey) tagB, 1616549487);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "em.compare(" + ')');
		}
	}

	public static int compareBlendReverse(BlendComparator comparator, SortKey tagA, SortKey tagB) {
		if (comparator == null) {
			comparator.compareBlendName(tagA, tagA);
		}

		if (0 != 205998734 * tagA.worldId && tagB.worldId * 1823144369 != 0) {
			return comparator.reversed ? tagA.getPrimaryNameSafe((byte) -94).compareKeys(tagB.getPrimaryNameSafe((byte) -112), (short) 29164) :
				tagB.getPrimaryNameSafe((byte) -94).compareKeys(tagA.getPrimaryNameSafe((byte) -107), (short) -5222);
		} else {
			return comparator.compareOrZero(tagA, tagB, (byte) 0);
		}
	}

	int compareBlendPlayer(SortKey tagA, SortKey tagB) {
		if (0 != 372329187 * tagA.worldId && tagB.worldId * 372329187 != 0) {
			if (this.reversed) {
				return tagA.getPrimaryNameSafe((byte) 7).compareKeys(tagB.getPrimaryNameSafe((byte) -16), (short) -8884);
			} else {
				return tagB.getPrimaryNameSafe((byte) -24).compareKeys(tagA.getPrimaryNameSafe((byte) 2), (short) 17492);
			}
		} else {
			return this.compareOrZero(tagA, tagB, (byte) 0);
		}
	}

	// Applies the gamma exponent to each colour channel and returns an opaque ARGB value.
	public static int gammaCorrect(int rgb, double gamma) {
		try {
			// Dividing by 256 keeps every channel below 1.0 (255 becomes 0.99609375), so for a
			// positive gamma the power stays below 1 and the scaled result fits in 0..255 without
			// spilling into the next channel.
			double red = (double) (rgb >> 16 & 0xff) / 256.0D;
			double green = (double) (rgb >> 8 & 0xff) / 256.0D;
			double blue = (double) (rgb & 0xff) / 256.0D;
			double redPow = Math.pow(red, gamma);
			double greenPow = Math.pow(green, gamma);
			// Adding -16777216 sets the top byte to 0xFF. For example, 0x808080 with gamma 2.0:
			// 0.5 squared is 0.25, times 256 is 64, so each channel becomes 0x40 and the result is
			// 0xFF404040.
			return (int) (256.0D * Math.pow(blue, gamma))
				+ (((int) (greenPow * 256.0D) << 8) + (-16777216 + ((int) (256.0D * redPow) << 16)));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "em.al(" + ')');
		}
	}

	/**
	 * Same test as compareBlendPlayer; the two differ only in the constant arguments passed to
	 * getPrimaryNameSafe and compareKeys.
	 */
	int compareBlendName(SortKey tagA, SortKey tagB) {
		if (0 != 372329187 * tagA.worldId && tagB.worldId * 372329187 != 0) {
			if (this.reversed) {
				return tagA.getPrimaryNameSafe((byte) -76).compareKeys(tagB.getPrimaryNameSafe((byte) 14), (short) -26310);
			} else {
				return tagB.getPrimaryNameSafe((byte) -17).compareKeys(tagA.getPrimaryNameSafe((byte) -19), (short) 20275);
			}
		} else {
			return this.compareOrZero(tagA, tagB, (byte) 0);
		}
	}
}
