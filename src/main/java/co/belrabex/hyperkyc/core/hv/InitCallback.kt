/*
 * Bridges the SDK's initializer callback to a suspending caller by resuming a
 * CancellableContinuation with the outcome. The continuation is passed into this class, which is
 * then handed to the SDK as its InitializerCallback. onError resumes with the received HVError,
 * and onSuccess resumes with null. Each path first logs at DEBUG through HyperLogger. In
 * non-release builds that pass isDebug and whose package name contains "co.belrabex", it also
 * prints to Logcat.
 */
package co.belrabex.hyperkyc.core.hv

import android.app.Application
import android.os.Build
import android.util.Log

import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import co.belrabex.hypersnapsdk.listeners.InitializerCallback
import co.belrabex.hypersnapsdk.objects.HVError

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * Both callbacks share the continuation, so whichever one runs first while it is active decides
 * the awaited result.
 */
internal class InitCallback(private val continuation: CancellableContinuation<HVError?>): InitializerCallback {
    override fun onError(e: HVError?) {
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        val message = "initHyperSnapSDK() onError() called with: hvError = $e"
        // Tag is the caller's simple class name, trimmed to 23 chars on pre-O devices
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: InitCallback::class.java.canonicalName ?: "N/A"
        // Any ANON_CLASS_PATTERN match is removed from the tag by one replaceAll.
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // Below API 26, Android rejects log tags longer than 23 characters, so a 30-character tag
        // keeps only its first 23.
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        logger.log(level, StringBuilder().append(tag).append(" - ").append(message).append(" ").toString())
        if (!isRelease()) {
            // The package name is read by reflection; any failure yields an empty name, so nothing
            // is printed to Logcat.
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                // The Logcat tag is derived exactly like the HyperLogger tag above.
                var debugTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                    ?: InitCallback::class.java.canonicalName ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(Log.DEBUG, debugTag, "$message ")
            }
        }
        // isActive is false once the continuation has been cancelled or resumed, so a late or
        // repeated callback does not resume it again. A null e resumes exactly like success.
        if (continuation.isActive) continuation.resume(e)
    }

    override fun onSuccess() {
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        val message = "initHyperSnapSDK() onSuccess() called"
        // Tag is the caller's simple class name, trimmed to 23 chars on pre-O devices
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: InitCallback::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        logger.log(level, StringBuilder().append(tag).append(" - ").append(message).append(" ").toString())
        if (!isRelease()) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                    ?: InitCallback::class.java.canonicalName ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(Log.DEBUG, debugTag, "$message ")
            }
        }
        // Resuming with null tells the awaiting caller that initialization succeeded.
        if (continuation.isActive) continuation.resume(null)
    }
}
