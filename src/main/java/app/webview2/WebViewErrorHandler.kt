package app.webview2

import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import kotlinx.coroutines.delay

/**
 * Coroutine function to handle WebView errors.
 *
 * This function waits for 2 seconds (delay) and then calls the showWebViewError() function with the given error code and error message.
 *
 * @param errorCode The error code to display.
 * @param errorMessage The error message to display.
 */
suspend fun WebViewErrorHandler(fragment:WebviewFragment,errorCode: Int, errorMessage: String?) {
    // Delay for 2 seconds.
    delay(2000)

    // Show the WebView error with the given error code and error message.
    fragment.showWebViewError(errorCode, errorMessage)
}
