package testinapp

import org.json.JSONObject

/** The screen and contexts the app was in when a test in-app event was tracked. */
class CurrentState(val screenName: String?, val contexts: Set<String>) {
    override fun toString(): String = "CurrentState(screenName=$screenName, contexts=$contexts)"
}

/** A data point of a test in-app session, a row of TEST_INAPP_DATAPOINTS. */
class TestInAppEvent(
    val id: Long,
    val name: String,
    val currentState: CurrentState,
    val timestamp: String,
    val attributes: JSONObject,
    val campaignId: String?
) {
    override fun toString(): String =
        "TestInAppEvent(id=$id, name='$name', currentState=$currentState, timestamp='$timestamp', " +
            "attributes=$attributes, campaignId=$campaignId)"
}
