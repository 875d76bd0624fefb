package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Widget visibility and the cookie date format.
 */
public final class CameraPitch {
    /**
     * Indexed by DAY_OF_WEEK - 1, because Calendar numbers Sunday as 1.
     */
    static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * Indexed directly by Calendar.MONTH, which counts January as 0.
     */
    static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Whether the component is hidden (its own flag; hidden layers hide their children because
     * the walk does not descend into them).
     */
    static boolean isHidden(Canvas2 widget, int guard) {
        return widget.hidden;
    }

    /**
     * A cookie expiry date, "Thu, 01-Jan-1970 00:00:00 GMT".
     */
    static String formatDate(long millis) {
        // A GMT calendar, so the fields agree with the fixed " GMT" suffix whatever the machine's
        // own zone is.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(new Date(millis));
        return DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ", " + twoDigits(calendar.get(Calendar.DAY_OF_MONTH)) + "-"
                + MONTHS[calendar.get(Calendar.MONTH)] + "-" + calendar.get(Calendar.YEAR) + " "
                + twoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(calendar.get(Calendar.MINUTE)) + ":"
                + twoDigits(calendar.get(Calendar.SECOND)) + " GMT";
    }

    /**
     * Pads 0..9 to two digits, e.g. 7 gives "07"; 10 and above, and negative values, are left as
     * they are.
     */
    static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
