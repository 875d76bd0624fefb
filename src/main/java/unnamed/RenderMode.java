package unnamed;

/**
 * Three fixed modes, each with a value and a level.
 */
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
	 * Both fields are stored multiplied. The accessors apply their own multipliers on read.
	 */
	RenderMode(final int n, final int n2) {
		this.value = n * 1114614655;
		this.level = n2 * 873313387;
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
	public int getId(int n) {
		try {
			return 1349474371 * this.level;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hj.ab(").append(')').toString());
		}
	}

	public static boolean hasFlag(final int n, final int n2) {
		try {
			// Tests bit 21. For example, 0x200000 gives true and 0x100000 gives false.
			final boolean b = (n >> 21 & 0x1) != 0x0;
			if (b && n2 >= 761635057) {
				throw new IllegalStateException();
			}
			return b;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hj.av(").append(')').toString());
		}
	}

	public int getLevel() {
		return this.level * 1349474371;
	}

	public static void setRenderState(ChannelBuffer buffer, int userSlot) {
		if (buffer == null) {
			buffer.dispose();
		}
		buffer.state = ChannelBuffer.computeState(buffer, userSlot, 867996829);
	}

	static final void setBrightness(final int n, final int n2) {
		try {
			// Clamps n to 0..100 and maps it to 0.5 + (100 - n) / 200. So 0 gives 1.0, 40 gives
			// 0.8, and 100 gives 0.5.
			ColorPalette.setBrightness(0.5f + (100 - Math.max(Math.min(n, 100), 0)) / 200.0f);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("hj.ni(").append(')').toString());
		}
	}
}
