package app.inapp.log

import android.view.View
import android.view.ViewGroup
import app.handlers.InAppManagerProvider
import app.inapp.model.CampaignPayload
import app.internal.toInAppConfigMeta
import app.model.SdkInstanceContext
import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType
import sdk.utils.runOnMainThread

/**
 * Performs an action of a shown campaign on its [view]: a dismiss removes the view and ends the
 * campaign's display.
 */
internal class ActionHandler(
    val view: View?,
    val payload: CampaignPayload,
    val sdkInstance: SdkInstanceContext
) {
    fun handle(action: Action) {
        sdkInstance.logger.log(message = { "InApp_8.7.1_ActionHandler handle() : ${action.actionType}, campaign: ${payload.campaignId}" })
        when (action.actionType) {
            ActionType.DISMISS -> {
                view?.let { shown -> runOnMainThread { (shown.parent as? ViewGroup)?.removeView(shown) } }
                InAppManagerProvider.getController(sdkInstance).dismiss(payload.toInAppConfigMeta(sdkInstance), action.actionType)
            }
            else -> sdkInstance.logger.log(message = { "InApp_8.7.1_ActionHandler handle() : action not handled here" })
        }
    }
}
