/*
 * Parses a workflow state JSON into string fields with fallback values, and `toString` prints all
 * of them. Only keys that are present overwrite the defaults. Only JSONException is caught, so a
 * malformed string keeps the defaults, while any other exception escapes the constructor.
 */
package `in`.torvenor.sdk.kyc.workflow

import androidx.annotation.Keep

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

@Keep
class TorvenorStateObject(stateJson:String?): Serializable
{
    var screen:String="Not available"
    var stateCode:String="Not available"

    var errorCode:String="Not available"
    // Defaults to an error text, so a state without "message" reads as an error.
    var message: String = "An error occured"
    // Uses "N/A" rather than "Not available", unlike the other fields.
    var step:String="N/A"

    var optionalOrMandatory:String="Not available"

    init {
        try {
            with(JSONObject(stateJson)) {
                if (has("screen")){
                    screen = getString("screen")
                }
                if (has("state_code")){
                    this@TorvenorStateObject.stateCode = getString("state_code")
                }
                if (has("error_code")){
                    errorCode = getString("error_code")
                }
                if (has("message")){
                    this@TorvenorStateObject.message = getString("message")
                }
                if (has("step")){
                    this@TorvenorStateObject.step = getString("step")
                }
                if (has("optionalOrMandatory")){
                    this@TorvenorStateObject.optionalOrMandatory = getString("optionalOrMandatory")
                }
            }
        }catch (_: JSONException){ }
    }

    // Prints the field values in declaration order with no masking.
    override fun toString(): String {
        return "TorvenorStateObject(screen='$screen', stateCode='$stateCode', errorCode='$errorCode', message='$message', step='$step', optionalOrMandatory='$optionalOrMandatory')"
    }
}
