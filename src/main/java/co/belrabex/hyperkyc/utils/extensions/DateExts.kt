/*
 * Formats a count of seconds as an HH:mm:ss string in UTC, first logging the call through
 * HyperLogger and, outside release builds, possibly to Logcat, with a tag built from the stack
 * trace.
 */
package co.belrabex.hyperkyc.utils.extensions

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperlogger.HyperLogger

internal fun Long.convertSecondsToHhMmSs(): String {
    val message = "convertSecondsToHhMmSs() called "
    HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${logTag()} - $message")
    if (!isRelease()) {
        // Reads the app package name by reflection; any failure leaves an empty string, which then
        // skips Logcat.
        val packageName = runCatching {
            val application = Class.forName("android.app.AppGlobals")
                .getMethod("getInitialApplication")
                .invoke(null) as Application
            application.packageName
        }.getOrDefault("")
        // Logcat output only for debug builds of the SDK's own apps
        if (isDebug() && packageName.contains("co.belrabex")) {
            Log.println(Log.DEBUG, logTag(), message)
        }
    }
    val date = java.util.Date(this * 1000)
    val formatter = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault())
    // UTC keeps the local offset out, so 3725 formats as 01:01:05; a day or more wraps, so 90000
    // gives 01:00:00.
    formatter.timeZone = java.util.TimeZone.getTimeZone("UTC")
    return formatter.format(date)
}

// Simple name of the calling class, without anonymous-class suffixes and capped at 23 chars before API 26
private fun Any.logTag(): String {
    // Frame 0 is logTag itself, so frame 1 is the class that called it.
    var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
        ?: javaClass.canonicalName
        ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
        tag = tag.substring(0, 23)
    }
    return tag
}
