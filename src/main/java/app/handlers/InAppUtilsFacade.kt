package app.handlers

import android.content.Context
import app.campaign.Campaign
import app.inapp.model.SelfHandledPayload
import app.listeners.InAppCallback
import app.inapp.model.CampaignPayload
import app.model.SdkInstanceContext
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import com.moengage.inapp.model.enums.InAppPosition

/**
 * `InAppUtils.x` calls: the top-level functions of InAppUtils.kt under the names the callers use.
 */
internal object InAppUtils {
    fun isInAppEnabled(sdkInstance: SdkInstanceContext, context: Context) = app.handlers.isInAppEnabled(sdkInstance, context)

    fun isInAppSupported(sdkInstance: SdkInstanceContext, context: Context) = isReadyForInApp(sdkInstance, context)

    fun isReadyForInApp(sdkInstance: SdkInstanceContext, context: Context) = app.handlers.isReadyForInApp(sdkInstance, context)

    fun refreshInAppConfig(sdkInstance: SdkInstanceContext, context: Context) = app.handlers.refreshInAppConfig(sdkInstance, context)

    fun getSdkContext(sdkInstance: SdkInstanceContext) = app.handlers.getSdkContext(sdkInstance)

    fun getOrientation(context: Context) = app.handlers.getOrientation(context)

    fun getPayloadIdentifier(campaignPayload: CampaignPayload) = app.handlers.getPayloadIdentifier(campaignPayload)

    fun isValidString(value: String?) = app.handlers.isValidString(value)

    /** A campaign with a display delay is scheduled rather than shown at once. */
    fun isCampaignEligible(campaign: Campaign) = hasValidTimer(campaign)

    fun isCampaignEligible(context: Context, sdkInstance: SdkInstanceContext, campaign: Campaign, payload: CampaignPayload) =
        app.handlers.isCampaignEligible(context, sdkInstance, campaign, payload)

    fun showSelfHandledCampaign(sdkInstance: SdkInstanceContext, payload: SelfHandledPayload?, campaign: Campaign?, listener: SelfHandledAvailableListener?) =
        app.handlers.showSelfHandledCampaign(sdkInstance, payload, campaign, listener)

    fun notifySelfHandledAvailable(sdkInstance: SdkInstanceContext, payload: SelfHandledPayload?, campaign: Campaign?, listener: SelfHandledAvailableListener?) =
        app.handlers.showSelfHandledCampaign(sdkInstance, payload, campaign, listener)

    fun notifyCampaignsAvailable(sdkInstance: SdkInstanceContext, campaigns: List<CampaignPayload>, inAppCampaigns: List<Campaign>?, listener: InAppCallback?) =
        processSelfHandledCampaigns(sdkInstance, campaigns, inAppCampaigns, listener)

    fun clearPositionCampaign(sdkInstance: SdkInstanceContext, position: InAppPosition, campaignId: String) =
        app.handlers.clearPositionCampaign(sdkInstance, position, campaignId)
}
