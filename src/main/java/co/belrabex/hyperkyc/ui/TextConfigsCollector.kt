/*
 * Turns network states for text configs, a map of maps keyed by string, into one result for a
 * suspended caller. Loading only hides retry and shows the loader; a failure resumes with an empty
 * map, and Success resumes with the fetched map.
 */
package co.belrabex.hyperkyc.ui

import android.view.View
import co.belrabex.hyperkyc.databinding.HkActivityMainBinding
import co.belrabex.hyperkyc.ui.models.NetworkUIState
import kotlin.coroutines.resume

internal class TextConfigsCollector<T>(
    private val activity: HKMainActivity,
    private val binding: HkActivityMainBinding,
    private val continuation: kotlin.coroutines.Continuation<Map<String, Map<String, Any>>>
) : kotlinx.coroutines.flow.FlowCollector<NetworkUIState<Map<String, Map<String, Any>>>> {

    public override suspend fun emit(value: NetworkUIState<Map<String, Map<String, Any>>>) {
        when (value) {
            is NetworkUIState.Loading -> {
                activity.showRetry(false)
                binding.lavLoader.visibility = View.VISIBLE
            }

            is NetworkUIState.Failed, is NetworkUIState.NetworkFailure -> {
                // On a failed load, callers receive an empty map rather than an exception.
                continuation.resume(emptyMap())
            }

            is NetworkUIState.Success -> {
                continuation.resume(value.data)
            }
        }
    }
}
