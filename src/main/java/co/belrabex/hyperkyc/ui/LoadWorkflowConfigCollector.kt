/*
 * Maps each state of the workflow config request to changes on the loading screen and calls back
 * into WorkflowLoadingActivity. Loading shows the loader and hides both retry and cancel. Success
 * hides retry and passes the config on to the main screen. A failure either ends the flow with an
 * error result or offers a retry with its own error code.
 */
package co.belrabex.hyperkyc.ui

import android.view.View
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.data.models.WorkflowConfig
import co.belrabex.hyperkyc.databinding.HkActivityWorkflowLoadingBinding
import co.belrabex.hyperkyc.ui.models.NetworkUIState
import kotlinx.coroutines.flow.FlowCollector

internal class LoadWorkflowConfigCollector(
    val activity: WorkflowLoadingActivity,
    val binding: HkActivityWorkflowLoadingBinding
) : FlowCollector<NetworkUIState<WorkflowConfig>> {
    override suspend fun emit(networkCallState: NetworkUIState<WorkflowConfig>) {
        when (networkCallState) {
            is NetworkUIState.Loading -> {
                activity.showRetry(false)
                binding.lavWorkflowLoader.visibility = View.VISIBLE
                binding.btnCancel.visibility = View.GONE
            }
            is NetworkUIState.Failed -> {
                binding.lavWorkflowLoader.visibility = View.GONE
                // Reason "112" marks a tampered workflow fetch
                if (networkCallState.reason?.contentEquals("112") == true) {
                    activity.finishWithResult(
                        "error",
                        null,
                        112,
                        "Network tampering detected for workflow fetch",
                        true
                    )
                } else {
                    // The two retry cases differ only in code and message: 101 with the config
                    // error text here, and 111 with the API error text for NetworkFailure.
                    activity.showRetry(
                        true,
                        errorCode = 101,
                        retryError = activity.getString(R.string.hk_workflow_config_load_error)
                    )
                }
            }
            is NetworkUIState.Success -> {
                // Retry is hidden before handing off, so it is not left visible after a success
                // that follows a failed attempt.
                activity.showRetry(false)
                activity.proceedToMainActivity(networkCallState.data)
            }
            is NetworkUIState.NetworkFailure -> {
                binding.lavWorkflowLoader.visibility = View.GONE
                activity.showRetry(
                    true,
                    errorCode = 111,
                    retryError = activity.getString(R.string.hk_api_error_message)
                )
            }
        }
    }
}
