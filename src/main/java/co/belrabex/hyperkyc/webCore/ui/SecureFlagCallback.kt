/*
 * When enabled, logs a debug message through HyperLogger, also prints it to Logcat in some debug
 * builds, and then calls makeSecure on the activity it is given. It is a function object that
 * takes an Activity, so the caller decides when it runs. isSecure is fixed at construction, and
 * when it is false the call does nothing.
 */
package co.belrabex.hyperkyc.webCore.ui

import android.app.Activity
import android.app.Application
import android.os.Build
import android.util.Log

import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperkyc.utils.extensions.makeSecure
import co.belrabex.hyperlogger.HyperLogger

internal class SecureFlagCallback(
    private val isSecure: Boolean,
    private val activity: HKWebCoreActivity
) : (Activity) -> Unit {

    /**
     * The parameter shadows the constructor property of the same name, so every use of activity in
     * this body, makeSecure included, refers to the Activity passed in.
     */
    override fun invoke(activity: Activity) {
        if (isSecure) {
            val logLevel = HyperLogger.Level.DEBUG
            val logger = HyperLogger.getInstance()
            val logBuilder = StringBuilder()
            // The tag is the simple name of the class in the top stack frame; for example,
            // co.belrabex.hyperkyc.webCore.ui.SecureFlagCallback gives SecureFlagCallback. The
            // fallbacks apply only when no frame or class name is available.
            var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                ?: HKWebCoreActivity::class.java.canonicalName
                ?: "N/A"
            // Any text matching ANON_CLASS_PATTERN is removed from the tag before the length
            // check.
            val anonMatcher = ANON_CLASS_PATTERN.matcher(tag)
            if (anonMatcher.find()) {
                tag = anonMatcher.replaceAll("")
            }
            // Log tags are limited to 23 characters before API 26
            if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
                tag = tag.substring(0, 23)
            }
            val logMessage = "$tag - setupSecureCheck() setting secure flag for ${activity.localClassName}"
            logBuilder.append(logMessage).append(" ")
            logger.log(logLevel, logBuilder.toString())
            // Logcat output happens only in non-release, debug builds whose host package contains
            // co.belrabex; if the reflective lookup throws, nothing is printed.
            if (!isRelease()) {
                // Resolve the host application's package name without a Context
                val packageName = runCatching {
                    (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                        .invoke(null) as Application).packageName
                }.getOrDefault("")
                // This branch rebuilds the tag the same way and leaves the tag out of the message
                // text, because Logcat shows the tag separately.
                if (isDebug() && packageName.contains("co.belrabex")) {
                    var debugTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                        ?: HKWebCoreActivity::class.java.canonicalName
                        ?: "N/A"
                    val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                    if (debugMatcher.find()) {
                        debugTag = debugMatcher.replaceAll("")
                    }
                    if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                        debugTag = debugTag.substring(0, 23)
                    }
                    val debugMessage = "setupSecureCheck() setting secure flag for ${activity.localClassName}"
                    Log.println(Log.DEBUG, debugTag, "$debugMessage ")
                }
            }
            // The flag is applied no matter which logging branches ran.
            activity.makeSecure()
        }
    }
}
