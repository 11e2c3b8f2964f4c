/*
 * Starts the web view module with no SDK-initialisation wait beforehand.
 */
package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.ui.models.WorkflowUIState

internal suspend fun HKWebCoreActivity.runWebViewCaptureModule(webViewUiState: WorkflowUIState.WebView) {
    startWebViewModule(webViewUiState)
}
