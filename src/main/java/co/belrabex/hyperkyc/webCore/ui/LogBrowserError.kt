package co.belrabex.hyperkyc.webCore.ui

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.webCore.models.WebViewNativeResponse
import co.belrabex.hyperlogger.HyperLogger

/**
 * Logs a browser error message and sends an error response to the web view.
 *
 * This function extracts the error code and description from the provided [webViewError],
 * logs the error, and then sends a response to the web view using the
 * [WebViewNativeResponse] with the error message and error code.
 * Nothing happens if no error details could be extracted.
 *
 * @param webViewError The error thrown by the browser.
 * @see extractBrowserErrorDetails
 * @see WebViewNativeResponse
 */
internal suspend fun HKWebCoreActivity.logBrowserError(webViewError: Throwable?) {
    // Without extracted details, nothing is logged and the web view gets no response.
    val (errorCode, errorMessage) = extractBrowserErrorDetails(webViewError)
        ?: return
    val message = "handleBrowserError(): errorCode = $errorCode, errorMsg = $errorMessage"

    // Tag is the calling class name without anonymous class suffixes, capped at 23 characters before API 26
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: javaClass.canonicalName ?: "N/A"
    // Strips suffixes matched by ANON_CLASS_PATTERN so the tag names the enclosing class.
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // Before API 26, a tag of 30 characters keeps only its first 23.
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
        tag = tag.substring(0, 23)
    }
    HyperLogger.getInstance().log(HyperLogger.Level.ERROR, "$tag - $message ")

    // Logcat output only for debug builds of the SDK's own apps
    val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
            .invoke(null) as Application).packageName
    }.getOrDefault("")
    // A failed package lookup yields an empty string, which never contains the prefix, so Logcat
    // is skipped.
    if (isDebug() && packageName.contains("co.belrabex")) {
        Log.println(Log.ERROR, tag, "$message ")
    }

    // The error response is sent whether or not Logcat output was written.
    sendNativeModuleData(
        WebViewNativeResponse(
            error = errorMessage,
            errorCode = errorCode,
        )
    )
}
