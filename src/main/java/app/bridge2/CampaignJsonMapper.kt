package app.bridge2

import com.moengage.inapp.model.CampaignData
import com.moengage.inapp.model.ClickData
import com.moengage.inapp.model.SelfHandledCampaignData
import com.moengage.inapp.model.actions.CustomAction
import com.moengage.inapp.model.actions.NavigationAction
import com.moengage.inapp.model.enums.ActionType
import app.account.AccountMeta
import app.logging.Logger2 as Logger
import androidx.lifecycle.m0_2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts a `CampaignData` object to a JSON object.
 * The resulting JSON includes the campaign name, campaign ID, and campaign context payload.
 *
 * @param campaignData The `CampaignData` object to convert.
 * @return A JSON object representing the campaign data.
 */
fun campaignToJson(campaignData: CampaignData): JSONObject {
    return JSONObject().apply {
        // campaignContext holds the context's payload, not the context object itself.
        put("campaignName", campaignData.campaignName).put("campaignId", campaignData.campaignId)
            .put("campaignContext", campaignData.campaignContext.payload)
    }
}

/**
 * Converts a `ClickData` object to a JSON object.
 * The resulting JSON includes the account metadata, platform information, and action details.
 * If the action type is `NAVIGATE` or `CUSTOM_ACTION`, additional information is added accordingly.
 *
 * @param data The `ClickData` object to convert.
 * @return A JSON object representing the click data.
 */
fun clickToJson(data: ClickData): JSONObject {
    return JSONObject().apply {
        put("accountMeta", JsonSerializers.accountMetaToJson(data.accountMeta))
        // platform is added inside the campaign object, so data holds the campaign fields plus
        // "platform": "android".
        val dataJson = campaignToJson(data.campaignData).apply {
            put("platform", "android")
        }
        // Only NAVIGATE and CUSTOM_ACTION add actionType. Any other type is logged, and data is
        // still sent without actionType.
        when (data.action.actionType) {
            ActionType.NAVIGATE -> {
                dataJson.put("actionType", "navigation")
                // The cast requires NAVIGATE actions to be NavigationAction; otherwise it throws.
                val dataAction = data.action as NavigationAction
                val navigation = JSONObject()
                // navigationType is the enum's toString() lowercased. kvPair comes from
                // keyValuePairs through mapToJson.
                navigation.put(
                    "navigationType",
                    dataAction.navigationType.toString().lowercase()
                ).put("value", dataAction.navigationUrl).put(
                    "kvPair",
                    JsonSerializers.mapToJson(dataAction.keyValuePairs)
                )
                dataJson.put("navigation", navigation)
            }
            ActionType.CUSTOM_ACTION -> {
                dataJson.put(
                    "actionType",
                    "customAction"
                )
                // The cast requires CUSTOM_ACTION actions to be CustomAction; otherwise it throws.
                val dataAction = data.action as CustomAction
                val customActions = JSONObject()
                customActions.put("kvPair", JsonSerializers.mapToJson(dataAction.keyValuePairs))

                dataJson.put("customAction", customActions)
            }
            else -> Logger.print(message = m0_2(18, data))
        }
        put("data", dataJson)
    }
}

/**
 * Converts a `SelfHandledCampaignData` object to a JSON object.
 * The resulting JSON includes the account metadata, campaign payload, dismiss interval,
 * and display rules such as screen name and contexts.
 *
 * @param accountMeta The account metadata associated with the campaign.
 * @param data The `SelfHandledCampaignData` object to convert.
 * @return A JSON object representing the self-handled campaign data.
 */
fun selfHandledToJson(
    accountMeta: AccountMeta,
    data: SelfHandledCampaignData?
): JSONObject {
    return JSONObject().apply {
        put("accountMeta", JsonSerializers.accountMetaToJson(accountMeta))
        // A null campaign still yields accountMeta plus an empty data object, so data is always
        // present.
        if (data != null) {
            val dataJson = campaignToJson(data.campaignData).apply {
                put("platform", "android")
            }
            val campaignInfo = data.campaign
            val selfHandled = JSONObject().apply {
                put("payload", campaignInfo.payload)
                put("dismissInterval", campaignInfo.dismissInterval)
                val displayRules = JSONObject().apply {
                    put("screenName", campaignInfo.displayRules.screenName)
                    val contexts = JSONArray()
                    // Null contexts produce an empty array, so contexts is always present.
                    campaignInfo.displayRules.contexts?.forEach { context ->
                        contexts.put(context)
                    }
                    put("contexts", contexts)
                }
                put("displayRules", displayRules)
            }
            dataJson.put("selfHandled", selfHandled)
            put("data", dataJson)
        } else {
            put("data", JSONObject())
        }
    }
}
