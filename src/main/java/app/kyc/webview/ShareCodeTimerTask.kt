package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.ShareCodeScreen
import kotlinx.coroutines.delay

/**
 * Gives the page a second to show its share-code form, then focuses its share-code input.
 */
internal suspend fun ShareCodeScreen.runShareCodeTimer() {
    delay(1000)
    viewModel.webView?.injectShareCodeFocusScript()
}
