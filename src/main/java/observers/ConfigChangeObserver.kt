package observers

import android.content.Context
import app.handler.HandlerEvent
import app.model.SdkInstanceContext
import app.session.SessionAction
import inapp.InAppHandlerHolder

/**
 * The in-app module's observer of an instance's session events: once a logout completes or the
 * user is deleted, the instance's in-app state is dropped, to be built again for the next user.
 */
class ConfigChangeObserver(
    val sdkInstance: SdkInstanceContext,
    val context: Context
) : (HandlerEvent) -> Unit {
    override fun invoke(event: HandlerEvent) {
        val action = event.sessionAction ?: return
        if (action == SessionAction.USER_DELETED || (action == SessionAction.LOGOUT_COMPLETED && event.isCompleted)) {
            InAppHandlerHolder.clearData(sdkInstance, context)
        }
    }
}
