/*
 * Produces one of many deferred results on invoke, picked by caseIndex and built from the owner
 * and argument captured at construction. Each case casts these two values to the types it expects.
 * Most cases return a log text, but case 13 returns a File, case 15 returns a view-model factory,
 * and the fallback calls a listener and returns Unit. All casts run inside invoke, so a wrong
 * owner or argument type only appears as ClassCastException when the function is called.
 */
package app.logmessages

import entity.DataPoint
import app.batch.IntegrationMeta
import app.batch.SyncMeta
import app.actions.ActionData
import app.module.CampaignData2
import app.inapp.model.CampaignPayload
import meta.InAppConfigMeta
import app.trigger.model.CampaignEvaluationResult
import testinapp.TestInAppSession
import app.campaign.Campaign
import app.model.Attribute
import app.push.PushBaseRepository
import app.message.logs.NotificationHandler
import app.channel.ImageHelper
import app.channel.MultiRoleHandler
import app.handlers.InAppController
import app.handlers.InAppController2
import app.handlers.DeliveryLogger
import app.handlers.InAppEvaluator
import app.handlers.MultiPurposeHandler
import app.switchmap.UserAttributeHandler
import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.moengage.firebase.MoEFireBaseMessagingService
import com.moengage.inapp.MoEInAppHelper
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import com.moengage.inapp.model.InAppData
import com.moengage.inapp.model.SelfHandledCampaignData
import com.moengage.inapp.model.actions.Action
import com.moengage.pushbase.internal.MoEPushWorker
import `in`.torvenor.sdk.kyc.workflow.ui.WorkflowFragment
import io.sentry.hints.i_2
import java.io.File
import kotlin.jvm.internal.Lambda
import app.datastore.DataStoreFileSpec
import kotlin.Lazy as LazyProperty
import sync.SyncHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * Supplies the log message (or performs the small action) selected by [caseIndex],
 * using [owner] and [argument] captured at the call site.
 */
class MixedLogSupplier(val caseIndex: Int, val owner: Any?, val argument: Any?) : Lambda<Any?>(0), () -> Any? {

    /** Same as the primary constructor; the first value is not used. */
    constructor(ignored: Any?, owner: Any?, argument: Any?, caseIndex: Int) : this(caseIndex, owner, argument)

    /**
     * Branches are matched by value, so listing 2 and 1 before 3 does not change which case runs.
     * Any caseIndex not listed, such as 29 and above or a negative number, reaches the else
     * branch.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> run {
                // Only the dropped data point's details go into the text, but owner must still
                // pass the MultiRoleHandler cast.
                val dropped = argument as DataPoint
                val h = owner as MultiRoleHandler
                "Core_BatchHelper createAndSaveBatches() : dropping event ${dropped.details} due of size limitation"
            }
            2 -> run {
                val retryReason = argument as JSONArray
                val h = owner as ReportsHandler
                "Core_ReportsHandler addRetryReason() : retryReason: $retryReason"
            }
            1 -> run {
                // The text puts the last synced integration version next to the app's current
                // version so the two can be compared.
                val moduleMeta = argument as IntegrationMeta
                val h = owner as MultiRoleHandler
                "Core_BatchHelper getIntegratedModuleMeta() : lastIntegratedModulesSyncVersion = ${moduleMeta.lastSyncVersion}, currentVersion =  ${moduleMeta.appMeta.currentVersion}"
            }
            4 -> run {
                val imageUrl = argument as String
                val h = owner as ImageHelper
                "PushBase_8.3.2_ImageHelper getBitmapFromUrl(): Downloading Image - $imageUrl"
            }
            5 -> {
                val action = argument as String
                val worker = owner as MoEPushWorker
                "${worker.tag} onHandleIntent() : Action: $action"
            }
            6 -> run {
                // campaignId is cast to String inside the template, so a non-String id throws here
                // instead of being printed.
                val campaign = argument as CampaignData2
                val h = owner as NotificationHandler
                "PushBase_8.3.2_NotificationHandler storeCampaignId() : Storing campaign id: ${campaign.campaignId as String}"
            }
            7 -> run {
                val action = argument as ActionData
                val h = owner as ConfigParcel
                "PushBase_8.3.2_RedirectionHandler handleNonDefaultClickAction() : Action $action"
            }
            8 -> run {
                val attribute = argument as Attribute
                val h = owner as UserAttributeHandler
                "Core_UserAttributeHandler getEventForCustomAttribute() : $attribute"
            }
            9 -> run {
                val uniqueId = argument as String
                val h = owner as UserAttributeHandler
                "Core_UserAttributeHandler processUserUniqueId(): New User is identified with Id: $uniqueId"
            }
            3 -> run {
                val meta = argument as SyncMeta
                val h = owner as SyncHandler
                "Core_SyncHandler scheduleDataSending() : Sync Meta $meta"
            }
            10 -> {
                val token = argument as String
                val service = owner as MoEFireBaseMessagingService
                "${service.a} onNewToken() : Push Token $token"
            }
            11 -> run {
                val action = argument as String
                val g = owner as i_2
                "PushBase_8.3.2_ActionParser actionFromJson() : Not a supported action : $action"
            }
            12 -> {
                val tag = argument as String
                val h = owner as PushBaseRepository
                "PushBase_8.3.2__PushBaseRepository getLastShownNotificationTag() : Notification Tag: $tag"
            }
            13 -> run {
                // The path is resolved from the application context, not from the context passed
                // in, so any Activity or Service gives the same directory. For example, a spec
                // named example yields filesDir/datastore/example.preferences_pb.
                val context = owner as Context
                // name is cast to String, so a null or non-String name throws before any path is
                // built.
                val name = (argument as DataStoreFileSpec).name as String
                File(context.applicationContext.filesDir, "datastore/$name.preferences_pb")
            }
            14 -> {
                val listener = argument as InAppLifeCycleListener
                val helper = owner as MoEInAppHelper
                "${helper.tag} removeInAppListener() : Removing in-app listener: $listener"
            }
            15 -> {
                // Reading value forces the lazy holder to initialize if it has not done so yet.
                val holder = argument as LazyProperty<*>
                // If the lazily produced owner supplies its own default factory, that factory is
                // returned. If it is null or does not supply one, the fragment's default factory
                // is used instead.
                val existing = holder.value as ViewModelStoreOwner?
                (existing as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as WorkflowFragment).defaultViewModelProviderFactory
            }
            16 -> run {
                val payload = argument as CampaignPayload
                // Here owner is the action and argument is the payload, the reverse of how most
                // cases assign them.
                val action = owner as Action
                "InApp_8.7.1_ActionHandler dismissAction() : $action, Campaign Id: ${payload.campaignId}"
            }
            17 -> run {
                val config = argument as InAppConfigMeta
                val h = owner as MultiPurposeHandler
                "InApp_8.7.1_ConfigurationChangeHandler dismissNudgeCampaigns() : $config"
            }
            18 -> run {
                val stats = argument as JSONObject
                val h = owner as DeliveryLogger
                "InApp_8.7.1_DeliveryLogger writeStatsToStorage() : Recorded Stats: $stats"
            }
            19 -> run {
                val className = argument as String
                val h = owner as InAppEvaluator
                "InApp_8.7.1_Evaluator canShowInAppOnActivity() : InApp blocked on screen: $className"
            }
            20 -> run {
                val pair = argument as InAppData
                val h = owner as InAppController
                "InApp_8.7.1_InAppController notifyLifecycleChange() : Notifying Listener with data: $pair"
            }
            21 -> run {
                val session = argument as TestInAppSession
                val h = owner as InAppController
                "InApp_8.7.1_InAppController onSessionTerminated(): TestInAppSession terminated: $session"
            }
            22 -> run {
                val campaign = argument as Campaign
                val h = owner as InAppController
                "InApp_8.7.1_InAppController removeContextBasedInAppsIfRequired() : will validate context for  ${campaign.campaignMeta.campaignId}"
            }
            23 -> run {
                val removed = argument as InAppConfigMeta
                val h = owner as InAppController
                "InApp_8.7.1_InAppController removeContextBasedInAppsIfRequired() : removing ${removed.campaignId}"
            }
            24 -> run {
                // LinkedHashMap keeps insertion order, so the text lists its entries in the order
                // they were added.
                val campaign = argument as LinkedHashMap<*, *>
                val h = owner as InAppController
                "InApp_8.7.1_InAppController showTriggerInAppIfPossible() : $campaign"
            }
            25 -> run {
                val context = argument as Set<*>
                val h = owner as InAppController
                "InApp_8.7.1_InAppController updateInAppContext() : $context"
            }
            26 -> run {
                val result = argument as Set<*>
                // The evaluation result owner is printed itself, followed by the set argument.
                val h = owner as CampaignEvaluationResult
                "InApp_8.7.1_TriggeredInAppHandler onCampaignEvaluationFailed() : $h, $result"
            }
            27 -> run {
                val validCampaigns = argument as Map<*, *>
                val h = owner as InAppController2
                "InApp_8.7.1_TriggeredInAppHandler onCampaignEvaluationSuccess() : $validCampaigns"
            }
            28 -> run {
                // argument is not cast, so any value, null included, is accepted and printed
                // through the template.
                val campaignContexts = argument
                val currentContext = owner as Set<*>
                "InApp_8.7.1_Utils isCampaignValidInContext() : currentContext=$currentContext, campaignContexts=$campaignContexts "
            }
            else -> run {
                val data = argument as SelfHandledCampaignData
                val listener = owner as SelfHandledAvailableListener
                // This branch performs an action instead of building text: it passes the data
                // straight to the listener's callback on the calling thread and then yields Unit.
                listener.onSelfHandledAvailable(data)
                Unit
            }
        }
    }
}
