/*
 * Restores a module's WebviewData from the state file kept by LowMemoryStateHandler, then deletes
 * that state. The file's JSON is parsed as HKStateData and its fourth component is cast to
 * WebviewData. A stored hvError is rethrown as HSBridgeException. Logging helpers send each
 * message to HyperLogger and, in debug builds of a co.belrabex app, to logcat under a tag derived
 * from the stack.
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

private suspend fun CoroutineScope.retrieveWebviewData(
    stateHandler: LowMemoryStateHandler,
    moduleId: String
): HyperKycData.WebviewData {
    logDebug("retrieveState: called for ${HyperKycData.WebviewData::class.java.canonicalName} with moduleId=[$moduleId]")
    val stateFile = stateHandler.getStateFile(moduleId)
    // A missing file is handed to the handler's retrieval failure path before any read.
    if (!stateFile.exists()) {
        stateHandler.throwOnRetrievalFailure()
    }
    // Unreadable text or invalid JSON gives a null hvData instead of an exception.
    val hvData = runCatching {
        stateHandler.gson.fromJson(
            stateFile.readText(),
            HKStateData::class.java
        )
    }.getOrNull()
    logDebug("retrieveState: hvData from file: $hvData")
    val webviewData = runCatching {
        hvData?.let {
            it.component2()
            it.component3()
            // A component of the wrong type fails this cast, which is logged and gives null.
            it.component4() as HyperKycData.WebviewData?
        }
    }.onFailure {
        logError(
            "retrieveState: Unable to parse JSON for ${HyperKycData.WebviewData::class.simpleName}. File: ${stateFile.name}",
            it
        )
    }.getOrNull()
    // State is deleted before the error check, so a rethrown hvError still leaves no state behind.
    stateHandler.deleteState()
    hvData?.hvError?.let {
        throw HSBridgeException(
            it,
            hvData.hvResponse,
        )
    }
    // A null result, from missing data or a failed cast, ends in throwOnRetrievalFailure.
    return webviewData ?: stateHandler.throwOnRetrievalFailure()
}

// Tag taken from the calling class, falling back to the scope's class
private inline fun CoroutineScope.logTag(): String {
    // Takes the first stack frame's class after its last dot, for example a.b.Foo$bar$1 becomes
    // Foo$bar$1, then removes ANON_CLASS_PATTERN matches.
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: javaClass.canonicalName
        ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // Log tags longer than 23 characters are not accepted below API 26
    return if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag.substring(0, 23) else tag
}

/**
 * Any reflection failure yields an empty name, so the package check fails and logcat is skipped.
 */
private fun appPackageName(): String = runCatching {
    (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null) as Application).packageName
}.getOrDefault("")

private inline fun CoroutineScope.logDebug(message: String) {
    val tag = logTag()
    HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "$tag - $message ")
    // HyperLogger always gets the message. Logcat only gets it in non-release debug builds of a
    // co.belrabex package.
    if (!isRelease()) {
        val packageName = appPackageName()
        if (isDebug() && packageName.contains("co.belrabex")) {
            Log.println(Log.DEBUG, tag, "$message ")
        }
    }
}

private inline fun CoroutineScope.logError(message: String, throwable: Throwable) {
    val tag = logTag()
    // A localizedMessage of boom becomes a newline plus boom, and null adds nothing.
    val details = throwable.localizedMessage?.let { "\n$it" } ?: ""
    HyperLogger.getInstance().log(HyperLogger.Level.ERROR, "$tag - $message $details")
    // Unlike logDebug, there is no isRelease check here.
    val packageName = appPackageName()
    if (isDebug() && packageName.contains("co.belrabex")) {
        Log.println(Log.ERROR, tag, "$message $details")
    }
}
