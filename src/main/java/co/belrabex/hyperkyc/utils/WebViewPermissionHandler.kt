/*
 * Bridges camera and microphone permission requests from a WebView page to Android runtime
 * permissions, then reports each outcome back to the page as a JavaScript call. A request enters
 * through setAndRequestPermission, which maps the page's name to a manifest permission, stores it
 * with its parsed text config and launches the system prompt. The launcher result either reports
 * success or falls into handlePermissionDialog, whose bottom sheet offers app settings or a new
 * prompt. The pending permission is shared state that every reported result clears. The launcher
 * is registered at construction, so AndroidX requires the handler to be built before the activity
 * reaches STARTED.
 */
package co.belrabex.hyperkyc.utils

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class WebViewPermissionHandler(private val activity: AppCompatActivity, private val webView: WebView, private val showBranding: Boolean) {
    private companion object Permissions {
        const val CAMERA = "Camera"
        const val MIC = "Mic"
    }

    /**
     * Null means no request is pending; it is set in setAndRequestPermission and cleared only by
     * resetRequiredPermission.
     */
    private var requiredPermission: String? = null
    private var requiredPermissionTextConfig: Map<String, String>? = null
    private var gson: Gson = Gson()

    /**
     * For example, a rejected name renders as window.nativePermissionResultCallback(false,
     * "Permission not supported").
     */
    private fun getPermissionResultCallbackJS(isGranted: Boolean, failureReason: String): String =
        """
        window.nativePermissionResultCallback($isGranted, "$failureReason")
    """.trimIndent()

    private val requestPermissionLauncher: ActivityResultLauncher<String> = activity.registerForActivityResult(
        RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            sendPermissionResult(true)
        } else {
            // A denial is not reported straight away; false reaches the page only when the user
            // cancels the bottom sheet.
            handlePermissionDialog()
        }
    }

    // Tag is the calling class's simple name, without anonymous-class suffixes and cut to 23 chars before API 26
    private inline fun callerTag(): String {
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: WebViewPermissionHandler::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        return tag
    }

    // Logs to HyperLogger, and to logcat only for debug builds of the SDK's own packages
    private inline fun String?.debug() {
        val logMessage = this ?: "null "
        HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${callerTag()} - $logMessage ")
        if (!isRelease()) {
            // Reads the package name by reflection. Any failure yields an empty string, so nothing
            // is written to logcat.
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.startsWith("co.belrabex")) {
                Log.println(Log.DEBUG, callerTag(), "$logMessage ")
            }
        }
    }

    private fun handlePermissionDialog(){
        "handlePermissionDialog() called".debug()
        requiredPermission?.let { permission ->
            PermissionHandler().showPermissionBS(
                permission, requiredPermissionTextConfig, activity, object :
                    PermDialogCallback {
                    override fun onActionClick() {
                        // After a denial, a false rationale flag means the system prompt will not
                        // reappear, so the user is sent to app settings. No result is sent then,
                        // and the request stays pending for retryPendingPermissionRequest.
                        if (!shouldShowRequestPermissionRationale(activity, permission)) {
                            activity.startActivity(
                                Intent(
                                    ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.applicationContext.packageName)
                                )
                            )
                        } else {
                            requestPermissionLauncher.launch(requiredPermission)
                        }
                    }

                    override fun onCancel() {
                        // Cancelling is the only path that reports a denial with an empty failure
                        // reason.
                        sendPermissionResult(false)

                    }
                },
                showBranding
            )
        }
    }

    private fun resetRequiredPermission() {
        "resetRequiredPermission() called".debug()
        requiredPermission = null
        requiredPermissionTextConfig = null
    }

    private fun sendPermissionResult(isGranted: Boolean, failureReason: String = "") {
        "sendPermissionResult() called with: isGranted = $isGranted failureReason = $failureReason".debug()
        // Clearing first means a later retryPendingPermissionRequest does nothing once a result
        // has been delivered.
        resetRequiredPermission()
        // Posting runs the script on the WebView's own thread, after the current callback returns.
        webView.post { webView.evaluateJavascript(getPermissionResultCallbackJS(isGranted, failureReason), null) }
    }

    internal fun retryPendingPermissionRequest(){
        "retryPendingPermissionRequest() called".debug()
        // Re-launches only while a request is pending, such as when the user comes back from the
        // settings screen.
        requiredPermission?.let { permission -> requestPermissionLauncher.launch(permission) }
    }

    internal fun setAndRequestPermission(permission: String, permissionTextConfigJSON: String) {
        "setAndRequestPermission() called with: permission = $permission permissionTextConfigJSON = $permissionTextConfigJSON".debug()
        // "Camera" maps to CAMERA and "Mic" to RECORD_AUDIO. Any other name reports failure and
        // returns before any state changes.
        when (permission) {
            Permissions.CAMERA -> Manifest.permission.CAMERA
            Permissions.MIC -> Manifest.permission.RECORD_AUDIO
            else -> {
                sendPermissionResult(false, "Permission not supported")
                return
            }
        }.let { permissionValue ->
            requiredPermission = permissionValue
            val type = object : TypeToken<Map<String, String>>() {}.type
            // Gson returns null for an empty JSON string, which leaves the dialog with a null text
            // config.
            requiredPermissionTextConfig = gson.fromJson(permissionTextConfigJSON, type)
            requestPermissionLauncher.launch(permissionValue)
        }
    }
}
