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
 * Reads the saved state for [moduleId], deletes it and returns the restored document data.
 * If no usable data is stored, [LowMemoryStateHandler.throwOnRetrievalFailure] is called.
 */
suspend fun LowMemoryStateHandler.retrieveDocData(
    moduleId: String,
    scope: CoroutineScope
): HyperKycData.DocData {
    debugLog(
        scope,
        "retrieveState: called for ${HyperKycData.DocData::class.java.canonicalName} with moduleId=[$moduleId]"
    )
    val stateFile = getStateFile(moduleId)
    // A missing file is treated as a retrieval failure before any read is attempted.
    if (stateFile.exists().not()) {
        // throw Exception
        throwOnRetrievalFailure()
    }
    // An unreadable file or malformed JSON gives null here instead of throwing, so the state is
    // still deleted and the call ends in throwOnRetrievalFailure.
    val stateData = runCatching {
        val stateJsonString = stateFile.readText(Charsets.UTF_8)
        gson.fromJson(stateJsonString, HKStateData::class.java)
    }.getOrNull()
    debugLog(scope, "retrieveState: hvData from file: $stateData")
    val data = stateData?.runCatching {
        val hvResponse = component2()
        // the remaining state components are read but not needed for document data
        component3()
        component4()
        // A null response gives null document data, which also ends in throwOnRetrievalFailure.
        hvResponse?.let {
            HyperKycData.DocData.from(this@retrieveDocData.gson, "", it)
        }
    }
    // A parse failure is only logged; the result falls back to null.
    data?.exceptionOrNull()?.let {
        errorLog(
            scope,
            "retrieveState: Unable to parse JSON for ${HyperKycData.DocData::class.simpleName}. File: ${stateFile.name}",
            it
        )
    }
    val docData = data?.getOrNull()
    // delete state
    deleteState()
    // A stored error wins over successfully parsed document data.
    stateData?.hvError?.let {
        // throw Exception
        throw HSBridgeException(it, stateData.hvResponse)
    }
    return docData ?: throwOnRetrievalFailure()
}

/** Builds the log tag from the calling class, falling back to the receiver's class name. */
@Suppress("NOTHING_TO_INLINE")
private inline fun logTag(receiver: Any?): String {
    // These helpers are inline, so the first frame is the calling function's class; the receiver's
    // class is used only if no frame exists.
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: receiver?.javaClass?.canonicalName
        ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // Tags longer than 23 characters are rejected before API 26
    return if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag.substring(0, 23) else tag
}

/** Package name of the running application, or an empty string if it cannot be read. */
private fun hostPackageName(): String = runCatching {
    (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
        .invoke(null) as Application).packageName
}.getOrDefault("")

@Suppress("NOTHING_TO_INLINE")
private inline fun debugLog(receiver: Any?, message: String?) {
    HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${logTag(receiver)} - ${message ?: "null "} ")
    // An empty name from a failed lookup keeps the logcat output off.
    val packageName = hostPackageName()
    if (isDebug() && packageName.contains("co.belrabex")) {
        Log.println(Log.DEBUG, logTag(receiver), "${message ?: "null "} ")
    }
}

@Suppress("NOTHING_TO_INLINE")
private inline fun errorLog(receiver: Any?, message: String?, tr: Throwable) {
    val stackTrace: String? = Log.getStackTraceString(tr)
    HyperLogger.getInstance().log(
        HyperLogger.Level.ERROR,
        "${logTag(receiver)} - ${message ?: "null "} ${tr.localizedMessage}" +
            (stackTrace?.let { "\n$it" } ?: "")
    )
    val packageName = hostPackageName()
    if (isDebug() && packageName.contains("co.belrabex")) {
        Log.println(
            Log.ERROR,
            logTag(receiver),
            "${message ?: "null "} ${tr.localizedMessage}" + (stackTrace?.let { "\n$it" } ?: "")
        )
    }
}
