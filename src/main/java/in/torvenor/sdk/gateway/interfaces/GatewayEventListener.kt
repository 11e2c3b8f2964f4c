/*
 * Bridges page JavaScript to the app: sendEvent, callable from scripts, rebroadcasts the raw event
 * string as the data extra of an intent limited to the host activity's package.
 */
package `in`.torvenor.sdk.gateway.interfaces

import android.content.Intent
import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import `in`.torvenor.sdk.gateway.ui.WebviewFragment

import callbacks.EventCallback

@Keep
class GatewayEventListener(val eventListener: EventCallback) {
    @JavascriptInterface
    fun sendEvent(gatewayEventSting: String) {
        // The callback is the WebviewFragment that added this interface.
        val gatewayFragment = eventListener as WebviewFragment
        val gatewayEventIntent = Intent()
        gatewayEventIntent.action = "in.torvenor.sdk.gateway.event"
        gatewayEventIntent.putExtra("data", gatewayEventSting)
        gatewayEventIntent.setPackage(gatewayFragment.activity?.packageName ?: "")
        // With no attached activity the safe call skips sending, so the event is dropped.
        gatewayFragment.activity?.sendBroadcast(gatewayEventIntent)
    }
}
