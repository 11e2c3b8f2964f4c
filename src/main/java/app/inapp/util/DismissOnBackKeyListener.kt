package app.inapp.util

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.handlers.ActivityProvider
import app.handlers.InAppManagerProvider
import app.inapp.model.InAppPayload
import app.inapp.model.style.ContainerStyle
import app.internal.toInAppConfigMeta
import app.internal.trackDismissed
import app.logmessages.CountLogSupplier
import app.model.SdkInstanceContext
import com.moengage.inapp.model.CampaignData

/**
 * A custom class which is used for handling the back button press of InApp Widget and dismissing it a/c to the
 * style sent by payload.
 */
internal class DismissOnBackKeyListener(
    private val sdkInstance: SdkInstanceContext,
    private val payload: InAppPayload,
    private val context: Context,
    private val inAppView: View
) : View.OnKeyListener {

    /**
     * Returns true only for a back key-down that was handled. Other keys, the key-up, or an
     * exception fall through to false, so the platform still processes the event.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        try {
            sdkInstance.logger.log(message = CountLogSupplier(keyCode, 3, event))

            val keyEventAction = event.action
            // check the event and key which has been pressed
            if (keyEventAction == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                sdkInstance.logger.log(message = ViewEngineLogMessage.onBackButtonPressed)

                // get container style and fetch animation configuration
                val style = payload.viewConfig.style as ContainerStyle
                val animationConfig = style.animation
                // An exitAnimation of -1 means no exit animation, and the view is removed without one.
                if (animationConfig != null && animationConfig.exitAnimation != -1) {
                    sdkInstance.logger.log(message = ViewEngineLogMessage.animateExit)

                    // if the animation configuration is present inform the animation reference to inApp view
                    val animation = AnimationUtils.loadAnimation(context, animationConfig.exitAnimation)
                    // fillAfter keeps the animation's final frame applied after it ends.
                    animation.fillAfter = true
                    inAppView.animation = animation
                }
                sdkInstance.logger.log(message = ViewEngineLogMessage.removingView)

                // remove the inApp view
                (inAppView.parent as ViewGroup).removeView(inAppView)

                // clean up after inApp is dismissed
                val campaign = payload.toInAppConfigMeta(sdkInstance)
                trackDismissed(context, sdkInstance, CampaignData(campaign.campaignId, campaign.campaignName, campaign.campaignContext))
                // Both calls read the current activity name at the moment of dismissal.
                InAppManagerProvider.getInstance(sdkInstance).handler.apply {
                    onCampaignShown(campaign, ActivityProvider.getCurrentActivityName(), context)
                    onCampaignDismissed(ActivityProvider.getCurrentActivityName(), campaign.campaignId)
                }
                return true
            }
        } catch (e: Throwable) {
            // A failed cast is caught here and the key is reported as not handled. This covers a
            // style that is not a ContainerStyle, or a null or non-ViewGroup parent.
            sdkInstance.logger.log(1, e, message = ViewEngineLogMessage.setOnKeyListenerEmpty)
        }
        sdkInstance.logger.log(message = ViewEngineLogMessage.setOnKeyListenerBlank)
        return false
    }
}
