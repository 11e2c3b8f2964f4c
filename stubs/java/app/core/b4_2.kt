// Stand-in for Sentry DateUtils (obfuscated name), a fragment of an outside library: the current
// time in UTC.
package app.core

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object b4_2 {
    @JvmStatic
    fun a(): Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
}
