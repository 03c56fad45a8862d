package datetime;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Differences between two dates in calendar terms.
 */
public final class DateDifferences {
    private DateDifferences() {
    }

    /**
     * Whole minutes from the second date to the first (negative when the second is later).
     */
    public static long minutesBetween(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toMinutes(from.getTime() - to.getTime());
    }

    public static boolean isSameYear(Date left, Date right) {
        Calendar leftCalendar = Calendar.getInstance();
        leftCalendar.setTime(left);
        Calendar rightCalendar = Calendar.getInstance();
        rightCalendar.setTime(right);
        return leftCalendar.get(Calendar.YEAR) == rightCalendar.get(Calendar.YEAR);
    }
}
