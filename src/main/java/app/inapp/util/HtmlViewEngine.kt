package app.inapp.util

import android.view.View
import app.inapp.model.CampaignPayload
import app.inapp.model.enums.CampaignType
import app.model.SdkInstanceContext
import com.moengage.inapp.model.CampaignContext

/**
 * Builds the view of an HTML in-app: the campaign's HTML in a WebView inside [container].
 */
class HtmlViewEngine(
    val sdkInstance: SdkInstanceContext,
    val payload: HtmlCampaignPayload,
    val container: View?
) {
    val tag = "InApp_8.7.1_HtmlViewEngine"
}

/**
 * The payload of an HTML in-app: its campaign data and the HTML page it shows.
 */
class HtmlCampaignPayload(
    campaignId: String,
    campaignName: String,
    campaignContext: CampaignContext,
    templateType: String,
    dismissInterval: Long,
    contexts: Set<String>?,
    val html: String
) : CampaignPayload(campaignId, campaignName, campaignContext, CampaignType.HTML, templateType, dismissInterval, contexts)
