/*
 * Passes a handled event's JSON unchanged to HyperKyc.dispatchEvent from a suspending context.
 */
package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.HyperKyc
import org.json.JSONObject

internal suspend fun dispatchHandledEvent(eventJson: JSONObject) {
    HyperKyc.dispatchEvent(eventJson)
}
