package app.message.storage

import android.content.Context
import app.model.SdkInstanceContext

/**
 * Keeps the last push token processed for an SDK instance; a token is processed only when it differs.
 */
class MessageStore(val sdkInstance: SdkInstanceContext, context: Context) {
    private val preferences =
        context.getSharedPreferences("message_store_" + sdkInstance.instanceMeta.instanceId, Context.MODE_PRIVATE)

    fun shouldProcess(token: String): Boolean = preferences.getString("push_token", null) != token

    fun process(token: String) {
        preferences.edit().putString("push_token", token).apply()
    }
}
