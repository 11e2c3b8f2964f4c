package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.utils.stateHandler.HKStateData
import co.belrabex.hyperkyc.utils.stateHandler.LowMemoryStateHandler
import co.belrabex.hypersnapsdk.objects.HVError

/**
 * Stores the current state to handle low memory situations.
 * This method hands the state handler an error with code 3 together with the module ID and
 * whether the activity has been recreated.
 *
 * @param moduleId The ID of the module for which the state is being stored.
 */
internal suspend fun HKWebCoreActivity.storeLowMemoryState(moduleId: String) {
    val handler: LowMemoryStateHandler = webCoreVM.lowMemoryStateHandler
    // Stores a fixed error with code 3 and no message. The recreation flag is read from the
    // handler at the moment this call runs.
    handler.storeState(
        hvData = HKStateData(hvError = HVError(3, null)),
        moduleId = moduleId,
        forceDelete = webCoreVM.lowMemoryStateHandler.isActivityRecreated
    )
}
