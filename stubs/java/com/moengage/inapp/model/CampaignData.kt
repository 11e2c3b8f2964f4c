// Stand-in for the in-app SDK's public API (its published library is not served by Maven Central):
// only the members this project calls.
package com.moengage.inapp.model

class CampaignData(val campaignId: String, val campaignName: String, val campaignContext: CampaignContext) {
    override fun toString(): String = "CampaignData(campaignId=$campaignId, campaignName=$campaignName)"
}
