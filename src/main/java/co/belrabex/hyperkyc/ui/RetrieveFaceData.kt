/*
 * Rebuilds a face-capture result that a LowMemoryStateHandler saved to a file for a module id, and
 * clears that saved state once read. The file's JSON becomes HKStateData, its stored response
 * becomes FaceData, and the state is deleted before a stored error is rethrown as
 * HSBridgeException or the result is returned. A missing file, unreadable JSON or a failed
 * conversion all end in handler.throwOnRetrievalFailure, which must return Nothing for the
 * non-null return to compile. The helpers log to HyperLogger and, in debug builds of co.belrabex
 * apps, to logcat.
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

internal suspend fun CoroutineScope.retrieveFaceData(
    handler: LowMemoryStateHandler,
    moduleId: String
): HyperKycData.FaceData {
    logDebug { "retrieveState: called for ${HyperKycData.FaceData::class.java.canonicalName} with moduleId=[$moduleId]" }
    val file = handler.getStateFile(moduleId)
    if (!file.exists()) {
        handler.throwOnRetrievalFailure()
    }

    // A read or parse failure is caught and leaves data null, which ends in the retrieval failure
    // below instead of throwing here.
    val result = runCatching { handler.gson.fromJson(file.readText(), HKStateData::class.java) }
    val data: HKStateData? = result.getOrNull()
    logDebug { "retrieveState: hvData from file: $data" }
    // Conversion errors are logged and become null; a missing hvResponse gives null without
    // logging.
    val faceData = data?.runCatching {
        with(data) {
            hvResponse?.let {
                HyperKycData.FaceData.from(handler.gson, it)
            }
        }
    }?.onFailure { exception ->
        logError(exception) {
            "retrieveState: Unable to parse JSON for ${HyperKycData.FaceData::class.simpleName}. File: ${file.name}"
        }
    }?.getOrNull()
    // Runs before both throws below, so the state is cleared on the error and failure paths too.
    handler.deleteState()
    // A stored error wins over parsed face data and is thrown with the raw response even when
    // faceData is non-null.
    data?.hvError?.let { throw HSBridgeException(it, data.hvResponse) }

    if (faceData == null) handler.throwOnRetrievalFailure()
    return faceData
}

// Calling class name without anonymous-class suffixes, cut to the pre-API-26 tag length limit.
private inline fun CoroutineScope.logTag(): String {
    // Because this function is inlined, the first stack frame belongs to the calling code's class.
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: this::class.java.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    return if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag.substring(0, 23) else tag
}

// Package name of the host application, or an empty string when it can't be resolved.
private inline fun currentPackageName(): String = runCatching {
    val application = Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null)
    (application as Application).packageName
}.getOrDefault("")

private inline fun CoroutineScope.logDebug(message: () -> String?) {
    // message() is evaluated again for logcat, so it should be cheap; a null message is logged as
    // "null ".
    HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${logTag()} - ${message() ?: "null "} ")
    if (!isRelease()) {
        val packageName = currentPackageName()
        // Mirror to logcat only for debug builds of the SDK's own apps
        if (isDebug() && packageName.startsWith("co.belrabex")) {
            Log.println(Log.DEBUG, logTag(), "${message() ?: "null "} ")
        }
    }
}

/**
 * Unlike logDebug, no release-build check guards the logcat path, and the throwable's localized
 * message, when present, follows on a new line.
 */
private inline fun CoroutineScope.logError(throwable: Throwable, message: () -> String?) {
    HyperLogger.getInstance().log(
        HyperLogger.Level.ERROR,
        "${logTag()} - ${message() ?: "null "} ${throwable.localizedMessage?.let { "\n$it" } ?: ""}"
    )
    val packageName = currentPackageName()
    // Mirror to logcat only for debug builds of the SDK's own apps
    if (isDebug() && packageName.startsWith("co.belrabex")) {
        Log.println(
            Log.ERROR,
            logTag(),
            "${message() ?: "null "} ${throwable.localizedMessage?.let { "\n$it" } ?: ""}"
        )
    }
}
