package app.session

import app.handler.HandlerEvent
import app.model.SdkInstanceContext
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Posts an instance's session events (logout, user deletion) to its observers.
 */
class SessionHandler(val sdkInstance: SdkInstanceContext) {
    val observers: MutableSet<(HandlerEvent) -> Unit> = CopyOnWriteArraySet()

    fun postEvent(event: HandlerEvent) {
        for (observer in observers) {
            try {
                observer(event)
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "Core_SessionHandler postEvent() : " }
            }
        }
    }
}
