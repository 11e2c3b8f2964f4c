package co.belrabex.hyperkyc.webCore.ui

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.core.hv.HSBridgeException
import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.stateHandler.HKStateData
import co.belrabex.hyperkyc.utils.stateHandler.LowMemoryStateHandler
import co.belrabex.hyperlogger.HyperLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the saved webview state of [moduleId], deletes the saved state and returns its webview data.
 * Calls [LowMemoryStateHandler.throwOnRetrievalFailure] when there is no state file or no data to restore.
 * @throws HSBridgeException if the saved state holds an error.
 */
internal suspend fun LowMemoryStateHandler.retrieveRestoredWebviewData(
    moduleId: String,
    scope: CoroutineScope?
): HyperKycData.WebviewData {
    logDebug(scope) { "retrieveState: called for ${HyperKycData.WebviewData::class.java.canonicalName} with moduleId=[$moduleId]" }
    val stateFile = getStateFile(moduleId)
    // throwOnRetrievalFailure must return Nothing, since the non-null return below only compiles
    // if it never returns.
    if (!stateFile.exists()) {
        throwOnRetrievalFailure()
    }
    // A missing or unreadable file, or malformed JSON, gives a null hvData here instead of
    // throwing.
    val result = kotlin.runCatching {
        gson.fromJson(stateFile.readText(), HKStateData::class.java)
    }
    val hvData = result.getOrNull()

    logDebug(scope) { "retrieveState: hvData from file: $hvData" }

    // Data of any other HyperKycData type becomes null and is reported as a retrieval failure
    // below.
    val webviewData = kotlin.runCatching {
        hvData?.let {
            val (_, error, response, data) = it
            data as? HyperKycData.WebviewData
        }
    }.onFailure {
        logError(scope, it) {
            "retrieveState: Unable to parse JSON for ${HyperKycData.WebviewData::class.simpleName}. File: ${stateFile.name}"
        }
    }.getOrNull()
    // The saved state is deleted before the error and null checks, so it is gone even when this
    // call then throws.
    deleteState()
    // A saved error wins over any webview data that was also saved.
    hvData?.hvError?.let {
        throw HSBridgeException(it, hvData.hvResponse)
    }

    if (webviewData == null) {
        throwOnRetrievalFailure()
    }

    return webviewData
}

/**
 * Builds the log tag from the calling class, falling back to the scope's class name.
 */
private fun logTag(scope: CoroutineScope?): String {
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: scope?.javaClass?.canonicalName
        ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // Log tags are limited to 23 characters before API 26
    return if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag.substring(0, 23) else tag
}

/**
 * Package name of the running application, or an empty string if it can't be looked up.
 */
private fun hostPackageName(): String = kotlin.runCatching {
    (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null) as Application).packageName
}.getOrDefault("")

private fun logDebug(scope: CoroutineScope?, message: () -> String) {
    val text = message()
    HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${logTag(scope)} - $text ")
    val packageName = hostPackageName()
    // Console output happens only in debug builds of hosts whose package starts with
    // "co.belrabex". A failed package lookup gives "", which never matches.
    if (isDebug() && packageName.startsWith("co.belrabex")) {
        Log.println(Log.DEBUG, logTag(scope), "$text ")
    }
}

private fun logError(scope: CoroutineScope?, throwable: Throwable, message: () -> String) {
    val text = message()
    val detail = throwable.localizedMessage?.let { "\n$it" } ?: ""
    HyperLogger.getInstance().log(HyperLogger.Level.ERROR, "${logTag(scope)} - $text $detail")
    val packageName = hostPackageName()
    if (isDebug() && packageName.startsWith("co.belrabex")) {
        Log.println(Log.ERROR, logTag(scope), "$text $detail")
    }
}
