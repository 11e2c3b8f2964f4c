package app.inapp.callbacks

import app.bridge2.dispatchEvent
import app.event.InAppCallbackEvent
import app.push.PushEventType
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.model.InAppData

/**
 * Passes the in-app shown and dismissed callbacks to Flutter, for the account of the campaign.
 */
class InAppLifecycleListener : InAppLifeCycleListener {
    override fun onShown(data: InAppData) {
        dispatchEvent(data.accountMeta, InAppCallbackEvent(PushEventType.INAPP_SHOWN, data))
    }

    override fun onDismiss(data: InAppData) {
        dispatchEvent(data.accountMeta, InAppCallbackEvent(PushEventType.INAPP_DISMISSED, data))
    }
}
