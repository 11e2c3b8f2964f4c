/*
 * Coordinates the in-app side of trigger-based campaigns. register must succeed before tracked
 * events are forwarded to the trigger controller, and evaluateTriggerCampaigns sends the stored
 * self-handled campaigns that have payloads to path creation as a background job. The evaluator
 * answers through the ModuleListener callbacks with eligible or failed campaigns. Eligible ones
 * are shown only when the SDK is ready, the app is in the foreground and the view engine can show;
 * otherwise they are dropped, cancelled, or parked in pendingCampaigns until showPendingCampaigns
 * runs. Campaign lookups use the in-memory self-handled list, and getCampaignsByIds also falls
 * back to the repository.
 */
package app.handlers

import android.content.Context
import app.campaign.Campaign
import app.core.log.EventTrackedMessage
import app.inapp.model.enums.EvaluationReason
import app.internal.FeatureFlags
import app.internal.InAppRegistrar
import app.logmessages.MixedLogSupplier
import app.model.Event
import app.model.SdkInstanceContext
import app.module.CampaignData2
import app.trigger.model.CampaignEvaluationResult
import app.trigger.model.CampaignModule
import app.trigger.ModuleListener
import inapp.InAppModule
import app.trigger.CampaignDataTask
import app.trigger.ComponentProvider
import app.trigger.SecondaryPathTask
import app.moengage.tasks.MultiTask
import core.task.Job
import io.sentry.hints.i_2
import org.json.JSONException

/**
 * Implements ModuleListener so the trigger evaluator can hand back campaign results; each instance
 * is tied to one SDK instance and one context.
 */
internal class InAppController2(
    val sdkInstance: SdkInstanceContext,
    val context: Context
) : ModuleListener {
   /**
    * Monitor for register, so two concurrent calls cannot both pass the isRegistered check and
    * register the module twice.
    */
   private val lock = Any()
    /**
     * Volatile because onEventTracked reads it without taking lock; it is written only inside
     * register.
     */
    @Volatile
    private var isRegistered = false

    // Campaigns held back while the view engine cannot show in-apps.
    private val pendingCampaigns = LinkedHashMap<String, Event>()

    /**
     * Resolves the in-app trigger controller and queues a SecondaryPathTask on that controller's
     * own task handler; any failure, including during the controller lookup, is caught and logged
     * with the throwable instead of propagating.
     */
    fun initialise() {
        try {
            val instance = sdkInstance
            instance.logger.log {
                "InApp_8.7.1_InAppController initialise() : Initialising Controller for instance"
            }
            val controller = ComponentProvider.getController(
                context, instance, CampaignModule.IN_APP
            )
            val controllerInstance = controller.sdkInstance
            controllerInstance.logger.log { "initialise() : " }
            controllerInstance.taskHandler.execute(SecondaryPathTask(controller, 1))
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "InApp_8.7.1_InAppController initialise() : "
            }
        }
    }

    /** The trigger evaluator's callback with the campaigns whose trigger path completed. */
    override fun onCampaignEvaluationSuccess(campaigns: Map<String, Event>) = showEligibleCampaigns(campaigns)

    /** The trigger evaluator's callback with the campaigns that failed: their stats are recorded (MultiTask kind 17). */
    override fun onCampaignEvaluationFailed(reason: CampaignEvaluationResult, campaignIds: Set<String>) {
        sdkInstance.logger.log(message = MixedLogSupplier(26, reason, campaignIds))
        sdkInstance.taskHandler.execute(MultiTask(reason, this, campaignIds, 17))
    }

    /**
     * Checks SDK readiness, then foreground state, then whether the view engine can show; each
     * failed check returns early with a different outcome for the campaigns, and any throwable is
     * logged instead of thrown.
     */
    fun showEligibleCampaigns(eligibleCampaigns: Map<String, Event>) {
        val instance = sdkInstance
        try {
            instance.logger.log {
                "InApp_8.7.1_InAppController showEligibleCampaigns() : Will try to show self-handled campaigns, $eligibleCampaigns"
            }
            // When the SDK is not ready, the campaigns are neither cancelled nor queued, so they
            // are simply dropped.
            if (!InAppUtils.isReadyForInApp(instance, context)) {
                instance.logger.log {
                    "InApp_8.7.1_InAppController showEligibleCampaigns() : Cannot show self-handled in-app"
                }
                return
            }

            if (!FeatureFlags.isInForeground) {
                instance.logger.log {
                    "InApp_8.7.1_InAppController showEligibleCampaigns() : User is not on app, clearing cache and storage"
                }

                // Ids are resolved with getCampaignsByIds, which may read the repository, before
                // being cancelled with the user-not-on-app reason; the whole cache is cleared
                // afterwards.
                InAppModule.getCampaignHandler(instance).cancelCampaigns(
                    campaigns = getCampaignsByIds(eligibleCampaigns.keys),
                    evaluationReason =
                    EvaluationReason.TRIGGERED_CONDITION_USER_NOT_ON_APP
                )
                InAppModule.getCampaignHandler(instance).clearCache(context)
                return
            }

            if (!InAppModule.getViewEngine(instance).canShowInApp()) {
                instance.logger.log {
                    "InApp_8.7.1_InAppController showEligibleCampaigns() : View is pinned, cannot show campaigns, will add to pending."
                }

                // Locked on the map itself because showPendingCampaigns drains it; putAll keeps
                // the first insertion position but replaces the event, so an id queued with event
                // A and again with event B is later shown once, with B.
                synchronized(pendingCampaigns) { pendingCampaigns.putAll(eligibleCampaigns) }
                return
            }
            // Only in-memory self-handled campaigns are matched here, unlike getCampaignsByIds;
            // the map follows the stored list's order, and ids with no stored campaign are
            // dropped.
            val campaignsMap: MutableMap<Campaign, Event> = LinkedHashMap()
            for (campaign in filterCampaigns(eligibleCampaigns.keys)) {
                eligibleCampaigns[campaign.campaignMeta.campaignId]?.let {
                    campaignsMap[campaign] = it
                }
            }
            InAppModule.getViewEngine(instance).showCampaigns(context, campaignsMap)
        } catch (t: Throwable) {
            instance.logger.log(1, t) {
                "InApp_8.7.1_InAppController showEligibleCampaigns() : Exception evaluating trigger campaigns"
            }
        }
    }

    /** Shows the campaigns held back while another in-app was on screen. */
    fun showPendingCampaigns() {
        // The snapshot and the clear happen under one lock, so entries added in between are not
        // lost, and showing runs outside the lock; if the view engine still cannot show,
        // showEligibleCampaigns queues them again.
        val campaigns = synchronized(pendingCampaigns) { LinkedHashMap(pendingCampaigns).also { pendingCampaigns.clear() } }
        if (campaigns.isNotEmpty()) showEligibleCampaigns(campaigns)
    }

    /**
     * A tracked event handed on by the core: once the module is registered, the trigger evaluator
     * checks it against the campaign paths.
     */
    fun onEventTracked(event: Event) {
        sdkInstance.logger.log(message = EventTrackedMessage(event, 1))
        // Events tracked before register succeeds are only logged and never evaluated; the
        // controller is looked up again on each call.
        if (isRegistered) ComponentProvider.getController(context, sdkInstance, CampaignModule.IN_APP).onEventPerformed(event)
    }

    fun evaluateTriggerCampaigns() {

        val instance = sdkInstance

        try {
            sdkInstance.logger.log {
                "InApp_8.7.1_InAppController evaluateTriggerCampaigns() : Evaluating trigger campaigns"
            }

            // Only campaigns in the in-memory self-handled list are sent, and the repository is
            // not consulted here.
            val triggerCampaigns =
                InAppModule.getInAppManager(sdkInstance).selfHandledCampaigns
            val receivedCampaigns: MutableList<CampaignData2> = java.util.ArrayList()
                for (campaign in triggerCampaigns) {
                    val campaignMeta = campaign.campaignMeta

                    // Campaigns without a payload are skipped; for the rest, the expiry is
                    // multiplied by 1000, so an expiry of 3600 is passed as 3600000, together with
                    // the id and the payload JSON.
                    if(campaignMeta.payload!=null)
                receivedCampaigns.add(
                    CampaignData2(
                        campaignMeta.expiry*1000,
                        campaignMeta.campaignId,
                        campaignMeta.payload.payloadJson
                    ))

                }
            val controller = ComponentProvider.getController(
                context, instance, CampaignModule.IN_APP
            )
            // An empty list is still submitted when no stored campaign has a payload; failures
            // while building the list or submitting it are caught and logged.
            controller.sdkInstance.taskHandler.submit(
                Job(
                    "TAG_TRG_EVL_CAMPAIGN_PATH_CREATION",
                    false,
                    CampaignDataTask(controller, receivedCampaigns, 0)
                )
            )
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "InApp_8.7.1_InAppController evaluateTriggerCampaigns() : "
            }
        }

    }

    /**
     * Filters the list of self-handled campaigns and returns the campaigns present in the list.
     *
     * @param campaignIds set of self handled campaign ids.
     * @return list containing [Campaign] objects present in the set.
     */
    fun filterCampaigns(campaignIds: Set<String>): List<Campaign> {
        val instance = sdkInstance
        instance.logger.log {
            "InApp_8.7.1_InAppController filterCampaigns() : Will try to filter in-app campaigns, $campaignIds"
        }

        val campaigns: MutableList<Campaign> = ArrayList()
        // filters the stored self handled campaigns.
        val filteredCampaigns: List<Campaign> =
            InAppModule.getInAppManager(instance).selfHandledCampaigns.filter {
                campaignIds.contains(
                    it.campaignMeta.campaignId
                )
            }.toList()


        campaigns.addAll(filteredCampaigns)

        return campaigns
    }

    /**
     * Resolves each id first from the in-memory self-handled list and otherwise from the
     * repository entity, adding campaigns in the set's iteration order.
     */
    @Throws(JSONException::class)
    fun getCampaignsByIds(set: Set<String>): List<Campaign> {
        val instance = sdkInstance

        instance.logger.log {
            "InApp_8.7.1_InAppController getCampaignsByIds() : fetching campaigns $set"
        }

        val campaigns: MutableList<Campaign> = ArrayList()
        for (campaignId in set) {
            var campaign: Campaign? =
                InAppModule.getInAppManager(instance).selfHandledCampaigns.find {
                    it.campaignMeta.campaignId == campaignId
                }

            if (campaign != null) {
                instance.logger.log { "InApp_8.7.1_InAppController getCampaignsByIds(): Campaign for id : $campaignId found in self handled campaigns" }
            }

            if (campaign == null) {
                instance.logger.log {
                    "InApp_8.7.1_InAppController getCampaignsByIds(): No in-memory campaign for id : $campaignId, will fetch from db."
                }

                val repository = InAppModule.getRepository(instance, context)

                val entity = repository.getCampaignById(campaignId)

                if (entity != null) {
                    instance.logger.log {
                        "InApp_8.7.1_InAppController getCampaignsByIds(): Entity for $campaignId is :${entity}, will try to parse it into Campaign."
                    }

                    campaign = i_2.b(entity)
                }
            }
            // Ids found in neither place are only logged and skipped, so the returned list can be
            // shorter than the set; each id adds at most one campaign.
            if (campaign == null) {
                instance.logger.log {
                    "InApp_8.7.1_InAppController getCampaignsByIds(): No campaign for id : $campaignId, will skip this campaign."
                }
            }

            if (campaign != null) {
                instance.logger.log {
                    "InApp_8.7.1_InAppController getCampaignsByIds(): Adding campaign to list: $campaignId"
                }

                campaigns.add(campaign)
            }
        }
        return campaigns
    }

    /**
     * Serialised by lock and returns early when already registered or not ready, so a later call
     * can still register once readiness holds; the listener is registered before the module.
     */
    fun register() {
        synchronized(lock) {
            try {
                sdkInstance.logger.log {
                    "InApp_8.7.1_InAppController register() : Registering inApp module."
                }
                if (isRegistered) {
                    sdkInstance.logger.log {
                        "InApp_8.7.1_InAppController register() : Module already registered cannot register again."
                    }
                    return
                }
                if (!InAppUtils.isReadyForInApp(sdkInstance, context)) {
                    sdkInstance.logger.log {
                        "InApp_8.7.1_InAppController register() : Not ready for in-app cannot register."
                    }
                    return
                }
                sdkInstance.logger.log {
                    "InApp_8.7.1_InAppController register() : Registering In-App"
                }

                InAppRegistrar.registerModuleListener(
                    sdkInstance, CampaignModule.IN_APP, this
                )

                InAppRegistrar.registerModule(
                    context, sdkInstance, CampaignModule.IN_APP
                )

                // Set only after both registrations return, so if either throws the flag stays
                // false and a later call tries again, registering the listener again too.
                isRegistered = true
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) {
                    "InApp_8.7.1_InAppController register() : "
                }
            }
        }
    }
}
