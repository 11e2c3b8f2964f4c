package com.moengage.pushbase.internal

import android.app.IntentService
import android.content.Intent
import app.logging.Logger2
import app.message.logs.MoEPushWorkerLog
import app.message.logs.PushHelper
import richnotification.RichNotificationLoader

/**
 * Told when the user clears a notification (its delete intent).
 */
@Suppress("DEPRECATION")
class MoEPushWorker : IntentService("MoEPushWorker") {
    val tag = "PushBase_8.3.2_MoEPushWorker"

    @Deprecated("IntentService")
    override fun onHandleIntent(intent: Intent?) {
        try {
            Logger2.print(message = MoEPushWorkerLog(this, 2))
            if (intent?.action != "ACTION_NOTIFICATION_CLEARED") return
            val extras = intent.extras ?: return
            Logger2.print(message = MoEPushWorkerLog(this, 1))
            val sdkInstance = PushHelper.getSdkInstanceFromPayload(extras) ?: return
            RichNotificationLoader.onNotificationDismissed(sdkInstance, applicationContext, extras)
        } catch (t: Throwable) {
            Logger2.print(1, t, message = MoEPushWorkerLog(this, 1))
        }
    }
}
