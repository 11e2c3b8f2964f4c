/*
 * Describes a server campaign list for logging, with its size and full contents; index 0 labels it
 * processFailedCampaigns, any other index processServerErrorCampaigns, and the embedded newline
 * splits the text in two.
 */
package inapp.core

import payload.CampaignPayloadList

class InAppRepositoryPayloadLogMessage(
    private val repository: InAppRepository,
    private val payload: CampaignPayloadList,
    private val index: Int
) : Function0<String> {
    override fun invoke(): String = when (this.index) {
        0 -> "InApp_8.7.1_InAppRepository processFailedCampaigns() : processing campaigns server. Size: ${this.payload.campaigns.size}, \ncampaigns: ${this.payload.campaigns}"
        else -> "InApp_8.7.1_InAppRepository processServerErrorCampaigns() : processing campaigns server. Size: ${this.payload.campaigns.size}, \ncampaigns: ${this.payload.campaigns}"
    }
}
