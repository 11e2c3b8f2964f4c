/*
 * Ends the loading screen with an "error" result that carries the stored code and message and is
 * marked as not cancelled.
 */
package co.belrabex.hyperkyc.ui

internal class ShowRetryFinishCoroutine(
    val activity: WorkflowLoadingActivity,
    val errorCode: Int?,
    val retryError: String?,
) {
    fun invoke() {
        activity.finishWithResult(
            "error",
            errorCode = errorCode,
            errorMessage = retryError,
            cancelled = false
        )
    }
}
