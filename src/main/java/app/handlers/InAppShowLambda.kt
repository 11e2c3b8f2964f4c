/*
 * Attaches a built in-app campaign view to the activity's root layout after a chain of guard
 * checks, then records the display. Each failing guard logs a reason and returns early, and some
 * also send a reason code to the delivery logger. On success the handler adds the view, the in-app
 * manager is told of the show unless this is a reshow, and the view is registered under the
 * campaign id with the application context. Any throwable is caught and logged, and the payload
 * then goes to the nudge handling.
 */
package app.handlers

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.inapp.util.InAppViewUtils
import app.message.logs.MultiArgLogSupplier
import app.inapp.model.CampaignPayload
import app.inapp.model.InAppPayload
import inapp.core.InAppViewRegistry

class InAppShowLambda(
    val handler: InAppHandler,
    val campaignPayload: CampaignPayload,
    val isReshow: Boolean,
    val activity: Activity,
    val relativeLayout: RelativeLayout
) : () -> Unit {
    override fun invoke() {
        val inAppHandler = handler
        val sdkInstance = inAppHandler.sdkInstance
        try {
            // After an HTML in-app failed to build, this returns before any event is tracked.
            if (InAppManagerProvider.getCache(sdkInstance).hasHtmlError) {
                sdkInstance.logger.log(message = ViewHandlerErrorLogLambda(inAppHandler, 0))
                return
            }
            // Only templates other than NON_INTRUSIVE are refused here. Nudges skip this guard and
            // face the position and limit checks below, and a reshow also passes this guard.
            if (campaignPayload.templateType != "NON_INTRUSIVE" && ActivityProvider.isAnotherCampaignVisible && !isReshow) {
                sdkInstance.logger.log(message = ViewHandlerShowLogLambda(inAppHandler, campaignPayload, 1))
                InAppManagerProvider.getDeliveryLogger(sdkInstance).logCampaignReason(campaignPayload, "IMP_ANTR_CMP_VISB")
                return
            }
            // The activity's class name keys the per-screen position and display-limit lookups
            // below.
            val string = activity.javaClass.name
            // Nudges need a free position and must stay under the per-screen display limit
            if (campaignPayload.templateType == "NON_INTRUSIVE") {
                // The cast assumes every NON_INTRUSIVE payload is an InAppPayload; otherwise a
                // ClassCastException is thrown and reaches the catch below.
                val position = (campaignPayload as InAppPayload).position
                if (ActivityProvider.isPositionUnavailable(position, string)) {
                    InAppManagerProvider.getDeliveryLogger(sdkInstance).logCampaignReason(campaignPayload, "IMP_NUDGE_PSTN_UNAVL")
                    sdkInstance.logger.log(message = MultiArgLogSupplier(inAppHandler, position, campaignPayload, 17))
                    return
                }
                // Reached only when the position is free, so a nudge that fails both checks
                // reports only the position code.
                if (ActivityProvider.isScreenMaxShowLimitReached(string)) {
                    InAppManagerProvider.getDeliveryLogger(sdkInstance).logCampaignReason(campaignPayload, "IMP_NUDGE_SCR_MAX_SHW_LMT")
                    sdkInstance.logger.log(message = ViewHandlerShowLogLambda(inAppHandler, campaignPayload, 2))
                    return
                }
            }
            // A missing content view fails the !! check, and a root that is not a FrameLayout
            // fails the cast; both throw into the catch.
            val rootView = activity.window.decorView.findViewById<View>(android.R.id.content)!!.rootView as FrameLayout
            if (!ActivityProvider.isViewPlaceable(rootView, relativeLayout, campaignPayload, sdkInstance, string)) {
                sdkInstance.logger.log(message = ViewHandlerErrorLogLambda(inAppHandler, 1))
                return
            }
            inAppHandler.addInAppToViewHierarchy(rootView, campaignPayload, relativeLayout, activity)
            // On reshow the view is added again but showInApp is not called, so showInApp runs
            // only for a first show.
            if (!isReshow) {
                InAppManagerProvider.getInAppManager(sdkInstance).showInApp(activity, campaignPayload)
            }
            val applicationContext = activity.applicationContext
            // Registration runs for both first shows and reshows, and only after the view has been
            // attached.
            InAppViewRegistry.storeCampaignView(sdkInstance, applicationContext, campaignPayload.campaignId, relativeLayout)
        } catch (th: Throwable) {
            // Any failure, including the cast above, is logged at level 1 with the throwable
            // before the nudge handling runs.
            inAppHandler.sdkInstance.logger.log(1, th, message = ViewHandlerErrorLogLambda(inAppHandler, 2))
            InAppViewUtils.handleNonIntrusiveCampaign(inAppHandler.sdkInstance, campaignPayload)
        }
    }
}
