package co.belrabex.hyperkyc.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InitViewsLaunchScope(val activity: WorkflowLoadingActivity) {
    // Launches the start transaction and the workflow config load as sibling coroutines
    fun invoke(scope: CoroutineScope) {
        // Neither launch waits for the other, so the two may finish in either order.
        scope.launch {
            activity.performStartTransaction()
        }
        scope.launch {
            activity.loadWorkflowConfig()
        }
    }
}
