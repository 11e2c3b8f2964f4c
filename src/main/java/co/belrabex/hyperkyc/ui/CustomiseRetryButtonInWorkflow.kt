package co.belrabex.hyperkyc.ui

/**
 * Not suspend, so it needs no coroutine. It only delegates.
 */
private fun HKMainActivity.customiseRetryButtonInWorkflow() {
    customiseRetryButton()
}
