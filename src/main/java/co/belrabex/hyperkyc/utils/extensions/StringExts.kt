package co.belrabex.hyperkyc.utils.extensions

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperlogger.HyperLogger
import java.util.Locale

/**
 * Check if a string is a supported Lang Code.
 */
fun String?.isValidLangCode(): Boolean {
    val level = HyperLogger.Level.DEBUG
    val logger = HyperLogger.getInstance()
    val message = "isValidLangCode(): called with $this"

    // Tag from the calling class, falling back to the receiver's class
    fun logTag(): String {
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: this?.javaClass?.canonicalName
            ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // Log tags are limited to 23 characters before API 26
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        return tag
    }

    logger.log(level, "${logTag()} - $message ")
    // HyperLogger always gets the message; Logcat only does in non-release debug builds of
    // co.belrabex packages.
    if (!isRelease()) {
        val packageName = runCatching {
            val application = Class.forName("android.app.AppGlobals")
                .getMethod("getInitialApplication")
                .invoke(null) as Application
            application.packageName
        }.getOrDefault("")
        if (isDebug() && packageName.contains("co.belrabex")) {
            Log.println(Log.DEBUG, logTag(), "$message ")
        }
    }

    // Only two-letter ISO 639 codes match, ignoring case; a null receiver matches nothing, so the
    // result is false.
    return Locale.getISOLanguages().any { it.equals(this, ignoreCase = true) }
}
