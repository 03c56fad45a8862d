/*
 * Turns dates into short display strings: fixed patterns for month and day, full date and time,
 * plus two relative formatters that choose a wording by the gap to a reference time. Each pattern
 * lives in a ThreadLocal, because SimpleDateFormat keeps mutable state and cannot be shared
 * between threads. Each thread builds its own formatter on first use with the default locale of
 * that moment. formatDateTime and formatRelativeDay sort dates by end-of-day boundaries computed
 * from nowDate, while formatRelativeTime uses minute gaps and the DateUtils day checks.
 */
package app.util;

import android.content.res.Resources;

import dates.DateUtils;

import datetime.DateDifferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatter {

    public static final DateFormatter INSTANCE = new DateFormatter();

    private static final ThreadLocal monthDayFormat = new ThreadLocal() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MMM d", Locale.getDefault());
        }
    };

    private static final ThreadLocal monthDayYearFormat = new ThreadLocal() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MMM d yyyy", Locale.getDefault());
        }
    };

    private static final ThreadLocal timeFormat = new ThreadLocal() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm", Locale.getDefault());
        }
    };

    private static final ThreadLocal weekdayFormat = new ThreadLocal() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("EEEE", Locale.getDefault());
        }
    };

    private static final ThreadLocal weekdayDateFormat = new ThreadLocal() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
        }
    };

    /**
     * Millisecond thresholds for formatDateTime: 60,000, 2,700,000 and 3,600,000.
     */
    private static final long ONE_MINUTE = TimeUnit.MINUTES.toMillis(1);
    private static final long FORTY_FIVE_MINUTES = TimeUnit.MINUTES.toMillis(45);
    private static final long ONE_HOUR = TimeUnit.HOURS.toMillis(1);

    private DateFormatter() {
    }

    public static final String formatFullDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Object obj = monthDayYearFormat.get();
        Intrinsics.checkNotNull(obj);
        String format = ((SimpleDateFormat) obj).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static final String formatRelativeDay(Date nowDate, Date compareDate, String today, String yesterday) {
        Intrinsics.checkNotNullParameter(nowDate, "nowDate");
        Intrinsics.checkNotNullParameter(compareDate, "compareDate");
        Intrinsics.checkNotNullParameter(today, "today");
        Intrinsics.checkNotNullParameter(yesterday, "yesterday");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        // Calendar fields 11 to 14 are hour of day, minute, second and millisecond, so the
        // calendar now sits at the last millisecond of nowDate's day.
        calendar.set(11, calendar.getActualMaximum(11));
        calendar.set(12, calendar.getActualMaximum(12));
        calendar.set(13, calendar.getActualMaximum(13));
        calendar.set(14, calendar.getActualMaximum(14));

        // Field 5 is the day of month; stepping back one day, then one more, then five more gives
        // the ends of yesterday, of the day before yesterday and of the day seven days before
        // today, and add handles month and year rollover.
        calendar.add(5, -1);
        Date yesterdayEndDate = calendar.getTime();
        calendar.add(5, -1);
        Date beforeYesterdayEndDate = calendar.getTime();
        calendar.add(5, -5);
        Date startOfWeek = calendar.getTime();
        // Anything after the end of yesterday counts as today, including future times.
        if (compareDate.after(yesterdayEndDate)) {
            return today;
        }
        if (compareDate.after(beforeYesterdayEndDate)) {
            return yesterday;
        }
        // E.g. when today is a Friday, a time from last Saturday up to the day before yesterday
        // gets the bare weekday name, and anything earlier gets weekday, month and day.
        if (compareDate.after(startOfWeek)) {
            Object obj = weekdayFormat.get();
            Intrinsics.checkNotNull(obj);
            String format = ((SimpleDateFormat) obj).format(compareDate);
            Intrinsics.checkNotNull(format);
            return format;
        }
        Object obj2 = weekdayDateFormat.get();
        Intrinsics.checkNotNull(obj2);
        String format2 = ((SimpleDateFormat) obj2).format(compareDate);
        Intrinsics.checkNotNull(format2);
        return format2;
    }

    public static final String formatDateTime(Resources resources, Date nowDate, Date compareDate, boolean useRelativeDays) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(nowDate, "nowDate");
        Intrinsics.checkNotNullParameter(compareDate, "compareDate");
        // Positive when compareDate is earlier; a future compareDate gives a negative diff and
        // takes the first branch.
        long diff = nowDate.getTime() - compareDate.getTime();

        if (diff < ONE_MINUTE) {
            String string = resources.getString(2131951982);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        if (diff < FORTY_FIVE_MINUTES) {
            // E.g. a 12.5-minute gap gives the plural string for 12, because formatQuantity rounds
            // down.
            return INSTANCE.formatQuantity(resources, diff, TimeUnit.MINUTES, 2131820552);
        }
        // Gaps from 45 minutes up to exactly one hour share one fixed string.
        if (diff <= ONE_HOUR) {
            String string = resources.getString(2131951670);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        // Without relative days, any gap over an hour shows only the clock time, even when the
        // date lies on an earlier day.
        if (!useRelativeDays) {
            Object obj = timeFormat.get();
            Intrinsics.checkNotNull(obj);
            String format = ((SimpleDateFormat) obj).format(compareDate);
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            return format;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.set(11, calendar.getActualMaximum(11));
        calendar.set(12, calendar.getActualMaximum(12));
        calendar.set(13, calendar.getActualMaximum(13));
        calendar.set(14, calendar.getActualMaximum(14));
        calendar.add(5, -1);
        Date yesterdayEndDate = calendar.getTime();
        calendar.add(5, -1);
        Date beforeYesterdayEndDate = calendar.getTime();
        if (compareDate.after(yesterdayEndDate)) {
            Object obj2 = timeFormat.get();
            Intrinsics.checkNotNull(obj2);
            String format2 = ((SimpleDateFormat) obj2).format(compareDate);
            Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
            return format2;
        }
        // This is the same resource id that formatRelativeTime uses for its isNextDay case.
        if (compareDate.after(beforeYesterdayEndDate)) {
            String string2 = resources.getString(2131952327);
            Intrinsics.checkNotNull(string2);
            return string2;
        }
        // Anything older shows month and day with no year, whatever the year.
        Object obj3 = monthDayFormat.get();
        Intrinsics.checkNotNull(obj3);
        String format3 = ((SimpleDateFormat) obj3).format(compareDate);
        Intrinsics.checkNotNull(format3);
        return format3;
    }

    private final String formatQuantity(Resources resources, long diff, TimeUnit timeUnit, int pluralResId) {
        // Integer division rounds down, e.g. 150,000 ms in MINUTES gives 2; the count serves as
        // both the plural selector and the format argument.
        int count = (int) (diff / timeUnit.toMillis(1));
        String quantityString = resources.getQuantityString(pluralResId, count, Integer.valueOf(count));
        Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
        return quantityString;
    }

    public final String formatMonthDay(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Object obj = monthDayFormat.get();
        Intrinsics.checkNotNull(obj);
        String format = ((SimpleDateFormat) obj).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public final String formatTime(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Object obj = timeFormat.get();
        Intrinsics.checkNotNull(obj);
        String format = ((SimpleDateFormat) obj).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public final String formatRelativeTime(Resources resources, Date now, Date compareDate) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(now, "now");
        Intrinsics.checkNotNullParameter(compareDate, "compareDate");
        // The checks below use whole minutes from DateDifferences rather than the raw millisecond
        // gap that formatDateTime uses.
        long minutesBetween = DateDifferences.minutesBetween(now, compareDate);
        if (minutesBetween < 1) {
            String string = resources.getString(2131952176);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        // E.g. a 30-minute gap formats this string with 30.
        if (minutesBetween < 55) {
            String string2 = resources.getString(2131952104, Long.valueOf(minutesBetween));
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            return string2;
        }
        // Only gaps of 55 to 60 minutes reach this check, and every one of them passes 1 to the
        // string.
        if (minutesBetween <= 60) {
            String string3 = resources.getString(2131951973, 1);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            return string3;
        }
        // Beyond an hour the checks go from narrowest to widest: the same day shows the time, the
        // isNextDay test a fixed string, the same year month and day, and anything else the full
        // date with the year.
        if (DateUtils.isSameDay(now.getTime(), compareDate)) {
            return formatTime(compareDate);
        }
        if (DateUtils.isNextDay(now.getTime(), compareDate)) {
            String string4 = resources.getString(2131952327);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
            return string4;
        }
        if (DateDifferences.isSameYear(now, compareDate)) {
            return formatMonthDay(compareDate);
        }
        return formatFullDate(compareDate);
    }

}
