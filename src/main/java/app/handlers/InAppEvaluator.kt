/*
 * Decides whether an in-app campaign may be displayed now, and filters campaigns against the
 * in-app manager's campaign cache. checkDisplayEligibility runs its checks in a fixed order and
 * returns the EvaluationReason of the first one that fails, or SUCCESS when all pass. The order
 * is: nudge limit and position for positioned non-intrusive campaigns, push opt-in purpose,
 * orientation, blocked screen, global delay, expiry, target screen, context, max count,
 * per-campaign delay. Every time comparison uses the currentTime carried in the supplied
 * GlobalDelayState, so the caller controls the clock.
 */
package app.handlers

import app.inapp.model.enums.CampaignPurpose
import app.inapp.model.enums.EvaluationReason
import app.campaign.Campaign
import app.model.SdkInstanceContext
import inapp.model.GlobalDelayState
import java.util.Collections

/**
 * Class to perform evaluation of eligibility of campaign.
 */
class InAppEvaluator(
    val sdkInstance: SdkInstanceContext
) {
    /**
     * Returns the campaigns whose id is not present in the in-app manager's campaign cache.
     */
    fun filterUnshownCampaigns(list: List<Campaign>): ArrayList<Campaign> {
        val filteredList = ArrayList<Campaign>()
        for (campaign in list) {
            // The manager is looked up afresh for each campaign. A campaign is kept only if its id
            // is absent from the cache, so an empty input gives an empty list. Duplicate campaigns
            // with an uncached id are all kept.
            if (!InAppManagerProvider.getInstance(sdkInstance).inAppManager.campaignCache.containsKey(campaign.campaignMeta.campaignId))
            {
                filteredList.add(campaign)
            }
        }
        return filteredList
    }

    /**
     * Evaluates the eligibility of the campaign based on the provided parameters.
     *
     * @param campaign The campaign to evaluate.
     * @param currentContext The set of contexts to match for the campaign eligibility.
     * @param currentScreen The current screen of the app.
     * @param globalState The global delay state.
     * @param orientation The current orientation of the app.
     * @param isNotificationPermissionGiven Indicates if notification permission has been granted.
     * @return The reason for the campaign eligibility evaluation.
     */
    fun checkDisplayEligibility(
        campaign: Campaign,
        currentContext: Set<String>?,
        currentScreen: String,
        globalState: GlobalDelayState,
        orientation: Int,
        isNotificationPermissionGiven: Boolean,
    ): EvaluationReason {
        val campaignMeta = campaign.campaignMeta
        sdkInstance.logger.log(message = {
            "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Campaign state: ${campaignMeta.campaignId} ${campaign.state}"
        })
        // The nudge checks run only for the exact string NON_INTRUSIVE and only when a position is
        // set. Every other campaign goes straight to the purpose check.
        if (campaignMeta.inAppType == "NON_INTRUSIVE") {
            val position = campaignMeta.position
            if (position != null) {
                // The nudge limit is checked before the position, so when both would fail,
                // MAX_NUDGES_DISPLAY_ON_SCREEN_LIMIT_REACHED is the reason returned.
                val canShowNudge = !EligibilityChecker.hasReachedNudgeLimit(currentScreen)
                if (!canShowNudge) {
                    sdkInstance.logger.log(message = {
                        "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: Max nudges display limit has reached."
                    })
                    return EvaluationReason.MAX_NUDGES_DISPLAY_ON_SCREEN_LIMIT_REACHED
                }

                sdkInstance.logger.log(message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Checking position availability." })
                val isPositionAvailable = !EligibilityChecker.isPositionOccupied(position, currentScreen)
                if (!isPositionAvailable) {
                    sdkInstance.logger.log(message = {
                        "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: Another nudge is already shown in position: $position."
                    })
                    return EvaluationReason.NUDGE_POSITION_UNAVAILABLE
                }
                sdkInstance.logger.log(message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Position availability check passed for position: $position" })
            }
        }

        // A push opt-in campaign is refused as already served once permission is granted.
        // Campaigns with other purposes ignore the permission flag entirely.
        if (campaignMeta.purpose == CampaignPurpose.PUSH_OPT_IN && isNotificationPermissionGiven) {
            sdkInstance.logger.log(message = {
                "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: The App already has Notification permission."
            })
            return EvaluationReason.CAMPAIGN_PURPOSE_SERVED
        }

        // Orientation is checked before the screen and timing checks, so an unsupported
        // orientation is reported even on a blocked screen.
        if (!InAppUtils.isOrientationSupported(orientation, campaignMeta.orientations)) {
            sdkInstance.logger.log(
                3,
                message = {
                    "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : In-app orientation not supported for campaign: ${campaignMeta.campaignId}. current orientation: $orientation, supported orientations: ${campaignMeta.orientations}."
                },
            )
            return EvaluationReason.ORIENTATION_NOT_SUPPORTED
        }

        val blockScreenList = sdkInstance.initConfig.inAppConfig.blockedActivities
        // Blocking is an exact match of currentScreen against the configured blockedActivities
        // collection. An empty collection blocks nothing.
        val isScreenBlocked = blockScreenList.contains(currentScreen)
        if (isScreenBlocked) {
            sdkInstance.logger.log(3, message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Current screen is blocked: $currentScreen" })
            sdkInstance.logger.log(3, message = {
                "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: in-app blocked on screen."
            })
            return EvaluationReason.BLOCKED_ON_SCREEN
        }

        sdkInstance.logger.log(message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Checking global delay." })
        // Example: lastShownTime 10_000 and delay 5_000 give 15_000. At currentTime 12_000
        // the campaign is held back unless it bypasses the global delay. At exactly 15_000 it
        // passes, because the comparison is strict.
        val nextGlobalTime = globalState.lastShownTime + globalState.delay
        // This one currentTime drives the global delay, expiry and per-campaign delay checks
        // alike.
        val currentTime = globalState.currentTime
        // bypassGlobalDelay lifts only the global delay check. Expiry, max count and the
        // per-campaign delay below still apply.
        val bypassGlobalDelay = campaignMeta.delivery.limits.bypassGlobalDelay
        if (nextGlobalTime > currentTime && !bypassGlobalDelay) {
            sdkInstance.logger.log(3, message = {
                "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: global delay failure"
            })
            return EvaluationReason.GLOBAL_DELAY
        }

        sdkInstance.logger.log(message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Checking expiry." })
        // The comparison is strict. With expiry 20_000, a currentTime of 20_000 is not expired,
        // while 20_001 returns EXPIRY.
        val isExpired = campaignMeta.expiry < currentTime
        if (isExpired) {
            sdkInstance.logger.log(3, message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Campaign is expired." })
            return EvaluationReason.EXPIRY
        }

        sdkInstance.logger.log(message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Checking screen eligibility." })
        val validScreen: String? = campaignMeta.targeting.screenRule.screenName
        // A null screenName lets the campaign appear on any screen. Otherwise the name must equal
        // currentScreen exactly, including case.
        if (validScreen != null && validScreen != currentScreen) {
            sdkInstance.logger.log(3, message = {
                "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: cannot show in-app on this screen"
            })
            return EvaluationReason.INVALID_SCREEN
        }

        sdkInstance.logger.log(message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Checking context." })
        val campaignContexts: Set<String>? = campaignMeta.targeting.screenRule.contexts
        // A campaign with null or empty contexts skips this check. Otherwise the current context
        // must share at least one entry. For example, campaign contexts {home, cart} pass with
        // current {cart} and fail with current {profile}.
        if (!campaignContexts.isNullOrEmpty()) {
            // A null current context is refused here without any log line, while the disjoint case
            // below logs its refusal.
            if (currentContext == null) {
                return EvaluationReason.INVALID_CONTEXT
            }
            if (Collections.disjoint(currentContext, campaignContexts)) {
                sdkInstance.logger.log(3, message = {
                    "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: invalid current context"
                })
                return EvaluationReason.INVALID_CONTEXT
            }
        }

        sdkInstance.logger.log(message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Checking max count." })
        val maxCount = campaignMeta.delivery.limits.maxCount
        val shownCount = campaign.state.shownCount
        // A maxCount of zero or less means no limit. For example, with maxCount 3, a shownCount of
        // 3 is refused and a shownCount of 2 passes.
        if (maxCount > 0 && shownCount >= maxCount) {
            sdkInstance.logger.log(3, message = {
                "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId}" +
                        " reason: already shown max times"
            })
            return EvaluationReason.MAX_COUNT
        }

        sdkInstance.logger.log(message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Checking campaign delay." })
        val lastDismissTime = campaign.state.lastShownTime
        val minimumDelay = campaignMeta.delivery.limits.minDelay
        // The campaign's own lastShownTime is used here. For example, lastShownTime 10_000 with
        // minDelay 5_000 passes at currentTime 15_000 and is refused at 14_999.
        val canShowAfterDelay = lastDismissTime + minimumDelay <= currentTime
        if (!canShowAfterDelay) {
            sdkInstance.logger.log(3, message = {
                "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId}" +
                        " reason: minimum delay between same campaign"
            })
            return EvaluationReason.CAMPAIGN_DELAY
        }

        sdkInstance.logger.log(message = { "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : evaluation successful" })
        // This is reached only when every check above has passed.
        return EvaluationReason.SUCCESS
    }
}
