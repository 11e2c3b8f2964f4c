/*
 * Forwards an incoming intent's data URI to HKBrowserActivity and then finishes, so this activity
 * never stays in the back stack. Before forwarding, it logs the saved state through HyperLogger at
 * debug level. Only when that call returns false does it fall back to Android's Log, and only in
 * debug builds whose package name starts with the prefix checked below. Both paths build the same
 * tag from the current stack frame's class name.
 */
package co.belrabex.hyperkyc.ui

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperlogger.HyperLogger

class HKRedirectionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()

        // Log tag: simple class name of the calling frame, without anonymous class suffixes
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: HKRedirectionActivity::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // Tags are limited to 23 characters before API 26
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        val message = "OnCreate() called with savedInstanceState : $savedInstanceState"
        // A true return from HyperLogger.log ends logging here. Only a false return reaches the
        // fallback below.
        if (!logger.log(level, "$tag - $message ")) {
            // If the reflective AppGlobals lookup fails in any way, the name becomes empty. An
            // empty name fails the prefix check, so nothing is printed.
            val packageName = runCatching {
                val initialApplication = Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication").invoke(null)
                (initialApplication as Application).packageName
            }.getOrDefault("")

            if (isDebug() && packageName.startsWith("co.belrabex")) {
                var debugTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                    ?: HKRedirectionActivity::class.java.canonicalName ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(
                    Log.DEBUG,
                    debugTag,
                    "OnCreate() called with savedInstanceState : $savedInstanceState "
                )
            }
        }

        val intent = Intent(this, HKBrowserActivity::class.java)
        intent.data = getIntent().data
        // With both flags, if HKBrowserActivity already exists in the task, the activities above
        // it are cleared and that instance receives this intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)

        finish()
    }
}
