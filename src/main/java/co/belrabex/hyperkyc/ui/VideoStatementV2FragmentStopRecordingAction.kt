package co.belrabex.hyperkyc.ui

/**
 * Stopping the recording through this action only starts processing the result.
 */
fun VideoStatementV2Fragment.stopRecordingAction() {
    startProcessing()
}
