package events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import `in`.torvenor.sdk.gateway.event.model.GatewayEvent
import `in`.torvenor.sdk.kyc.TorvenorWorkflowSession
import org.json.JSONObject

/**
 * Hands the gateway page's events, sent by GatewayEventListener as a broadcast with the event JSON
 * in "data", and toolbar item clicks (the same form) to the session's response listener.
 */
class EventBroadcastReceiver(private val session: TorvenorWorkflowSession) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "in.torvenor.sdk.gateway.event" && intent?.action != "toolbar_item_click") return
        val data = intent.getStringExtra("data") ?: return
        session.responseListener.get()?.onGatewayEvent(GatewayEvent(JSONObject(data)))
    }
}
