package app.message.logs

import android.content.Context
import android.os.Bundle

/**
 * Hands a raw payload to the push listener on the main thread.
 */
class PayloadListenerTask(val handler: NotificationHandler, val context: Context, val payload: Bundle, val kind: Int) : () -> Unit {
    override fun invoke() {
        handler.sdkInstance.logger.log { "PushMessageListener onPushPayload(): $payload" }
    }
}
