/*
 * Suspends in waitForHyperSnapSDKInit, then starts the document capture flow with its UI state.
 */
package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.ui.models.WorkflowUIState

internal suspend fun HKWebCoreActivity.runDocCaptureModule(docUiState: WorkflowUIState.DocCapture) {
    waitForHyperSnapSDKInit()
    startDocFlow(docUiState)
}
