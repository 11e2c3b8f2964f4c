// Stand-in for the in-app SDK's public API (its published library is not served by Maven Central):
// only the members this project calls.
package com.moengage.inapp.model

import app.account.AccountMeta

class SelfHandledCampaignData(
    val campaignData: CampaignData,
    val accountMeta: AccountMeta,
    val campaign: SelfHandledCampaign
) {
    override fun toString(): String = "SelfHandledCampaignData(campaignData=$campaignData, accountMeta=$accountMeta, campaign=$campaign)"
}
