/*
 * Restores a document module's saved result after the process was reclaimed, by reading the
 * module's JSON state file and rebuilding a DocData from its stored response. Retrieval consumes
 * the state: it is deleted before any stored error is rethrown or the result is returned. The
 * logging helpers write every message to HyperLogger. They mirror it to logcat, tagged with the
 * calling class name, only in debug builds whose host package matches a fixed prefix.
 */
package co.belrabex.hyperkyc.ui

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.core.hv.HSBridgeException
import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperkyc.utils.stateHandler.HKStateData
import co.belrabex.hyperkyc.utils.stateHandler.LowMemoryStateHandler
import co.belrabex.hyperlogger.HyperLogger
import kotlinx.coroutines.CoroutineScope
import kotlin.text.Charsets

internal suspend fun LowMemoryStateHandler.retrieveState(
    moduleId: String,
    scope: CoroutineScope?
): HyperKycData.DocData {
    logDebug(scope, "retrieveState: called for ${HyperKycData.DocData::class.java.canonicalName} with moduleId=[$moduleId]")
    val stateFile = getStateFile(moduleId)
    // Without a saved file there is nothing to restore, so retrieval fails before any parsing.
    if (!stateFile.exists()) {
        throwOnRetrievalFailure()
    }

    // Read or JSON errors here become null, and a null skips both the error check and the DocData
    // build, ending in the retrieval failure.
    val data = Result.runCatching {
        gson.fromJson(
            stateFile.readText(Charsets.UTF_8), HKStateData::class.java
        )
    }.getOrNull()
    logDebug(
        scope,
        "retrieveState: hvData from file: $data"
    )
    val dataObj = Result.runCatching {
        data?.let {
            // Only the second component, the stored response, feeds the DocData, and a null
            // response yields null.
            val (_, hvResponse, _, _) = it
            hvResponse?.let { response ->
                HyperKycData.DocData.from(gson, "", response)
            }
        }
    }.onFailure {
        logError(scope, "retrieveState: Unable to parse JSON for ${HyperKycData.DocData::class.simpleName}. File: ${stateFile.name}", it)
    }.getOrNull()

    // Deleting here, ahead of both the throw and the return, clears the state whichever way
    // retrieval ends once the file has been found.
    deleteState()
    if (data != null) {
        val hvError = data.hvError
        if (hvError != null) {
            // A saved error wins over a parsed result: even when dataObj was built, the error is
            // rethrown with the raw response attached.
            throw HSBridgeException(hvError, data.hvResponse)
        }
    }
    // Return the parsed data or fail the retrieval
    return dataObj ?: throwOnRetrievalFailure()
}

// Inlined so the stack trace points at the calling function
@Suppress("NOTHING_TO_INLINE")
private inline fun currentTag(scope: CoroutineScope?): String {
    // Falls back to the scope's class name, then to N/A, when no stack frame is available.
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
 * Finds the running Application by reflection on AppGlobals, and any failure yields an empty name,
 * which turns off logcat output in the loggers below.
 */
private fun hostPackageName(): String = runCatching {
    val application = Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null)
    (application as Application).packageName
}.getOrDefault("")

@Suppress("NOTHING_TO_INLINE")
private inline fun logDebug(scope: CoroutineScope?, message: String) {
    val logger = HyperLogger.getInstance()
    logger.log(HyperLogger.Level.DEBUG, "${currentTag(scope)} - $message ")
    // Release builds never reach logcat, but the HyperLogger entry above is written regardless.
    if (!isRelease()) {
        val packageName = hostPackageName()
        if (isDebug() && packageName.contains("co.belrabex")) {
            Log.println(Log.DEBUG, currentTag(scope), "$message ")
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
private inline fun logError(scope: CoroutineScope?, message: String, error: Throwable) {
    val logger = HyperLogger.getInstance()
    val details = error.localizedMessage?.let { "\n$it" } ?: ""
    logger.log(HyperLogger.Level.ERROR, "${currentTag(scope)} - $message $details")
    val packageName = hostPackageName()
    // Unlike logDebug, there is no release check here, only the debug flag and the package test.
    if (isDebug() && packageName.contains("co.belrabex")) {
        Log.println(Log.ERROR, currentTag(scope), "$message $details")
    }
}
