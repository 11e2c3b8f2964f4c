// Stand-in for the in-app SDK's public model com.moengage.inapp.model.CampaignContext (the SDK's
// published library is not served by Maven Central): only the members this project calls.
package com.moengage.inapp.model

import org.json.JSONObject

class CampaignContext(
    private val formattedCampaignId: String,
    val attributes: Map<String, Any>,
    val payload: JSONObject
) {
    fun getFormattedCampaignId(): String = formattedCampaignId

    override fun toString(): String = "CampaignContext(formattedCampaignId=$formattedCampaignId, attributes=$attributes)"
}
