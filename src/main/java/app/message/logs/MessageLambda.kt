package app.message.logs

import android.os.Bundle
import app.message.payload.PayloadFeatures
import app.model.SdkInstanceContext

/**
 * Reads the push token and its feature flags out of a payload.
 */
class MessageLambda(val sdkInstance: SdkInstanceContext, val kind: Int) {

    class Parsed(val token: Any?, val features: Any?)

    fun parse(payload: Bundle): Parsed =
        Parsed(payload.getString("token", ""), PayloadFeatures(payload.getBoolean("ignoreFromPush", false)))
}
