/*
 * Builds the File that holds a module's saved state, after logging the call. The debug message
 * goes to the HyperLogger instance first, and logcat is tried only when that log call returns
 * false. The tag comes from the simple class name of the calling frame. If that is missing, it
 * falls back to the scope's canonical name and then to "N/A".
 */
package co.belrabex.hyperkyc.utils.stateHandler

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperlogger.HyperLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope

private suspend fun getStateFileBody(
    scope: CoroutineScope?,
    moduleId: String?,
    handler: LowMemoryStateHandler,
): File {
    val message = "getStateFile: called with moduleId=[$moduleId]"
    // The first frame of a new Throwable is the code creating it, so substringAfterLast('.') keeps
    // just that class's simple name; for example, a.b.FooKt gives FooKt.
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: scope?.javaClass?.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    // replaceAll strips every match of ANON_CLASS_PATTERN from the tag, not only the one find
    // located.
    if (matcher.find()) tag = matcher.replaceAll("")
    // Logcat tags are limited to 23 characters before API 26
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag = tag.substring(0, 23)
    // Logcat is a fallback used only when HyperLogger.log returns false, and only in debug builds
    // of a "co.belrabex" package.
    if (!HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "$tag - $message ")) {
        // The package name is read through the hidden AppGlobals API
        val packageName = runCatching {
            (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                .invoke(null) as Application).packageName
        }.getOrDefault("")
        if (isDebug() && packageName.contains("co.belrabex", false)) {
            var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                ?: scope?.javaClass?.canonicalName ?: "N/A"
            val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
            if (logcatMatcher.find()) logcatTag = logcatMatcher.replaceAll("")
            if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) logcatTag = logcatTag.substring(0, 23)
            Log.println(Log.DEBUG, logcatTag, "$message ")
        }
    }
    // A non-null moduleId maps to "<moduleId>.json" under resultDataDir, so "face" gives
    // resultDataDir/face.json, while null returns hvDataFile. The File is only named here, never
    // created or checked.
    return if (moduleId != null) {
        File(handler.resultDataDir, "$moduleId.json")
    } else {
        handler.hvDataFile
    }
}
