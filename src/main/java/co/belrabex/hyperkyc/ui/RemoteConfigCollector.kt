/*
 * Waits on a flow of network states for the fetched remote config and turns it into a single
 * resumed value for a suspended caller. Loading hides retry and shows the loader without resuming.
 * Failed, NetworkFailure or a null emission resume with a default HSRemoteConfig, and Success
 * resumes with the fetched data.
 */
package co.belrabex.hyperkyc.ui

import android.view.View
import co.belrabex.hyperkyc.databinding.HkActivityMainBinding
import co.belrabex.hyperkyc.ui.models.NetworkUIState
import kotlin.coroutines.resume

internal class RemoteConfigCollector<T>(
    private val activity: HKMainActivity,
    private val binding: HkActivityMainBinding,
    private val continuation: kotlin.coroutines.Continuation<co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig>
) : kotlinx.coroutines.flow.FlowCollector<NetworkUIState<co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig>?> {

    public override suspend fun emit(value: NetworkUIState<co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig>?) {
        when {
            value is NetworkUIState.Loading -> {
                activity.showRetry(false)
                binding.lavLoader.visibility = View.VISIBLE
            }
            // Null counts as a failure here, which gives the caller defaults instead of leaving it
            // suspended.
            value is NetworkUIState.Failed || (value is NetworkUIState.NetworkFailure) || (value == null) -> {
                continuation.resume(co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig())
            }
            value is NetworkUIState.Success -> {
                continuation.resume(value.data)   // Return fetched remote configs
            }
        }
    }
}
