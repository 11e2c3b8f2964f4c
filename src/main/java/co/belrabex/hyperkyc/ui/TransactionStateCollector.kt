/*
 * Feeds a suspended caller the transaction state taken from a flow of network states. Loading
 * hides retry and shows the loader without resuming the caller, and Success resumes with the
 * response.
 */
package co.belrabex.hyperkyc.ui

import android.view.View
import co.belrabex.hyperkyc.databinding.HkActivityMainBinding
import co.belrabex.hyperkyc.ui.models.NetworkUIState
import kotlin.coroutines.resume

internal class TransactionStateCollector<T>(
    private val activity: HKMainActivity,
    private val binding: HkActivityMainBinding,
    private val continuation: kotlin.coroutines.Continuation<co.belrabex.hyperkyc.data.models.state.TransactionStateResponse?>
) : kotlinx.coroutines.flow.FlowCollector<NetworkUIState<co.belrabex.hyperkyc.data.models.state.TransactionStateResponse>> {

    public override suspend fun emit(value: NetworkUIState<co.belrabex.hyperkyc.data.models.state.TransactionStateResponse>) {
        when (value) {
            is NetworkUIState.Loading -> {
                activity.showRetry(false)
                binding.lavLoader.visibility = View.VISIBLE
            }

            is NetworkUIState.Failed,
            is NetworkUIState.NetworkFailure -> {
                // The continuation's type is nullable for this case, so callers must treat null as
                // having no usable transaction state, whether the failure came from the server or
                // the network.
                continuation.resume(null)  // Handle failure case, resume with null
            }

            is NetworkUIState.Success -> {
                continuation.resume(value.data)  // Return transaction state
            }
        }
    }
}
