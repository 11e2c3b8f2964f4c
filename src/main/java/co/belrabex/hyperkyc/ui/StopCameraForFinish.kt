package co.belrabex.hyperkyc.ui

/**
 * Stops the camera when finishing the current operation.
 */
internal suspend fun VideoStatementFragment.stopCameraForFinish(): Boolean {
    // Same call as stopCameraForStart; the two differ only in name.
    val isSuccess = facePreview.stopCamera()
    return isSuccess
}
