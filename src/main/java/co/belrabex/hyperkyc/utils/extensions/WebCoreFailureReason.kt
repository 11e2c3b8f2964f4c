/*
 * Enumerates failure reasons, each carrying a fixed readable message naming the Play Store, Play
 * Services or System WebView as not installed, or the WebView as disabled.
 */
package co.belrabex.hyperkyc.utils.extensions

enum class WebCoreFailureReason(val errorMessage: String) {
    // Play Store Failures
    PLAY_STORE_NOT_INSTALLED("Google Play Store is not installed."),

    // Play Services Failures
    PLAY_SERVICES_NOT_INSTALLED("Google Play Services is not installed."),

    // WebView Failures
    WEBVIEW_NOT_INSTALLED("Android System WebView is not installed."),
    WEBVIEW_DISABLED("Android System WebView is disabled.")
}
