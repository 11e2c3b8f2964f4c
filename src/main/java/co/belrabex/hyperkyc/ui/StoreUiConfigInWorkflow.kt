package co.belrabex.hyperkyc.ui

/**
 * Workflow hook that runs the activity's storeUIConfig, suspending until it returns.
 */
internal suspend fun HKMainActivity.storeUiConfigInWorkflow() {
    storeUIConfig()
}
