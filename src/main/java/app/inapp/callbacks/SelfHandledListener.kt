package app.inapp.callbacks

import app.account.AccountMeta
import app.bridge2.dispatchEvent
import app.event.InAppCallbackEvent
import app.push.PushEventType
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import com.moengage.inapp.model.SelfHandledCampaignData

/**
 * Passes an available self-handled campaign of [accountMeta] to Flutter; a null campaign (none
 * available) is not passed on.
 */
class SelfHandledListener(val accountMeta: AccountMeta) : SelfHandledAvailableListener {
    override fun onSelfHandledAvailable(data: SelfHandledCampaignData?) {
        if (data == null) return
        dispatchEvent(accountMeta, InAppCallbackEvent(PushEventType.INAPP_SELF_HANDLED_AVAILABLE, data))
    }
}
