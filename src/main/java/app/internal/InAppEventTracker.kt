/*
 * Records in-app campaign lifecycle events: auto-dismissed, clicked, dismissed and shown. Each
 * function follows the same path. It fills a fresh property holder with the campaign id, name and
 * context, then adds any event-specific attribute. It then looks up the SDK instance by the app id
 * of the given context. Finally it submits a non-blocking job tagged TRACK_EVENT to that
 * instance's push handler, and the job carries the event name and the holder. The functions share
 * no state.
 */
package app.internal

import android.content.Context
import com.moengage.inapp.model.CampaignData
import meta.InAppConfigMeta
import app.handlers.InAppUtils
import sdk.core.internal.SdkInstanceManager
import core.task.Job
import app.model.SdkInstanceContext
import properties.Properties as CacheHolder
import app.moengage.tasks.SdkInitTask

/**
 * This function is called when the in-app campaign is dismissed automatically due to some reason.
 *
 * @param sdkInstance [SdkInstanceContext] of the SDK instance for which campaign was dismissed.
 * @param dismissReason Reason for dismissal of the in-app campaign.
 * @param inAppConfigMeta Meta data of the in-app campaign.
 */
internal fun trackAutoDismissed(
    context: Context,
    sdkInstance: SdkInstanceContext,
    inAppConfigMeta: InAppConfigMeta,
    dismissReason: String
) {
    // Like trackShown, this marks the event as not general; trackClicked and trackDismissed leave
    // that flag as the holder's constructor sets it.
    val cacheHolder = CacheHolder(6, false).apply {
        InAppUtils.addCampaignProperties(
            this,
            inAppConfigMeta.campaignId,
            inAppConfigMeta.campaignName,
            inAppConfigMeta.campaignContext
        )
        // The reason is passed first and "source" second, the same argument order trackClicked
        // uses for the widget id.
        addAttribute(dismissReason, "source")
        isGeneralEvent = false
    }
    // If no instance is registered for this app id, getInstance yields null and the event is
    // dropped without any error.
    SdkInstanceManager.getInstance(sdkInstance.instanceMeta.appId)?.let { instance ->
        instance.pushHandler
            .submit(
                Job(
                    tag = "TRACK_EVENT",
                    isBlockedJobQueue = false,
                    SdkInitTask(
                        18,
                        instance,
                        context,
                        "MOE_IN_APP_AUTO_DISMISS",
                        cacheHolder
                    )
                )
            )
    }
}

/**
 * Records a click and attaches the widget id only when it is usable.
 */
internal fun trackClicked(
    context: Context,
    sdkInstance: SdkInstanceContext,
    data: CampaignData,
    widgetId: Any?
) {
    val cacheHolder = CacheHolder(6, false).apply {
        InAppUtils.addCampaignProperties(
            this,
            data.campaignId,
            data.campaignName,
            data.campaignContext
        )
        // Because && binds tighter than ||, this reads as (positive Int) or (non-blank String).
        // For example, 3 and "btn" are added, while 0, -1, "  ", null or a Long 5 are skipped.
        if (widgetId is Int && widgetId > 0 || widgetId is String && widgetId.isNotBlank()) {
            addAttribute(widgetId, "widget_id")
        }
    }
    SdkInstanceManager.getInstance(sdkInstance.instanceMeta.appId)?.let { instance ->
        instance.pushHandler
            .submit(
                Job(
                    tag = "TRACK_EVENT",
                    isBlockedJobQueue = false,
                    SdkInitTask(18, instance, context, "MOE_IN_APP_CLICKED", cacheHolder)
                )
            )
    }
}

/**
 * Only campaign properties are sent here; no extra attribute or flag is set.
 */
internal fun trackDismissed(
    context: Context,
    sdkInstance: SdkInstanceContext,
    data: CampaignData
) {
    val cacheHolder = CacheHolder(6, false).apply {
        InAppUtils.addCampaignProperties(
            this,
            data.campaignId,
            data.campaignName,
            data.campaignContext
        )
    }

    SdkInstanceManager.getInstance(sdkInstance.instanceMeta.appId)?.let { instance ->
        instance.pushHandler
            .submit(
                Job(
                    tag = "TRACK_EVENT",
                    isBlockedJobQueue = false,
                    SdkInitTask(
                        18,
                        instance,
                        context,
                        "MOE_IN_APP_DISMISSED",
                        cacheHolder
                    )
                )
            )
    }
}

/**
 * Records that a campaign was displayed, with campaign properties only and the general-event flag
 * cleared.
 */
internal fun trackShown(
    context: Context,
    sdkInstance: SdkInstanceContext,
    data: CampaignData
) {
    val cacheHolder = CacheHolder(6, false).apply {
        InAppUtils.addCampaignProperties(
            this,
            data.campaignId,
            data.campaignName,
            data.campaignContext
        )
        isGeneralEvent = false
    }
    SdkInstanceManager.getInstance(sdkInstance.instanceMeta.appId)?.let { instance ->
        instance.pushHandler
            .submit(
                Job(
                    tag = "TRACK_EVENT",
                    isBlockedJobQueue = false,
                    SdkInitTask(
                        18,
                        instance,
                        context,
                        "MOE_IN_APP_SHOWN",
                        cacheHolder
                    )
                )
            )
    }
}
