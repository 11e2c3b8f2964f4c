package app.bridge2

import app.plugin.AppContext
import app.flutter.SdkInstanceHolder
import app.inapp.mapping.PushEventBus

/**
 * Flushes all pending events for the given SDK instance.
 *
 * This function ensures that all events queued for the SDK instance are emitted
 * to the `PushEventBus`. It also clears the pending events queue after emitting them.
 * If an error occurs, it logs the error.
 *
 * @param sdk The SDK instance holder to associate with the event bus.
 */
fun flushPendingEvents(sdk: SdkInstanceHolder) {
    runCatching {
        // Set before draining so the emitter read inside the loop is sdk.
        PushEventBus.emitter = sdk
        val pending = PushEventBus.pendingEvents
        pending.forEach { e ->
            synchronized(PushEventBus.lock) {
                PushEventBus.emitter?.emit(e)
            }
        }
        // The queue is cleared only after every event was emitted. A failure midway leaves it
        // intact and is only logged.
        pending.clear()
    }.onFailure { error ->
        AppContext.logger().log(1, error, message = { "flushPendingEvents(): failed to flush pending events" })
    }
}
