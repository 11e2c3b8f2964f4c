/*
 * Formats repository error log texts that embed a CampaignError through string templating; index 0
 * is for fetchCampaignsPayload, and 1 or any other index for processCampaignsFailure.
 */
package inapp.core

import app.campaign.CampaignError

internal class InAppRepositoryErrorLogMessage(
    private val repository: InAppRepository,
    private val error: CampaignError,
    private val index: Int
) : Function0<String> {
    override fun invoke(): String = when (this.index) {
        0 -> "InApp_8.7.1_InAppRepository fetchCampaignsPayload() : ${this.error}"
        1 -> "InApp_8.7.1_InAppRepository processCampaignsFailure() : Error: ${this.error}"
        else -> "InApp_8.7.1_InAppRepository processCampaignsFailure() : will bulk log. Error: ${this.error}"
    }
}
