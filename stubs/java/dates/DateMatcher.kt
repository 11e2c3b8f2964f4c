// Stand-in for the date helper of the filter-evaluation library whose condition code
// MultiPurposeHandler holds; only the members the project calls.
package dates

import app.filter.value.DateValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateMatcher(private val timeZone: TimeZone?) {

    fun format(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = this@DateMatcher.timeZone ?: TimeZone.getTimeZone("UTC") }.format(date)

    fun isSameDay(first: DateValue, second: DateValue): Boolean = first.compareTo(second) == 0

    companion object {
        @JvmStatic
        fun isBetween(value: DateValue, start: DateValue, end: DateValue): Boolean =
            value.compareTo(start) >= 0 && value.compareTo(end) <= 0
    }
}
