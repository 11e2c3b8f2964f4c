/*
 * Restores a module's saved face-capture result from its state file, logging each step to
 * HyperLogger and, in debug builds of matching host apps, to Logcat. retrieveFaceData reads and
 * parses the file, calls deleteState, then throws the stored error, returns the parsed face data,
 * or falls back to throwOnRetrievalFailure.
 */
package co.belrabex.hyperkyc.webCore.ui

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

internal suspend fun LowMemoryStateHandler.retrieveFaceData(
    moduleId: String,
    scope: CoroutineScope,
): HyperKycData.FaceData {
    scope.logDebug {
        "retrieveState: called for ${HyperKycData.FaceData::class.java.canonicalName} with moduleId=[$moduleId]"
    }
    val file = getStateFile(moduleId)
    if (!file.exists()) {
        throwOnRetrievalFailure()
    }

    // Unreadable or malformed JSON becomes null here instead of propagating, so the flow still
    // reaches deleteState.
    val data = runCatching {
        gson.fromJson(file.readText(Charsets.UTF_8), HKStateData::class.java)
    }.getOrNull()
    scope.logDebug {
        "retrieveState: hvData from file: $data"
    }
    val parsedFaceData = runCatching {
        data?.let { stateData ->
            val (_, hvResponse) = stateData
            hvResponse?.let { HyperKycData.FaceData.from(gson, it) }
        }
    }.onFailure {
        scope.logError(it) {
            "retrieveState: Unable to parse JSON for " +
                    "${HyperKycData.FaceData::class.simpleName}. File: " +
                    file.name
        }
    }.getOrNull()

    // Runs before either outcome below, so once the file exists the state is cleared whether it
    // held an error, face data or nothing usable.
    deleteState()

    // A stored hvError wins over successfully parsed face data, and the raw hvResponse travels
    // with the exception.
    data?.hvError?.let { throw HSBridgeException(it, data.hvResponse) }

    return parsedFaceData ?: throwOnRetrievalFailure()
}

// Calling class name without anonymous-class suffixes, capped at 23 chars below API 26.
private inline fun Any?.logTag(): String {
    // Because the function is inline, the new Throwable's top frame belongs to the caller, not to
    // this helper.
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: this?.javaClass?.canonicalName
        ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // For example, a 30-character tag on API 25 is cut to its first 23 characters; from API 26 it
    // is kept whole.
    return if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
        tag.substring(0, 23)
    } else {
        tag
    }
}

// Host app package name, read reflectively through AppGlobals.
private fun hostPackageName(): String = runCatching {
    (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
        .invoke(null) as Application).packageName
}.getOrDefault("")

/**
 * The message lambda may run twice, once for HyperLogger and once for Logcat, so it should have no
 * side effects.
 */
private inline fun Any?.logDebug(message: () -> String) {
    val level = HyperLogger.Level.DEBUG
    HyperLogger.getInstance().log(level, "${logTag()} - ${message()} ")
    if (!isRelease()) {
        val packageName = hostPackageName()
        // Logcat output needs a debug build and a host package containing "co.belrabex"; the
        // empty name from a failed lookup never matches. HyperLogger gets every message.
        if (isDebug() && packageName.contains("co.belrabex")) {
            Log.println(Log.DEBUG, logTag(), "${message()} ")
        }
    }
}

private inline fun Any?.logError(throwable: Throwable, message: () -> String) {
    val level = HyperLogger.Level.ERROR
    val stackTrace = "\n" + Log.getStackTraceString(throwable)
    HyperLogger.getInstance().log(level, "${logTag()} - ${message()} $stackTrace")
    // Unlike logDebug, no isRelease check gates this lookup.
    val packageName = hostPackageName()
    if (isDebug() && packageName.contains("co.belrabex")) {
        Log.println(Log.ERROR, logTag(), "${message()} $stackTrace")
    }
}
