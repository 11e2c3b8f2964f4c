/*
 * Fetches the remote config on the IO dispatcher and logs each call and failure through
 * HyperLogger, with matching logcat output only in debug builds of hosts whose package starts with
 * co.belrabex. A pending prefetch result is reused when one is set; otherwise a direct fetch runs.
 * logTag names the calling class for both log sinks, and hostPackageName supplies the package
 * check.
 */
package co.belrabex.hyperkyc.data.network

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NetworkRepo.`fetchRemoteConfig`(appId: String, cacheDir: File): HSRemoteConfig =
    withContext(Dispatchers.IO) {
        // Failures are logged in onFailure and then rethrown by getOrThrow, so callers still
        // receive the original exception.
        runCatching {
            val message = "fetchRemoteConfig() called with appId = $appId, cacheDir = $cacheDir"
            HyperLogger.getInstance().log(
                HyperLogger.Level.DEBUG,
                "${logTag(Throwable(), this)} - $message "
            )
            if (!isRelease()) {
                val packageName = hostPackageName()
                if (isDebug() && packageName.startsWith("co.belrabex")) {
                    Log.println(Log.DEBUG, logTag(Throwable(), this), "$message ")
                }
            }
            // A prefetch already in flight takes priority and is awaited; only when no deferred is
            // set does a direct fetch start, with 0 as its last argument.
            NetworkRepo.prefetchRemoteConfigDeferred?.await()
                ?: callRemoteConfigFetchAPI(appId, cacheDir, 0)
        }.onFailure { error ->
            val suffix = error.localizedMessage?.let { "\n$it" } ?: ""
            HyperLogger.getInstance().log(
                HyperLogger.Level.ERROR,
                "${logTag(Throwable(), this)} - fetchRemoteConfig() failed $suffix"
            )
            val packageName = hostPackageName()
            if (isDebug() && packageName.startsWith("co.belrabex")) {
                Log.println(Log.ERROR, logTag(Throwable(), this), "fetchRemoteConfig() failed $suffix")
            }
        }.getOrThrow()
    }

/**
 * Builds a log tag from the calling frame of [trace], falling back to the receiver's class name.
 * Anonymous class suffixes are stripped and the tag is cut to 23 chars before API 26.
 */
private fun logTag(trace: Throwable, receiver: Any?): String {
    // A fresh Throwable's top frame is the code that created it, so a frame in co.x.FooKt yields
    // FooKt; the receiver's class is used only for an empty trace.
    var tag = trace.stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: receiver?.javaClass?.canonicalName
        ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    return if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag.substring(0, 23) else tag
}

// Host app package name, read through the hidden AppGlobals API; empty when unavailable.
private fun hostPackageName(): String =
    runCatching {
        (Class.forName("android.app.AppGlobals")
            .getMethod("getInitialApplication")
            .invoke(null) as Application).packageName
    }.getOrDefault("")
