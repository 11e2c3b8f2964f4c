package co.belrabex.hyperkyc.ui

/**
 * Makes the log video statement API call and returns whether it succeeded.
 */
internal suspend fun VideoStatementFragment.logVideoStatement(): Boolean {
    // The view model's result is passed through as is; nothing is caught here.
    val isSuccess = videoStatementVM.makeLogVideoStatementAPICall()
    return isSuccess
}
