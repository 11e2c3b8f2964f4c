/*
 * Supports the debugger screen in three ways. It formats DebuggerInfo as plain text and shares it
 * through an ACTION_SEND intent. It resolves the SDK instance named by an appId bundle extra,
 * returning null when the id or integration is missing and throwing when credentials and
 * environment disagree. It also renders a time zone's UTC offset.
 */
package app.internal

import android.content.Intent
import android.os.Bundle
import app.model.SdkInstanceContext
import app.debugger.DebuggerInfo
import app.logging.Logger2
import com.moengage.sdk.debugger.MoEDebuggerActivity
import sdk.core.internal.SdkInstanceManager
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

@Suppress("FunctionName")
internal fun buildDebuggerInfoText(debuggerInfo: DebuggerInfo): String {
    // trimIndent strips the common leading indentation, so each field sits on its own unindented
    // line of the shared text.
    return """
        Status: ${debuggerInfo.status}
        Log Level: ${debuggerInfo.logLevel}
        Start Time: ${debuggerInfo.startTime}
        End Time: ${debuggerInfo.endTime}
        Time Zone: ${debuggerInfo.timeZone}
        Workspace Id: ${debuggerInfo.workspaceId}
        SDK Environment: ${debuggerInfo.sdkEnvironment}
        Device Id: ${debuggerInfo.deviceId}
        Unique Id: ${debuggerInfo.uniqueId}
    """.trimIndent()
}

@Suppress("FunctionName")
internal fun getEnvironmentFromBundle(intentBnd: Bundle?): SdkInstanceContext? {
    val appId = intentBnd?.getString("appId")
    if (appId == null) {
        Logger2.print { "getEnvironmentFromBundle() : No App Id provided" }
        return null
    }

    // An appId "abc_DEBUG" is looked up as "abc"; lastIndexOf cuts at the final suffix, so
    // "a_DEBUG_DEBUG" becomes "a_DEBUG".
    val appName =
        if (appId.endsWith("_DEBUG")) appId.substring(0, appId.lastIndexOf("_DEBUG")) else appId
    val sdkInstance = SdkInstanceManager.getInstance(appName)

    if (sdkInstance == null) {
        Logger2.print { "getEnvironmentFromBundle() : No integration found for App Id" }
        return null
    }

    val isDebugCredentials = appId.endsWith("_DEBUG")
    val isTestEnvIntegration = sdkInstance.instanceMeta.isTest

    // Debug credentials must pair with a test integration and release credentials with a live one;
    // a mismatch throws rather than returning null.
    if (isDebugCredentials && !isTestEnvIntegration) {
        throw UnsupportedOperationException("Live Environment Integration cannot be verified in Debug Build")
    } else if (!isDebugCredentials && isTestEnvIntegration) {
        throw UnsupportedOperationException("Test Environment Integration cannot be verified in Release Build")
    }

    return sdkInstance
}

@Suppress("FunctionName")
internal fun formatUtcOffset(timeZone: TimeZone, timeInMillis: Long): String {
    val offsetMillis = timeZone.getOffset(timeInMillis)
    // Integer division truncates toward zero: -19800000 ms gives -5 hours and -330 % 60 = -30
    // minutes, and abs with the sign prefix yields "UTC -05:30".
    val offsetHours = (offsetMillis / (1000 * 60 * 60)).toDouble()
    val offsetMinutes = (offsetMillis / (1000 * 60) % 60).toDouble()
    val builder = StringBuilder(if (offsetMillis >= 0) "+" else "-")

    builder.append(String.format(Locale.ENGLISH, "%02.0f:%02.0f", abs(offsetHours), abs(offsetMinutes)))
    return "UTC $builder"
}

@Suppress("FunctionName")
internal fun shareDebuggerInfo(activity: MoEDebuggerActivity, debuggerInfo: DebuggerInfo) {
    try {
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, debuggerInfo.subject)
            putExtra(Intent.EXTRA_TEXT, buildDebuggerInfoText(debuggerInfo))
        }

        // A null result means no installed app handles the intent, so nothing is started and no
        // error is raised.
        if (emailIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(emailIntent)
        }
    } catch (ignored: Throwable) {
        Logger2.print(1, ignored) { "shareDebuggerInfo() : " }
    }
}
