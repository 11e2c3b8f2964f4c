package testinapp

import org.json.JSONObject

/**
 * The start of a test in-app session: the campaign under test, its payload, when it started and
 * the test's name.
 */
class LifecycleEvent(val campaignId: String, val payload: JSONObject, val time: Long, val testName: String) {
    override fun toString(): String = "LifecycleEvent(campaignId=$campaignId, time=$time, testName=$testName)"
}
