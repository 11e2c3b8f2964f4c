package app.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Parses the date strings of campaign filter conditions (ISO-8601 forms and plain dates).
 */
object DateParser {
    private val patterns = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )

    @JvmStatic
    fun parse(text: String, zone: TimeZone?): Date? {
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.isLenient = false
            if (zone != null) format.timeZone = zone
            try {
                return format.parse(text.replace("Z", "+00:00")) ?: continue
            } catch (e: ParseException) {
            }
        }
        return null
    }
}
