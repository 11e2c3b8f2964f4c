package app.pushpayload

import org.json.JSONObject

/**
 * A notification action button: its [title], [actionId] and the [action] it runs.
 */
class ActionButton(val title: String, val actionId: String, val action: JSONObject?)
