/*
 * Provides two static helpers, each wrapping runtime failures through ErrorWrapper with a tag. One
 * builds a Date for 1 January 1900 from the current calendar. The other recomputes a widget's
 * width and height from its parent size and size modes, then may register it as the client
 * viewport, reset a text widget's caret, and queue a resize event when the size changed.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static final String INVALID_DATE_MESSAGE = "Date not valid.";
	static final int DAY_FIELD = 5;
	static final double RAD_CONVERT = 3.834951969714103E-4D;
	static final int YEAR_FIELD = 1;
	public static int sequence = 0;

	// 1 January 1900, keeping the current time of day
	static Date getEpochDate(int check) {
		try {
			Calendar calendar = Calendar.getInstance();
			// Calendar field 2 is MONTH (0 is January), 5 is DAY_OF_MONTH and 1 is YEAR.
			calendar.set(2, 0);
			calendar.set(5, 1);
			calendar.set(1, 1900);
			return calendar.getTime();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jj.aa(" + ')');
		}
	}

	/**
	 * Old size is read first so the end can tell whether it changed; when i is not the expected
	 * value, most branches throw IllegalStateException and the last two return early.
	 */
	static void syncEntity(Canvas2 widget, int parentWidth, int parentHeight, boolean notify, int i) {
		try {
			int oldWidth = widget.width * -540565877;
			int oldHeight = widget.height * -1326764757;
			// width: absolute, parent minus value, or parent-proportional (14-bit fraction)
			if(0 == widget.widthMode * 2028728385) {
				widget.width = widget.rawWidth * -2062358443;
			} else if(1 == 2028728385 * widget.widthMode) {
				if (i != -1056768743) {
					throw new IllegalStateException();
				}
				widget.width = -1230677725 * (parentWidth - -1849975769 * widget.rawWidth);
			} else if(2028728385 * widget.widthMode == 2) {
				if (i != -1056768743) {
					throw new IllegalStateException();
				}
				// Proportional mode: if the scaled raw width comes to 8192 (half of 16384) and
				// parentWidth is 400, width becomes 400*8192>>14 = 200 before being stored scaled.
				widget.width = (parentWidth * (widget.rawWidth * -1849975769) >> 14) * -1230677725;
			}
			// height: same modes as width
			if(widget.heightMode * 1400064963 == 0) {
				if (i != -1056768743) {
					throw new IllegalStateException();
				}
				widget.height = widget.rawHeight * -1660140177;
			} else if(widget.heightMode * 1400064963 == 1) {
				if (i != -1056768743) {
					throw new IllegalStateException();
				}
				widget.height = 1782851971 * (parentHeight - -1775686491 * widget.rawHeight);
			} else if(2 == 1400064963 * widget.heightMode) {
				if (i != -1056768743) {
					throw new IllegalStateException();
				}
				widget.height = (-1775686491 * widget.rawHeight * parentHeight >> 14) * 1782851971;
			}
			// mode 4 keeps the aspect ratio against the other side
			if(4 == widget.widthMode * 2028728385) {
				if (i != -1056768743) {
					throw new IllegalStateException();
				}
				// Uses the height just computed: with aspect 4:3 and height 300, width becomes
				// 4*300/3 = 400; a zero aspectHeight throws ArithmeticException, which the catch
				// below wraps.
				widget.width = -1230677725 * (widget.aspectWidth * 315259953 * (widget.height * -1326764757) / (-1947934921 * widget.aspectHeight));
			}
			if(widget.heightMode * 1400064963 == 4) {
				if (i != -1056768743) {
					throw new IllegalStateException();
				}
				// Uses the width as finalized above, so when both modes are 4 the height comes
				// from an aspect-derived width.
				widget.height = -1947934921 * widget.aspectHeight * (widget.width * -540565877) / (widget.aspectWidth * 315259953) * 1782851971;
			}
			// A widget with this content type becomes the client's viewport widget.
			if(1337 == widget.contentType * -690426589) {
				if (i != -1056768743) {
					throw new IllegalStateException();
				}
				client.viewportWidget = widget;
			}
			if(12 == widget.type * -1300290173) {
				if (i != -1056768743) {
					return;
				}
				// Type 12 widgets get their editor's caret reset to the new width and height.
				TextEditor.setCaretDefault(widget.getEditor(1846763594), widget.width * -540565877, -1326764757 * widget.height, (byte)24);
			}
			// queue the resize listener only when the size changed
			if(notify && widget.listener1427 != null) {
				if (i != -1056768743) {
					return;
				}
				// Unchanged width and height return without queuing; otherwise a Packet carrying
				// the widget and its listener arguments goes to the front of client.hostCache.
				if(oldWidth == -540565877 * widget.width) {
					if(oldHeight == widget.height * -1326764757) {
						return;
					}
					if (i != -1056768743) {
						throw new IllegalStateException();
					}
				}

				Packet event = new Packet();
				event.widget = widget;
				event.args = widget.listener1427;
				client.hostCache.addFirst(event);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jj.me(" + ')');
		}
	}

	DateUtil() {
	}

}
