package com.moengage.pushbase.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.e_2
import app.logging.Logger2
import app.message.logs.MoEPushReceiverLog

/**
 * Dismisses a notification whose auto-dismiss time has come (below Android O, through an alarm).
 */
class MoEPushReceiver : BroadcastReceiver() {
    val tag = "PushBase_8.3.2_MoEPushReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        Logger2.print(message = MoEPushReceiverLog(this, action, 2))
        if (action != "MOE_ACTION_NOTIFICATION_AUTO_DISMISS") return
        val notificationTag = e_2.e(intent.getStringExtra("gcm_campaign_id") ?: return)
        Logger2.print(message = MoEPushReceiverLog(this, notificationTag, 0))
        e_2.j(context, notificationTag)
        Logger2.print(message = MoEPushReceiverLog(this, notificationTag, 1))
    }
}
