/*
 * Builds, only when invoked, one of several in-app log lines about a single campaign, chosen by
 * the integer type and mostly carrying the campaign id.
 */
package app.handlers

import app.inapp.model.CampaignPayload

internal class CampaignLogLambda(private val campaign: CampaignPayload, private val type: Int) :
    Function0<String> {

    /**
     * The first argument is not stored, so an instance built this way behaves like one from the
     * primary constructor.
     */
    constructor(owner: Any?, campaign: CampaignPayload, type: Int) : this(campaign, type)

    override fun invoke(): String {
        return when (type) {
            0 -> {
                "InApp_8.7.1_ActionHandler conditionAction() : Not a valid condition action, ${campaign.campaignId}"
            }
            1 -> {
                "InApp_8.7.1_ActionHandler conditionAction() : Did not find view with id, ${campaign.campaignId}"
            }
            2 -> {
                "InApp_8.7.1_ActionHandler conditionAction() : Given view is not a rating widget, ${campaign.campaignId}"
            }
            // Type 3 also prints the enum name of the campaign type next to the id.
            3 -> {
                "InApp_8.7.1_ConfigurationChangeHandler saveLastInAppShownData() : Saving last in-app shown data: ${campaign.campaignId} ${campaign.campaignType.name}"
            }
            4 -> {
                "InApp_8.7.1_InAppModuleManager addInAppToViewHierarchy(): showing campaign ${campaign.campaignId} "
            }
            // Type 5 interpolates the whole payload through its toString instead of the id alone.
            5 -> {
                "getContainerIdFromCampaignPayload() : ${campaign}"
            }
            6 -> {
                "showDelayInApp(): Executing for campaignId:${campaign.campaignId}"
            }
            7 -> {
                "showDelayInApp(): Module disabled. Cannot show campaign: ${campaign.campaignId}."
            }
            // Types 6 and 8 differ only by a space after the colon; any type above 8 or below 0
            // gives the cache-removal line.
            8 -> {
                "showDelayInApp(): Executing for campaignId: ${campaign.campaignId}"
            }

            else -> {
                "showDelayInApp(): Remove campaignId:${campaign.campaignId} from cache"
            }
        }
    }

}
