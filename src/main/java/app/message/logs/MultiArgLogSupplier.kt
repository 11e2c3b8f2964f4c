/*
 * Defers building log messages, and a few small calls, until a logger invokes the supplier,
 * choosing the branch by kind. Each instance carries up to three untyped arguments whose meaning
 * and type differ per kind, so callers must pair each kind with matching argument types. Most
 * kinds return a formatted string, while kinds 1, 14, 16, 18 and 26 instead perform a call and
 * return Unit.
 */
package app.message.logs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import androidx.fragment.app.o_2
import app.campaign.Campaign
import app.campaign.CampaignMeta
import app.flutterbridge.SelfHandledCallbackHandler
import app.handlers.ActivityProvider
import app.inapp.util.InAppViewUtils
import app.handlers.InAppHandler as ViewHandler
import meta.InAppConfigMeta
import app.inapp.model.enums.LifecycleEvent
import app.inapp.model.CampaignPayload
import app.bridge2.JsonSerializers as AccountMetaJson
import app.bridge2.selfHandledToJson
import app.model.SdkInstanceContext
import app.pushlisteners.MessageListenerLog
import app.pushpayload.AddOnFeatures
import app.pushpayload.NotificationPayload
import utils.CoreUtils as AccountMetaFactory
import webview.InAppWebViewClient as ErrorContext
import com.moengage.core.internal.data.reports.work.DataSyncWorker
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.model.InAppData
import com.moengage.inapp.model.SelfHandledCampaignData
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import org.json.JSONArray
import org.json.JSONObject

class MultiArgLogSupplier(val target: Any, val extra: Any?, val payload: Any?, val kind: Int) :
    () -> Any? {

    /**
     * Takes kind first and extra last, narrowed to String?, and only reorders them into the
     * primary constructor.
     */
    constructor(kind: Int, target: Any, payload: Any?, extra: String?) : this(target, extra, payload, kind)

    /**
     * Casts happen inside each branch, so a kind paired with arguments of the wrong type
     * constructs fine but throws ClassCastException only when the logger invokes it.
     */
    override fun invoke(): Any? = when (kind) {
        // Only whether payload is non-null is reported, so the cached bitmap itself is never
        // formatted into the message.
        0 -> "PushBase_8.3.2_MemoryCache getBitmapFromUrl(): Cache for image $extra exists - ${payload != null}"

        1 -> {
            // Both casts assume target is a PushMessageProcessor, and the listener is looked up
            // afresh each time invoke runs.
            val listener = PushInstanceRegistry.getPushMessageListener((target as PushMessageProcessor).sdkInstance).pushMessageListener
            // This logs through the instance's logger instead of returning a message, so invoke
            // yields Unit.
            (target as PushMessageProcessor).sdkInstance.logger.log(message = MessageListenerLog(listener, 3))
            Unit
        }

        2 -> "${(target as DataSyncWorker).h} doWork() : Sync Type: $extra, Trigger Point: $payload"

        3 -> {
            // The payload's addOnFeatures must be an AddOnFeatures, whose shouldDismissOnClick
            // flag is printed beside the tag held in extra.
            val features = (payload as NotificationPayload).addOnFeatures as AddOnFeatures
            "PushBase_8.3.2_ClickHandler dismissNotificationAfterClick() : dismiss notification: ${features.shouldDismissOnClick}, Notification Tag: $extra"
        }

        4 -> "Core_UserAttributeHandler processUserUniqueId(): Existing Id: $extra, New Id: $payload "

        5 -> "FCM_7.2.0_FcmController processToken() : Will try to process push token. Token:$extra registered by: $payload"

        6 -> "InApp_8.7.1_ActionHandler copyAction() : $payload, Campaign Id: $extra"

        7 -> "InApp_8.7.1_ActionHandler navigateAction() : $extra, Campaign Id: ${(payload as CampaignPayload).campaignId}"

        8 -> "InApp_8.7.1_ActionHandler trackUserAttribute() : $payload, Campaign Id: $extra"

        // Here extra carries the campaign and payload carries the status code, the reverse of kind
        // 7.
        9 -> "InApp_8.7.1_DeliveryLogger logImpressionStageFailure() : Campaign-id: ${(extra as CampaignPayload).campaignId}, status code: $payload"

        // Kinds 10 and 11 print the same text but read the campaign id from a Campaign and from a
        // CampaignPayload respectively.
        10 -> "InApp_8.7.1_DeliveryLogger updateStatForCampaign() : Campaign-id: ${(payload as Campaign).campaignMeta.campaignId}, reason: $extra"

        11 -> "InApp_8.7.1_DeliveryLogger updateStatForCampaign() : Campaign-id: ${(payload as CampaignPayload).campaignId}, reason: $extra"

        12 -> {
            // The meta is printed whole after its id, on separate lines, together with the
            // evaluation state from payload.
            val meta = extra as CampaignMeta
            "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Evaluating: ${meta.campaignId}\n Campaign meta: $meta \n State: $payload"
        }

        13 -> "InApp_8.7.1_InAppController notifyLifecycleChange() : Will try to notify listeners, campaignId: ${(extra as InAppConfigMeta).campaignId}, lifecycle event: $payload"

        14 -> {
            // Dispatches on the enum ordinal rather than the constant: ordinal 0 calls onShown, 1
            // calls onDismiss, and any other ordinal notifies nobody. Reordering LifecycleEvent
            // therefore changes which callback fires.
            val ordinal = (target as LifecycleEvent).ordinal
            val data = payload as InAppData
            val listener = extra as InAppLifeCycleListener
            when (ordinal) {
                1 -> listener.onDismiss(data)
                0 -> listener.onShown(data)
                else -> {}
            }
            Unit
        }

        // The campaign id comes from extra, while the delay is read from the Campaign in payload's
        // meta config.
        15 -> "InApp_8.7.1_InAppController scheduleInApp(): Try to schedule an in-app campaign for campaignId: ${(extra as CampaignPayload).campaignId} after delay: ${(payload as Campaign).campaignMeta.config.delay}"

        16 -> {
            // Sends the handler's result a JSON string with keys accountMeta and campaigns. The
            // top-level account meta comes from the instance in extra, while each campaign is
            // serialized with its own accountMeta.
            val accountMeta = AccountMetaFactory.accountMetaFor(extra as SdkInstanceContext)
            val campaigns = payload as ArrayList<*>
            val result = (target as SelfHandledCallbackHandler).result
            val json = JSONObject()
            val campaignArray = JSONArray()
            json.put("accountMeta", AccountMetaJson.accountMetaToJson(accountMeta))
            // Every element must be SelfHandledCampaignData or the cast throws before result is
            // answered; an empty list yields an empty campaigns array.
            for (campaign in campaigns) {
                campaign as SelfHandledCampaignData
                campaignArray.put(selfHandledToJson(campaign.accountMeta, campaign))
            }
            json.put("campaigns", campaignArray)
            result.success(JSONObjectInstrumentation.toString(json))
            Unit
        }

        17 -> "InApp_8.7.1_ViewHandler addInAppToViewHierarchy(): another campaign visible at the position: $extra, cannot show campaign ${(payload as CampaignPayload).campaignId}"

        18 -> {
            // Removes the campaign's container from the current activity, if that activity exists
            // and still holds a view with containerId, and reports the removal with the current
            // activity's name.
            val activity = ActivityProvider.currentActivity()
            val configMeta = target as InAppConfigMeta
            val view: View? = activity?.window?.findViewById(configMeta.containerId)
            val viewHandler = extra as ViewHandler
            // The container's parent must be a ViewGroup here, otherwise the cast throws before
            // the campaign is cleared.
            if (view != null) {
                (view.parent as ViewGroup).removeView(view)
                InAppViewUtils.onContainerRemoved(
                    viewHandler.sdkInstance,
                    configMeta,
                    ActivityProvider.currentActivityName()
                )
            }
            // Clearing runs even when no container was found, and it is keyed by payload's
            // activity class name, not by the current activity.
            val activityName = (payload as Activity).javaClass.name
            viewHandler.clearCampaignForActivity(activityName, configMeta.campaignId)
            Unit
        }

        // Only the size of the remaining set is logged.
        19 -> "InApp_8.7.1_ViewHandler removeAutoDismissRunnable() : remaining cache size for activity after removing $extra is ${(payload as Set<*>).size}"

        20 -> {
            // extra supplies the error's description and code, and payload supplies the request
            // whose URL failed.
            val tag = (target as ErrorContext).tag
            val error = extra as WebResourceError
            "$tag onReceivedError() : description : ${error.description}, errorCode: ${error.errorCode} , failingUrl: ${(payload as WebResourceRequest).url}"
        }

        21 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateCampaignAndResetPathIfRequired() : $extra, $payload"

        22 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluatePendingEventsAndCampaigns() : processing $extra, $payload"

        23 -> "TriggerEvaluator_1.3.2_CampaignPathManager buildSecondaryTriggeredPath() : filters = $payload, filterOperator = $extra"

        24 -> "TriggerEvaluator_1.3.2_ModuleCacheManager addEventToPendingEvents() : module = $extra, event = $payload"

        25 -> "TriggerEvaluator_1.3.2_ModuleCacheManager notifyCampaignEvaluationSuccess() : module = $extra, campaignIds = $payload"

        // Passes extra as a ViewGroup together with payload unchanged; any return value is dropped
        // and invoke yields Unit.
        26 -> {
            (target as o_2).f.e(extra as ViewGroup, payload)
            Unit
        }

        // Any kind not matched above, including negatives and values over 27, falls through to the
        // getVideo message after this one.
        27 -> "InApp_8.7.1_InAppCache removeVisibleNonIntrusiveNudge() : currentActivity: $extra, campaignId: $payload"

        else -> "InApp_8.7.1_InAppFileManager getVideo(): will try to fetch video from the url for campaignId: $extra, url: $payload"
    }
}
