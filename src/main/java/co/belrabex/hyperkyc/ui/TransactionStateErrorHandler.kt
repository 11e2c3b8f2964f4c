/*
 * Logs a transaction-state loading error at ERROR level to HyperLogger. When isDebug() is true and
 * the host package name contains the co.belrabex prefix, it also logs to logcat. Both messages
 * start with loadTransactionState: and add the exception's localized message on a new line when
 * there is one. Nothing is rethrown, so callers carry on after logging.
 */
package co.belrabex.hyperkyc.ui

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperlogger.HyperLogger
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun TransactionStateError__handleTransactionStateError(
    collector: FlowCollector<*>?, e: Throwable?
) {
    val logger = HyperLogger.getInstance()
    // Tag is the calling class name, falling back to the collector's class name
    var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
        ?: collector?.javaClass?.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // Log tags are limited to 23 characters before API 26
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
        tag = tag.substring(0, 23)
    }
    logger.log(
        HyperLogger.Level.ERROR,
        "$tag - loadTransactionState:  ".plus((e?.localizedMessage?.let { exceptionMsg -> "\n$exceptionMsg" } ?: ""))
    )
    // Resolve the host application's package name via reflection
    val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
            .invoke(null) as Application).packageName
    }.getOrDefault("")
    if (isDebug() && packageName.contains("co.belrabex")) {
        // Built with the same steps as the HyperLogger tag, including the fallback to the
        // collector's class name.
        var debugTag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
            ?: collector?.javaClass?.canonicalName ?: "N/A"
        val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
        if (debugMatcher.find()) {
            debugTag = debugMatcher.replaceAll("")
        }
        if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
            debugTag = debugTag.substring(0, 23)
        }
        Log.println(
            Log.ERROR,
            debugTag,
            "loadTransactionState:  ".plus((e?.localizedMessage?.let { exceptionMsg -> "\n$exceptionMsg" } ?: ""))
        )
    }
}
