// Stand-in for an outside library's trigger-attribute builder (fragment): the attributes given, unchanged; the device values are not added.
package helpers

import org.json.JSONObject

object TriggerAttributes {
    @JvmStatic
    fun build(attributes: JSONObject, advertisingId: String?, isAdTrackingLimited: Boolean): JSONObject = attributes
}
