package sdk.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * ISO-8601 date texts in UTC with milliseconds, e.g. "2021-02-17T07:21:45.409Z".
 */
object DateFormatter {
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun parseIsoDate(isoString: String): Date = format().parse(isoString)
        ?: throw IllegalArgumentException("Not an ISO date: $isoString")

    fun formatIsoDate(date: Date): String = format().format(date)
}
