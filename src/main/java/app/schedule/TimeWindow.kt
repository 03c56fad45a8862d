package app.schedule

import dates.atOrAfter
import dates.atOrBefore
import dates.isAfter
import dates.isBefore
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * This class represents a property of time set as the duration of a time window. That duration can be now, nextDay,
 * nextWeek or [x] minutes.
 */
abstract class TimeWindow private constructor(open val durationCalculator: (Date) -> Int) : Serializable {

    /**
     * Represents the time where there is no wait time ("Now").
     */
    object NoWindow : TimeWindow({ 0 })

    /**
     * Represents the time window of 30 minutes.
     */
    object HalfHourWindow : TimeWindow({ 30 })

    /**
     * Represents the time window of 2 hours.
     */
    object TwoHourWindow : TimeWindow({ 120 })

    /**
     * Represents the time window of 4 hours.
     */
    object FourHourWindow : TimeWindow({ 240 })

    /**
     * Represents a custom time window. This can be anything between hours and minutes but will never be nextDay or nextWeek.
     *
     * @param minutes An integer representing the minutes that forms the time window.
     */
    class CustomWindow(minutes: Int) : TimeWindow({ minutes })

    /**
     * Represents "Tomorrow" as a time window.
     */
    class TomorrowWindow : TimeWindow(TimeWindowFactory::getDurationForTomorrow)

    /**
     * Represents the next week as a time window. In other words, the deadline is Monday of the next week at 8:30am.
     */
    class NextWeekWindow : TimeWindow(TimeWindowFactory::getDurationForNextWeek)

    fun isBeforeEnd(now: Date, endDate: Date): Boolean {
        return endDate isBefore now
    }

    fun isAfterEnd(now: Date, endDate: Date): Boolean {
        return endDate isAfter now
    }

    fun isAtOrBeforeEnd(now: Date, endDate: Date): Boolean {
        return endDate atOrBefore now
    }

    fun isAtOrAfterEnd(now: Date, endDate: Date): Boolean {
        return endDate atOrAfter now
    }

    /**
     * A factory of time windows. Use this object whenever you need to fetch a time window instance.
     */
    companion object TimeWindowFactory {

        /**
         * Returns a time window instance matching a provided number of minutes.
         *
         * @param minutes An integer representing the minutes that forms the time window.
         * @param now The date to be used as reference to calculate the number of minutes.
         * @return The time window instance matching the provided number of minutes.
         */
        fun windowFor(minutes: Int, now: Date): TimeWindow {
            // The first match wins, so if the tomorrow and next-week durations ever coincide,
            // TomorrowWindow is returned. Values that match nothing become CustomWindow.
            return when {
                // The fixed windows ignore the date; only tomorrow and next week depend on now.
                minutes == NoWindow.durationCalculator(now) -> NoWindow
                minutes == HalfHourWindow.durationCalculator(now) -> HalfHourWindow
                minutes == TwoHourWindow.durationCalculator(now) -> TwoHourWindow
                minutes == FourHourWindow.durationCalculator(now) -> FourHourWindow
                // TomorrowWindow and NextWeekWindow are classes, so each call returns a new
                // instance.
                minutes == getDurationForTomorrow(now) -> TomorrowWindow()
                minutes == getDurationForNextWeek(now) -> NextWeekWindow()
                else -> CustomWindow(minutes)
            }
        }

        /**
         * Calculates the minutes until next week based on a provided time.
         *
         * @param referenceDate The date used as reference to calculate the difference.
         * @return The minutes until next week.
         */
        private fun getDurationForNextWeek(referenceDate: Date): Int {
            val nextWeekDeadline = nextWeekDeadline(referenceDate)
            val currentDate = truncateSeconds(referenceDate)
            return diffMinutes(nextWeekDeadline, currentDate)
        }

        private fun diffMinutes(endDate: Date, startDate: Date): Int {
            // toMinutes truncates, and int range is ample here. Both dates sit on whole minutes,
            // so nothing is lost.
            return TimeUnit.MILLISECONDS.toMinutes(endDate.time - startDate.time).toInt()
        }

        /**
         * Calculates the minutes until tomorrow based on a provided time.
         *
         * @param referenceDate The date used as reference to calculate the difference.
         * @return The minutes until tomorrow.
         */
        private fun getDurationForTomorrow(referenceDate: Date): Int {
            val tomorrowDeadline = tomorrowDeadline(referenceDate)
            // Seconds are dropped so the result is whole minutes: 10:00:59 counts as 10:00, giving
            // 1350 minutes to 8:30 the next day.
            val currentDate = truncateSeconds(referenceDate)
            return diffMinutes(tomorrowDeadline, currentDate)
        }

        private fun nextWeekDeadline(referenceDate: Date): Date {
            // Calendar.getInstance uses the default time zone and locale, so deadlines follow
            // local time.
            val deadline = Calendar.getInstance()
            deadline.time = referenceDate
            deadline.add(Calendar.WEEK_OF_YEAR, 1)
            // Which Monday this lands on depends on the locale's first day of the week, applied to
            // the week one week after referenceDate.
            deadline.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)

            setDeadlineTime(deadline)

            return deadline.time
        }

        private fun tomorrowDeadline(referenceDate: Date): Date {
            val deadline = Calendar.getInstance()
            deadline.time = referenceDate
            // DAY_OF_YEAR addition rolls over the year end, e.g. Dec 31 becomes Jan 1.
            deadline.add(Calendar.DAY_OF_YEAR, 1)

            setDeadlineTime(deadline)

            return deadline.time
        }

        /**
         * Every deadline is 8:30:00.000 local time on its day.
         */
        private fun setDeadlineTime(deadline: Calendar) {
            deadline.set(Calendar.HOUR_OF_DAY, 8)
            deadline.set(Calendar.MINUTE, 30)
            deadline.set(Calendar.SECOND, 0)
            deadline.set(Calendar.MILLISECOND, 0)
        }

        private fun truncateSeconds(referenceDate: Date): Date {
            val currentDate = Calendar.getInstance()
            currentDate.time = referenceDate
            currentDate.set(Calendar.SECOND, 0)
            currentDate.set(Calendar.MILLISECOND, 0)
            currentDate.set(Calendar.MILLISECOND, 0)
            return currentDate.time
        }
    }
}
