package unnamed;

/**
 * The scroll bar of an old-style container: 16 pixels wide, an up and a down arrow cell at the
 * ends and a thumb sized to the visible share of the content between them.
 */
public class Scrollbars {

	/**
	 * height covers both arrow cells, and scrollHeight is the full content height.
	 */
	static void draw(int x, int y, int scrollY, int height, int scrollHeight, int guard) {
		try {
			RenderUtil.fillRect(x, y, 16, 16, 0x4d4233);
			RenderUtil.fillRect(x, y + height - 16, 16, 16, 0x4d4233);
			RenderUtil.fillRect(x, y + 16, 16, height - 32, 0x23201b);
			int track = height - 32;
			// The thumb is at least 8 pixels. With height 100 and scrollHeight 400, the track is
			// 68 and the thumb is 17.
			int thumb = Math.max(8, track * height / scrollHeight);
			// The divisor is at least 1 when the content fits. With scrollY 150 of a 300 range,
			// the thumb sits at (68 - 17) * 150 / 300 = 25.
			int thumbY = (track - thumb) * scrollY / Math.max(1, scrollHeight - height);
			RenderUtil.fillRect(x, y + 16 + thumbY, 16, thumb, 0x4d4233);
			// Light top and left edges with dark bottom and right edges give the thumb its bevel.
			RenderUtil.drawVerticalLine(x, y + 16 + thumbY, thumb, 0x766654);
			RenderUtil.drawVerticalLine(x + 15, y + 16 + thumbY, thumb, 0x332d25);
			RenderUtil.drawHorizontalLine(x, y + 16 + thumbY, 16, 0x766654);
			RenderUtil.drawHorizontalLine(x, y + 15 + thumbY + thumb, 16, 0x332d25);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "Scrollbars.draw(" + ')');
		}
	}
}
