// Stand-in for the in-app SDK's public API (its published library is not served by Maven Central):
// only the members this project calls.
package com.moengage.inapp.model

import basedata.CampaignBaseData
import com.moengage.inapp.model.actions.Action

class ClickData(val baseData: CampaignBaseData, val action: Action) {
    val accountMeta get() = baseData.accountMeta
    val campaignData get() = baseData.campaignData

    override fun toString(): String = "ClickData(baseData=$baseData, action=$action)"
}
