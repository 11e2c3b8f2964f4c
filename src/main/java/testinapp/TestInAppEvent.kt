package testinapp

import org.json.JSONObject

/**
 * An event tracked during a test in-app session, with the screen and contexts current when it
 * happened; id is its row in TEST_INAPP_DATAPOINTS (-1 before it is stored).
 */
class TestInAppEvent(
    val id: Long,
    val name: String,
    val currentState: TestInAppState,
    val timestamp: String,
    val attributes: JSONObject
) {
    override fun toString(): String =
        "TestInAppEvent(id=$id, name=$name, currentState=$currentState, timestamp=$timestamp, attributes=$attributes)"
}

class TestInAppState(val screenName: String?, val contexts: Set<String>) {
    override fun toString(): String = "TestInAppState(screenName=$screenName, contexts=$contexts)"
}
