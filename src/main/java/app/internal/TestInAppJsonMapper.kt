/*
 * Serializes test in-app batches, events and meta into org.json objects. batchToJson nests one
 * eventToJson object per event in the "events" array, keeping list order.
 */
package app.internal

import org.json.JSONArray
import org.json.JSONObject
import testinapp.TestInAppBatch
import testinapp.TestInAppEvent
import testinapp.TestInAppMeta

internal fun batchToJson(testInAppBatch: TestInAppBatch): JSONObject {
    val json = JSONObject()
    json.put("campaignId", testInAppBatch.campaignId)
    json.put("moe_cid_attr", testInAppBatch.moeCidAttr)
    // An empty event list still produces an empty "events" array rather than leaving the key out.
    json.put("events", JSONArray().apply {
        testInAppBatch.events.forEach { event ->
            put(eventToJson(event))
        }
    })
    return json
}

internal fun eventToJson(testInAppEvent: TestInAppEvent): JSONObject {
    val json = JSONObject()
    json.put("name", testInAppEvent.name)
    json.put("currentState", JSONObject().apply {
        put("screenName", testInAppEvent.currentState.screenName)
        // Contexts go under the singular key "context", one array element per context, in order.
        put("context", JSONArray().apply {
            testInAppEvent.currentState.contexts.forEach { context ->
                put(context)
            }
        })
    })
    json.put("timestamp", testInAppEvent.timestamp)
    // The attributes value is stored as given. With org.json, putting a null value removes the key
    // instead of writing null.
    json.put("attributes", testInAppEvent.attributes)
    return json
}

/**
 * Apart from campaignId, the meta keys are snake_case.
 */
internal fun metaToJson(meta: TestInAppMeta): JSONObject {
    val json = JSONObject()
    json.put("campaignId", meta.campaignId)
    json.put("moe_cid_attr", meta.moeCidAttr)
    json.put("test_inapp_version", meta.testInAppVersion)
    json.put("session_start_time", meta.sessionStartTime)
    return json
}
