package v4

import android.content.Context
import app.handlers.ActivityProvider
import app.handlers.InAppManagerProvider
import app.handlers.InAppUtils
import app.inapp.model.CampaignPayload
import app.inapp.model.SelfHandledPayload
import app.logging.Logger2
import app.model.SdkInstanceContext

/**
 * Shows a test (draft) in-app fetched by its campaign id.
 */
internal class DraftHelper(val sdkInstance: SdkInstanceContext, val context: Context, val campaignId: String) {

    /** A self-handled payload goes to the app's listener, any other is shown on the current activity. */
    fun show(payload: CampaignPayload) {
        val controller = InAppManagerProvider.getController(sdkInstance)
        if (payload.templateType == "SELF_HANDLED") {
            InAppUtils.showSelfHandledCampaign(sdkInstance, payload as SelfHandledPayload, null, controller.cache.selfHandledListener)
            return
        }
        val activity = ActivityProvider.getActivity()
        if (activity == null) {
            log("Cannot show the test in-app: no activity on screen. Draft-id: $campaignId")
            return
        }
        controller.viewHandler.showOnActivity(activity, payload, false)
    }

    companion object {
        /** Reports a test in-app failure to the tester. */
        fun log(message: String) {
            Logger2.print(1) { "InApp_8.7.1_ShowTestInApp : $message" }
        }
    }
}
