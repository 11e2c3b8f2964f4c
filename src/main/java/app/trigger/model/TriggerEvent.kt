package app.trigger.model

import org.json.JSONObject

/** A tracked event as the trigger paths match it: its name and attributes. */
data class TriggerEvent(val eventName: String, val attributes: JSONObject)
