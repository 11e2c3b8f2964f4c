/*
 * Workflow hook that delegates retry button customisation to the activity's customiseRetryButton.
 */
package co.belrabex.hyperkyc.ui

internal fun HKMainActivity.customiseRetryButtonInWorkflow() {
    customiseRetryButton()
}
