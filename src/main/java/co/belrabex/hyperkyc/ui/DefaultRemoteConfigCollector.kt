/*
 * Bridges a flow of network states for the default remote config into a suspended caller: Loading
 * hides retry and shows the loader, while a terminal state resumes the continuation. Failures and
 * null emissions resume with a freshly built HSRemoteConfig, so the caller gets a value rather
 * than an error.
 */
package co.belrabex.hyperkyc.ui

import android.view.View
import co.belrabex.hyperkyc.databinding.HkActivityMainBinding
import co.belrabex.hyperkyc.ui.models.NetworkUIState
import kotlin.coroutines.resume

internal class DefaultRemoteConfigCollector<T>(
    private val activity: HKMainActivity,
    private val binding: HkActivityMainBinding,
    private val continuation: kotlin.coroutines.Continuation<java.io.Serializable>
) : kotlinx.coroutines.flow.FlowCollector<NetworkUIState<co.belrabex.hyperkyc.core.hv.models.HSDefaultRemoteConfig>?> {

    public override suspend fun emit(value: NetworkUIState<co.belrabex.hyperkyc.core.hv.models.HSDefaultRemoteConfig>?) {
        when {
            value is NetworkUIState.Loading -> {
                activity.showRetry(false)
                binding.lavLoader.visibility = View.VISIBLE
            }
            // A null emission is grouped with the failures, so the caller still resumes instead of
            // staying suspended.
            value is NetworkUIState.Failed || (value is NetworkUIState.NetworkFailure) || (value == null) -> {
                continuation.resume(co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig())
            }
            value is NetworkUIState.Success -> {
                continuation.resume(value.data)   // Return default remote configs
            }
        }
    }
}
