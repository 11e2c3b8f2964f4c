/*
 * Suspends in waitForHyperSnapSDKInit, then starts the face capture flow with its UI state.
 */
package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.ui.models.WorkflowUIState

internal suspend fun HKWebCoreActivity.runFaceCaptureModule(faceUiState: WorkflowUIState.FaceCapture) {
    waitForHyperSnapSDKInit()
    startFaceFlow(faceUiState)
}
