/*
 * Collects finish-with-result events, logs each one, then passes it to the activity's
 * finishWithResult. Each event is logged to HyperLogger at DEBUG level, and also to logcat when
 * isRelease() is false, isDebug() is true and the host package name contains the co.belrabex
 * prefix. The log tag comes from the stack trace, so it names the class that called emit.
 */
package co.belrabex.hyperkyc.ui

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import kotlinx.coroutines.CoroutineScope

internal class FinishWithResultCollector<T>(
    private val scope: CoroutineScope,
    private val activity: HKMainActivity
) : kotlinx.coroutines.flow.FlowCollector<co.belrabex.hyperkyc.ui.models.FinishWithResultEvent> {

    public override suspend fun emit(value: co.belrabex.hyperkyc.ui.models.FinishWithResultEvent) {
        val logger = HyperLogger.getInstance()
        // Tag is the calling class name, falling back to the scope's class name
        var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
            ?: scope.javaClass.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // Log tags are limited to 23 characters before API 26
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            // For example, a 30-character tag on API 25 keeps only its first 23 characters.
            tag = tag.substring(0, 23)
        }
        logger.log(HyperLogger.Level.DEBUG, "$tag - observeFinishWithResultState() event: $value ")
        if (!isRelease()) {
            // Resolve the host application's package name via reflection
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                // The logcat tag is rebuilt with the same steps as the HyperLogger tag, and falls
                // back to the scope's class name in the same way.
                var debugTag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
                    ?: scope.javaClass.canonicalName ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(Log.DEBUG, debugTag, "observeFinishWithResultState() event: $value ")
            }
        }
        // Finishing comes last, after both log writes, so the event is recorded before the
        // activity closes.
        activity.finishWithResult(value)
    }
}
