package testinapp

/** An event tracked during a test in-app session, with the SDK context it happened in and its attributes. */
class EventTrackingData(val name: String, val sdkContext: Any?, val attributes: org.json.JSONObject = org.json.JSONObject()) {
    val time: Long = System.currentTimeMillis()

    override fun toString(): String = "EventTrackingData(name='$name', sdkContext=$sdkContext, time=$time)"
}
