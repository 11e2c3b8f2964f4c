package security

import android.content.Context
import app.model.SdkInstanceContext
import org.json.JSONObject

/**
 * Checks stored campaign payloads as they are written to and read from the database: a payload
 * must be a JSON object, else JSONException is thrown.
 */
object PayloadGuard {
    fun checkRead(sdkInstance: SdkInstanceContext, context: Context, payload: String) {
        JSONObject(payload)
    }

    fun checkWrite(sdkInstance: SdkInstanceContext, context: Context, payload: String) {
        JSONObject(payload)
    }
}
