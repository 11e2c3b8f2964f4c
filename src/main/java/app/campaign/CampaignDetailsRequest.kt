/*
 * Carries the parameters for fetching one campaign's details on top of a base network request: the
 * campaign id, optional source, contexts, campaign data and context, and the device type.
 */
package app.campaign

import app.data.CampaignData
import app.model.DeviceType
import app.network.NetworkRequest as NetworkRequest2
import com.moengage.inapp.model.CampaignContext

internal class CampaignDetailsRequest(
    baseRequest: NetworkRequest2,
    val campaignId: String,
    val sourceId: String?,
    val contexts: Set<String>?,
    val campaignData: CampaignData?,
    val campaignContext: CampaignContext?,
    val deviceType: DeviceType
) : NetworkRequest2(baseRequest, false)
