/*
 * Builds fetchInAppCampaignMeta log texts from a CampaignsPayload: index 0 prints lastSyncTime
 * under the label Sync Interval, and any other index prints expiryTime under Global Delay.
 */
package inapp.core

import app.campaign.CampaignsPayload

internal class InAppRepositoryMetaLogMessage(
    private val repository: InAppRepository,
    private val meta: CampaignsPayload,
    private val index: Int
) : Function0<String> {
    override fun invoke(): String = when (this.index) {
        0 -> "InApp_8.7.1_InAppRepository fetchInAppCampaignMeta() : Sync Interval ${this.meta.lastSyncTime}"
        else -> "InApp_8.7.1_InAppRepository fetchInAppCampaignMeta() : Global Delay ${this.meta.expiryTime}"
    }
}
