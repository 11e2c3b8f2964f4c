package com.moengage.firebase

import android.os.Bundle
import app.internal.FirebaseHelperProvider
import app.internal.registerPushToken
import app.log.SdkDispatcher
import app.logging.Logger2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import firebase.push.PushServiceLog

/**
 * Receives FCM messages and tokens: the SDK's pushes go to the push helper, other messages are
 * left untouched; a new token is registered for every push-enabled instance.
 */
class MoEFireBaseMessagingService : FirebaseMessagingService() {
    val a = "FCM_7.2.0_MoEFireBaseMessagingService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val pushPayload = remoteMessage.data
            val bundle = Bundle()
            for ((key, value) in pushPayload) {
                bundle.putString(key, value)
            }
            if (!SdkDispatcher(0).isMoEngageMessage(bundle)) {
                Logger2.print(message = PushServiceLog(this, 1))
                return
            }
            Logger2.print(message = PushServiceLog(this, 0))
            FirebaseHelperProvider.getInstance().passPushPayload(applicationContext, pushPayload)
        } catch (t: Throwable) {
            Logger2.print(1, t, message = PushServiceLog(this, 2))
        }
    }

    override fun onNewToken(token: String) {
        try {
            registerPushToken(applicationContext, token)
        } catch (t: Throwable) {
            Logger2.print(1, t, message = PushServiceLog(this, 3))
        }
    }
}
