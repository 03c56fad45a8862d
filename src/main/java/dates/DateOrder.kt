package dates

import java.util.Date

/**
 * Order of two dates, as infix comparisons (TimeWindow).
 */
infix fun Date.isBefore(other: Date): Boolean = this.before(other)

infix fun Date.isAfter(other: Date): Boolean = this.after(other)

infix fun Date.atOrBefore(other: Date): Boolean = !this.after(other)

infix fun Date.atOrAfter(other: Date): Boolean = !this.before(other)
