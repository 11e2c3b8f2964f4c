/*
 * Suspends in waitForHyperSnapSDKInit first, then starts the barcode flow with the given UI state.
 */
package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.ui.models.WorkflowUIState

internal suspend fun HKWebCoreActivity.runBarcodeCaptureModule(barcodeUiState: WorkflowUIState.BarcodeCapture) {
    waitForHyperSnapSDKInit()
    startBarcodeFlow(barcodeUiState)
}
