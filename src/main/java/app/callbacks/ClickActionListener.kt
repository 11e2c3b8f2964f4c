package app.callbacks

import app.bridge2.dispatchEvent
import app.event.InAppCallbackEvent
import app.push.PushEventType
import com.moengage.inapp.listeners.OnClickActionListener
import com.moengage.inapp.model.ClickData

/**
 * Passes an in-app click to Flutter. It returns false, so the SDK still runs its own navigation.
 */
class ClickActionListener(val variant: Int) : OnClickActionListener {
    override fun onClick(clickData: ClickData): Boolean {
        dispatchEvent(clickData.baseData.accountMeta, InAppCallbackEvent(PushEventType.INAPP_CLICKED, clickData))
        return false
    }
}
