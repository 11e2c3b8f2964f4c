/*
 * Applies the UI colour config from a flow of network states and hands it to a suspended caller.
 * On Failed or NetworkFailure it uses a default HSUIConfig, and on Success it uses the fetched
 * one. In both cases the config is stored on the activity, passed to setUIConfig, and then used to
 * resume the continuation.
 */
package co.belrabex.hyperkyc.ui

import android.view.View
import co.belrabex.hyperkyc.core.hv.setUIConfig
import co.belrabex.hyperkyc.databinding.HkActivityMainBinding
import co.belrabex.hyperkyc.ui.models.NetworkUIState
import kotlin.coroutines.resume

internal class UIConfigsCollector<T>(
    private val activity: HKMainActivity,
    private val binding: HkActivityMainBinding,
    private val continuation: kotlin.coroutines.Continuation<co.belrabex.hyperkyc.core.hv.models.HSUIConfig?>
) : kotlinx.coroutines.flow.FlowCollector<NetworkUIState<co.belrabex.hyperkyc.core.hv.models.HSUIConfig>> {

    public override suspend fun emit(value: NetworkUIState<co.belrabex.hyperkyc.core.hv.models.HSUIConfig>) {
        when (value) {
            is NetworkUIState.Loading -> {
                activity.showRetry(false)
                binding.lavLoader.visibility = View.VISIBLE
            }

            is NetworkUIState.Failed, is NetworkUIState.NetworkFailure -> {
                // The order is store, apply, then resume, so when the caller wakes, the activity
                // field and setUIConfig hold the same config it receives.
                with(activity) {
                    uiColorConfigData = co.belrabex.hyperkyc.core.hv.models.HSUIConfig()  // Use default configs
                    setUIConfig(uiColorConfigData)
                    continuation.resume(uiColorConfigData)
                }
            }

            is NetworkUIState.Success -> {
                with(activity) {
                    uiColorConfigData = value.data  // Use fetched configs
                    setUIConfig(uiColorConfigData)
                    continuation.resume(uiColorConfigData)
                }
            }
        }
    }
}
