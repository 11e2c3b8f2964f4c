package co.belrabex.hyperkyc.ui

/**
 * Stops the camera for starting a new operation.
 */
private suspend fun VideoStatementFragment.stopCameraForStart(): Boolean {
    // Returns the preview's own stop result; the caller decides how to react.
    val isSuccess = facePreview.stopCamera()
    return isSuccess
}
