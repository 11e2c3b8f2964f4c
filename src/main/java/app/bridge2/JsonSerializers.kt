/*
 * Converts account metadata, push payloads, token events and permission results into JSONObjects,
 * and reads an app id back from a nested accountMeta object. Every outgoing event and push payload
 * is tagged with a "platform" value of "android". pushPayloadToJson reuses accountMetaToJson and
 * mapToJson, then lifts three known keys out of the payload map to the data level.
 */
package app.bridge2

import app.account.AccountMeta
import app.account.AccountMetaDto
import app.event.TokenEvent
import app.payload.PushPayload
import app.core2.DeviceAddResult
import org.json.JSONObject

object JsonSerializers {
    fun accountMetaToJson(accountMeta: AccountMeta): JSONObject {
        return JSONObject().apply {
            put("appId", accountMeta.appId)
        }
    }

    /**
     * Expects the app id nested under an "accountMeta" key; getJSONObject and getString throw
     * JSONException if either key is missing.
     */
    fun accountMetaFromJson(jsonObject: JSONObject): AccountMetaDto {
        val json = jsonObject.getJSONObject("accountMeta")
        return AccountMetaDto(appId = json.getString("appId"))
    }

    fun pushPayloadToJson(pushPayload: PushPayload): JSONObject {
        return JSONObject().apply {
            put(
                "accountMeta",
                accountMetaToJson(pushPayload.accountMeta)
            )
            put("data", JSONObject().apply {
                put("platform", "android")
                val payload = mapToJson(pushPayload.payload)
                // Each of these three keys is copied to the data object and removed from the
                // payload so it appears once; for example payload {isDefaultAction:true, a:1}
                // gives data {isDefaultAction:true, payload:{a:1}}.
                if (payload.has("isDefaultAction")) {
                    put("isDefaultAction", payload.getBoolean("isDefaultAction"))
                    payload.remove("isDefaultAction")
                }
                if (payload.has("clickedAction")) {
                    put("clickedAction", payload.getJSONObject("clickedAction"))
                    payload.remove("clickedAction")
                }
                if (payload.has("selfHandledPushRedirection")) {
                    put(
                        "selfHandledPushRedirection",
                        payload.getBoolean("selfHandledPushRedirection")
                    )
                    payload.remove("selfHandledPushRedirection")
                }
                put("payload", payload)
            })
        }
    }

    fun tokenEventToJson(tokenEvent: TokenEvent): JSONObject {
        return JSONObject().apply {
            put("platform", "android")
            put("token", tokenEvent.token.value)
            put("pushService", tokenEvent.token.pushService.toString())
        }
    }

    fun permissionResultToJson(result: DeviceAddResult): JSONObject {
        // The permission type's string form is lowercased before output.
        val type = result.permissionType.toString().lowercase()
        return JSONObject().apply {
            put("platform", "android")
            put("type", type)
            put("isGranted", result.isGranted)
        }
    }

    /**
     * A null map yields an empty object; a null value makes JSONObject.put leave that key out.
     */
    fun mapToJson(map: Map<String, Any?>?): JSONObject {
        val json = JSONObject()
        map?.forEach { (key, value) ->
            json.put(key, value)
        }
        return json
    }
}
