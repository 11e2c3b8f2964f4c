/*
 * Picks, filters and fetches in-app campaigns for one SDK instance. The two selection methods
 * narrow the candidates through the evaluator and mark them with the "ATM" code. They then check
 * each one against the current activity, orientation, notification state and a delay config read
 * once per call, and record every rejection through the delivery logger. The two fetch methods
 * build requests from the repository's base request, the current activity name, the cached in-app
 * context and the device type. They turn a disabled module, a failed response or any throwable
 * into an empty list or null. The controller and repository are looked up once when the object is
 * built.
 */
package app.handlers

import android.content.Context
import app.campaign.Campaign
import app.campaign.CampaignDetailsRequest
import app.campaign.CampaignError
import app.campaign.CampaignsRequest
import app.logging.Logger2
import app.model.ConfigFailureResult
import app.model.ConfigSuccessResult
import app.model.SdkInstanceContext
import inapp.core.InAppManager
import app.inapp.model.enums.EvaluationReason
import app.inapp.model.CampaignPayload
import payload.CampaignPayloadList
import app.data.CampaignData
import sdk.utils.areNotificationsEnabled
import sdk.utils.currentISOTime
import sdk.utils.getDeviceType

/**
 * The Android context is used for the orientation, notification and device-type queries and for
 * the repository lookup.
 */
class CampaignDelivery(
    val sdkInstance: SdkInstanceContext,
    val context: Context,
) {

    /**
     * Resolved once per object and only read through the controller property at the end of the
     * class.
     */
    private val inAppController = InAppManagerProvider.getController(sdkInstance)

    /**
     * Repository used for the delay config, the module-enabled check, both network fetches and the
     * handling of their success or failure.
     */
    private val campaignHandler = InAppManagerProvider.getRepository(sdkInstance, context)

    /**
     * Returns the first campaign, in filtered order, whose eligibility check gives SUCCESS, or
     * null. Example: the filtered list is [A, B, C, D], A is rejected and B succeeds. A's reason
     * is recorded, the loop breaks with index 1, and C and D are marked with LOSER_MARKER.
     */
    fun selectFirstCampaign(candidates: List<Campaign>): Campaign? {
        // Empty input returns before any evaluator is built or anything is recorded through the
        // delivery logger.
        if (candidates.isEmpty()) {
            /* no candidate campaigns */
            sdkInstance.logger.log {
                "selectFirstCampaign() : Campaign list is empty."
            }
            return null
        }
        val evaluator = InAppEvaluator(sdkInstance)
        // The delay config and the cached in-app context are read once and shared by every
        // campaign checked below.
        val globalDelayState = campaignHandler.localRepository.getInAppDelayConfig()
        val appContext = InAppManagerProvider.getCacheForInstance(sdkInstance).inAppContext
        sdkInstance.logger.log { "fetchFirstSuitableCampaign() : Evaluating campaigns." }
        val unshown = evaluator.filterUnshownCampaigns(candidates)

        val impressionLog = InAppManagerProvider.getDeliveryLogger(sdkInstance)
        // Every filtered campaign gets the "ATM" code before any eligibility check, including the
        // ones later rejected or chosen.
        impressionLog.logEvaluationFailures("ATM", unshown)

        var bestReach: Campaign? = null
        val currentScreen = EligibilityChecker.currentActivity()

        // Without a current activity nothing is evaluated: all filtered campaigns are reported as
        // missing an activity and null is returned.
        if (currentScreen == null) {
            /* no screen to show on */
            sdkInstance.logger.log(1) {
                "fetchFirstSuitableCampaign() : Current activity is null, cannot evaluate campaigns."
            }
            DeliveryLogger.reportMissingActivity(unshown, sdkInstance)
            return null
        }
        var index = 0
        while (index < unshown.size) {
            val campaign = unshown[index]
            // Orientation and notification state are queried on each iteration, not once per call.
            val eligibility =
                evaluator.checkDisplayEligibility(
                    campaign,
                    appContext,
                    currentScreen,
                    globalDelayState,
                    InAppUtils.getOrientation(context),
                    areNotificationsEnabled(context),
                )
            when (eligibility) {
                EvaluationReason.SUCCESS -> {
                    sdkInstance.logger.log {
                        "fetchFirstSuitableCampaign(): Suitable campaign found: $campaign"
                    }
                    bestReach = campaign
                    // The break skips index++, so index still points at the chosen campaign, and
                    // the loser loop below relies on this by starting at index + 1.
                    break
                }
                // Purpose-served rejections are also written to the SDK log at level 3; other
                // non-success reasons are only recorded.
                EvaluationReason.CAMPAIGN_PURPOSE_SERVED -> {
                    sdkInstance.logger.log(3) {
                        "fetchFirstSuitableCampaign(): $campaign is not eligible, reason: $eligibility"
                    }
                    impressionLog.logCampaignStatusForContext(campaign, EvaluationReason.CAMPAIGN_PURPOSE_SERVED)
                }
                else -> impressionLog.logCampaignStatusForContext(campaign, eligibility)
            }
            index++
        }

        // Every campaign after the chosen one lost to a higher priority campaign
        if (bestReach != null) {
            // One timestamp is taken and shared by every losing campaign.
            val currentTimeStamp = currentISOTime()
            for (remaining in index + 1 until unshown.size) {
                impressionLog.logCampaignTimestamp(unshown[remaining], LOSER_MARKER, currentTimeStamp)
            }
        }

        sdkInstance.logger.log { "fetchFirstSuitableCampaign() : Selected campaign: $bestReach" }
        return bestReach
    }

    /**
     * Fetches payloads for all given campaign ids in one request. Only a success result returns
     * the repository's list. A disabled module, a failure result, any other result type or any
     * throwable, including a failed cast of the result data, yields CampaignPayloadList(0,
     * emptyList(), emptyList()).
     */
    fun fetchCampaigns(campaigns: List<Campaign>): CampaignPayloadList {
        // Unlike the selection methods, a missing activity does not stop the fetch; the request
        // carries an empty activity name instead.
        val currentActivity = EligibilityChecker.currentActivity() ?: ""
        val additionalContext = InAppManagerProvider.getCacheForInstance(sdkInstance).inAppContext
        val network = getDeviceType(context)
        val repository = campaignHandler
        // The inner steps log through the repository's own SDK instance; only the final log line
        // uses this object's.
        val repositorySdkInstance = repository.sdkInstance
        repositorySdkInstance.logger.log { "fetchCampaignsPayload() : Fetching campaigns payload." }

        val fetchedCampaignTemplates = try {
            // A disabled module returns the empty list without building or sending a request.
            if (!repository.isModuleEnabled()) {
                CampaignPayloadList(0, emptyList(), emptyList())
            } else {
                val request = CampaignsRequest(
                    repository.localRepository.baseRequest(),
                    campaigns.map { it.campaignMeta.campaignId },
                    currentActivity,
                    additionalContext,
                    network,
                )
                when (val result = repository.fetchCampaignsPayload(request)) {
                    is ConfigFailureResult -> {
                        val error = result.data as CampaignError
                        repositorySdkInstance.logger.log { "fetchCampaignsPayload() : Request failed: $error" }
                        val statsLogger = InAppManagerProvider.getDeliveryLogger(repositorySdkInstance)
                        // The mandatory-parameter code is used only when the error reports it and
                        // there are campaigns to mark; with an empty campaign list the generic API
                        // failure code is logged instead.
                        if (error.isMandatoryParamMissing && campaigns.isNotEmpty()) {
                            statsLogger.logEvaluationFailures("DLV_MAND_PARM_MIS", campaigns)
                        } else {
                            statsLogger.logEvaluationFailures("DLV_API_FLR", campaigns)
                        }
                        repositorySdkInstance.logger.log { "fetchCampaignsPayload() : Failure logged for $error" }
                        CampaignPayloadList(0, emptyList(), emptyList())
                    }
                    is ConfigSuccessResult -> {
                        val payloadList = result.data as CampaignPayloadList
                        // The success handler receives the same list and request before the list
                        // goes back to the caller.
                        repository.processCampaignsSuccess(payloadList, request)
                        payloadList
                    }
                    else -> CampaignPayloadList(0, emptyList(), emptyList())
                }
            }
        } catch (t: Throwable) {
            repositorySdkInstance.logger.log(1, t) { "fetchCampaignsPayload() : " }
            CampaignPayloadList(0, emptyList(), emptyList())
        }
        sdkInstance.logger.log { "fetchCampaigns() : Fetched campaigns: $fetchedCampaignTemplates" }
        return fetchedCampaignTemplates
    }

    /**
     * Fetches the payload for one campaign, sending its id, its campaign context and the optional
     * purpose. Returns null when the module is disabled, when the result is a failure (passed to
     * processFailure with the request) or of another type, or when anything throws.
     */
    fun fetchCampaignPayload(
        campaign: Campaign,
        purpose: CampaignData?,
    ): CampaignPayload? {
        val currentActivity = EligibilityChecker.currentActivity() ?: ""
        val additionalContext = InAppManagerProvider.getCacheForInstance(sdkInstance).inAppContext
        val network = getDeviceType(context)
        val repository = campaignHandler
        val repositorySdkInstance = repository.sdkInstance
        repositorySdkInstance.logger.log { "fetchCampaignPayload() : Fetching campaign payload." }
        // Stays null unless a success result is received.
        var payload: CampaignPayload? = null
        try {
            if (repository.isModuleEnabled()) {
                val meta = campaign.campaignMeta
                val request = CampaignDetailsRequest(
                    repository.localRepository.baseRequest(),
                    meta.campaignId,
                    currentActivity,
                    additionalContext,
                    purpose,
                    meta.campaignContext,
                    network,
                )
                when (val result = repository.fetchCampaignPayload(request)) {
                    is ConfigFailureResult -> repository.processFailure(result.data as CampaignError, request)
                    is ConfigSuccessResult -> payload = result.data as CampaignPayload
                }
            }
        } catch (t: Throwable) {
            // Throwables, including failed casts of the result data, are logged and leave payload
            // null.
            repositorySdkInstance.logger.log(1, t) { "fetchCampaignPayload() : " }
        }
        sdkInstance.logger.log { "fetchCampaignPayload() : Campaign payload: $payload" }
        return payload
    }

    /**
     * Runs the same checks as selectFirstCampaign, but evaluates every filtered campaign and
     * returns all SUCCESS ones in filtered order; nothing is marked with LOSER_MARKER. Empty input
     * or no current activity gives an empty list.
     */
    fun filterCampaigns(campaigns: List<Campaign>): List<Campaign> {
        if (campaigns.isEmpty()) {
            /* no candidate campaigns */
            sdkInstance.logger.log { "getAllEligibleCampaigns() : Campaign list is empty." }
            return listOf()
        }
        val evaluator = InAppEvaluator(sdkInstance)
        val globalDelayState = campaignHandler.localRepository.getInAppDelayConfig()
        val appContext = InAppManagerProvider.getCacheForInstance(sdkInstance).inAppContext
        sdkInstance.logger.log { "getAllEligibleCampaigns() : Evaluating campaigns." }
        val unshown = evaluator.filterUnshownCampaigns(campaigns)

        val transmissionLog = InAppManagerProvider.getDeliveryLogger(sdkInstance)
        transmissionLog.logEvaluationFailures("ATM", unshown)
        val currentScreen = EligibilityChecker.currentActivity()

        val eligible: List<Campaign> = if (currentScreen == null) {
            /* no screen to show on */
            sdkInstance.logger.log(1) {
                "getAllEligibleCampaigns() : Current activity is null, cannot evaluate campaigns."
            }
            DeliveryLogger.reportMissingActivity(unshown, sdkInstance)
            listOf()
        } else {
            // filter checks each campaign even after matches are found, so the reason for every
            // rejected campaign is recorded.
            val eligibleCampaigns = unshown.filter { campaign ->
                val eligibility =
                    evaluator.checkDisplayEligibility(
                        campaign,
                        appContext,
                        currentScreen,
                        globalDelayState,
                        InAppUtils.getOrientation(context),
                        areNotificationsEnabled(context),
                    )
                when (eligibility) {
                    EvaluationReason.SUCCESS -> {
                        sdkInstance.logger.log {
                            "getAllEligibleCampaigns() : " +
                                "Eligible campaign found: $campaign"
                        }
                        true
                    }
                    EvaluationReason.CAMPAIGN_PURPOSE_SERVED -> {
                        sdkInstance.logger.log(3) {
                            "getAllEligibleCampaigns(): $campaign is not eligible, reason: $eligibility"
                        }
                        transmissionLog.logCampaignStatusForContext(campaign, EvaluationReason.CAMPAIGN_PURPOSE_SERVED)
                        false
                    }
                    else -> {
                        transmissionLog.logCampaignStatusForContext(campaign, eligibility)
                        false
                    }
                }
            }
            sdkInstance.logger.log {
                "getAllEligibleCampaigns() : " +
                    "Eligible campaigns size: ${eligibleCampaigns.size}"
            }
            eligibleCampaigns
        }
        return eligible
    }

    /**
     * Here the parameter named context is the InAppManager and shadows the Android context
     * property. Returns true only when the campaign has a position, that position is not blocked
     * for the activity, no in-app was shown at that position on it, and the campaign id is not in
     * that activity's campaignStats entry. Example: activityPositions["Home"] = {2} with position
     * 2 gives false.
     */
    fun canShowInApp(campaign: Campaign, context: InAppManager, currentActivityName: String): Boolean {
        sdkInstance.logger.log {
            "isNewInAppEligible() : Campaign Meta: ${campaign.campaignMeta}"
        }
        val priority = campaign.campaignMeta.position
            ?: return false.also {
                sdkInstance.logger.log {
                    "isNewInAppEligible() : Priority is null, cannot show in-app."
                }
            }

        val isKillFlagActive = EligibilityChecker.isPositionBlocked(priority, currentActivityName)
        // Whether an in-app was already shown at this position on the current screen
        val isPrioritySeen = EligibilityChecker.activityPositions[currentActivityName]?.contains(priority) == true

        Logger2.print {
            "isNewInAppEligible() : Current Priority: $priority, Priority Seen: $isPrioritySeen"
        }

        val campaignId = campaign.campaignMeta.campaignId
        // A missing entry, or one that is not a Collection, counts as not seen because of the safe
        // cast and the == true comparison.
        val isCampaignSeen = (context.campaignStats[currentActivityName] as? Collection<*>)?.contains(campaignId) == true
        val isCampaignClicked = context.clickedCampaignIds.contains(campaignId)

        val isEligible = !isKillFlagActive && !isPrioritySeen && !isCampaignSeen
        sdkInstance.logger.log {
            "isNewInAppEligible() : Conditions for showing InApp: \n" +
                    "Kill Flag = $isKillFlagActive \n" +
                    "Priority seen = $isPrioritySeen \n" +
                    "Is Campaign Seen = $isCampaignSeen \n" +
                    "Is Campaign Clicked = $isCampaignClicked \n" +
                    "Can Show InApp = $isEligible"
        }

        return isEligible
    }

    companion object {
        /**
         * Status code written for each campaign that comes after the selected one in
         * selectFirstCampaign.
         */
        const val LOSER_MARKER = "PRT_HIGH_PRT_CMP_AVL"
    }

    /**
     * Exposes the controller resolved at construction to code in the same module.
     */
    internal val controller: InAppInstance get() = inAppController
}
