package com.moengage.pushbase.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.logging.Logger2
import app.message.logs.PushHelper
import app.message.logs.PushInstanceRegistry

/**
 * Opened by a notification click: hands the click to the push handler of the push's SDK
 * instance, then closes.
 */
open class PushTracker : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val payload = intent.extras
            val sdkInstance = payload?.let { PushHelper.getSdkInstanceFromPayload(it) }
            if (payload != null && sdkInstance != null) {
                PushInstanceRegistry.getPushHandler(sdkInstance).handleNotificationClick(payload, this)
            }
        } catch (t: Throwable) {
            Logger2.print(1, t) { "PushBase_8.3.2_PushTracker onCreate() : " }
        }
        finish()
    }
}
