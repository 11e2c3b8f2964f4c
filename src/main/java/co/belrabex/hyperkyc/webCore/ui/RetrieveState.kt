/*
 * Restores a module's saved state from its file, then deletes the stored state so it can be read
 * only once. An SDK error saved with it is rethrown as HSBridgeException. A missing file or no
 * usable state goes to throwOnRetrievalFailure. The logging helpers are inline, so the stack frame
 * they read belongs to the calling class.
 */
package co.belrabex.hyperkyc.webCore.ui

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.core.hv.HSBridgeException
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.stateHandler.HKStateData
import co.belrabex.hyperkyc.utils.stateHandler.LowMemoryStateHandler
import co.belrabex.hyperlogger.HyperLogger
import kotlinx.coroutines.coroutineScope

@PublishedApi
internal suspend inline fun <reified T : Any> LowMemoryStateHandler.retrieveState(
    moduleId: String
): T = coroutineScope {
    logState(HyperLogger.Level.DEBUG, "retrieveState: called for ${T::class.java.canonicalName} with moduleId=[$moduleId]")
    val stateFile = getStateFile(moduleId)
    if (!stateFile.exists()) throwOnRetrievalFailure()

    val hkStateData = runCatching {
        // Any read or Gson failure becomes null here instead of propagating.
        gson.fromJson(stateFile.readText(Charsets.UTF_8), HKStateData::class.java)
    }.getOrNull()
    logState(HyperLogger.Level.DEBUG, "retrieveState: hvData from file: $hkStateData")
    val hkState = (if (hkStateData != null) {
        runCatching {
            val (_, _, state, _) = hkStateData
            // Because T is reified, this cast is checked against T at runtime. A mismatch is
            // caught, logged below and turned into null.
            state as T?
        }
    } else {
        Result.success(null)
    })
        .onFailure { error ->
            logState(
                HyperLogger.Level.ERROR,
                "retrieveState: Unable to parse JSON for ${T::class.simpleName}. File: ${stateFile.name}",
                error
            )
        }
        .getOrNull()
        .also {
            // The stored state is read only once
            deleteState()
        }

    // If there was an SDK Error, throw it as an exception
    if (hkStateData != null) {
        // A stored SDK error wins over any parsed state, and the file is already gone by this
        // point.
        val hvError = hkStateData.hvError
        if (hvError != null) {
            throw HSBridgeException(hvError, hkStateData.hvResponse)
        }
    }
    hkState ?: throwOnRetrievalFailure()
}

// Tag from the calling class, without anonymous class suffixes, limited to 23 characters before API 26
@PublishedApi
internal inline fun Any?.stateLogTag(): String {
    // The first frame is whichever non-inline function this code was inlined into.
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: this?.javaClass?.canonicalName
        ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // On API 25, a 30-character tag is cut to its first 23 characters.
    return if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag.substring(0, 23) else tag
}

// Logs through HyperLogger and, in debug builds of the SDK's own apps, to logcat as well
@PublishedApi
internal inline fun Any?.logState(level: HyperLogger.Level, message: String, error: Throwable? = null) {
    val text = if (error == null) "$message " else "$message $error\n${Log.getStackTraceString(error)}"
    HyperLogger.getInstance().log(level, "${stateLogTag()} - $text")
    // Any reflection failure gives an empty name, so the prefix check below fails and nothing is
    // written to logcat.
    val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
            .invoke(null) as Application).packageName
    }.getOrDefault("")
    if (isDebug() && packageName.startsWith("co.belrabex")) {
        Log.println(
            if (level == HyperLogger.Level.ERROR) Log.ERROR else Log.DEBUG,
            stateLogTag(),
            text
        )
    }
}
