package sdk.core.internal

import android.content.Context
import app.account.AccountStatus
import app.model.Event
import app.model.SdkInstanceContext
import app.switchmap.UserAttributeHandler
import org.json.JSONObject
import utils.trackEvent

/**
 * The core controller of an SDK instance (SdkComponentProvider.getCoreController): its user
 * attribute handler and the install/update event.
 */
internal class ImageInfoParcel(val instanceContext: SdkInstanceContext) {

    val dataHandler = UserAttributeHandler(instanceContext)

    fun trackInstallUpdate(context: Context, status: AccountStatus) {
        val name = if (status == AccountStatus.INSTALL) "INSTALL" else "UPDATE"
        context.trackEvent(Event(name, JSONObject()), instanceContext)
    }
}
