package app.bridge2

import app.account.AccountMeta
import app.push.PushEvent
import app.inapp.mapping.InstanceRegistry
import app.inapp.mapping.PushEventBus

/**
 * Dispatches an event to the appropriate instance based on the instance's ready state.
 *
 * This function checks if the instance associated with the given app ID is ready.
 * If the instance is ready, the event is emitted to the `PushEventBus`.
 * If the instance is not ready, the event is queued for later processing.
 *
 * @param accountMeta The metadata of the account associated with the event.
 * @param event The `PushEvent` to be dispatched.
 */
fun dispatchEvent(accountMeta: AccountMeta, event: PushEvent) {
    val instance = InstanceRegistry.getInstance(accountMeta.appId)
    // Events for an instance that is not ready are held in its queue instead of emitted, so
    // nothing goes to PushEventBus before readiness.
    if (instance.isReady) {
        PushEventBus.emit(event)
    } else {
        instance.queue.add(event)
    }
}
