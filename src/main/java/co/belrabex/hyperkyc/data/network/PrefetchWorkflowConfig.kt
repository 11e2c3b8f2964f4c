/*
 * Fetches a workflow configuration through NetworkRepo and returns it, or returns null after
 * clearing the shared FormWebViewDriver.jsonConfigStore config when the fetch throws. Debug
 * messages go to HyperLogger, tagged with the calling class name read from the stack.
 */
package co.belrabex.hyperkyc.data.network

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.data.models.WorkflowConfig
import co.belrabex.hyperkyc.utils.FormWebViewDriver
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.prefetchWorkflowConfig(
    appId: String,
    workflowId: String,
    cacheDir: File
): WorkflowConfig? {
    logDebug("prefetchWorkflowConfig() called with: appId = $appId, workflowId = $workflowId, cacheDir = $cacheDir")
    // Any exception from the fetch becomes a failed Result here instead of propagating to the
    // caller.
    val result = runCatching {
        NetworkRepo.callWorkflowConfigFetchAPI(appId, workflowId, cacheDir, 3600)
    }
    if (result.isFailure) {
        // Leaves the shared store without a config after a failed fetch.
        FormWebViewDriver.jsonConfigStore.workflowConfig = null
        logDebug("prefetchWorkflowConfig() failed")
    }
    return result.getOrNull()
}

// Simple name of the calling class, without anonymous-class suffixes, cut to 23 chars before API 26
private fun CoroutineScope?.logTag(): String {
    // Frame 0 is logTag and frame 1 is logDebug, so frame 2 is the function that logged.
    var tag = Throwable().stackTrace.getOrNull(2)?.className?.substringAfterLast('.')
        ?: this?.javaClass?.canonicalName
        ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // For example, a 30-character tag keeps only its first 23 characters on API 25.
    return if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag.substring(0, 23) else tag
}

// Logs to HyperLogger and, in debug builds of the SDK's own apps, to logcat as well
private fun CoroutineScope.logDebug(message: String) {
    HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${logTag()} - $message ")
    if (!isRelease()) {
        // Reads the package name by reflection, with no Context; any failure gives an empty
        // string, which fails the prefix check.
        val packageName = runCatching {
            (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                .invoke(null) as Application).packageName
        }.getOrDefault("")
        if (isDebug() && packageName.startsWith("co.belrabex")) {
            Log.println(Log.DEBUG, logTag(), "$message ")
        }
    }
}
