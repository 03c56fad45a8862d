package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic for the do-not-disturb windows.
 */
public final class DateMath {
    private DateMath() {
    }

    /**
     * The date the given number of minutes after (or, when negative, before) the given date.
     */
    public static Date add(Date date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }
}
