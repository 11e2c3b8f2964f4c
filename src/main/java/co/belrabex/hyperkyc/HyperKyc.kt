package co.belrabex.hyperkyc

import org.json.JSONObject

/** The SDK's entry object: hands session events to the host app's listener, if one is set. */
object HyperKyc {
    var eventListener: ((JSONObject) -> Unit)? = null

    fun dispatchEvent(event: JSONObject) {
        eventListener?.invoke(event)
    }
}
