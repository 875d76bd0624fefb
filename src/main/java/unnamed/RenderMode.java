/*
 * Defines three fixed render modes, each with a value and a level. The level is exposed through
 * several getters that all compute the same result, including IndexedValue.getId. Static helpers
 * cover a flag bit, an HTTP status label, a channel buffer state and brightness.
 */
package unnamed;

public class RenderMode implements IndexedValue {
	public final int value;
	final int level;

	static final RenderMode MODE_ONE = new RenderMode(1, 0);
	static final RenderMode MODE_TWO;

	public static short[][] table;
	static final RenderMode MODE_ZERO;

	public static final int DEFAULT_INDEX = 0;

	public int getSlot() {
		return 1349474371 * this.level;
	}

	/**
	 * Both fields are stored multiplied by constants; every level getter multiplies by 1349474371,
	 * so read level only through them.
	 */
	RenderMode(final int modeValue, final int modeLevel) {
		this.value = modeValue * 1114614655;
		this.level = modeLevel * 873313387;
	}

	public int getStep() {
		return this.level * 1349474371;
	}

	public int getCount() {
		return 1349474371 * this.level;
	}

	static {
		MODE_ZERO = new RenderMode(0, 1);
		MODE_TWO  = new RenderMode(2, 2);
		// PlayerAppearance's second colour table: colour slot i replaces
		// TextureColors.sourceColors[i] with one of four greys (HSL lightness 0, 32, 64, 96).
		table = new short[][] {{0, 32, 64, 96}, {0, 32, 64, 96}, {0, 32, 64, 96}, {0, 32, 64, 96}, {0, 32, 64, 96}};
	}

	public static String getLabel(final HttpResponse response) {
		return response.statusMessage;
	}

	@Override
	public int getId(int guard) {
		try {
			return 1349474371 * this.level;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hj.ab(").append(')').toString());
		}
	}

	/**
	 * Tests bit 21: flags 0x200000 give true, 0x100000 false. A set bit with guard 761635057 or
	 * more throws IllegalStateException, which is wrapped.
	 */
	public static boolean hasFlag(final int flags, final int guard) {
		try {
			final boolean isSet = (flags >> 21 & 0x1) != 0x0;
			if (isSet && guard >= 761635057) {
				throw new IllegalStateException();
			}
			return isSet;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hj.av(").append(')').toString());
		}
	}

	public int getLevel() {
		return this.level * 1349474371;
	}

	/**
	 * Replaces buffer.state with the result of ChannelBuffer.computeState for this buffer and
	 * userSlot.
	 */
	public static void setRenderState(ChannelBuffer buffer, int userSlot) {
		if (buffer == null) {
			buffer.dispose();
		}
		buffer.state = ChannelBuffer.computeState(buffer, userSlot, 867996829);
	}

	static final void setBrightness(final int brightness, final int guard) {
		try {
			// Clamps brightness to 0..100 and maps it to 0.5 + (100 - brightness) / 200. So 0 gives 1.0, 40 gives
			// 0.8, and 100 gives 0.5.
			ColorPalette.setBrightness(0.5f + (100 - Math.max(Math.min(brightness, 100), 0)) / 200.0f);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hj.ni(").append(')').toString());
		}
	}
}
