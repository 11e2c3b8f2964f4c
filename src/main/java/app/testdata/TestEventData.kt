package app.testdata

import org.json.JSONObject

/**
 * An event tracked while a test in-app session runs: its name, attributes and time.
 */
class TestEventData(val eventName: String, val attributes: JSONObject, val time: Long) {
    override fun toString(): String = "TestEventData(eventName='$eventName', attributes=$attributes, time=$time)"
}
