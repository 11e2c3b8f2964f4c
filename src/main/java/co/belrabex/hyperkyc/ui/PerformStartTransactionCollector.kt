/*
 * Reflects the start-transaction request only through the loader's visibility. Loading shows the
 * loader and Failed hides it, while Success and NetworkFailure change nothing.
 */
package co.belrabex.hyperkyc.ui

import android.view.View
import co.belrabex.hyperkyc.databinding.HkActivityWorkflowLoadingBinding
import co.belrabex.hyperkyc.ui.models.NetworkUIState
import kotlinx.coroutines.flow.FlowCollector

internal class PerformStartTransactionCollector(val binding: HkActivityWorkflowLoadingBinding) :
    FlowCollector<NetworkUIState<Result<*>>> {
    override suspend fun emit(networkCallState: NetworkUIState<Result<*>>) {
        when (networkCallState) {
            is NetworkUIState.Loading -> {
                binding.lavWorkflowLoader.visibility = View.VISIBLE
            }
            is NetworkUIState.Failed -> {
                // LoadWorkflowConfigCollector also toggles lavWorkflowLoader, so if both share a
                // binding, whichever state arrives last decides the loader's visibility.
                binding.lavWorkflowLoader.visibility = View.GONE
            }
            is NetworkUIState.Success -> {
                // ignored
            }
            NetworkUIState.NetworkFailure -> {
                // ignored
            }
        }
    }
}
