/*
 * Parses and formats ISO-8601-style UTC timestamps using SimpleDateFormat instances held one per
 * thread, and compares calendar days in the default time zone. parseIso8601 chooses a pattern from
 * the input's length and may hand off to parseNoSeconds or parseNoNanos. Each parser sets its
 * formatter to UTC before use and returns the current time on a ParseException instead of
 * throwing. parseCached keeps parseIso8601 results in a shared map keyed by the raw string.
 */
package dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.text.util.StringUtils;

import concurrency.ConcurrentMapUtils;

import logging.Logger;

/**
 * Convenient class for date formatting
 */
public abstract class DateUtils {

  /**
   * Keyed by the exact string passed to parseCached; nothing in this class removes entries.
   */
  public static final ConcurrentMap cache = new ConcurrentHashMap<>();
  /**
   * The pattern length with quote marks removed equals the length of a matching input: 24
   * characters here, 16 for the minutes pattern and 20 for the one without fractional seconds.
   */
  private static final int isoMillisLength = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'".replace("'", "").length();
  private static final int isoMinutesLength = "yyyy-MM-dd'T'HH:mm".replace("'", "").length();
  private static final int isoNoNanosLength = "yyyy-MM-dd'T'HH:mm:ss'Z'".replace("'", "").length();

  /**
   * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance; the quoted Z
   * is a literal, so the zone comes from setTimeZone and not from the text.
   */
  private static final ThreadLocal isoFormat = new ThreadLocal() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    }
  };

  private static final ThreadLocal minutesFormat = new ThreadLocal() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
    }
  };

  private static final ThreadLocal noNanosFormat = new ThreadLocal() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    }
  };

  private static final ThreadLocal basicDateFormat = new ThreadLocal() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyyMMdd", Locale.US);
    }
  };

  private static final ThreadLocal dateOnlyFormat = new ThreadLocal() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
  };

  private static final ThreadLocal compactFormat = new ThreadLocal() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }
  };

  private static final ThreadLocal timeFormat = new ThreadLocal() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("HH:mm", Locale.US);
    }
  };

  /**
   * Per-thread UTC zone that is handed to each formatter before use.
   */
  private static final ThreadLocal utcZone = new ThreadLocal() {
    @Override
    protected TimeZone initialValue() {
      return TimeZone.getTimeZone("UTC");
    }
  };

  public static Date parseIso8601(String date) {

    // The formatter is reused by later calls on this thread, so the zone is set on every call
    // rather than assumed.
    SimpleDateFormat isoDateFormatter = (SimpleDateFormat) isoFormat.get();
    isoDateFormatter.setTimeZone(utcTimeZone());
    // A null input fails here with a NullPointerException, before the try block.
    int length = date.length();

    try {

      // Length picks the pattern: 24 characters uses the millisecond pattern, 16 the minutes-only
      // one and 20 the one without fractional seconds.
      if (length == isoMillisLength) {
        return isoDateFormatter.parse(date);
      }

      if (length == isoMinutesLength) {
        return parseNoSeconds(date);
      }

      if (length == isoNoNanosLength) {
        return parseNoNanos(date);
      }

      // Any other length still tries the millisecond pattern. A shorter input fails and falls to
      // the catch, while a longer one parses if its first 24 characters match, since
      // DateFormat.parse need not consume the whole string.
      return isoDateFormatter.parse(date);

    } catch (ParseException e) {

      // The error is logged and the current time returned, so callers never get an exception or
      // null from a bad string.
      Logger.error(e, "Exception while parsing an Iso8601 date string (%s)", date);
      return new Date();

    }

  }

  private static Date parseNoNanos(String date) {

    SimpleDateFormat isoDateFormatter = (SimpleDateFormat) noNanosFormat.get();
    isoDateFormatter.setTimeZone(utcTimeZone());

    try {
      return isoDateFormatter.parse(date);
    } catch (ParseException e) {
      Logger.error(e, "Exception while parsing an Iso8601 'no nano' date string (%s)", date);
      return new Date();
    }

  }

  private static Date parseNoSeconds(String date) {

    SimpleDateFormat minutesDateFormat = (SimpleDateFormat) minutesFormat.get();
    minutesDateFormat.setTimeZone(utcTimeZone());

    try {
      return minutesDateFormat.parse(date);
    } catch (ParseException e) {
      Logger.error(e, "Exception while parsing an Iso8601 'no seconds' date string (%s)", date);
      return new Date();
    }

  }

  /**
   * Null gives an empty string; otherwise the output always carries milliseconds and a literal Z,
   * rendered in UTC.
   */
  public static String formatIso8601(Date date) {

    if (date == null) return "";
    SimpleDateFormat isoFormatter = (SimpleDateFormat) isoFormat.get();
    isoFormatter.setTimeZone(utcTimeZone());
    return isoFormatter.format(date);

  }

  private static TimeZone utcTimeZone() {
    return (TimeZone) utcZone.get();
  }

  /**
   * Both calendars use the default time zone, so the result follows the device zone, not UTC.
   */
  public static boolean isSameDay(long timeInMillis, Date rightDate) {

    Calendar leftDay = Calendar.getInstance();
    Calendar rightDay = Calendar.getInstance();
    rightDay.setTime(rightDate);
    leftDay.setTimeInMillis(timeInMillis);

    // Calendar.DATE and DAY_OF_MONTH are the same field, so this compares year, month and day of
    // month.
    return leftDay.get(Calendar.YEAR) == rightDay.get(Calendar.YEAR)
      && leftDay.get(Calendar.MONTH) == rightDay.get(Calendar.MONTH)
      && leftDay.get(Calendar.DATE) == rightDay.get(Calendar.DAY_OF_MONTH);
  }

  public static boolean isNextDay(long timeInMillis, Date rightDate) {
    Calendar tomorrow = Calendar.getInstance();
    tomorrow.setTime(rightDate);
    // Adding one day rolls over month and year ends, so a time on the 1st checked against the last
    // day of the previous month is true.
    tomorrow.add(Calendar.DATE, 1);
    return isSameDay(timeInMillis, tomorrow.getTime());
  }

  public static Date parseCached(String createdAt) {
    // Input accepted by StringUtils.isEmpty gives a fresh current time and is not cached. Any
    // other string is parsed once, and whatever parseIso8601 returned, including its current-time
    // fallback, is reused for later calls.
    return StringUtils.isEmpty(createdAt) ? new Date() : (Date) ConcurrentMapUtils.computeIfAbsent(cache, createdAt, key -> parseIso8601(createdAt));
  }

}
