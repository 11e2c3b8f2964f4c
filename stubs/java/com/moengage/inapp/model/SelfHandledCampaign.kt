// Stand-in for the in-app SDK's public API (its published library is not served by Maven Central):
// only the members this project calls.
package com.moengage.inapp.model

import org.json.JSONObject

/**
 * payload is the campaign's content for the app to draw; campaignMeta the campaign's meta JSON.
 */
class SelfHandledCampaign(val payload: String, val dismissInterval: Long, val campaignMeta: JSONObject?) {
    /** Where the campaign may show: screen name and contexts (none unless set by the builder). */
    @JvmField
    var displayRules: app.campaign.ScreenRule = app.campaign.ScreenRule(null, null)

    override fun toString(): String = "SelfHandledCampaign(payload=$payload, dismissInterval=$dismissInterval)"
}
