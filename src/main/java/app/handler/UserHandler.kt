package app.handler

import app.model.SdkInstanceContext
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Posts an instance's user events to its observers.
 */
class UserHandler(val sdkInstance: SdkInstanceContext) {
    val observers: MutableSet<(HandlerEvent) -> Unit> = CopyOnWriteArraySet()

    fun postEvent(event: HandlerEvent) {
        for (observer in observers) {
            try {
                observer(event)
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "Core_UserHandler postEvent() : " }
            }
        }
    }
}
