/*
 * Shows the error state with the failed check, waits, then restarts the statement or finishes, as
 * the view model's retry decision says.
 */
package co.belrabex.hyperkyc.ui

/**
 * Handles retry logic for video statement failures.
 */
internal suspend fun VideoStatementFragment.evaluateResultsRetry() {

    this.updateUIState(
        VideoStatementFragment.VideoStatementState.ERROR,
        videoStatementVM.failedCheck
    )

    // Keeps the error visible for five seconds before deciding.
    kotlinx.coroutines.delay(5000)

    val shouldRetry = videoStatementVM.handleRetry()
    if (shouldRetry) {
        startStatement()
    } else {
        finish()
    }
}
