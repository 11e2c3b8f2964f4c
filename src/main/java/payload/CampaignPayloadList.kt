package payload

import app.inapp.model.CampaignPayload

/**
 * Campaign payloads fetched in one request: kind of the response, the payloads, and the ids of
 * campaigns the server could not give.
 */
class CampaignPayloadList(val kind: Int, val campaigns: List<CampaignPayload>, val failedCampaignIds: List<String>) {
    override fun toString(): String = "CampaignPayloadList(kind=$kind, campaigns=$campaigns, failedCampaignIds=$failedCampaignIds)"
}
