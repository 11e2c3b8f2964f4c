/*
 * Stores raw web view data for a module through the view model's low-memory state handler.
 */
package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hyperkyc.utils.stateHandler.HKStateData

internal suspend fun HKWebCoreActivity.storeWebViewData(
    rawData: String,
    moduleId: String,
) {
    // forceDelete mirrors the handler's isActivityRecreated flag at call time.
    webCoreVM.lowMemoryStateHandler.storeState(
        hvData = HKStateData(
            webviewData = HyperKycData.WebviewData(rawData),
        ),
        moduleId = moduleId,
        forceDelete = webCoreVM.lowMemoryStateHandler.isActivityRecreated,
    )
}
