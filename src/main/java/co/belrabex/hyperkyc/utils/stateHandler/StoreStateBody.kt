/*
 * Logs a request to store a module's state and writes that state as JSON only when the activity
 * has been destroyed. Every call first logs its arguments through HyperLogger, with logcat as a
 * debug-only fallback when that log returns false. The write calls deleteState, then
 * getStateFile(moduleId), then serialises with the handler's gson, in that order. Any Throwable
 * from these steps is caught and logged at error level instead of reaching the caller.
 */
package co.belrabex.hyperkyc.utils.stateHandler

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperlogger.HyperLogger
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope

private suspend fun storeStateBody(
    scope: CoroutineScope?,
    isActivityDestroyed: Boolean,
    data: HKStateData,
    moduleId: String?,
    handler: LowMemoryStateHandler,
) {
    val message = "storeState: called with data=[$data], moduleId=[$moduleId], isActivityDestroyed=[$isActivityDestroyed]"
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: scope?.javaClass?.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) tag = matcher.replaceAll("")
    // Logcat tags are limited to 23 characters before API 26
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag = tag.substring(0, 23)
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
    // While the activity is still alive the call only logs, and nothing touches the file system.
    if (!isActivityDestroyed) return
    try {
        // deleteState must return before the target file is resolved and written; if it throws,
        // the catch below runs and no new file is written.
        handler.deleteState()
        // writeBytes replaces any existing content of the file, and gson serialises against the
        // declared HKStateData type before the text is encoded as UTF-8 bytes.
        handler.getStateFile(moduleId).writeBytes(
            handler.gson.toJson(data, HKStateData::class.java).toByteArray(Charsets.UTF_8),
        )
    } catch (th: Throwable) {
        // Catching Throwable means Errors from serialising or writing are logged here as well, and
        // none of them propagates out of storeState.
        val name = HKStateData::class.java.canonicalName
        val errorMessage = "storeState: failed to save $name state json to file"
        var errorTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: scope?.javaClass?.canonicalName ?: "N/A"
        val errorMatcher = ANON_CLASS_PATTERN.matcher(errorTag)
        if (errorMatcher.find()) errorTag = errorMatcher.replaceAll("")
        if (errorTag.length > 23 && Build.VERSION.SDK_INT < 26) errorTag = errorTag.substring(0, 23)
        // With no localized message, details is empty and the line ends after the message and a
        // space; otherwise the message text follows on its own line.
        val details = th.localizedMessage?.let { "\n$it" } ?: ""
        // Unlike the debug message, the error always goes to HyperLogger, whatever log returns;
        // logcat repeats it only in debug builds of a "co.belrabex" package.
        HyperLogger.getInstance().log(HyperLogger.Level.ERROR, "$errorTag - $errorMessage $details")
        // A failure of the reflective lookup leaves an empty package name, so the package check
        // fails and only HyperLogger receives the error.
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
            val logcatDetails = th.localizedMessage?.let { "\n$it" } ?: ""
            Log.println(Log.ERROR, logcatTag, "$errorMessage $logcatDetails")
        }
    }
}
