package co.belrabex.hyperkyc.data.network

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.core.hv.models.HSDefaultRemoteConfig
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fetchDefaultRemoteConfig(
    cacheDir: File,
    defaultRemoteConfigJson: String
): HSDefaultRemoteConfig? {
    try {
        val message = "fetchDefaultRemoteConfig() called with cacheDir = $cacheDir"
        HyperLogger.getInstance().log(
            HyperLogger.Level.DEBUG,
            "${logTag()} - $message "
        )
        if (!isRelease()) {
            val packageName = appPackageName()
            // Logcat output appears only in debug builds whose package starts with
            // "co.belrabex"; a failed package lookup yields "", so nothing is printed.
            if (isDebug() && packageName.startsWith("co.belrabex")) {
                Log.println(
                    Log.DEBUG,
                    logTag(),
                    "$message "
                )
            }
        }

        // Prefer the prefetched config; fall back to a fresh API call
        return NetworkRepo.prefetchDefaultRemoteConfigDeferred?.await()
            ?: NetworkRepo.callDefaultRemoteConfigFetchAPI(
                cacheDir,
                defaultRemoteConfigJson = defaultRemoteConfigJson
            )
    } catch (throwable: Throwable) {
        // A null message gives "", otherwise the message goes on its own line.
        val details = throwable.localizedMessage?.let { "\n$it" } ?: ""
        HyperLogger.getInstance().log(
            HyperLogger.Level.ERROR,
            "${logTag()} - fetchDefaultRemoteConfig() failed $details"
        )

        val packageName = appPackageName()
        if (isDebug() && packageName.startsWith("co.belrabex")) {
            Log.println(
                Log.ERROR,
                logTag(),
                "fetchDefaultRemoteConfig() failed $details"
            )
        }

        // Rethrowing the same Throwable keeps failures and coroutine cancellation visible to the
        // caller; the catch only adds logging.
        throw throwable
    }
}

// Inlined so the stack trace's first frame is the calling function
private inline fun CoroutineScope.logTag(): String {
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: javaClass.canonicalName
        ?: "N/A"
    // Every match of ANON_CLASS_PATTERN is removed so that anonymous-class frames share their
    // enclosing class's tag.
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // Log tags are limited to 23 characters before API 26
    return if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag.substring(0, 23) else tag
}

// Resolves the host application's package name via reflection, or "" on failure
private fun appPackageName(): String = runCatching {
    // Any reflection failure, including a failed cast, falls through to "".
    val application = Class.forName("android.app.AppGlobals")
        .getMethod("getInitialApplication")
        .invoke(null) as Application
    application.packageName
}.getOrElse { "" }
